/*
 * Adapts the com.baidu.mobads SDK to IBBPlugADWrapper for splash, banner, reward-video and
 * interstitial ads; the native, native-video, skip-reward and destroy methods have empty bodies.
 * Load methods store the context, AdInfoBean and listener in fields, then either build the SDK
 * object at once or post a MSG_ code to mHandler, which runs showSplashAd, showBannerAd or a
 * reload on the main looper. Inner listener classes turn SDK events into BBAdNative listener calls
 * and ADRequstDispatcher reports for pv, click, no-ad and the pv-end URL. The reward-video and
 * interstitial listeners retry failed loads through the same handler, up to a fixed count.
 */
package com.dravitro.adlibrary.plug;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashLpCloseListener;
import com.baidu.mobads.rewardvideo.RewardVideoAd;
import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.dravitro.adlibrary.listener.IBBPlugADWrapper;
import com.dravitro.adlibrary.request.ADRequstDispatcher;
import com.dravitro.adlibrary.sdk.BBAdNative;
import com.dravitro.adlibrary.sdk.BBAdNativeImpl;
import com.dravitro.adlibrary.sdk.BBAdSLot;
import com.dravitro.adlibrary.sdk.BBNativeAd;
import com.dravitro.adlibrary.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 百度广告
 */

public class BBBaiduPlugWrapper extends IBBPlugADWrapper {
    /**
     * SDK objects are kept so that later handler messages and destroySplashAd can reach them; each
     * new load of a type replaces the previous instance.
     */
    public SplashAd splashAd;
    public InterstitialAd interstitialAd;
    public RewardVideoAd rewardVideoAd;
    /**
     * adInfo and mContext are shared by every ad type and are read when a posted message runs, not
     * when it was posted, so the latest load's values are the ones used.
     */
    public AdInfoBean adInfo;
    public ViewGroup splashContainer;
    public BBAdNative.SplashAdListener splashListener;
    public BBAdNative.NativeAdListener nativeListener;

    /**
     * Bound to the main looper, so handleADMessage and the SDK calls it makes run on the UI thread
     * whatever thread called a load method.
     */
    public ADHandler mHandler = new ADHandler(Looper.getMainLooper());

    @Override
    public void handleADMessage(Message msg) {
        super.handleADMessage(msg);
        // Codes with no case here, such as MSG_INIT_AD, are ignored.
        switch (msg.what) {
            case MSG_LODD_SPLASH:
                showSplashAd();
                break;
            case MSG_LODD_BANNER:
                showBannerAd();
                break;
            case MSG_LODD_REWARD_VIDEIO:
                // Retry path posted by BBbaiduRewardVideoAdListener.onAdFailed: it calls load and
                // then show on whatever rewardVideoAd currently holds.
                if (rewardVideoAd != null) {
                    rewardVideoAd.load();
                    rewardVideoAd.show();
                }
                break;

            case MSG_LOAD_INSERTSCREEN:
                // Reached 800 ms after loadInsertScreenAD and after each retry posted by
                // BBInsertScreenAD.onAdFailed; the result of loadAd arrives in that listener.
                if (interstitialAd != null) {
                    interstitialAd.loadAd();
                }
                break;
        }
    }

    /**
     * Clears the field after destroy, so a second call does nothing; each final splash callback
     * (landing-page close, failure, dismissal) calls it.
     */
    public final void destroySplashAd() {
        if(splashAd != null) {
            splashAd.destroy();
            splashAd = null;
        }
    }

    @Override
    public void loadNativeAd(final Context context, List<AdInfoBean> adInfoList, BBAdSLot adSLot, final BBAdNative.NativeAdListener listener) {

    }

    @Override
    public void loadNativeVideo(Context context, ViewGroup mExpressContainer, List<AdInfoBean> adInfoList, BBAdSLot adSLot, BBAdNative.NativeVideoAdListner listner) {

    }

    @Override
    public void loadBannerAd(Context context, List<AdInfoBean> adInfoList, BBAdSLot adSLot, BBAdNative.NativeAdListener nativeListener) {
        // Only the first AdInfoBean is used; an empty list throws IndexOutOfBoundsException here,
        // before anything is posted.
        this.adInfo = adInfoList.get(0);
        this.mContext = context;
        this.nativeListener = nativeListener;
        // The AdView is built later, in showBannerAd, on the main thread.
        mHandler.sendEmptyMessage(MSG_LODD_BANNER);
    }

