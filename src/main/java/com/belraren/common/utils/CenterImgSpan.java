/*
 * ImageSpan that centers its drawable on the text's vertical middle. getSize widens the line's
 * font metrics around the font center when the image is taller than the text. draw shifts the
 * canvas so the image's middle lands on the midpoint of ascent and descent.
 */
package com.belraren.common.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

/**
 * 与文字垂直居中对齐的图片 Span
 */
public class CenterImgSpan extends ImageSpan {

    public CenterImgSpan(Context context, @DrawableRes int resourceId) {
        super(context, resourceId);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        android.graphics.Rect rect = drawable.getBounds();
        // fm is null when only the width is requested. The return value is the same either way.
        if (fm != null) {
            Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
            int fontHeight = fontMetrics.bottom - fontMetrics.top;
            int drawableHeight = rect.bottom - rect.top;
            // The font middle is measured from top. Example: top -40 and bottom 10 give height 50
            // and centerY -15, so a 60 px image spans -45 to 15.
            int centerY = fontMetrics.top + fontHeight / 2;
            fm.ascent = centerY - drawableHeight / 2;
            fm.top = fm.ascent;
            fm.bottom = centerY + drawableHeight / 2;
            fm.descent = fm.bottom;
            // 图片比文字矮时保持文字原本的行高
            if (drawableHeight < fontHeight) {
                fm.ascent = fontMetrics.ascent;
                fm.top = fontMetrics.top;
                fm.descent = fontMetrics.descent;
                fm.bottom = fontMetrics.bottom;
            }
        }
        // The advance width is the bounds' right edge.
        return rect.right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // Uses the paint's own metrics, not the ones changed in getSize. Example: baseline y 100,
        // ascent -40 and descent 10 put the middle at 85, so a 60 px image starts at 55.
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // 文字中线的位置：基线 y 加上 (descent + ascent) / 2
        int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        // The translation is undone by restore, so text drawn after the span is not shifted.
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
