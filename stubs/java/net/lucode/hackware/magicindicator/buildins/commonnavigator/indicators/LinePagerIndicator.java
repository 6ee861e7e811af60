/** Stand-in for MagicIndicator's LinePagerIndicator: a line at the bottom under the selected title that slides with the pager. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private List<Rect> titleBounds = new ArrayList<>();
    private List<Integer> colors = new ArrayList<>();
    private float lineHeight;
    private float lineWidth;
    private float roundRadius;
    private int position;
    private float positionOffset;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
    }

    /** Line thickness in pixels. */
    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        invalidate();
    }

    /** Fixed line width in pixels, centred under the title; 0 spans the whole title. */
    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
        invalidate();
    }

    /** Line colour per title, repeating; the first one when there are fewer colours than titles. */
    public void setColors(Integer... colors) {
        this.colors = colors == null ? new ArrayList<Integer>() : new ArrayList<>(Arrays.asList(colors));
        invalidate();
    }

    @Override
    public void onTitleBoundsChanged(List<Rect> titleBounds) {
        this.titleBounds = titleBounds == null ? new ArrayList<Rect>() : titleBounds;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            this.position = position;
            this.positionOffset = 0f;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = titleBounds.size();
        if (count == 0) {
            return;
        }
        int from = Math.max(0, Math.min(position, count - 1));
        int to = Math.min(from + 1, count - 1);
        Rect a = titleBounds.get(from);
        Rect b = titleBounds.get(to);
        float left;
        float right;
        if (lineWidth > 0) {
            float centre = a.exactCenterX() + (b.exactCenterX() - a.exactCenterX()) * positionOffset;
            left = centre - lineWidth / 2f;
            right = centre + lineWidth / 2f;
        } else {
            left = a.left + (b.left - a.left) * positionOffset;
            right = a.right + (b.right - a.right) * positionOffset;
        }
        line.set(left, getHeight() - lineHeight, right, getHeight());
        // During a swipe the line keeps the colour of the title it starts from. MagicIndicator's
        // LinePagerIndicator instead blends the colours of the current and next titles by
        // positionOffset.
        paint.setColor(colors.isEmpty() ? Color.BLACK : colors.get(from % colors.size()));
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }
}