    @Override
    public void loadSplashAd(Context context, ViewGroup container,List<AdInfoBean> adInfoList, BBAdSLot adSLot, BBAdNative.SplashAdListener listener) {
        // Like loadBannerAd, this takes only the first entry and leaves the SDK work to
        // showSplashAd through the handler.
        AdInfoBean adInfo = adInfoList.get(0);
        this.mContext = context;
        this.adInfo = adInfo;
        splashContainer = container;
        splashListener = listener;

        mHandler.sendEmptyMessage(MSG_LODD_SPLASH);
    }

    @Override
    public void loadRewardVideo(Context context, BBAdSLot adSLot, AdInfoBean adInfo, BBAdNative.RewardVideoAdListener listener) {
        this.adInfo= adInfo;
        this.mContext = context;
        // Each call creates a new listener with failCount at 0, so the retry limit counts per load
        // request.
        rewardVideoAd = new RewardVideoAd(mContext, adInfo.getAdid(),new BBbaiduRewardVideoAdListener(adInfo, listener), true);
        rewardVideoAd.show();
    }

    @Override
    public void loadSkipRewardVideo(Context context, BBAdSLot adSLot, AdInfoBean adInfo, BBAdNative.RewardVideoAdListener listener) {

    }

    @Override
    public void loadInsertScreenAD(Context context, BBAdSLot adSLot, AdInfoBean adInfo, BBAdNative.InsertScreenADListener listener) {
        this. mContext = context;
        this.adInfo = adInfo;
        String adId ;
        // When the bean has no id, a fixed placement id is used instead.
        if(TextUtils.isEmpty(adInfo.getAdid())) {
            adId = "7263775";
        } else {
            adId = adInfo.getAdid();
        }
        interstitialAd = new InterstitialAd(mContext, adId);
        interstitialAd.setListener(new BBInsertScreenAD(interstitialAd, this.adInfo,listener));
        // loadAd runs now and again 800 ms later through MSG_LOAD_INSERTSCREEN; the log records
        // readiness right after the first call.
        interstitialAd.loadAd();

        LogUtils.d("BBBaiduPlugWrapper", " loadInsertScreenAD  isAdReady:" + interstitialAd.isAdReady());
        mHandler.sendEmptyMessageDelayed(MSG_LOAD_INSERTSCREEN, 800);
    }

    @Override
    public void onDestory() {

    }

    //开屏广告
    public final void showSplashAd() {
        String adId ;
        // Same fallback rule as the interstitial, with its own fixed id.
        if(TextUtils.isEmpty(adInfo.getAdid())) {
            adId = "7215882";
        } else {
            adId = adInfo.getAdid();
        }
        // The request's outcome comes back through BBBaiduSplashLpCloseListener; the instance is
        // kept in splashAd so destroySplashAd can release it.
        splashAd = new SplashAd(mContext, splashContainer,new BBBaiduSplashLpCloseListener(adInfo,splashListener),adId, true, null);
    }
    //横向轮播
    public final void showBannerAd() {
        AdView adView = new AdView(mContext, adInfo.getAdid());
        BBAdNativeImpl adNative =  new BBAdNativeImpl(adInfo, adView,mContext);
        // The caller receives a one-element list wrapping the AdView at once, before the SDK
        // reports anything; show and click events come later through BBBannerViewListener.
        List<BBNativeAd> BBNativeAdList = new ArrayList<BBNativeAd>();
        BBNativeAdList.add(adNative);

        // The listener is attached after adNative exists so it can forward events to that object's
        // interaction listener.
        adView.setListener(new BBBannerViewListener(adInfo,adNative,nativeListener));
        if(nativeListener != null) {
            nativeListener.onNativeAdLoad(BBNativeAdList);
        }
    }

    /**
     * Maps splash SDK callbacks onto SplashAdListener: loaded counts as shown and sends a pv
     * report, and each ending path releases the splash.
     */
    public class BBBaiduSplashLpCloseListener implements SplashLpCloseListener{
        public BBAdNative.SplashAdListener  splashListener;
        public  AdInfoBean  adInfo;

        public BBBaiduSplashLpCloseListener(AdInfoBean adInfo, BBAdNative.SplashAdListener  splashListener) {
            this.adInfo = adInfo;
            this.splashListener = splashListener;
        }
        @Override
        public void onADLoaded() {
            LogUtils.d("BBBaiduPlugWrapper","  onADLoaded");
            if(splashListener != null) {
                splashListener.onAdShow(adInfo);
            }
            // The pv is reported even when no splashListener is set; the same holds for the click
            // report below.
            ADRequstDispatcher.reportPv(adInfo);
        }

        @Override
        public void onAdPresent() {
            LogUtils.d("BBBaiduPlugWrapper","  onAdPresent");

        }

