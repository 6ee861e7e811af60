/*
 * Renders a View into a new ARGB_8888 bitmap on a white background. A view with no size yet is
 * first measured and laid out at its natural size. A null view, or one that still measures to
 * zero, returns null.
 */
package com.belraren.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

/**
 * View 截图
 */
public class ScreenShotUtil {

    /**
     * 把 View 当前的内容画成 Bitmap（白色底）；View 还没有尺寸时先按自身内容测量布局。
     */
    public static Bitmap getViewBitmap(View view) {
        if (view == null) {
            return null;
        }
        int width = view.getWidth();
        int height = view.getHeight();
        // A view that has not been laid out reports 0; measuring with unspecified specs and laying
        // it out at (0,0) gives it a size to draw at.
        if (width <= 0 || height <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            width = view.getMeasuredWidth();
            height = view.getMeasuredHeight();
            view.layout(0, 0, width, height);
        }
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White fill goes first, so transparent areas of the view come out white.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }
}
