/*
 * Wraps a span of text as a rounded-background tag and draws it with its own text colour and
 * optional bold face. The layout pass calls getSize to reserve width and enlarge line metrics, and
 * the render pass calls draw to paint the background and the text in that space. Both temporarily
 * switch the shared Paint to bold through applyBold and restore its typeface afterwards, so other
 * spans on the same line are unaffected.
 */
package com.belraren.common.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.style.ReplacementSpan;

/**
 * 文字标签：被覆盖的文字画在圆角背景上（药丸形标签）。所有尺寸均为像素。
 * 背景上下边在文字 ascent / descent 的基础上再外扩 paddingTop / paddingBottom，
 * 左右各留 paddingHorizontal；圆角半径不超过背景高度的一半。
 */
public class RoundBackgroundColorSpan extends ReplacementSpan {

    public final int paddingTop;
    public final int paddingBottom;
    public final int paddingHorizontal;
    public final int textColor;
    public final int bgColor;
    public final boolean bold;
    public final int radius;
    /**
     * Reused by every draw call, so it holds only the bounds of the most recent background drawn.
     */
    public final RectF rect = new RectF();

    public RoundBackgroundColorSpan(int paddingTop, int paddingBottom, int paddingHorizontal,
                                    int textColor, int bgColor, boolean bold, int radius) {
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
        this.paddingHorizontal = paddingHorizontal;
        this.textColor = textColor;
        this.bgColor = bgColor;
        this.bold = bold;
        this.radius = radius;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Typeface old = paint.getTypeface();
        applyBold(paint);
        // Width is rounded up and padded on both sides, e.g. text measuring 40.3 px with
        // paddingHorizontal 8 reserves 41 + 16 = 57 px.
        int width = (int) Math.ceil(paint.measureText(text, start, end)) + 2 * paddingHorizontal;
        paint.setTypeface(old);
        if (fm != null) {
            // Line metrics are widened so the padded background fits. For example, ascent -12 with
            // paddingTop 4 becomes -16, and top is pulled up to at least that.
            Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
            fm.ascent = metrics.ascent - paddingTop;
            fm.top = Math.min(metrics.top, fm.ascent);
            fm.descent = metrics.descent + paddingBottom;
            fm.bottom = Math.max(metrics.bottom, fm.descent);
            fm.leading = metrics.leading;
        }
        return width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int oldColor = paint.getColor();
        Typeface oldTypeface = paint.getTypeface();
        applyBold(paint);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float width = paint.measureText(text, start, end) + 2 * paddingHorizontal;
        rect.set(x, y + fm.ascent - paddingTop, x + width, y + fm.descent + paddingBottom);
        // The radius is capped at half the height, so a 24 px tall background with radius 20 is
        // drawn with 12, giving fully rounded ends.
        float r = Math.min(radius, rect.height() / 2);
        paint.setColor(bgColor);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(textColor);
        // Text starts after the left padding on the original baseline y, so the background grows
        // around the glyphs rather than shifting them.
        canvas.drawText(text, start, end, x + paddingHorizontal, y, paint);
        // Colour and typeface are restored because the Paint is shared with the rest of the text
        // layout.
        paint.setColor(oldColor);
        paint.setTypeface(oldTypeface);
    }

    /**
     * Only changes the paint when bold is set; callers must save and restore the previous typeface
     * themselves.
     */
    public final void applyBold(Paint paint) {
        if (bold) {
            paint.setTypeface(Typeface.create(paint.getTypeface(), Typeface.BOLD));
        }
    }
}