        @Override
        public void onAdClick() {
            LogUtils.d("BBBaiduPlugWrapper","  onAdClick");
            if(splashListener != null) {
                splashListener.onAdClicked(adInfo);
            }
            ADRequstDispatcher.reportClick(adInfo);
        }

        @Override
        public void onLpClosed() {
            LogUtils.d("BBBaiduPlugWrapper","  onLpClosed");
            if(splashListener != null) {
                splashListener.onAdSkip();
            }
            destroySplashAd() ;
        }

        @Override
        public void onAdFailed(String errMsg) {//广告请求失败
            LogUtils.d("BBBaiduPlugWrapper","  onAdFailed"+errMsg);
            if(splashListener != null) {
                // Every failure path in this file passes error code 4 together with the SDK's
                // message.
                splashListener.onError(4,errMsg);
            }
            destroySplashAd() ;
        }

        @Override
        public void onAdDismissed() {//开屏广告结束回调
            LogUtils.d("BBBaiduPlugWrapper","  onAdDismissed");

            if(splashListener != null) {
                splashListener.onAdTimeOver();
            }
            destroySplashAd() ;
        }


    }

    /**
     * Show and click go to the interaction listener held by the BBAdNativeImpl; nativeListener
     * here receives only failures.
     */
    public class BBBannerViewListener implements AdViewListener{
        public BBAdNative.NativeAdListener  nativeListener;
        public BBAdNativeImpl  nativeAd;
        public  AdInfoBean  adInfo;

        public BBBannerViewListener(AdInfoBean adInfo, BBAdNativeImpl  nativeAd,BBAdNative.NativeAdListener  nativeListener) {
            this.nativeAd = nativeAd;
            this.nativeListener = nativeListener;
            this.adInfo = adInfo;
        }
        @Override
        public void onAdSwitch() {
            LogUtils.d("BBBaiduPlugWrapper","  onAdSwitch");
        }

        @Override
        public void onAdReady(AdView adView) {
            LogUtils.d("BBBaiduPlugWrapper","  onAdReady");

        }

        @Override
        public void onAdShow(JSONObject jsonObject) {
            LogUtils.d("BBBaiduPlugWrapper","  onAdShow");
            // The interaction listener is looked up at event time, so one set after onNativeAdLoad
            // still receives the event.
            if(nativeAd != null && nativeAd.getAdInteractionListener() != null) {
                nativeAd.getAdInteractionListener().onAdShow(adInfo);
            }
            ADRequstDispatcher.reportPv(adInfo);
        }

        @Override
        public void onAdClick(JSONObject jsonObject) {
            LogUtils.d("BBBaiduPlugWrapper","  onAdClick:"+jsonObject.toString());
            if(nativeAd != null && nativeAd.getAdInteractionListener() != null) {
                nativeAd.getAdInteractionListener().onAdClicked(adInfo);
            }
            ADRequstDispatcher.reportClick(adInfo);
        }

        @Override
        public void onAdFailed(String reason) {
            LogUtils.d("BBBaiduPlugWrapper","  onAdFailed:"+reason);
            if(nativeListener != null) {
                nativeListener.onError(4,reason);
            }
        }

        @Override
        public void onAdClose(JSONObject jsonObject) {
            LogUtils.d("BBBaiduPlugWrapper","  onAdClose");

        }


    }

    /**
     * failCount belongs to this listener instance, while rewardVideoAd, mHandler and
     * mRewardVideoCallBack belong to the enclosing wrapper.
     */
    public class BBbaiduRewardVideoAdListener implements RewardVideoAd.RewardVideoAdListener{
        public BBAdNative.RewardVideoAdListener rewardListener;
        public  AdInfoBean adInfo;
        public int failCount =0;

        public BBbaiduRewardVideoAdListener(AdInfoBean adInfo, BBAdNative.RewardVideoAdListener listener) {
            this.adInfo = adInfo;
            this.rewardListener = listener;
            failCount = 0;
        }

        //视频广告请求失败，可以获取失败原因
        @Override
        public void onAdFailed(String reason) {
            // Incremented first, so the first failure sees 1; for example, after the third failure
            // failCount is 3 and a reload is posted.
            failCount ++;
            LogUtils.d("BBBaiduPlugWrapper",failCount+ "  onAdFailed :"+reason);
            // Failures 1 to 7 post a reload one second later while rewardVideoAd exists; the
            // eighth, or any failure with no ad object, goes to mRewardVideoCallBack.
            if (rewardVideoAd != null && failCount < 8) {
                mHandler.sendEmptyMessageDelayed(MSG_LODD_REWARD_VIDEIO,1000);
            } else {
                if(mRewardVideoCallBack != null) {
                    mRewardVideoCallBack.onVideoLoadFail(4,reason);
                }
            }
            // A no-ad report is sent on every failure, retries included.
            ADRequstDispatcher.reportNoAd(adInfo);
        }

