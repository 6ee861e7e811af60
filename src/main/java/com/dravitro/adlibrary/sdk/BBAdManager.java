/*
 * Produces BBAdNative handles. createAdNative registers the context with ADUtils and wraps it in a
 * private AdNative. Each of that handle's load methods looks up the BBRequstDispatcher for its
 * context and forwards the same arguments. The handle keeps no state besides the context, so
 * request handling, strategy lookup and callbacks all happen in the dispatcher.
 */
package com.dravitro.adlibrary.sdk;

import android.content.Context;
import android.view.ViewGroup;

import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.dravitro.adlibrary.utils.ADUtils;

/**
 * 创建与 Context 绑定的 {@link BBAdNative}。
 */
public class BBAdManager {

    /**
     * Package-private, so only code in this package can create a manager.
     */
    BBAdManager() {
    }

    /**
     * context 用于展示广告（插屏、激励视频、加载框需要 Activity）。
     */
    public BBAdNative createAdNative(Context context) {
        // The context is handed to ADUtils on every call, before the handle is built.
        ADUtils.setContext(context);
        return new AdNative(context);
    }

    /**
     * 各方法一一转给 {@link BBRequstDispatcher}。
     */
    private static final class AdNative implements BBAdNative {
        private final Context context;

        AdNative(Context context) {
            this.context = context;
        }

        /**
         * Looked up on each call rather than cached in a field, so the handle holds nothing but
         * the context.
         */
        private BBRequstDispatcher dispatcher() {
            return BBRequstDispatcher.getInstance(context);
        }

        @Override
        public void loadSplashAd(BBAdSLot adSlot, ViewGroup container, SplashAdListener listener) {
            dispatcher().loadSplashAd(adSlot, container, listener);
        }

        @Override
        public void loadNativeAd(BBAdSLot adSlot, NativeAdListener listener) {
            dispatcher().loadNative(adSlot, listener);
        }

        @Override
        public void loadBannerAd(BBAdSLot adSlot, NativeAdListener listener) {
            dispatcher().loadBannerAd(adSlot, listener);
        }

        @Override
        public void loadInsertScreenAD(BBAdSLot adSlot, InsertScreenADListener listener) {
            dispatcher().loadInsertScreenAD(adSlot, listener);
        }

        @Override
        public void loadRewardVideoAd(BBAdSLot adSlot, RewardVideoAdListener listener) {
            dispatcher().loadRewartVideo(adSlot, listener);
        }

        @Override
        public void loadAdInfoList(BBAdSLot adSlot, AdInfoListener listener) {
            dispatcher().loadAdInfo(adSlot, listener);
        }

        @Override
        public void loadFullVideo(AdInfoBean adInfoBean, BBAdSLot adSlot, NativeVideoAdListner listener) {
            // This entry point always passes null as the fourth argument.
            dispatcher().loadDrawFullVideo(adInfoBean, adSlot, listener, null);
        }
    }
}
