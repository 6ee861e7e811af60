/*
 * Draws a horizontal progress bar as a reached segment and an unreached segment, with an optional
 * text label at the progress point. initAttributes reads XML attributes once into public fields.
 * onMeasure sets barWidth, which onDraw needs before it can place anything. onDraw turns progress
 * / getMax() into an x position and passes it to drawUnreached, drawReached and drawText, which
 * share one Paint and one RectF and set their own colour each time. setProgressMoney builds the
 * label from an amount and derives the percentage it passes to setProgress.
 */
package com.belraren.custom.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.bbsdk.custom.R;

import java.text.DecimalFormat;

public class EnhancedProgressBar extends ProgressBar {

    /**
     * Scratch rectangle that drawReached and drawUnreached overwrite before building each path, so
     * its contents are only valid within one of those calls.
     */
    public final RectF bounds = new RectF();
    /**
     * Shared by the text draw and both bar draws; each draw method sets its own colour and stroke
     * width because the previous one leaves its settings on this Paint.
     */
    public final Paint paint = new Paint();
    /**
     * Shadows ProgressBar's own progress: getProgress and both setProgress overrides use only this
     * field, and onDraw divides it by getMax().
     */
    public int progress = 0;
    /**
     * Larger of reachedHeight and unreachedHeight, computed only at the end of initAttributes;
     * measureHeight and the path-based draws treat it as the full band height, and changing either
     * height field later does not update it.
     */
    public int maxBarHeight;
    public boolean textVisible = false;
    public String progressText;
    public int textColor = 0xfffc00d1;
    /**
     * Field initializers run after the ProgressBar constructor, so getResources() in spToPx and
     * dpToPx already has a context; these pixel values are the fallbacks when an attribute is
     * absent.
     */
    public int textSize = spToPx(10);
    public int textOffset = dpToPx(5);
    /**
     * 0 cuts a gap for the label between the reached and unreached parts, and any other value lets
     * both parts meet at the progress point; the XML default is 1, while a view built without
     * attributes keeps 0.
     */
    public int textAlign = 0;
    public boolean textBold = true;
    /**
     * 0 draws stroked lines and 1 draws cutCornerPath shapes. 2 draws roundedPath shapes with the
     * thinner bar centred in the band. Any other value also uses roundedPath but puts the thinner
     * bar at the bottom of the band, as 1 does.
     */
    public int cutCorner = 0;
    /**
     * Drawable width: measured width minus horizontal padding, written only in onMeasure and 0
     * before the first measure pass.
     */
    public int barWidth;
    public int reachedHeight = dpToPx(2);
    public int reachedColor = 0xfffc00d1;
    public int unreachedColor = 0xffd3d6da;
    public int unreachedHeight = dpToPx(2);

