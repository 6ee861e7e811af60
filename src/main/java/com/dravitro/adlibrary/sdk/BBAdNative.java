/*
 * Declares the loading calls the host app makes and the listener contracts it implements. Each
 * load method takes a BBAdSLot describing the slot plus one listener. All methods return void, so
 * results and errors come back only through that listener. Native and banner loads share
 * NativeAdListener. Splash, insert-screen, reward-video, full-screen video and strategy-only
 * requests each have their own listener type.
 */
package com.dravitro.adlibrary.sdk;

import android.view.ViewGroup;

import com.dravitro.adlibrary.entity.bean.AdInfoBean;

import java.io.Serializable;
import java.util.List;

/**
 * 广告加载入口，由 {@code BBAdSdk.getAdManager().createAdNative(context)} 得到。
 * 每次加载先向广告服务拉取广告位的策略列表，再按第一条策略选择平台加载。
 */
public interface BBAdNative {

    /**
     * 开屏广告，展示在 container 中。
     */
    void loadSplashAd(BBAdSLot adSlot, ViewGroup container, SplashAdListener listener);

    /**
     * 信息流广告（模板或自渲染）。
     */
    void loadNativeAd(BBAdSLot adSlot, NativeAdListener listener);

    /**
     * 横幅广告。
     */
    void loadBannerAd(BBAdSLot adSlot, NativeAdListener listener);

    /**
     * 插屏广告，加载后直接展示。
     */
    void loadInsertScreenAD(BBAdSLot adSlot, InsertScreenADListener listener);

    /**
     * 激励视频，加载时显示加载框，加载后直接播放。
     */
    void loadRewardVideoAd(BBAdSLot adSlot, RewardVideoAdListener listener);

    /**
     * 只拉取策略数据（adSlot 的 pid 可为逗号分隔的多个广告位），每个投放随机取一条。
     */
    void loadAdInfoList(BBAdSLot adSlot, AdInfoListener listener);

    /**
     * 按给定的策略加载全屏 draw 视频广告，失败时切换其他平台。
     */
    void loadFullVideo(AdInfoBean adInfoBean, BBAdSLot adSlot, NativeVideoAdListner listener);

    /**
     * Show and click events carry an AdInfoBean, while skip and time-over carry none.
     */
    interface SplashAdListener {
        void onError(int code, String message);

        void onSplashAdLoad(BBSplashAd splashAd);

        void onAdShow(AdInfoBean adInfoBean);

        void onAdClicked(AdInfoBean adInfoBean);

        void onAdSkip();

        void onAdTimeOver();
    }

    /**
     * Serializable so the listener can sit inside serialized objects. The implementing class's own
     * non-transient fields must also be serializable, or serialization fails with
     * NotSerializableException.
     */
    interface NativeAdListener extends Serializable {
        void onError(int code, String message);

        void onNativeAdLoad(List<BBNativeAd> ads);
    }

    interface InsertScreenADListener {
        void onError(int code, String message);

        void onADExpose(AdInfoBean adInfoBean);

        void onADClick(AdInfoBean adInfoBean);

        void onADClose(AdInfoBean adInfoBean);
    }

    /**
     * 回调顺序：onADExpose → [onADClick] → onVideoComplete / onRewardVerify → onADClose；
     * 跳过时 onSkippedVideo。onError 的 code 为 5 表示所有平台都失败。
     */
    interface RewardVideoAdListener {
        /**
         * Unlike the other listeners' onError, this one also receives an AdInfoBean.
         */
        void onError(int code, String message, AdInfoBean adInfoBean);

        void onADExpose(AdInfoBean adInfoBean);

        void onADClick(AdInfoBean adInfoBean);

        void onADClose(AdInfoBean adInfoBean);

        void onRewardVerify(AdInfoBean adInfoBean);

        void onVideoComplete(AdInfoBean adInfoBean);

        void onSkippedVideo(AdInfoBean adInfoBean);
    }

    interface NativeVideoAdListner {
        void onError(int code, String message);

        void onNativeVideoAdLoad(List<BBNativeVideoAd> ads);
    }

    /**
     * Success delivers the strategy beans themselves, with no ad objects built from them.
     */
    interface AdInfoListener {
        void onAdLoadSuccess(List<AdInfoBean> adInfoList);

        void onError(int code, String message);
    }
}
