/*
 * Shows a splash ad from BBAdSdk inside a loading-layer container and calls listener.onFinish at
 * most once per call. The ad's skip, time-over and error callbacks all run the shared finish
 * runnable, and so does a null activity or container. A main-looper handler also runs finish after
 * AD_WAIT_MILLIS unless isAdLoaded has been set by then. finish is guarded by a one-element flag,
 * clears the handler and empties the container before notifying. isAdLoaded is static, so it is
 * shared by every call and reset at the start of each one.
 */
package com.belraren.common.web;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.belraren.common.utils.PMReportEventUtils;
import com.belraren.net.http.response.entity.SchemeBean;
import com.dravitro.adlibrary.constants.AdConstants;
import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.dravitro.adlibrary.sdk.BBAdNative;
import com.dravitro.adlibrary.sdk.BBAdSLot;
import com.dravitro.adlibrary.sdk.BBAdSdk;
import com.dravitro.adlibrary.sdk.BBSplashAd;
import com.dravitro.adlibrary.utils.LogUtils;

/**
 * H5 游戏加载层上的开屏广告：在游戏加载时把开屏广告放进加载层的广告容器，
 * 广告播完、被跳过或加载失败时结束；等待 AD_WAIT_MILLIS 仍没有广告时也结束。结束只通知一次。
 */
public class WebViewAdLoadUtil {

    /**
     * 等待广告加载的最长时间（与启动页开屏广告的兜底时间一致）
     */
    public static final long AD_WAIT_MILLIS = 5000;

    /**
     * 本次加载层是否已加载到广告
     */
    public static boolean isAdLoaded = false;

    public interface TimerListener {
        /**
         * 广告结束（或没有广告），可以关闭加载层
         */
        void onFinish();
    }

    /**
     * @param pid 广告位 id，为空时用开屏广告位
     */
    public static void loadSplashAdWithTimer(Activity activity, FrameLayout container, String pid, SchemeBean schemeBean, TimerListener listener) {
        // Reset because the static flag would otherwise carry a loaded state from an earlier call
        // into this call's timeout check.
        isAdLoaded = false;
        final Handler handler = new Handler(Looper.getMainLooper());
        // A one-element array lets the lambdas below flip the flag, because captured locals must
        // be effectively final.
        final boolean[] finished = new boolean[1];
        final Runnable finish = () -> {
            if (finished[0]) {
                return;
            }
            finished[0] = true;
            // Removing everything on this call's private handler cancels the pending timeout, so
            // it cannot fire after the ad has already ended.
            handler.removeCallbacksAndMessages(null);
            if (container != null) {
                container.removeAllViews();
            }
            if (listener != null) {
                listener.onFinish();
            }
        };
        // 等待超时：没有加载到广告就直接结束
        handler.postDelayed(() -> {
            // Once onSplashAdLoad or onAdShow has set the flag, the timeout does nothing, and only
            // the ad's own skip, time-over or error callbacks can end the layer.
            if (!isAdLoaded) {
                LogUtils.d("loadSplashAdWithTimer timeout");
                finish.run();
            }
        }, AD_WAIT_MILLIS);

        // The timeout was already posted, but running finish here cancels it through
        // removeCallbacksAndMessages, so the listener is still called only once.
        if (activity == null || container == null) {
            finish.run();
            return;
        }
        // A null or empty pid falls back to the splash ad slot.
        String adPid = TextUtils.isEmpty(pid) ? AdConstants.AD_PID_POSITION.PID_SPLASH : pid;
        // Empty strings stand in when schemeBean is null, so the exposure and click reports below
        // never dereference null.
        final String taskId = schemeBean == null ? "" : schemeBean.getTaskId();
        final String aid = schemeBean == null ? "" : schemeBean.getAid();
        BBAdSLot adSlot = new BBAdSLot.Builder().setAdPid(adPid)
                .setCountDown(5)
                .setSkipTime(0)
                .setSkipPosition("right")
                .setImageAcceptedSise(ScreenUtils.getScreenHeight(), ScreenUtils.getScreenWidth())
                .build();
        BBAdSdk.getAdManager().createAdNative(activity).loadSplashAd(adSlot, container, new BBAdNative.SplashAdListener() {
            @Override
            public void onSplashAdLoad(BBSplashAd splashAd) {
                LogUtils.d("loadSplashAdWithTimer-------1");
                // Setting the flag on load, and not only on show, disarms the timeout as soon as
                // an ad is available.
                isAdLoaded = true;
            }

            @Override
            public void onAdShow(AdInfoBean adInfoBean) {
                isAdLoaded = true;
                // Each exposure is reported twice: once with the ad's dataType, and once with the
                // task id and aid taken from the scheme.
                PMReportEventUtils.reportADExposure(activity, adInfoBean.getReportAdid(), adInfoBean.getPid(), adInfoBean.dataType);
                PMReportEventUtils.reportExposeAd(activity, adInfoBean.getReportAdid(), adInfoBean.getPid(), taskId, aid, "");
            }

            @Override
            public void onAdClicked(AdInfoBean adInfoBean) {
                PMReportEventUtils.reportADClick(activity, adInfoBean.getReportAdid(), adInfoBean.getPid(), adInfoBean.dataType);
                PMReportEventUtils.reportClickAd(activity, adInfoBean.getReportAdid(), adInfoBean.getPid(), taskId, aid);
            }

            @Override
            public void onAdSkip() {
                LogUtils.d("loadSplashAdWithTimer-------2 skip");
                // Skip, time-over and error all funnel into finish; the finished flag turns any
                // later call into a no-op.
                finish.run();
            }

            @Override
            public void onAdTimeOver() {
                LogUtils.d("loadSplashAdWithTimer-------2 timeOver");
                finish.run();
            }

            @Override
            public void onError(int code, String message) {
                LogUtils.d("loadSplashAdWithTimer-------4 error:" + message);
                finish.run();
            }
        });
    }
}
