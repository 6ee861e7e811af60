/*
 * Adds no behaviour to FrameLayout; the two-argument constructor lets layout XML inflate it.
 */
package com.dravitro.adlibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 承载一条广告视图的布局（IBBPlugADWrapper.mADView）。
 */
public class ADLayout extends FrameLayout {

    public ADLayout(Context context) {
        super(context);
    }

    public ADLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
