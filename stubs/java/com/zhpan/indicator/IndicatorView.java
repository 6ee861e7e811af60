/** Stand-in for zhpan's IndicatorView: a row of sliders, one per page, the current one drawn wider/narrower and in the checked colour. */
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class IndicatorView extends View {
    /** Styles: 0 circles (diameter = slider width), 2 flat dashes, 4 rounded bars (pills). */
    public static final int STYLE_CIRCLE = 0;
    public static final int STYLE_DASH = 2;
    public static final int STYLE_ROUND_RECT = 4;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF slider = new RectF();
    private int style = STYLE_CIRCLE;
    private int pageSize;
    private int currentPosition;
    private int normalWidth;
    private int checkedWidth;
    private int gap;
    private int normalColor = 0x88FFFFFF;
    private int checkedColor = Color.WHITE;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        normalWidth = checkedWidth = gap = (int) (8 * density + 0.5f);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setIndicatorStyle(int style) {
        this.style = style;
        requestLayout();
        invalidate();
    }

    public void setPageSize(int pageSize) {
        this.pageSize = Math.max(0, pageSize);
        requestLayout();
        invalidate();
    }

    /**
     * Jumps straight to the new slider in this stub, with no scroll-offset handling or slide
     * animation, unlike the library's view, which also follows page scrolls.
     */
    public void setCurrentPosition(int position) {
        currentPosition = position;
        invalidate();
    }

    public void setSliderWidth(int normalWidth, int checkedWidth) {
        this.normalWidth = Math.max(0, normalWidth);
        this.checkedWidth = Math.max(0, checkedWidth);
        requestLayout();
        invalidate();
    }

    public void setSliderGap(int gap) {
        this.gap = Math.max(0, gap);
        requestLayout();
        invalidate();
    }

    public void setSliderColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        invalidate();
    }

    private int sliderHeight() {
        if (style == STYLE_CIRCLE) {
            return Math.max(normalWidth, checkedWidth);
        }
        int thin = Math.min(normalWidth, checkedWidth);
        return style == STYLE_DASH ? Math.max(1, thin / 2) : thin;
    }

    private int contentWidth() {
        if (pageSize == 0) {
            return 0;
        }
        return (pageSize - 1) * (normalWidth + gap) + checkedWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = contentWidth() + getPaddingLeft() + getPaddingRight();
        int h = sliderHeight() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageSize == 0) {
            return;
        }
        int innerWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float x = getPaddingLeft() + Math.max(0, (innerWidth - contentWidth()) / 2f);
        float centreY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        int height = sliderHeight();
        for (int i = 0; i < pageSize; i++) {
            boolean checked = i == currentPosition;
            int width = checked ? checkedWidth : normalWidth;
            paint.setColor(checked ? checkedColor : normalColor);
            if (style == STYLE_CIRCLE) {
                canvas.drawCircle(x + width / 2f, centreY, width / 2f, paint);
            } else {
                slider.set(x, centreY - height / 2f, x + width, centreY + height / 2f);
                float radius = style == STYLE_ROUND_RECT ? height / 2f : 0f;
                canvas.drawRoundRect(slider, radius, radius, paint);
            }
            x += width + gap;
        }
    }
}
