/*
 * RelativeLayout that, when built, uses ShapeBackground.create for its background if any shape
 * attribute is present.
 */
package com.belraren.custom.widget.shape;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 用属性 shape_solidColor / shape_radius / shape_strokeColor / shape_strokeWidth 画自身背景的 RelativeLayout。
 */
public class ShapeRelativeLayout extends RelativeLayout {

    /**
     * Stays null when the layout sets no shape attributes, and otherwise holds the drawable in use
     * as the background.
     */
    public GradientDrawable shapeDrawable;

    public ShapeRelativeLayout(Context context) {
        this(context, null);
    }

    public ShapeRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shapeDrawable = ShapeBackground.create(context, attrs);
        if (shapeDrawable != null) {
            // Skipped on null, so a background from the layout or theme stays in place.
            setBackground(shapeDrawable);
        }
    }
}
