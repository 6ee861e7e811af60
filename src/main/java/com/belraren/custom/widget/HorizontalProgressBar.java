/*
 * Draws a pill-shaped bar: a rounded background across the full width, with a rounded bar over it
 * whose length is progress / max of the inner width. Colors, max and progress come from XML
 * attributes or the setters. setProgress only stores the value and calls invalidate, so clamping
 * to range happens in onDraw.
 */
package com.belraren.custom.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.bbsdk.custom.R;

/**
 * 圆角横向进度条：底色铺满，进度部分按 progress / max 从左向右填充，圆角半径为高度的一半。
 */
public class HorizontalProgressBar extends View {

    public final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();
    public int max = 100;
    public int progress;

    public HorizontalProgressBar(Context context) {
        this(context, null);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int backColor = getResources().getColor(R.color.line_color);
        int progressColor = getResources().getColor(R.color.main);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalProgressBar);
            // Values read from XML skip setMax's lower bound; onDraw guards the division by
            // itself.
            max = a.getInt(R.styleable.HorizontalProgressBar_hpb_max, max);
            progress = a.getInt(R.styleable.HorizontalProgressBar_hpb_progress, progress);
            backColor = a.getColor(R.styleable.HorizontalProgressBar_hpb_backColor, backColor);
            progressColor = a.getColor(R.styleable.HorizontalProgressBar_hpb_progressColor, progressColor);
            a.recycle();
        }
        backPaint.setColor(backColor);
        progressPaint.setColor(progressColor);
    }

    /**
     * max 小于 1 时按 1 处理
     */
    public void setMax(int max) {
        this.max = Math.max(1, max);
        invalidate();
    }

    /**
     * 超出 [0, max] 的值按边界绘制
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content 时高度取 6dp 加上下内边距
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // For example, 6dp at density 2 is 12px, and the padding is added to it.
            int height = (int) (6 * getResources().getDisplayMetrics().density) + getPaddingTop() + getPaddingBottom();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // The radius is half the inner height, so both ends are full semicircles.
        float radius = (bottom - top) / 2;
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, backPaint);

        // The ratio is clamped to [0, 1], and a max below 1 counts as 1. Progress 30 of max 100
        // gives 0.3, and progress 150 gives 1.
        float ratio = Math.max(0, Math.min(1f, progress * 1f / Math.max(1, max)));
        if (ratio > 0) {
            // 进度过短时保持至少一个圆的宽度，圆角不变形
            float end = Math.max(left + ratio * (right - left), left + 2 * radius);
            // Capping at right stops the raised minimum from passing the end of a bar that is
            // narrower than it is tall.
            rect.set(left, top, Math.min(end, right), bottom);
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }
}
