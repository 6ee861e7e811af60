/*
 * Adapts FusionAdSDK to the library's BBAdNative listener interfaces for splash, banner, native
 * express, native express video, interstitial, reward video and full-screen video ads. Each load
 * method first stores the context, AdInfoBean, slot and listener in instance fields. Splash,
 * banner and native loads then post a message to the main-looper handler, and handleADMessage runs
 * the matching no-argument loader; the other loads call the SDK directly or through
 * BBCoroutineScope. SDK callbacks read the stored fields back through the static accessors when
 * each event fires, forward it to the caller's listener or to a per-ad interaction listener, and
 * report no-ad, impression, click and completion through ADRequstDispatcher. All requests share
 * these fields, so a new load call on the same wrapper changes what an earlier request's
 * accessor-based callbacks see.
 */
package com.dravitro.adlibrary.plug;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.dravitro.adlibrary.listener.IBBDrawVideoCallBack;
import com.dravitro.adlibrary.listener.IBBPlugADWrapper;
import com.dravitro.adlibrary.listener.IBBRewardVideoCallBack;
import com.dravitro.adlibrary.net.BBCoroutineScope;
import com.dravitro.adlibrary.net.BBDispatcher;
import com.dravitro.adlibrary.request.ADRequstDispatcher;
import com.dravitro.adlibrary.sdk.BBAdNative;
import com.dravitro.adlibrary.sdk.BBAdNativeImpl;
import com.dravitro.adlibrary.sdk.BBAdNativeVideoImpl;
import com.dravitro.adlibrary.sdk.BBAdSLot;
import com.dravitro.adlibrary.sdk.BBNativeAd;
import com.dravitro.adlibrary.sdk.BBNativeVideoAd;
import com.dravitro.adlibrary.utils.LogUtils;
import com.touchxd.fusionsdk.FusionAdSDK;
import com.touchxd.fusionsdk.ads.banner.BannerAd;
import com.touchxd.fusionsdk.ads.banner.BannerAdListener;
import com.touchxd.fusionsdk.ads.interstitial.InterstitialAd;
import com.touchxd.fusionsdk.ads.interstitial.InterstitialAdListener;
import com.touchxd.fusionsdk.ads.nativ.NativeExpressAd;
import com.touchxd.fusionsdk.ads.nativ.NativeExpressAdListener;
import com.touchxd.fusionsdk.ads.rewardvideo.RewardVideoAd;
import com.touchxd.fusionsdk.ads.rewardvideo.RewardVideoAdListener;
import com.touchxd.fusionsdk.ads.splash.SplashAd;
import com.touchxd.fusionsdk.ads.splash.SplashAdListener;
import com.touchxd.fusionsdk.ads.video.FullScreenVideoAd;
import com.touchxd.fusionsdk.ads.video.FullScreenVideoAdListener;
import com.touchxd.fusionsdk.ads.video.NativeExpressVideoAd;
import com.touchxd.fusionsdk.ads.video.NativeExpressVideoAdListener;
import com.touchxd.fusionsdk.model.AdCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基于融合sdk二次封装
 */
public class BBFusionPlugWrapper extends IBBPlugADWrapper {

    private static final String TAG = "BBFusionPlugWrapper";

    /**
     * State of the most recent request on this wrapper. Each load method overwrites some of these
     * fields, and the asynchronous SDK callbacks read them later, so they must stay set until the
     * ad's events stop arriving.
     */
    public BBAdNative.SplashAdListener splashAdListener;
    public ViewGroup adContainer;
    public AdInfoBean adInfo;
    /**
     * Bound to the main looper, so messages posted by the splash, banner and native load methods
     * are handled on the main thread rather than on the caller's thread.
     */
    public IBBPlugADWrapper.ADHandler mHandler = new IBBPlugADWrapper.ADHandler(Looper.getMainLooper());
    public BBAdSLot adSlot;
    public BBAdNative.NativeAdListener nativeAdListener;
    public BBAdNative.NativeVideoAdListner nativeVideoAdListener;
    public BBAdNative.InsertScreenADListener insertScreenAdListener;
    public BBAdNative.RewardVideoAdListener rewardVideoAdListener;

    /**
     * The static accessors read the wrapper's fields at the moment of each call, not when a
     * callback object is created. Several differently named accessors return the same field: every
     * IBBRewardVideoCallBack getter returns mRewardVideoCallBack, every Context getter returns
     * mContext, and both IBBDrawVideoCallBack getters return mDrawVideoCallBack.
     */
    public static BBAdNative.SplashAdListener getSplashAdListener(BBFusionPlugWrapper wrapper) {
        return wrapper.splashAdListener;
    }

    public static AdInfoBean getAdInfo(BBFusionPlugWrapper wrapper) {
        return wrapper.adInfo;
    }

    public static IBBRewardVideoCallBack getRewardVideoCallBack(BBFusionPlugWrapper wrapper) {
        return wrapper.mRewardVideoCallBack;
    }

    public static IBBRewardVideoCallBack getRewardVideoCallBackForFullScreen(BBFusionPlugWrapper wrapper) {
        return wrapper.mRewardVideoCallBack;
    }

    public static BBAdNative.NativeAdListener getNativeAdListener(BBFusionPlugWrapper wrapper) {
        return wrapper.nativeAdListener;
    }

