/** Stand-in for NewbieGuide's overlay view: paints the page background with holes over the highlights and handles taps. */
package com.app.hubert.guide.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;

final class GuideLayout extends FrameLayout {
    private final GuidePage page;
    private final Controller controller;
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] ownLocation = new int[2];
    private final int[] viewLocation = new int[2];

    GuideLayout(Context context, GuidePage page, Controller controller) {
        super(context);
        this.page = page;
        this.controller = controller;
        holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setWillNotDraw(false);
        setClickable(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = page.getBackgroundColor();
        if (Color.alpha(color) == 0) {
            return;
        }
        int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(color);
        for (HighLight highLight : page.getHighLights()) {
            RectF rect = rectOf(highLight);
            if (rect != null) {
                // Every hole is a rounded rectangle whatever the shape, while NewbieGuide draws
                // each highlight in its own shape, such as a circle or oval.
                canvas.drawRoundRect(rect, highLight.getRound(), highLight.getRound(), holePaint);
            }
        }
        canvas.restoreToCount(save);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return true;
        }
        for (HighLight highLight : page.getHighLights()) {
            HighlightOptions options = highLight.getOptions();
            if (options == null || options.getOnClickListener() == null) {
                continue;
            }
            RectF rect = rectOf(highLight);
            if (rect != null && rect.contains(event.getX(), event.getY())) {
                options.getOnClickListener().onClick(highLight.getView());
                return true;
            }
        }
        controller.onTapOutside();
        return true;
    }

    /** The highlighted view's bounds in this overlay's coordinates, grown by the padding. */
    private RectF rectOf(HighLight highLight) {
        View view = highLight.getView();
        if (view == null || !view.isAttachedToWindow()) {
            return null;
        }
        getLocationInWindow(ownLocation);
        view.getLocationInWindow(viewLocation);
        float left = viewLocation[0] - ownLocation[0] - highLight.getPadding();
        float top = viewLocation[1] - ownLocation[1] - highLight.getPadding();
        float right = left + view.getWidth() + 2 * highLight.getPadding();
        float bottom = top + view.getHeight() + 2 * highLight.getPadding();
        return new RectF(left, top, right, bottom);
    }
}
