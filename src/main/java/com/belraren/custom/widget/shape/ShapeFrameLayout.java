/*
 * FrameLayout whose background comes from ShapeBackground.create at construction and whose fill
 * colour can be changed later through setSolidColor.
 */
package com.belraren.custom.widget.shape;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 用属性 shape_solidColor / shape_radius / shape_strokeColor / shape_strokeWidth 画自身背景的 FrameLayout。
 */
public class ShapeFrameLayout extends FrameLayout {

    /**
     * Null when no shape attributes were given, until setSolidColor creates one.
     */
    public GradientDrawable shapeDrawable;

    public ShapeFrameLayout(Context context) {
        this(context, null);
    }

    public ShapeFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shapeDrawable = ShapeBackground.create(context, attrs);
        if (shapeDrawable != null) {
            setBackground(shapeDrawable);
        }
    }

    /**
     * 修改填充色，圆角和描边保持不变
     */
    public void setSolidColor(int color) {
        if (shapeDrawable == null) {
            // Without shape attributes, a plain rectangle with square corners and no stroke is
            // created, and it replaces any background set in the layout.
            shapeDrawable = new GradientDrawable();
        }
        shapeDrawable.setColor(color);
        setBackground(shapeDrawable);
    }
}