    public static Context getContext(BBFusionPlugWrapper wrapper) {
        return wrapper.mContext;
    }

    public static Context getActivityContext(BBFusionPlugWrapper wrapper) {
        return wrapper.mContext;
    }

    public static Context getShowContext(BBFusionPlugWrapper wrapper) {
        return wrapper.mContext;
    }

    public static BBAdNative.InsertScreenADListener getInsertScreenAdListener(BBFusionPlugWrapper wrapper) {
        return wrapper.insertScreenAdListener;
    }

    public static Context getVideoContext(BBFusionPlugWrapper wrapper) {
        return wrapper.mContext;
    }

    public static BBAdNative.NativeVideoAdListner getNativeVideoAdListener(BBFusionPlugWrapper wrapper) {
        return wrapper.nativeVideoAdListener;
    }

    public static IBBDrawVideoCallBack getDrawVideoCallBack(BBFusionPlugWrapper wrapper) {
        return wrapper.mDrawVideoCallBack;
    }

    public static IBBRewardVideoCallBack getRewardVideoCallBackForClick(BBFusionPlugWrapper wrapper) {
        return wrapper.mRewardVideoCallBack;
    }

    public static IBBDrawVideoCallBack getDrawVideoCallBackForError(BBFusionPlugWrapper wrapper) {
        return wrapper.mDrawVideoCallBack;
    }

    public static IBBRewardVideoCallBack getRewardVideoCallBackForError(BBFusionPlugWrapper wrapper) {
        return wrapper.mRewardVideoCallBack;
    }

    public static IBBRewardVideoCallBack getRewardVideoCallBackForLoad(BBFusionPlugWrapper wrapper) {
        return wrapper.mRewardVideoCallBack;
    }

    public static IBBRewardVideoCallBack getRewardVideoCallBackForSuccess(BBFusionPlugWrapper wrapper) {
        return wrapper.mRewardVideoCallBack;
    }

    public static BBAdNative.RewardVideoAdListener getRewardVideoAdListener(BBFusionPlugWrapper wrapper) {
        return wrapper.rewardVideoAdListener;
    }

    public static IBBRewardVideoCallBack getRewardVideoCallBackForSkip(BBFusionPlugWrapper wrapper) {
        return wrapper.mRewardVideoCallBack;
    }

    public static IBBRewardVideoCallBack getRewardVideoCallBackForComplete(BBFusionPlugWrapper wrapper) {
        return wrapper.mRewardVideoCallBack;
    }

    @Override
    public void onDestory() {

    }

