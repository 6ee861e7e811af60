/*
 * Builds a rectangle GradientDrawable, with optional rounding and stroke, from the ShapeLayout
 * attributes; the Shape layouts call create from their constructors and use the result as their
 * background.
 */
package com.belraren.custom.widget.shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import com.bbsdk.custom.R;

/**
 * 读取 ShapeLayout 属性（填充色、圆角、描边）生成背景。没有任何属性时返回 null，保留布局原有背景。
 */
final class ShapeBackground {

    private ShapeBackground() {
    }

    static GradientDrawable create(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return null;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShapeLayout);
        try {
            // Only fill, radius and stroke colour count here, so a stroke width given on its own
            // still returns null.
            boolean any = a.hasValue(R.styleable.ShapeLayout_shape_solidColor)
                    || a.hasValue(R.styleable.ShapeLayout_shape_radius)
                    || a.hasValue(R.styleable.ShapeLayout_shape_strokeColor);
            if (!any) {
                return null;
            }
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            // Missing values default to 0, which gives a transparent fill and square corners.
            drawable.setColor(a.getColor(R.styleable.ShapeLayout_shape_solidColor, 0));
            drawable.setCornerRadius(a.getDimension(R.styleable.ShapeLayout_shape_radius, 0));
            int strokeWidth = a.getDimensionPixelSize(R.styleable.ShapeLayout_shape_strokeWidth, 0);
            // No stroke is drawn unless the width is positive; a missing stroke colour gives a
            // transparent line.
            if (strokeWidth > 0) {
                drawable.setStroke(strokeWidth, a.getColor(R.styleable.ShapeLayout_shape_strokeColor, 0));
            }
            return drawable;
        } finally {
            // Runs on every exit, including the early null return.
            a.recycle();
        }
    }
}
