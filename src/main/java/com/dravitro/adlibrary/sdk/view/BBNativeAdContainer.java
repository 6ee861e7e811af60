/*
 * A thin subclass of the imported NativeAdContainer that only passes its two constructors through,
 * so layouts can use this type.
 */
package com.dravitro.adlibrary.sdk.view;

import android.content.Context;
import android.util.AttributeSet;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

/**
 * 原生广告容器：各广告平台的原生广告渲染在此布局中
 */
public class BBNativeAdContainer extends NativeAdContainer {

    public BBNativeAdContainer(Context context) {
        super(context);
    }

    public BBNativeAdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
