/*
 * Draws a two-dot loader whose dots trade places every DURATION ms. start() builds an endlessly
 * repeating 0-to-1 animator that writes fraction and redraws; each repeat flips swapped. onDraw
 * turns fraction and swapped into dot positions, sizes and colours. Detaching cancels and clears
 * the animator, so start() has to be called again after the view is reattached.
 */
package com.belraren.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * 抖音式加载动画：两个小球（红、青）左右交换位置，交换时前面的球略大、后面的略小，循环播放。
 * start() 开始，离开窗口时停止。
 */
public class DYLoadingView extends View {

    public static final int COLOR_LEFT = 0xffff3a5c;
    public static final int COLOR_RIGHT = 0xff1fd8e8;
    public static final long DURATION = 500;

    public final Paint leftPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint rightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ValueAnimator animator;
    /**
     * 0 - 1：一次交换的进度
     */
    public float fraction;
    /**
     * 每完成一次交换取反，决定哪种颜色在左边出发
     */
    public boolean swapped;

    public DYLoadingView(Context context) {
        this(context, null);
    }

    public DYLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DYLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        leftPaint.setColor(COLOR_LEFT);
        rightPaint.setColor(COLOR_RIGHT);
    }

    public void start() {
        // Stops a second animator from stacking on a running one. A cancelled or null animator is
        // replaced.
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        // With INFINITE repeat the animation never ends by itself; only onDetachedFromWindow stops
        // it.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                fraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(android.animation.Animator animation) {
                // On each repeat, the dot that just reached the right end must now start there.
                // Flipping swapped hands its colour to backwardPaint, which starts at rightX.
                swapped = !swapped;
            }
        });
        animator.start();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default content size is 44dp by 20dp plus padding; resolveSize lets an exact or
        // at-most spec override it.
        int width = resolveSize((int) (44 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (20 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The forward dot grows to at most 1.15x, so dividing the half height by 1.15 keeps it
        // inside the view. With 44dp by 20dp, this gives min(8.7dp, 8.8dp), about 8.7dp.
        float radius = Math.min(height / 2 / 1.15f, width / 5);
        float cy = getPaddingTop() + height / 2;
        float leftX = getPaddingLeft() + radius;
        float rightX = getPaddingLeft() + width - radius;
        float distance = rightX - leftX;
        // 从左往右走的球在前面（变大），从右往左走的在后面（变小）
        float scale = (float) Math.sin(Math.PI * fraction) * 0.25f;
        // Both dots cover the same distance in opposite directions. The sine-based scale is 0 at
        // both ends and 0.25 midway, so at the middle the back dot is 0.75r and the front dot is
        // 1.15r.
        float forwardX = leftX + distance * fraction;
        float backwardX = rightX - distance * fraction;
        Paint forwardPaint = swapped ? rightPaint : leftPaint;
        Paint backwardPaint = swapped ? leftPaint : rightPaint;
        // The back dot is drawn first so the front dot overlaps it where they cross.
        canvas.drawCircle(backwardX, cy, radius * (1 - scale), backwardPaint);
        canvas.drawCircle(forwardX, cy, radius * (1 + scale * 0.6f), forwardPaint);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
