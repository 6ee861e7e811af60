/*
 * Contract for one native or draw video ad. The platform supplies a rendered video view and
 * reports show, click, start, pause, per-second progress, completion and error through a single
 * listener.
 */
package com.dravitro.adlibrary.sdk;

import android.view.View;

import com.dravitro.adlibrary.entity.bean.AdInfoBean;

/**
 * 一条原生 / draw 视频广告：getNativeView 是平台渲染好的视频视图，
 * 播放与交互事件通过 {@link NativeVideoAdInteractionListener} 回调。
 */
public interface BBNativeVideoAd {

    AdInfoBean getAdInfo();

    View getNativeView();

    void setNativeVideoAdInteractionListener(NativeVideoAdInteractionListener listener);

    interface NativeVideoAdInteractionListener {
        void onAdShow(AdInfoBean adInfoBean);

        void onAdClicked(AdInfoBean adInfoBean);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        /**
         * @param seconds 已播放秒数
         */
        void onProgressUpdate(int seconds);

        void onVideoComplete();

        void onVideoError();
    }
}
