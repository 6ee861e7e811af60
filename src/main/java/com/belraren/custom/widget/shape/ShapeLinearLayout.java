/*
 * LinearLayout that takes its background from ShapeBackground.create at construction when any
 * shape attribute is set.
 */
package com.belraren.custom.widget.shape;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 用属性 shape_solidColor / shape_radius / shape_strokeColor / shape_strokeWidth 画自身背景的 LinearLayout。
 */
public class ShapeLinearLayout extends LinearLayout {

    /**
     * Kept so the drawable can be changed after inflation; it is null when no shape attributes
     * were given.
     */
    public GradientDrawable shapeDrawable;

    public ShapeLinearLayout(Context context) {
        this(context, null);
    }

    public ShapeLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shapeDrawable = ShapeBackground.create(context, attrs);
        // With null, the background from the layout or theme is left unchanged.
        if (shapeDrawable != null) {
            setBackground(shapeDrawable);
        }
    }
}