    public EnhancedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public EnhancedProgressBar(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public static String format(double n) {
        return new DecimalFormat("######0.###").format(n);
    }

    public EnhancedProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EnhancedProgressBar);
            progress = a.getInt(R.styleable.EnhancedProgressBar_android_progress, 0);
            textColor = a.getColor(R.styleable.EnhancedProgressBar_lyj_text_color, 0xfffc00d1);
            textSize = (int) a.getDimension(R.styleable.EnhancedProgressBar_lyj_text_size, textSize);
            reachedColor = a.getColor(R.styleable.EnhancedProgressBar_lyj_reached_color, textColor);
            unreachedColor = a.getColor(R.styleable.EnhancedProgressBar_lyj_unreached_color, 0xffd3d6da);
            reachedHeight = (int) a.getDimension(R.styleable.EnhancedProgressBar_lyj_reached_height, reachedHeight);
            unreachedHeight = (int) a.getDimension(R.styleable.EnhancedProgressBar_lyj_unreached_height, unreachedHeight);
            textOffset = (int) a.getDimension(R.styleable.EnhancedProgressBar_lyj_text_offset, textOffset);
            textAlign = a.getInt(R.styleable.EnhancedProgressBar_lyj_text_align, 1);
            textBold = a.getBoolean(R.styleable.EnhancedProgressBar_lyj_text_bold, true);
            cutCorner = a.getInt(R.styleable.EnhancedProgressBar_lyj_cut_corner, 2);
            textVisible = a.getBoolean(R.styleable.EnhancedProgressBar_lyj_text_visible, false);
            // With the label hidden the gap disappears: zero offset and align 0 make reachedBarEnd
            // and the unreached start both equal the progress point in onDraw.
            if (!textVisible) {
                textOffset = 0;
                textAlign = 0;
            }
            a.recycle();
        }
        maxBarHeight = Math.max(reachedHeight, unreachedHeight);
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
    }

    /**
     * Unless the parent forces an exact size, the height is the top and bottom padding plus the
     * thicker bar, raised to the font line height when the label is visible, then capped by the
     * spec size under AT_MOST. Example: padding 4 + 4 and a 6px band give 14, a 30px line height
     * lifts it to 30, and AT_MOST 20 cuts it to 20.
     */
    public final int measureHeight(int heightMeasureSpec) {
        int result;
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);

        if (mode != MeasureSpec.EXACTLY) {
            float textHeight = paint.getFontMetrics().bottom - paint.getFontMetrics().top + paint.getFontMetrics().leading;
            result = getPaddingTop() + getPaddingBottom() + maxBarHeight;
            if (textVisible) {
                if (textAlign == 0) {
                    result = (int) Math.max(result, Math.abs(textHeight));
                } else {
                    result = (int) Math.max(result, Math.abs(textHeight));
                }
            }
            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, size);
            }
        } else {
            result = size;
        }
        return result;
    }

    /**
     * Truncates instead of rounding, so 5dp at density 2.75 gives 13, not 14.
     */
    public final int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    public final int spToPx(int sp) {
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scaledDensity);
    }

    @Override
    public synchronized int getProgress() {
        return progress;
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        canvas.save();
        // Puts the origin at the left padding edge and the vertical centre, so all draws below use
        // x from 0 to barWidth and y = 0 as the bar's centre line.
        canvas.translate(getPaddingLeft(), getHeight() / 2.0f);
        // progressText stays null until setProgressMoney sets it; until then no label is drawn.
        float progressTextWidth = textVisible && progressText != null ? paint.measureText(progressText) : 0;
        float progressRatio = progress * 1.0f / getMax();
        float unReachedBarStart = progressRatio * barWidth;
        // Example: progress 50, max 100 and barWidth 200 put the progress point at 100. With
        // textAlign 0, textOffset 10 and a 40px label, the reached part stops at 90 and the
        // unreached part starts at 100 + 1.4 × 40 + 10 = 166, leaving room for the label.
        float reachedBarEnd = textAlign == 0 ? unReachedBarStart - textOffset : unReachedBarStart;
        float unReachedBarStart_ = textAlign == 0 ? unReachedBarStart + 1.4f * progressTextWidth + textOffset : unReachedBarStart;

        // In gap mode the unreached part is dropped once the label would pass the right end, e.g.
        // a point at 170 plus a 40px label exceeds 200. It is drawn before the reached part, so
        // the left overlap added in drawUnreached ends up covered by the reached colour.
        if (!(unReachedBarStart + progressTextWidth > barWidth && textAlign == 0)) {
            drawUnreached(canvas, unReachedBarStart_);
        }

        drawReached(canvas, reachedBarEnd);

        if (textVisible && progressText != null) {
            // The side switches on the raw progress value, not the ratio. Above 20 the label ends
            // textOffset to the left of the progress point; otherwise it starts textOffset to the
            // right of it.
            float ff = progress > 20 ? unReachedBarStart - progressTextWidth - textOffset : unReachedBarStart + textOffset;
            drawText(canvas, progressText, ff);
        }

        canvas.restore();
    }

    public final void drawText(Canvas canvas, String text, float start) {
        paint.setColor(textColor);
        int style = textBold ? Typeface.BOLD : Typeface.NORMAL;
        paint.setTypeface(Typeface.defaultFromStyle(style));
        Paint.FontMetrics fm = paint.getFontMetrics();
        // A baseline at minus half of top plus bottom centres the glyph box on y = 0: top −12 and
        // bottom 4 give a baseline of 4, so the text spans −8 to 8.
        float y = (fm.top + fm.bottom) * -1 / 2;
        canvas.drawText(text, start, y, paint);
    }

    public final void drawReached(Canvas canvas, float end) {
        paint.setColor(reachedColor);
        if (cutCorner == 0) {
            paint.setStrokeWidth(reachedHeight);
            canvas.drawLine(0, 0, end, 0, paint);
        } else if (cutCorner != 1 || end >= maxBarHeight) {
            paint.setStrokeWidth(0);
            // Shifts a thinner reached part down inside the band. Reached 2, unreached 6 and band
            // 6 give top −3 + 4 = 1 and bottom 3, flush with the band's bottom. With cutCorner 2
            // the difference is halved to 2, giving −1 to 1, which is centred. A thicker reached
            // part gets no shift.
            int y2 = unreachedHeight - reachedHeight;
            if (cutCorner == 2) {
                y2 /= 2;
            }
            float top = maxBarHeight * -1 / 2.0f;
            top += Math.max(0, y2);
            bounds.set(0, top, end, reachedHeight + top);
            canvas.drawPath(cutCorner == 1 ? cutCornerPath(bounds, reachedHeight) : roundedPath(bounds, reachedHeight), paint);
        }

    }

    public final void drawUnreached(Canvas canvas, float start) {
        paint.setColor(unreachedColor);
        if (cutCorner == 0) {
            paint.setStrokeWidth(unreachedHeight);
            canvas.drawLine(start, 0, barWidth, 0, paint);
        } else {
            paint.setStrokeWidth(0);
            // The unreached shape starts one band height left of the given start, clamped at 0, so
            // its shaped left end lies under the reached part drawn afterwards.
            float x1 = Math.max(0, start - maxBarHeight);
            // Same vertical placement as in drawReached with the roles swapped, so whichever bar
            // is thinner is the one shifted.
            int y1 = reachedHeight - unreachedHeight;
            if (cutCorner == 2) {
                y1 /= 2;
            }
            float top = maxBarHeight * -1 / 2.0f;
            top += Math.max(0, y1);
            bounds.set(x1, top, barWidth, unreachedHeight + top);
            canvas.drawPath(cutCorner == 1 ? cutCornerPath(bounds, unreachedHeight) : roundedPath(bounds, unreachedHeight), paint);
        }

    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is always the spec size, whatever the mode; only the height goes through
        // measureHeight.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, measureHeight(heightMeasureSpec));
        // Has to follow setMeasuredDimension, because it reads the measured width back.
        barWidth = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
    }

    @Override
    public synchronized void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * The animate flag is not used; this behaves exactly like setProgress(int).
     */
    @Override
    public void setProgress(int progress, boolean animate) {
        this.progress = progress;
        invalidate();
    }

    /**
     * When nowProgress equals total, a fixed completion label and progress 100 are set. Otherwise
     * the label is nowProgress / 100, formatted with up to three decimals and a suffix, and
     * progress is the floored percentage. Example: total 5000 and 1250 give a label from 12.5 and
     * progress 25. The label is set before setProgress invalidates, so the next draw shows it.
     */
    public void setProgressMoney(double total, double nowProgress) {
        if (total == nowProgress) {
            progressText = "已完成";
            setProgress(100);
        } else {
            progressText = String.format("%s元", format(nowProgress / 100));
            setProgress((int) Math.floor(nowProgress * 100 / total));
        }
    }

    public final Path roundedPath(RectF rect, float verticalOffset) {
        Path path = new Path();
        float left = rect.left;
        float top = rect.top;
        float bottom = rect.bottom;
        float right = rect.right;
        // Each corner radius is the absolute offset clamped to half the shorter side; called with
        // the bar height, this turns a 100×4 rectangle into a pill with 2px round ends.
        float halfShortSide = Math.min(rect.width() / 2, rect.height() / 2);
        float radiusTopLeft = Math.abs(verticalOffset);
        float radiusTopRight = Math.abs(verticalOffset);
        float radiusBottomLeft = Math.abs(verticalOffset);
        float radiusBottomRight = Math.abs(verticalOffset);
        if (radiusTopLeft > halfShortSide)
            radiusTopLeft = halfShortSide;
        if (radiusTopRight > halfShortSide)
            radiusTopRight = halfShortSide;
        if (radiusBottomLeft > halfShortSide)
            radiusBottomLeft = halfShortSide;
        if (radiusBottomRight > halfShortSide)
            radiusBottomRight = halfShortSide;

        // The outline runs clockwise from the top edge, and each arcTo sweeps 90 degrees through
        // one corner, starting where the previous straight edge ended.
        path.moveTo(left + radiusTopLeft, top);
        path.lineTo(right - radiusTopRight, top);
        float ovalLength = radiusTopRight * 2;
        float sweepingAngle = verticalOffset > 0 ? 90.0f : -270.0f;
        path.arcTo(new RectF(right - ovalLength, top, right, top + ovalLength), -90.0f, sweepingAngle);
        path.lineTo(right, bottom - radiusBottomRight);
        sweepingAngle = radiusBottomRight > 0 ? 90.0f : -270.0f;
        ovalLength = radiusBottomRight * 2;
        path.arcTo(new RectF(right - ovalLength, bottom - ovalLength, right, bottom), 0.0f, sweepingAngle);
        path.lineTo(left + radiusBottomLeft, bottom);
        sweepingAngle = radiusBottomLeft > 0 ? 90.0f : -270.0f;
        ovalLength = radiusBottomLeft * 2;
        path.arcTo(new RectF(left, bottom - ovalLength, left + ovalLength, bottom), 90.0f, sweepingAngle);
        path.lineTo(left, top + radiusTopLeft);
        sweepingAngle = radiusTopLeft > 0 ? 90.0f : -270.0f;
        ovalLength = radiusTopLeft * 2;
        path.arcTo(new RectF(left, top, left + ovalLength, top + ovalLength), 180.0f, sweepingAngle);
        path.close();
        return path;
    }

    // Top-left and bottom-right corners are cut diagonally, the other two stay square.
    public final Path cutCornerPath(RectF rect, float verticalOffset) {
        if (verticalOffset < 0) {
            verticalOffset = 0;
        }
        Path path = new Path();
        // Callers pass the full bar height as the cut, so each cut reaches the opposite edge: a
        // 4px-high rectangle becomes a parallelogram whose two ends slope by 4px.
        path.moveTo(rect.left + verticalOffset, rect.top);
        path.lineTo(rect.right, rect.top);
        path.lineTo(rect.right, rect.top);
        path.lineTo(rect.right, rect.bottom - verticalOffset);
        path.lineTo(rect.right - verticalOffset, rect.bottom);
        path.lineTo(rect.left, rect.bottom);
        path.lineTo(rect.left, rect.bottom);
        path.lineTo(rect.left, rect.top + verticalOffset);
        path.lineTo(rect.left + verticalOffset, rect.top);
        path.close();
        return path;
    }

}
