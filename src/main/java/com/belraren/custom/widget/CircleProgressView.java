/*
 * Draws a ring on a 0–1000 scale. A full background ring is drawn in normalPaint, and a
 * round-capped arc in progressPaint starts at 12 o'clock and sweeps clockwise over it. setProgress
 * jumps straight to a value. setProgressInTime runs a linear ValueAnimator that writes the shared
 * progress field on every frame and redraws. Both paths, and detaching from the window, first
 * cancel any running animator, so only one animation drives progress at a time.
 */
package com.belraren.custom.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.bbsdk.custom.R;

/**
 * 圆环进度，进度以千分之一计（0 - 1000）。从 12 点方向顺时针绘制。
 * setProgressInTime 动画走到 1000 时回调 AnimFinishListener.finish()。
 */
public class CircleProgressView extends View {

    public static final int MAX_PROGRESS = 1000;

    public final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF oval = new RectF();
    public int progress;
    public float barWidth;
    public ValueAnimator animator;
    public AnimFinishListener finishListener;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The default stroke is 4dp in pixels, for example 12px at density 3, and the layout
        // attribute below can override it.
        barWidth = 4 * getResources().getDisplayMetrics().density;
        int progressColor = getResources().getColor(R.color.main);
        int normalColor = 0x33ffffff;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView);
            barWidth = a.getDimension(R.styleable.CircleProgressView_circle_barWidth, barWidth);
            progressColor = a.getColor(R.styleable.CircleProgressView_circle_progressColor, progressColor);
            normalColor = a.getColor(R.styleable.CircleProgressView_circle_normalColor, normalColor);
            a.recycle();
        }
        // Both paints share one stroke width so the two arcs sit on the same ring; only the
        // progress arc gets round caps.
        normalPaint.setStyle(Paint.Style.STROKE);
        normalPaint.setStrokeWidth(barWidth);
        normalPaint.setColor(normalColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(barWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(progressColor);
    }

    /**
     * 底环颜色
     */
    public void setNormalBarColor(int color) {
        normalPaint.setColor(color);
        invalidate();
    }

    public void setFinishListener(AnimFinishListener listener) {
        this.finishListener = listener;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * 直接设置进度（千分比），会停止正在进行的动画，不回调 finish
     */
    public void setProgress(int progress) {
        // Cancelling here stops a running setProgressInTime animation without snapping to its
        // target or calling finish.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Out-of-range input is clamped, so 1500 becomes 1000 and -20 becomes 0.
        this.progress = clamp(progress);
        invalidate();
    }

    /**
     * 在 duration 毫秒内从 from 匀速走到 to；走满 1000 时回调 finish
     */
    public void setProgressInTime(int from, int to, int duration) {
        // The old animator is cancelled before it is replaced, so its update listener stops
        // writing progress.
        if (animator != null) {
            animator.cancel();
        }
        final int target = clamp(to);
        // Both ends are clamped, and a negative duration becomes 0. With from 0, to 1000 and
        // duration 2000, progress rises by about 500 per second.
        animator = ValueAnimator.ofInt(clamp(from), target);
        animator.setDuration(Math.max(0, duration));
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator.cancel() calls onAnimationCancel before onAnimationEnd, so this flag
            // lets onAnimationEnd tell a cancelled run from a completed one.
            public boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (canceled) {
                    return;
                }
                progress = target;
                invalidate();
                // finish is called only when a run completes at 1000. A lower target, a cancel or
                // setProgress never calls it.
                if (target >= MAX_PROGRESS && finishListener != null) {
                    finishListener.finish();
                }
            }
        });
        animator.start();
    }

    public final int clamp(int value) {
        return Math.max(0, Math.min(MAX_PROGRESS, value));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke on each side because the stroke is centered on the
        // path; this keeps it inside the padding.
        float half = barWidth / 2;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(oval, 0, 360, false, normalPaint);
        if (progress > 0) {
            // -90 degrees is 12 o'clock. Progress 250 gives 360 * 250 / 1000 = 90 degrees, a
            // quarter ring.
            canvas.drawArc(oval, -90, 360f * progress / MAX_PROGRESS, false, progressPaint);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops any running animation when the view leaves the window, so no later frames or
        // finish callback arrive.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    public interface AnimFinishListener {
        void finish();
    }
}
