/*
 * Holds one video ad's strategy and the view a platform already rendered, plus a listener slot for
 * playback events. It renders nothing and reports nothing itself.
 */
package com.dravitro.adlibrary.sdk;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.dravitro.adlibrary.entity.bean.AdInfoBean;

/**
 * {@link BBNativeVideoAd} 的实现：包装平台渲染好的视频视图。
 * 平台的播放/曝光/点击事件由各 wrapper 转给 {@link #getNativeVideoAdInteractionListener()}。
 */
public class BBAdNativeVideoImpl implements BBNativeVideoAd {
    private final AdInfoBean adInfo;
    private transient View nativeView;
    private transient NativeVideoAdInteractionListener interactionListener;

    /**
     * 穿山甲 draw 模板广告，视图为 getExpressAdView。
     */
    public BBAdNativeVideoImpl(AdInfoBean adInfo, TTNativeExpressAd expressAd, Context context) {
        this.adInfo = adInfo;
        // A null express ad leaves the view null instead of throwing.
        this.nativeView = expressAd != null ? expressAd.getExpressAdView() : null;
    }

    public BBAdNativeVideoImpl(Context context, AdInfoBean adInfo, View nativeView) {
        this.adInfo = adInfo;
        this.nativeView = nativeView;
    }

    /**
     * Same as the other constructor with its arguments reordered. It delegates so both keep the
     * same field setup.
     */
    public BBAdNativeVideoImpl(AdInfoBean adInfo, View nativeView, Context context) {
        this(context, adInfo, nativeView);
    }

    @Override
    public AdInfoBean getAdInfo() {
        return adInfo;
    }

    @Override
    public View getNativeView() {
        return nativeView;
    }

    @Override
    public void setNativeVideoAdInteractionListener(NativeVideoAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    public NativeVideoAdInteractionListener getNativeVideoAdInteractionListener() {
        return interactionListener;
    }
}