    @Override
    public void handleADMessage(Message msg) {
        // The superclass runs its handling before the wrapper-specific dispatch below.
        super.handleADMessage(msg);
        // Each code here matches the one sent by a load method: 5 from loadSplashAd, 6 from
        // loadBannerAd, 8 from loadNativeAd. Any other code is ignored here.
        switch (msg.what) {
            case 8: {
                loadNativeAd();
                break;
            }
            case 6: {
                loadBannerAd();
                break;
            }
            case 5: {
                loadSplashAd();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void loadSplashAd(Context context, ViewGroup adContainer, List<AdInfoBean> data, BBAdSLot adSlot, BBAdNative.SplashAdListener adlistener) {
        this.mContext = context;
        this.adInfo = data.get(0);
        this.adContainer = adContainer;
        this.splashAdListener = adlistener;
        // Defers the SDK call to handleADMessage case 5, which then runs loadSplashAd() with the
        // fields set above.
        mHandler.sendEmptyMessage(5);
    }

    @Override
    public void loadBannerAd(Context context, List<AdInfoBean> data, BBAdSLot adSlot, BBAdNative.NativeAdListener adListener) {
        this.mContext = context;
        adInfo = data.get(0);
        this.adSlot = adSlot;
        this.nativeAdListener = adListener;
        // Handled by case 6 in handleADMessage, which calls loadBannerAd().
        mHandler.sendEmptyMessage(6);
    }

    @Override
    public void loadNativeAd(Context context, List<AdInfoBean> data, BBAdSLot adSlot, BBAdNative.NativeAdListener adListener) {
        this.mContext = context;
        adInfo = data.get(0);
        this.adSlot = adSlot;
        this.nativeAdListener = adListener;
        // Handled by case 8 in handleADMessage, which calls loadNativeAd().
        mHandler.sendEmptyMessage(8);
    }

    /**
     * Loads native express video ads sized to the full screen in dp and hands them to
     * nativeVideoAdListener as BBAdNativeVideoImpl wrappers. The SDK call runs immediately on the
     * caller's thread, and mContext must be an Activity or the cast throws ClassCastException.
     */
    public void loadFullVideo(Context context, AdInfoBean adInfo, BBAdSLot adSlot, BBAdNative.NativeVideoAdListner nativeVideAdListener) {
        mContext = context;
        this.adInfo = adInfo;
        this.adSlot = adSlot;
        this.nativeVideoAdListener = nativeVideAdListener;
        // Both collections belong to this single request. The load callback fills them, and the
        // per-ad event callbacks look their wrappers up in videoMap by video tag.
        List<BBNativeVideoAd> adInfos = new ArrayList<>();
        final Map<String,BBAdNativeVideoImpl> videoMap = new HashMap<>();

        // Both dimensions are in dp and include the +0.5 offset from the helper methods, e.g. a
        // 1080 by 2340 pixel screen at density 3 gives 360.5 by 780.5.
        float adWidth = getScreenWidthDp(mContext);
        float adHeight = getScreenHeightDp(mContext);
        // A load count of zero or less falls back to 1, e.g. 0 or -2 request one ad and 3 requests
        // three.
        AdCode adCode = new AdCode.Builder()
                .setCodeId(adInfo.getAdid())//广告id
                .setExpressViewAcceptedSize(adWidth,adHeight)
                .setAdCount(adSlot.getLoadDataCount()>0?adSlot.getLoadDataCount():1)//一次拉取的个数
                .build();

        FusionAdSDK.loadNativeExpressVideoAd((Activity)mContext, adCode,new NativeExpressVideoAdListener(){

            @Override
            public void onError(int i, int i1, String s) {
                LogUtils.d(TAG,"loadNativeExpressVideoAd onError type :"+i+"--_code:"+i1+"_msg"+s);
                // The no-ad report is sent before the draw-video callback, and it is sent even
                // when that callback is null.
                ADRequstDispatcher.reportNoAd(getAdInfo(BBFusionPlugWrapper.this));
                if (getDrawVideoCallBack(BBFusionPlugWrapper.this) != null) {
                    // The null check and this call read the same mDrawVideoCallBack field. The
                    // SDK's second integer is passed as the error code, and its first integer is
                    // only logged.
                    getDrawVideoCallBackForError(BBFusionPlugWrapper.this).onDrawLoadFail(i1,s);
                }

            }

            @Override
            public void onNativeExpressVideoAdLoad(List<NativeExpressVideoAd> ads) {
                LogUtils.d(TAG,"loadNativeExpressVideoAd onNativeExpressVideoAdLoad:"+ads.size());

                for(int i = 0;i<ads.size();i++){
                    // All ads in one batch can share the same millisecond, so the index suffix
                    // keeps the tags distinct, e.g. T_0 and T_1 for a batch loaded at millisecond
                    // T. Later callbacks identify the ad by reading this tag back from the SDK
                    // object.
                    String tag = System.currentTimeMillis() + "_" + i;
                    ads.get(i).setVideoTag(tag);
                    BBAdNativeVideoImpl nativeVideoAdImpl =  new BBAdNativeVideoImpl(getVideoContext(BBFusionPlugWrapper.this),getAdInfo(BBFusionPlugWrapper.this),ads.get(i).getNativeExpressView());
                    adInfos.add(nativeVideoAdImpl);
                    // render() is called after the wrapper has taken the express view, so the
                    // wrapper holds the same view that the SDK renders into.
                    ads.get(i).render();
                    videoMap.put(tag,nativeVideoAdImpl);
                }
                // The list goes out as soon as the loop ends, before any render callback. Render
                // success or failure is only logged and is never reported to the listener.
                getNativeVideoAdListener(BBFusionPlugWrapper.this).onNativeVideoAdLoad(adInfos);
            }

            @Override
            public void onAdClicked(NativeExpressVideoAd ad, View view) {
                LogUtils.d(TAG,"loadNativeExpressVideoAd onAdClicked");


                // The tag set during load maps the SDK ad back to its wrapper. The interaction
                // listener is read now, so a listener the caller sets after onNativeVideoAdLoad
                // still receives this click.
                BBAdNativeVideoImpl adNativeVideoImpl = videoMap.get(ad.getVideoTag());
                if (adNativeVideoImpl != null && adNativeVideoImpl.getNativeVideoAdInteractionListener() != null) {
                    adNativeVideoImpl.getNativeVideoAdInteractionListener().onAdClicked(getAdInfo(BBFusionPlugWrapper.this));
                }

                // The click is reported even when no wrapper or interaction listener is found.
                ADRequstDispatcher.reportClick(getAdInfo(BBFusionPlugWrapper.this));
            }

            @Override
            public void onAdShow(NativeExpressVideoAd ad) {
                LogUtils.d(TAG,"loadNativeExpressVideoAd onAdShow");



                BBAdNativeVideoImpl adNativeVideoImpl = videoMap.get(ad.getVideoTag());
                if (adNativeVideoImpl != null && adNativeVideoImpl.getNativeVideoAdInteractionListener() != null) {
                    adNativeVideoImpl.getNativeVideoAdInteractionListener().onAdShow(getAdInfo(BBFusionPlugWrapper.this));
                }
                // The impression is reported whether or not a listener was notified.
                ADRequstDispatcher.reportPv(getAdInfo(BBFusionPlugWrapper.this));
            }

            @Override
            public void onRenderFail(NativeExpressVideoAd ad) {
                LogUtils.d(TAG,"loadNativeExpressVideoAd onRenderFail");
            }

            @Override
            public void onRenderSuccess(NativeExpressVideoAd ad) {
                LogUtils.d(TAG,"loadNativeExpressVideoAd onRenderSuccess");
            }

            @Override
            public void onVideoAdComplete(NativeExpressVideoAd ad) {
                LogUtils.d(TAG,"loadNativeExpressVideoAd onVideoAdComplete");


                BBAdNativeVideoImpl adNativeVideoImpl = videoMap.get(ad.getVideoTag());
                if (adNativeVideoImpl != null && adNativeVideoImpl.getNativeVideoAdInteractionListener() != null) {
                    adNativeVideoImpl.getNativeVideoAdInteractionListener().onVideoComplete();
                }

            }

            @Override
            public void onVideoAdContinuePlay(NativeExpressVideoAd ad) {
                LogUtils.d(TAG,"loadNativeExpressVideoAd onVideoAdContinuePlay");

                BBAdNativeVideoImpl adNativeVideoImpl = videoMap.get(ad.getVideoTag());
                if (adNativeVideoImpl != null && adNativeVideoImpl.getNativeVideoAdInteractionListener() != null) {
                    // A resumed video is forwarded as onVideoAdStartPlay, the same listener method
                    // that a first start uses.
                    adNativeVideoImpl.getNativeVideoAdInteractionListener().onVideoAdStartPlay();
                }
            }

            @Override
            public void onVideoAdPaused(NativeExpressVideoAd ad) {
                LogUtils.d(TAG,"loadNativeExpressVideoAd onVideoAdPaused");

                BBAdNativeVideoImpl adNativeVideoImpl = videoMap.get(ad.getVideoTag());
                if (adNativeVideoImpl != null && adNativeVideoImpl.getNativeVideoAdInteractionListener() != null) {
                    adNativeVideoImpl.getNativeVideoAdInteractionListener().onVideoAdPaused();
                }
            }

            @Override
            public void onVideoAdStartPlay(NativeExpressVideoAd ad) {
                LogUtils.d(TAG,"loadNativeExpressVideoAd onVideoAdStartPlay");


                BBAdNativeVideoImpl adNativeVideoImpl = videoMap.get(ad.getVideoTag());
                if (adNativeVideoImpl != null && adNativeVideoImpl.getNativeVideoAdInteractionListener() != null) {
                    adNativeVideoImpl.getNativeVideoAdInteractionListener().onVideoAdStartPlay();
                }
            }

            @Override
            public void onVideoError(NativeExpressVideoAd ad, int i, String s) {
                LogUtils.d(TAG,"loadNativeExpressVideoAd onVideoError");

                BBAdNativeVideoImpl adNativeVideoImpl = videoMap.get(ad.getVideoTag());
                if (adNativeVideoImpl != null && adNativeVideoImpl.getNativeVideoAdInteractionListener() != null) {
                    // The SDK's error code and message are dropped, and the interaction listener
                    // gets only the error signal.
                    adNativeVideoImpl.getNativeVideoAdInteractionListener().onVideoError();
                }

            }

            @Override
            public void onVideoLoad(NativeExpressVideoAd ad) {
                LogUtils.d(TAG,"loadNativeExpressVideoAd onVideoLoad");
            }

            @Override
            public void onVideoProgressUpdate(NativeExpressVideoAd ad, long current, long duration) {
                LogUtils.d(TAG,"loadNativeExpressVideoAd onVideoProgressUpdate");


                BBAdNativeVideoImpl adNativeVideoImpl = videoMap.get(ad.getVideoTag());
                if (adNativeVideoImpl != null && adNativeVideoImpl.getNativeVideoAdInteractionListener() != null) {
                    // current is divided by 1000 with long integer division before the int cast,
                    // so 12345 becomes 12 and 999 becomes 0. The duration is not forwarded.
                    adNativeVideoImpl.getNativeVideoAdInteractionListener().onProgressUpdate((int) (current/1000));
                }
            }
        });
    }

    @Override
    public void loadNativeVideo(Context context, ViewGroup adContainer, List<AdInfoBean> data, BBAdSLot adSlot, BBAdNative.NativeVideoAdListner nativeVideAdListener) {

    }

    @Override
    public void loadInsertScreenAD(final Context context, BBAdSLot adSlot, AdInfoBean adInfo, BBAdNative.InsertScreenADListener insertScreenAdListener) {
        this.mContext = context;
        this.adInfo = adInfo;
        this.insertScreenAdListener = insertScreenAdListener;
        BBCoroutineScope.instance.execute(BBDispatcher.MAIN, new Runnable() {
            @Override
            public void run() {
                AdCode adCode = new AdCode.Builder()
                        .setCodeId(getAdInfo(BBFusionPlugWrapper.this).getAdid()) //广告id
                        .build();
                // mContext must be an Activity for this cast and for the show cast below.
                FusionAdSDK.loadInterstitialAd((Activity) getActivityContext(BBFusionPlugWrapper.this), adCode, new InterstitialAdListener() {
                    @Override
                    public void onError(int type, int code, String msg) {
                        LogUtils.d(TAG,"loadInterstitialAd onError:"+type+"--_code:"+code+"_msg:"+msg);
                        // The interstitial listener is called without a null check here and in the
                        // other callbacks, so it must be set. The SDK's second integer becomes the
                        // error code.
                        getInsertScreenAdListener(BBFusionPlugWrapper.this).onError(code,msg);
                        ADRequstDispatcher.reportNoAd(getAdInfo(BBFusionPlugWrapper.this));
                    }

                    @Override
                    public void onAdShow() {
                        LogUtils.d(TAG,"loadInterstitialAd onAdShow");
                        // Passes the adInfo argument captured by this call, while the report on
                        // the next line reads the adInfo field through the accessor.
                        getInsertScreenAdListener(BBFusionPlugWrapper.this).onADExpose(adInfo);
                        ADRequstDispatcher.reportPv(getAdInfo(BBFusionPlugWrapper.this));
                    }

                    @Override
                    public void onAdClosed() {
                        LogUtils.d(TAG,"loadInterstitialAd onAdClosed");
                        getInsertScreenAdListener(BBFusionPlugWrapper.this).onADClose(adInfo);
                    }

                    @Override
                    public void onAdClicked() {
                        LogUtils.d(TAG,"loadInterstitialAd onAdClicked");
                        getInsertScreenAdListener(BBFusionPlugWrapper.this).onADClick(adInfo);
                        ADRequstDispatcher.reportClick(getAdInfo(BBFusionPlugWrapper.this));
                    }

                    @Override
                    public void onInterstitialAdLoad(InterstitialAd interstitialAd) {
                        LogUtils.d(TAG,"loadInterstitialAd onInterstitialAdLoad");
                        // Shows immediately on load, using the context stored in the field at that
                        // moment. No load-success event is sent to the interstitial listener.
                        interstitialAd.show((Activity)getShowContext(BBFusionPlugWrapper.this));
                    }
                });
            }
        });
    }

    @Override
    public void loadRewardVideo(final Context context, BBAdSLot adSlot, final AdInfoBean adInfo, BBAdNative.RewardVideoAdListener rewardVideoAdListener) {
        this.mContext = context;
        this.adInfo = adInfo;
        this.rewardVideoAdListener = rewardVideoAdListener;
        AdCode adCode = new AdCode.Builder()
                .setCodeId(adInfo.getAdid())
                .setOrientation(1)
                .build();
        // The SDK call runs immediately on the caller's thread, and context must be an Activity.
        FusionAdSDK.loadRewardVideoAd((Activity) context,adCode,new RewardVideoAdListener(){
            @Override
            public void onError(int i, int i1, String s) {
                LogUtils.d(TAG,"loadRewardVideoAd onError：" + i +"--_i1:"+i1+"_msg"+s);
                // The null check and the failure call both read mRewardVideoCallBack. The failure
                // message gets the SDK's first integer appended after "_type".
                if(getRewardVideoCallBackForClick(BBFusionPlugWrapper.this) != null){
                    getRewardVideoCallBackForError(BBFusionPlugWrapper.this).onVideoLoadFail(i1,s+"_type"+i);
                }

                ADRequstDispatcher.reportNoAd(adInfo);
            }


            @Override
            public void onRewardVideoAdLoad(RewardVideoAd rewardVideoAd) {
                LogUtils.d(TAG,"loadRewardVideoAd onRewardVideoAdLoad");
                // Showing is requested before the load-success callback. showRewardVideoOn posts
                // the show through the MAIN dispatcher, so the callback below runs before the ad
                // actually shows.
                showRewardVideoOn(BBFusionPlugWrapper.this,rewardVideoAd,context);
                if (getRewardVideoCallBackForLoad(BBFusionPlugWrapper.this) != null) {//loaded
                    getRewardVideoCallBackForSuccess(BBFusionPlugWrapper.this).onVideoLoadSuccess();
                }
            }

            @Override
            public void onAdShow() {
                LogUtils.d(TAG,"loadRewardVideoAd onAdShow");
                if(getRewardVideoAdListener(BBFusionPlugWrapper.this) != null){
                    getRewardVideoAdListener(BBFusionPlugWrapper.this).onADExpose(adInfo);
                }
                ADRequstDispatcher.reportPv(adInfo);

            }

            @Override
            public void onAdClicked() {
                LogUtils.d(TAG,"loadRewardVideoAd onAdClicked");

                if(getRewardVideoAdListener(BBFusionPlugWrapper.this) != null){
                    getRewardVideoAdListener(BBFusionPlugWrapper.this).onADClick(adInfo);
                }
                ADRequstDispatcher.reportClick(getAdInfo(BBFusionPlugWrapper.this));

            }

            @Override
            public void onVideoComplete() {
                LogUtils.d(TAG,"loadRewardVideoAd onVideoComplete");
                // On completion this path only reports the pvEnd URL, and only when adInfo has a
                // non-empty one. The reward listener is not told about completion here.
                if(adInfo != null && !TextUtils.isEmpty(adInfo.getPvEnd())){
                    ADRequstDispatcher.reportUrl(adInfo.getPvEnd());
                }

            }

            @Override
            public void onAdClosed() {
                LogUtils.d(TAG,"loadRewardVideoAd onAdClosed");
                if(getRewardVideoAdListener(BBFusionPlugWrapper.this) != null){
                    getRewardVideoAdListener(BBFusionPlugWrapper.this).onADClose(adInfo);
                }


            }

            @Override
            public void onReward(String reward) {
                LogUtils.d(TAG,"loadRewardVideoAd onReward");
                // The reward is marked verified on adInfo only when a listener exists, and the
                // listener then receives that same object with rewardVerify set to true.
                if(getRewardVideoAdListener(BBFusionPlugWrapper.this) != null){
                    if(adInfo != null){
                        adInfo.setRewardVerify(true);
                    }
                    getRewardVideoAdListener(BBFusionPlugWrapper.this).onRewardVerify(adInfo);
                }
            }
        })
        ;
    }

    @Override
    public void loadSkipRewardVideo(final Context context, BBAdSLot adSlot, final AdInfoBean adInfo, final BBAdNative.RewardVideoAdListener rewardVideoAdListener) {
        this.mContext = context;
        this.adInfo = adInfo;
        this.adSlot = adSlot;
        this.rewardVideoAdListener = rewardVideoAdListener;
        AdCode adCode = new AdCode.Builder()
                .setCodeId(adInfo.getAdid())
                .build();
        FusionAdSDK.loadFullScreenVideoAd((Activity) context, adCode, new FullScreenVideoAdListener() {
            @Override
            public void onError(int i, int i1, String s) {
                // Both accessors return mRewardVideoCallBack. The SDK's second integer becomes the
                // code, and the first is appended to the message after "_type:".
                if (getRewardVideoCallBack(BBFusionPlugWrapper.this) != null) {
                    getRewardVideoCallBackForFullScreen(BBFusionPlugWrapper.this).onVideoLoadFail(i1, s+"_type:"+i);
                }

                ADRequstDispatcher.reportNoAd(adInfo);
                LogUtils.d(TAG,"loadFullScreenVideoAd onError:"+i +"--_i1:"+i1+"_msg"+s);
            }


            @Override
            public void onFullScreenVideoAdLoad(FullScreenVideoAd fullScreenVideoAd) {
                LogUtils.d(TAG,"loadFullScreenVideoAd onFullScreenVideoAdLoad");
                // Showing is requested through the MAIN dispatcher before the load-success
                // callback runs, so that callback comes first.
                showFullScreenVideoAd(context,fullScreenVideoAd);
                if (getRewardVideoCallBackForSkip(BBFusionPlugWrapper.this) != null) {//loaded
                    getRewardVideoCallBackForComplete(BBFusionPlugWrapper.this).onVideoLoadSuccess();
                }
            }

            @Override
            public void onAdShow() {
                LogUtils.d(TAG,"loadFullScreenVideoAd onAdShow");
                if(rewardVideoAdListener != null){
                    rewardVideoAdListener.onADExpose(getAdInfo(BBFusionPlugWrapper.this));
                }
                ADRequstDispatcher.reportPv(getAdInfo(BBFusionPlugWrapper.this));
            }

            @Override
            public void onAdClicked() {
                LogUtils.d(TAG,"loadFullScreenVideoAd onAdClicked");

                if(rewardVideoAdListener != null){
                    rewardVideoAdListener.onADClick(getAdInfo(BBFusionPlugWrapper.this));
                }
                ADRequstDispatcher.reportClick(getAdInfo(BBFusionPlugWrapper.this));
            }

            @Override
            public void onVideoComplete() {
                LogUtils.d(TAG,"loadFullScreenVideoAd onVideoComplete");
                // Completion of the full-screen video counts as earning the reward. adInfo is
                // marked verified before onRewardVerify so the listener sees the flag set, and
                // onVideoComplete follows. The pvEnd report is sent even without a listener.
                if(rewardVideoAdListener != null){
                    if(getAdInfo(BBFusionPlugWrapper.this)!= null){
                        getAdInfo(BBFusionPlugWrapper.this).setRewardVerify(true);
                    }
                    rewardVideoAdListener.onRewardVerify(getAdInfo(BBFusionPlugWrapper.this));
                    rewardVideoAdListener.onVideoComplete(getAdInfo(BBFusionPlugWrapper.this));
                }
                ADRequstDispatcher.reportPvEnd(getAdInfo(BBFusionPlugWrapper.this));
            }

            @Override
            public void onVideoSkipped() {
                LogUtils.d(TAG,"loadFullScreenVideoAd onVideoSkipped");
                if(rewardVideoAdListener != null){
                    rewardVideoAdListener.onSkippedVideo(getAdInfo(BBFusionPlugWrapper.this));
                }
            }

            @Override
            public void onAdClosed() {
                LogUtils.d(TAG,"loadFullScreenVideoAd onAdClosed");
                if(rewardVideoAdListener != null){
                    rewardVideoAdListener.onADClose(getAdInfo(BBFusionPlugWrapper.this));
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtils.d(TAG,"loadFullScreenVideoAd onFullScreenVideoCached");
            }
        });
    }

    /**
     * Runs from handleADMessage case 5 and uses the mContext, adInfo and adContainer fields stored
     * by loadSplashAd(...). mContext must be an Activity.
     */
    public void loadSplashAd() {
        AdCode adCode = new AdCode.Builder()
                .setCodeId(adInfo.getAdid())
                .build();
        FusionAdSDK.loadSplashAd((Activity)mContext, adCode, adContainer, new SplashAdListener() {
            @Override
            public void onError(int i, int i1, String s) {
                LogUtils.d(TAG,"loadSplashAd onError type:"+i+"_code:"+i1+"_msg:"+s);
                // Unlike the other splash callbacks, onError and onSplashAdLoad call
                // splashAdListener without a null check, so it must be set.
                splashAdListener.onError(i1,s);
                ADRequstDispatcher.reportNoAd(getAdInfo(BBFusionPlugWrapper.this));
            }


            @Override
            public void onSplashAdLoad(SplashAd splashAd) {
                LogUtils.d(TAG,"loadSplashAd onSplashAdLoad");
                // The listener receives null rather than a wrapped ad, because the SDK renders the
                // splash into adContainer itself.
                splashAdListener.onSplashAdLoad(null);

            }

            @Override
            public void onAdShow() {
                LogUtils.d(TAG,"loadSplashAd onAdShow");
                if (splashAdListener != null) {
                    splashAdListener.onAdShow(getAdInfo(BBFusionPlugWrapper.this));
                }
                ADRequstDispatcher.reportPv(getAdInfo(BBFusionPlugWrapper.this));
            }

            @Override
            public void onAdClicked() {
                LogUtils.d(TAG,"loadSplashAd onAdClicked");
                if(splashAdListener != null){
                    splashAdListener.onAdClicked(getAdInfo(BBFusionPlugWrapper.this));
                }

                ADRequstDispatcher.reportClick(getAdInfo(BBFusionPlugWrapper.this));
            }

            @Override
            public void onAdClosed() {
                LogUtils.d(TAG,"loadSplashAd onAdClosed");

                if(splashAdListener != null){
                    // A splash close is forwarded as onAdSkip, whatever the reason the SDK closed
                    // it.
                    splashAdListener.onAdSkip();
                }

            }
        });
    }

    /**
     * Runs from handleADMessage case 6. The single BBAdNativeImpl is built before loading because
     * the SDK renders the banner into adSlot.getAdVidew(), so the wrapper only carries adInfo and
     * the interaction listener.
     */
    public void loadBannerAd() {
        final List<BBNativeAd> adInfos = new ArrayList<>();
        final BBAdNativeImpl nativeAdImpl = new BBAdNativeImpl(adInfo, mContext);
        adInfos.add(nativeAdImpl);
        AdCode adCode = new AdCode.Builder()
                .setCodeId(adInfo.getAdid())
                .build();

        // adSlot must be set and mContext must be an Activity.
        FusionAdSDK.loadBannerAd((Activity) mContext, adCode, adSlot.getAdVidew(), new BannerAdListener() {
            @Override
            public void onError(int type, int code, String msg) {
                LogUtils.d(TAG,"loadBannerAd onError:"+type+"--_i1:"+code+"_msg"+msg);
                ADRequstDispatcher.reportNoAd(getAdInfo(BBFusionPlugWrapper.this));

                if(getNativeAdListener(BBFusionPlugWrapper.this) != null){

                    getNativeAdListener(BBFusionPlugWrapper.this).onError(code,msg);
                }

            }

            @Override
            public void onAdShow() {
                LogUtils.d(TAG,"loadBannerAd onAdShow");
                // The interaction listener is read when the event fires, so one the caller sets on
                // the wrapper after onNativeAdLoad still receives show and click events.
                if(nativeAdImpl.getAdInteractionListener() != null){
                    nativeAdImpl.getAdInteractionListener().onAdShow(getAdInfo(BBFusionPlugWrapper.this));
                }
                ADRequstDispatcher.reportPv(getAdInfo(BBFusionPlugWrapper.this));
            }

            @Override
            public void onAdClicked(View view) {
                LogUtils.d(TAG,"loadBannerAd onAdClicked");
                if(nativeAdImpl.getAdInteractionListener() != null){
                    nativeAdImpl.getAdInteractionListener().onAdClicked(getAdInfo(BBFusionPlugWrapper.this));
                }
                ADRequstDispatcher.reportClick(getAdInfo(BBFusionPlugWrapper.this));
            }

            @Override
            public void onBannerAdLoad(BannerAd bannerAd) {
                LogUtils.d(TAG,"loadBannerAd onBannerAdLoad");
                if(getNativeAdListener(BBFusionPlugWrapper.this) != null){

                    // Delivers the one-element list prepared before the load. The SDK's BannerAd
                    // object is not passed on.
                    getNativeAdListener(BBFusionPlugWrapper.this).onNativeAdLoad(adInfos);
                }
            }
        });

    }

    /**
     * Runs from handleADMessage case 8. It wraps each returned native express ad in a
     * BBAdNativeImpl that holds the SDK's express view, and it keys the wrappers by that view's id
     * so later show and click events find the matching wrapper.
     */
    public void loadNativeAd() {
        final List<BBNativeAd> adInfos = new ArrayList<>();
        final Map<String,BBAdNativeImpl> nativeAdImplMap = new HashMap<>();
        AdCode adCode = new AdCode.Builder()
                .setCodeId(adInfo.getAdid()) //广告id
                .setAdCount(adSlot.getLoadDataCount()>0?adSlot.getLoadDataCount():1)//一次拉取的个数
                .build();
        FusionAdSDK.loadNativeExpressAd((Activity) mContext, adCode, new NativeExpressAdListener() {
            @Override
            public void onError(int type, int code, String msg) {
                LogUtils.d(TAG,"loadNativeExpressAd onError:"+type+"--_code:"+code+"_msg:"+msg);
                // The native listener is called without a null check here and in
                // onNativeExpressAdLoad, so it must be set.
                getNativeAdListener(BBFusionPlugWrapper.this).onError(code,msg);
                ADRequstDispatcher.reportNoAd(getAdInfo(BBFusionPlugWrapper.this));
            }


            @Override
            public void onNativeExpressAdLoad(List<NativeExpressAd> ads) {
                LogUtils.d(TAG,"loadNativeExpressAd onNativeExpressAdLoad");
                for(int i =0;i<ads.size();i++){
                    BBAdNativeImpl nativeAdImpl =  new BBAdNativeImpl(getAdInfo(BBFusionPlugWrapper.this),getContext(BBFusionPlugWrapper.this));
                    // The express view is attached to the wrapper before render(), so the wrapper
                    // holds the view that the SDK draws into.
                    nativeAdImpl.setmViewLayout(ads.get(i).getNativeExpressView());
                    ads.get(i).render();
                    adInfos.add(nativeAdImpl);

                    // The key is the view id as a string. If two views in a batch share an id, the
                    // later put replaces the earlier entry, and events from either view then go to
                    // the later wrapper.
                    nativeAdImplMap.put(String.valueOf(ads.get(i).getNativeExpressView().getId()),nativeAdImpl); // 以view id为key记录广告
                }
                getNativeAdListener(BBFusionPlugWrapper.this).onNativeAdLoad(adInfos);
            }

            @Override
            public void onAdShow(NativeExpressAd ad) {
                LogUtils.d(TAG,"loadNativeExpressAd onAdShow");
                // The impression is reported before the map lookup, so it is counted even when no
                // wrapper or listener is found.
                ADRequstDispatcher.reportPv(getAdInfo(BBFusionPlugWrapper.this));
                BBAdNativeImpl adNativeImpl = nativeAdImplMap.get(String.valueOf(ad.getNativeExpressView().getId())); // 按view id取回对应的广告
                if(adNativeImpl != null){
                    if(adNativeImpl.getAdInteractionListener() != null){
                        adNativeImpl.getAdInteractionListener().onAdShow(getAdInfo(BBFusionPlugWrapper.this));
                    }
                }
            }

            @Override
            public void onAdClosed(NativeExpressAd ad) {
                LogUtils.d(TAG,"loadNativeExpressAd onAdClosed");
            }

            @Override
            public void onAdClicked(NativeExpressAd ad,View view) {
                LogUtils.d(TAG,"loadNativeExpressAd onAdClicked");
                ADRequstDispatcher.reportClick(getAdInfo(BBFusionPlugWrapper.this));
                BBAdNativeImpl adNativeImpl = nativeAdImplMap.get(String.valueOf(ad.getNativeExpressView().getId())); // 按view id取回对应的广告
                if(adNativeImpl != null &&  adNativeImpl.getAdInteractionListener() != null){
                   adNativeImpl.getAdInteractionListener().onAdClicked(getAdInfo(BBFusionPlugWrapper.this));
                }
            }

            @Override
            public void onRenderFail(NativeExpressAd ad) {
                LogUtils.d(TAG,"loadNativeExpressAd onRenderFail");
            }

            @Override
            public void onRenderSuccess(NativeExpressAd ad) {
                LogUtils.d(TAG,"loadNativeExpressAd onRenderSuccess");
            }
        });

    }

    /**
     * Posts showAd through BBCoroutineScope with the MAIN dispatcher, so the ad shows after the
     * calling callback returns. context must be an Activity.
     */
    public void showFullScreenVideoAd(final Context context, final FullScreenVideoAd rewardVideoAd) {
        BBCoroutineScope.instance.execute(BBDispatcher.MAIN, new Runnable() {
            @Override
            public void run() {
                rewardVideoAd.showAd((Activity)context);
            }
        });

    }

    /**
     * Static entry point used from inside the reward callback. It forwards to the instance method
     * showRewardVideoAd with the arguments in swapped order.
     */
    public static void showRewardVideoOn(BBFusionPlugWrapper plugWrapper,RewardVideoAd rewardVideoAd,Context context) {
        plugWrapper.showRewardVideoAd(rewardVideoAd,context);
    }

    /**
     * Converts the screen width from pixels to dp and adds 0.5 without truncating, e.g. 1080 px at
     * density 3 gives 360.5. A density of zero or less is treated as 1, so it never divides by
     * zero and returns raw pixels plus 0.5.
     */
    public final float getScreenWidthDp(Context  context){
        float density = context.getResources().getDisplayMetrics().density;
        if(density <= 0){
            density = 1;
        }
        int width = context.getResources().getDisplayMetrics().widthPixels;
        return  width/density+0.5f;
    }

    /**
     * Same conversion for the height, e.g. 2340 px at density 3 gives 780.5, and a density of zero
     * or less gives 2340.5.
     */
    public static float getScreenHeightDp(Context  context){
        float density = context.getResources().getDisplayMetrics().density;
        if(density <= 0){
            density = 1;
        }
        int height = context.getResources().getDisplayMetrics().heightPixels;
        return  height/density+0.5f;
    }

    /**
     * Posts the reward video's show call through the MAIN dispatcher. context must be an Activity
     * or the cast throws when the Runnable runs.
     */
    public final void showRewardVideoAd(final RewardVideoAd rewardVideoAd, final Context context) {
        BBCoroutineScope.instance.execute(BBDispatcher.MAIN, new Runnable() {
            @Override
            public void run() {
                rewardVideoAd.show((Activity)context);
            }
        });

    }
}