        //视频广告资源下载完成
        @Override
        public void onVideoDownloadSuccess() {
            LogUtils.d("BBBaiduPlugWrapper","  onVideoDownloadSuccess");

        }

        //视频广告资源下载失败
        @Override
        public void onVideoDownloadFailed() {
            LogUtils.d("BBBaiduPlugWrapper","  onVideoDownloadFailed");

        }

        //视频开始展示
        @Override
        public void onAdShow() {
            LogUtils.d("BBBaiduPlugWrapper","  onAdShow");
            // Load success is signalled when the video shows, not when it finishes downloading.
            if (mRewardVideoCallBack != null) {
                mRewardVideoCallBack.onVideoLoadSuccess();
            }
            if(rewardListener != null) {
                rewardListener.onADExpose(adInfo);
            }
            ADRequstDispatcher.reportPv(adInfo);
        }

        @Override
        public void onAdClick() {
            LogUtils.d("BBBaiduPlugWrapper","  onAdClick");
            if(rewardListener != null) {
                rewardListener.onADClick(adInfo);
            }
            ADRequstDispatcher.reportClick(adInfo);
        }


        //视频资源播放完成
        @Override
        public void playCompletion() {
            LogUtils.d("BBBaiduPlugWrapper","  playCompletion");
            // The bean is marked reward-verified only when a listener exists, just before it is
            // passed on.
            if(rewardListener != null ) {
                if(adInfo != null) {
                    adInfo.setRewardVerify(true);
                }
                rewardListener.onRewardVerify(adInfo);
            }
            // The pv-end URL is reported whenever it is not empty, whether or not a listener is
            // set.
            if(adInfo != null && !TextUtils.isEmpty(adInfo.getPvEnd())) {
                ADRequstDispatcher.reportUrl(adInfo.getPvEnd());
            }
        }

        //视频播放关闭事件
        @Override
        public void onAdClose(float playScale) {
            LogUtils.d("BBBaiduPlugWrapper","  onAdClose");
            if(rewardListener != null) {
                rewardListener.onADClose(adInfo);
            }

        }
    }

    /**
     * Shows the interstitial once the SDK reports it ready, which requires mContext to be an
     * Activity; failCount is per instance, and each loadInsertScreenAD call creates a new one.
     */
    public class BBInsertScreenAD implements InterstitialAdListener{
        public BBAdNative.InsertScreenADListener  insertListener;
        public  AdInfoBean adInfo;
        public InterstitialAd interstitialAd;
        public int failCount = 0;

        public BBInsertScreenAD(InterstitialAd interstitialAd, AdInfoBean adInfo, BBAdNative.InsertScreenADListener  insertListener) {
            this.adInfo = adInfo;
            this.insertListener = insertListener;
            this.interstitialAd = interstitialAd;
        }
        @Override
        public void onAdReady() {
            LogUtils.d("BBBaiduPlugWrapper","  onAdReady");
            // Readiness is checked again before showAd is called.
            if (interstitialAd.isAdReady()){
                interstitialAd.showAd((Activity) mContext);
            }
        }

        @Override
        public void onAdPresent() {
            LogUtils.d("BBBaiduPlugWrapper","  onAdPresent");
            if(insertListener != null) {
                // The listener and the report both use the adInfo captured by this listener.
                insertListener.onADExpose(adInfo);
            }
            ADRequstDispatcher.reportPv(adInfo);
        }

        @Override
        public void onAdClick(InterstitialAd interstitialAd) {
            LogUtils.d("BBBaiduPlugWrapper","  onAdClick");
            if(insertListener != null) {
                insertListener.onADClick(adInfo);
            }
            // The click is reported whether or not a listener is set.
            ADRequstDispatcher.reportClick(adInfo);
        }

        @Override
        public void onAdFailed(String reason) {
            // Retries run through mHandler, so each one calls loadAd on the wrapper's current
            // interstitialAd field.
            LogUtils.d("BBBaiduPlugWrapper","  onAdFailed:"+reason);
            failCount ++;
            // Failures 1 to 7 post another loadAd one second later; the eighth goes to the listener.
            if (failCount < 8) {
                mHandler.sendEmptyMessageDelayed(MSG_LOAD_INSERTSCREEN, 1000);
            } else if (insertListener != null) {
                insertListener.onError(4, reason);
            }
        }

        @Override
        public void onAdDismissed() {
            LogUtils.d("BBBaiduPlugWrapper","  onAdDismissed:");

        }



    }

}
