/*
 * Adapts the ad SDK behind the com.qq.e classes to the library's BB listener interfaces for reward
 * video, splash, banner, interstitial, template feed, self-rendered feed and full-screen video
 * ads. Each load method stores the context in mContext, creates the SDK object in a public field,
 * starts loading and passes an inner listener class. That listener forwards SDK events to the
 * caller and reports exposure, click, video end and no-ad through ADRequstDispatcher. Banner and
 * self-rendered feed results reach the caller through messages posted to mHandler, which
 * handleADMessage routes by code to notifyNativeAdLoaded or handleNativeAdsMessage. The inner
 * listeners read the wrapper's current fields through static accessors, so a later load of the
 * same kind replaces the object that an earlier listener will show.
 */
package com.dravitro.adlibrary.plug;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dravitro.adlibrary.R;
import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.dravitro.adlibrary.listener.IBBDrawVideoCallBack;
import com.dravitro.adlibrary.listener.IBBPlugADWrapper;
import com.dravitro.adlibrary.listener.IBBRewardVideoCallBack;
import com.dravitro.adlibrary.request.ADRequstDispatcher;
import com.dravitro.adlibrary.sdk.BBAdNative;
import com.dravitro.adlibrary.sdk.BBAdNativeImpl;
import com.dravitro.adlibrary.sdk.BBAdNativeVideoImpl;
import com.dravitro.adlibrary.sdk.BBAdSLot;
import com.dravitro.adlibrary.sdk.BBNativeAd;
import com.dravitro.adlibrary.sdk.BBNativeVideoAd;
import com.dravitro.adlibrary.sdk.view.BBSplashContainerLayout;
import com.dravitro.adlibrary.utils.ADSizeUtils;
import com.dravitro.adlibrary.utils.LogUtils;
import com.dravitro.adlibrary.utils.PreferencesUtil;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * 广点通adwrapper包装类
 */

public class BBGDTPlugWrapper extends IBBPlugADWrapper {

    /**
     * Template feed loader, replaced on each loadExpressAd call.
     */
    public   NativeExpressAD nativeExpressAD;
    public   NativeUnifiedAD nativeUnifiedAD;
    /**
     * Wrapper list handed out by notifyNativeAdLoaded; loadBannerAd rebuilds it with one entry on
     * each call.
     */
    public   List<BBNativeAd> nativeAds;
    public   UnifiedBannerView bannerView;
    /**
     * Bound to the main looper. loadBannerAd and GdtNativeUnifiedListener post the codes 6 and 8
     * that handleADMessage dispatches, and onDestory drops whatever is still queued.
     */
    public  ADHandler mHandler = new ADHandler(Looper.getMainLooper());
    public  UnifiedInterstitialAD interstitialAD;
    /**
     * Set by loadBannerAd and loadNativeAd. loadSelfRenderingAd reads this field at call time
     * instead of taking a parameter, so it must be assigned before that method runs.
     */
    public BBAdNative.NativeAdListener nativeAdListener;
    public SplashAD splashAD;
    public RewardVideoAD rewardVideoAD;
    /**
     * Every template view received by a GdtExpressListener is collected here so onDestory can
     * destroy it; the list only grows until then.
     */
    private final List<NativeExpressADView> expressViews=new ArrayList<>();
    /**
     * 加载激励视频广告
     *
     * @param mContext
     * @param rewardVideoCallBack
     */
    @Override
    public void loadRewardVideo(Context mContext, BBAdSLot mAdSLot, AdInfoBean adInfoBean, BBAdNative.RewardVideoAdListener rewardVideoCallBack) {
        // The SDK object is kept in rewardVideoAD because onVideoCached fetches it through
        // getRewardVideoAD to show it, so the caller never makes a separate show call.
        this.mContext=mContext;
         rewardVideoAD = new RewardVideoAD(this.mContext, adInfoBean.getAdid(), new GdtRewardVideoListener(rewardVideoCallBack,adInfoBean));
        rewardVideoAD.loadAD();
    }

    @Override
    public void loadSkipRewardVideo(Context mContext, BBAdSLot mAdSLot, AdInfoBean adInfoBean, BBAdNative.RewardVideoAdListener rewardVideoCallBack) {

    }

    /**
     * Forwards reward video events to the caller's listener with the bean given at load, and sends
     * show and error signals to the inherited mRewardVideoCallBack. Each forward is skipped when
     * its target is null, but the click, expose, error and completion reports are sent either way.
     */
    public class GdtRewardVideoListener implements RewardVideoADListener {
         public BBAdNative.RewardVideoAdListener listener;
         public AdInfoBean adInfo;
        public  GdtRewardVideoListener(BBAdNative.RewardVideoAdListener listener,AdInfoBean adInfo){
            this.listener=listener;
            this.adInfo=adInfo;
        }


        @Override
        public void onADClick() {
            LogUtils.i("ADPlugWrapper", "GDTPlugonADClick");
            if (listener!=null){
                listener.onADClick(adInfo);
            }
            ADRequstDispatcher.reportClick(adInfo);
        }

        @Override
        public void onADClose() {
            LogUtils.i("ADPlugWrapper", "GDTPlugonADClose激励视频广告被关闭");
            if (listener!=null){
                listener.onADClose(adInfo);
            }
        }

        @Override
        public void onADExpose() {
            LogUtils.i("ADPlugWrapper", "GDTPlugonADExpose激励视频广告曝光");
            if (listener!=null){
                listener.onADExpose(adInfo);
            }
            ADRequstDispatcher.reportPv(adInfo);
        }

        @Override
        public void onADLoad() {
            LogUtils.i("ADPlugWrapper", "GDTPlugonADLoad_激励视频");


        }

        @Override
        public void onADShow() {
            LogUtils.i("ADPlugWrapper", "GDTPlugonADShow激励视频广告页面展示");
            // Success reaches the inherited reward callback only once the page is shown, not on
            // onADLoad, and only if that callback is set.
            if (getRewardCallBack(BBGDTPlugWrapper.this)!=null){
                getRewardCallBackForShow(BBGDTPlugWrapper.this).onVideoLoadSuccess();
            }
        }

        @Override
        public void onError(AdError error) {
            // A load failure goes to the inherited callback with the SDK code and message; the
            // caller's listener gets no error call from this method.
            if (getRewardCallBackForError(BBGDTPlugWrapper.this)!=null){
                getRewardCallBackForReward(BBGDTPlugWrapper.this).onVideoLoadFail(error.getErrorCode(),error.getErrorMsg());
            }
            LogUtils.i("ADPlugWrapper", "GDTPlug—adError=" + error.getErrorMsg()+"_code:"+error.getErrorCode());
            ADRequstDispatcher.reportNoAd(adInfo);
        }

        @Override
        public void onReward() {
            LogUtils.i("ADPlugWrapper", "GDTPlugonReward激励视频触发激励（观看视频大于一定时长或者视频播放完毕）");
            if (listener!=null){
                // The verify flag is set on the shared bean before the listener sees it, and only
                // when a listener exists; with no listener the bean stays unchanged.
                if (adInfo!=null){
                    adInfo.setRewardVerify(true);
                }
                listener.onRewardVerify(adInfo);
            }
        }

        @Override
        public void onVideoCached() {
            LogUtils.i("ADPlugWrapper", "GDTPlugononVideoCached视频素材缓存成功，可在此回调后进行广告展示");
            // Showing as soon as the material is cached turns load and display into one step; this
            // shows whichever RewardVideoAD the wrapper holds at that moment.
            getRewardVideoAD(BBGDTPlugWrapper.this).showAD();

        }

        @Override
        public void onVideoComplete() {
            LogUtils.i("ADPlugWrapper", "GDTPlugonVideoComplete激励视频播放完毕");
            if (listener!=null){
                listener.onVideoComplete(adInfo);
            }
            ADRequstDispatcher.reportPvEnd(adInfo);
        }
    }

    @Override
    public void onDestory() {
        // Queued messages are dropped first so a pending code 6 or 8 cannot deliver ads after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
        if (bannerView!=null){
            bannerView.destroy();
        }
        // Template views from every express load are destroyed, and the list is then emptied so a
        // second call does nothing more to them.
        for (NativeExpressADView view:expressViews){
            view.destroy();
        }
        expressViews.clear();
    }

    @Override
    public void handleADMessage(Message msg) {
        // Every message reaches the superclass first. Codes 6 and 8 match the messages posted to
        // mHandler by loadBannerAd and by GdtNativeUnifiedListener in feed mode, and other codes
        // get nothing more here.
        super.handleADMessage(msg);
        switch (msg.what){

            case 6:
                //加载广告成功
                notifyNativeAdLoaded();
                break;
            case 8:
                //原生广告加载成功

                handleNativeAdsMessage(msg);
                break;

        }
    }


    @Override
    public void loadSplashAd(Context mContext, ViewGroup adContainer, List<AdInfoBean> adInfoBeans, BBAdSLot mAdSLot, BBAdNative.SplashAdListener splashAdListener) {
        this.mContext=mContext;
        // An exception while building the layout or the SDK object reaches the listener as error
        // code 0 with the exception message. Examples are an empty adInfoBeans list or a context
        // that is not an Activity.
        try {
            // The value 0 is passed to the SDK unchanged as its timeout argument.
            int FETCH_AD_TIME_OUT=0;
            BBSplashContainerLayout splashContainerLayout= new BBSplashContainerLayout(mContext, mAdSLot,adInfoBeans.get(0),splashAdListener);
         // Only the first bean is used. The skip view comes from the container layout, and
         // resolveAppId also writes the app id into that bean.
         splashAD=new SplashAD((Activity) mContext, splashContainerLayout.getTvSkipView(),resolveAppId(adInfoBeans.get(0)),adInfoBeans.get(0).getAdid(), new GdtSplashListener(adInfoBeans.get(0), adContainer,splashContainerLayout,splashAdListener), FETCH_AD_TIME_OUT);
            // This only fetches; nothing is shown until GdtSplashListener.onADLoaded calls showAd.
            splashAD.fetchAdOnly();
        }catch (Exception e){
            if (splashAdListener!=null){
                splashAdListener.onError(0,e.getMessage());
            }
        }
    }


    /**
     * Carries the bean, the target container and the prebuilt splash layout from loadSplashAd, so
     * the loaded ad can be placed and its events forwarded.
     */
    public class GdtSplashListener implements SplashADListener {
        public AdInfoBean adInfo;
        public ViewGroup container;
        public BBAdNative.SplashAdListener listener;
         public BBSplashContainerLayout splashLayout;
        public GdtSplashListener(AdInfoBean adInfoBean,ViewGroup container,BBSplashContainerLayout splashContainerLayout ,BBAdNative.SplashAdListener splashAdListener){
            this.adInfo=adInfoBean;
            this.container=container;
            this.listener=splashAdListener;
            this.splashLayout=splashContainerLayout;
        }

        @Override
        public void onADClicked() {
            LogUtils.i("ADPlugWrapper", "GDTPlug_onADClicked_开屏点击");
            if (listener!=null){
                listener.onAdClicked(adInfo);
            }
            ADRequstDispatcher.reportClick(adInfo);
        }

        @Override
        public void onADDismissed() {
            LogUtils.i("ADPlugWrapper", "GDTPlug_onADDismissed_开屏关闭");
            if (listener!=null){
                // Dismissal is forwarded as onAdSkip; the splash listener has no separate close
                // callback.
                listener.onAdSkip();
            }
        }

        @Override
        public void onADExposure() {
            LogUtils.i("ADPlugWrapper", "GDTPlug_onADExposure_开屏曝光");
            if (listener!=null){
                listener.onAdShow(adInfo);
            }
            //上报展示
            ADRequstDispatcher.reportPv(adInfo);
        }

        @Override
        public void onADLoaded(long l) {
            LogUtils.i("ADPlugWrapper", "SplashADFetch expireTimestamp:" +  l);

            // The ad is shown into the layout's ad frame, and the layout then replaces everything
            // in the container. A non-null container is therefore required, and its previous
            // children are discarded.
            if (getSplashAD(BBGDTPlugWrapper.this)!=null){
                getSplashAD(BBGDTPlugWrapper.this).showAd(splashLayout.getFlAdView());
            }

                this.container.removeAllViews();
                this.container.addView(splashLayout);

        }

        @Override
        public void onADPresent() {
            LogUtils.i("ADPlugWrapper", "GDTPlug_onADPresent");
        }

        @Override
        public void onADTick(long l) {
            LogUtils.i("ADPlugWrapper", "GDTPlug_onADTick 剩余毫秒数 _" + l+"ms");
        }

        @Override
        public void onNoAD(AdError error) {
            LogUtils.i("ADPlugWrapper", "GDTPlug_onNoAD_开屏无广告_"+error.getErrorCode()+"_"+error.getErrorMsg());
            if (listener!=null){
                listener.onError(error.getErrorCode(),error.getErrorMsg());
            }
            ADRequstDispatcher.reportNoAd(adInfo);
        }
    }

    //加载横幅广告
    @Override
    public void loadBannerAd(Context mContext, List<AdInfoBean> adInfoBeans, BBAdSLot bbAdSLot, BBAdNative.NativeAdListener nativeAdListener) {

        // Only the first bean is used; an empty list throws before anything loads.
        AdInfoBean adInfoBean=adInfoBeans.get(0);
        this.mContext=mContext;
        this.nativeAdListener=nativeAdListener;
        GdtBannerListener gdtBannerListener=new GdtBannerListener(adInfoBean,nativeAdListener);
          // The context is cast to Activity here, so a plain Context throws ClassCastException.
          bannerView = new UnifiedBannerView((Activity) this.mContext, adInfoBean.getAdid(), gdtBannerListener);
        bannerView.loadAD();
        nativeAds=new ArrayList<>();
        // The render height follows a fixed width-to-height ratio of 6.4: a slot width of 640
        // gives 100, and 720 gives 112 because 112.5 is truncated. A width of zero or less leaves
        // the bean's size unchanged.
        int w = bbAdSLot.getWidth();
        if(w>0){
            adInfoBean.setRenderWidth(w);
            adInfoBean.setRenderHeight((int)(w/6.4f));
        }

        // The wrapper is built around the banner view immediately, before the SDK has received any
        // ad.
        BBAdNativeImpl bbAdNative=new BBAdNativeImpl(adInfoBean,bannerView,this.mContext);
        gdtBannerListener.setAdImpl(bbAdNative);
        nativeAds.add(bbAdNative);
       // The one-entry list is delivered through mHandler code 6 right after loading starts. A
       // later failure arrives separately through GdtBannerListener.onNoAD.
       mHandler.sendEmptyMessage(6);
    }

    /**
     * Banner exposure and clicks reach the caller through the interaction listener registered on
     * the BBAdNativeImpl set via setAdImpl, while load failures go to the NativeAdListener.
     */
    public class GdtBannerListener implements UnifiedBannerADListener {
        public  BBAdNativeImpl adImpl;
        public BBAdNative.NativeAdListener listener;
        public AdInfoBean adInfo;

        public GdtBannerListener( AdInfoBean adInfo,BBAdNative.NativeAdListener listener){
            this.adInfo=adInfo;
            this.listener=listener;
        }

        /**
         * Called by loadBannerAd once the wrapper exists, because this listener has to be created
         * before the banner view and its wrapper.
         */
        public void  setAdImpl(BBAdNativeImpl adImpl){
            this.adImpl=adImpl;

        }
        @Override
        public void onADReceive() {

            LogUtils.i("BBGDTPlugWrapper", "onADReceive");
        }

        @Override
        public void onNoAD(AdError error) {
            if (listener!=null){
                listener.onError(error.getErrorCode(),error.getErrorMsg());
            }
            ADRequstDispatcher.reportNoAd(adInfo);
            LogUtils.e("BBGDTPlugWrapper", "code:" + error.getErrorCode() + "  _msg:" + error.getErrorMsg());

        }
        @Override
        public void onADExposure() {

            LogUtils.i("BBGDTPlugWrapper", "onADExposure 广告曝光");
            if (adImpl!=null&&adImpl.getAdInteractionListener()!=null){
                adImpl.getAdInteractionListener().onAdShow(adInfo);
            }
            ADRequstDispatcher.reportPv(adInfo);
        }

        @Override
        public void onADClosed() {
            LogUtils.i("BBGDTPlugWrapper", "onADClosed");
        }

        @Override
        public void onADClicked() {
            LogUtils.i("BBGDTPlugWrapper", "onADClicked");
            if (adImpl!=null&&adImpl.getAdInteractionListener()!=null){
                adImpl.getAdInteractionListener().onAdClicked(adInfo);
            }
            ADRequstDispatcher.reportClick(adInfo);
        }

        @Override
        public void onADLeftApplication() {
            LogUtils.i("BBGDTPlugWrapper", "onADLeftApplication");
        }

        @Override
        public void onADOpenOverlay() {
            LogUtils.i("BBGDTPlugWrapper", "onADOpenOverlay");
        }

        @Override
        public void onADCloseOverlay() {
            LogUtils.i("BBGDTPlugWrapper", "onADCloseOverlay");
        }
    }
    //加载插屏广告
    @Override
    public void loadInsertScreenAD(Context mContext, BBAdSLot mAdSLot, AdInfoBean adInfoBean, BBAdNative.InsertScreenADListener insertScreenADCallBack) {
         this.mContext=mContext;
        // The listener is given the context and slot but keeps only the bean and the callback.
        interstitialAD = new UnifiedInterstitialAD((Activity) this.mContext, adInfoBean.getAdid(), new GdtInterstitialListener(mContext,mAdSLot,adInfoBean,insertScreenADCallBack));
            interstitialAD.loadAD();
    }

    public class GdtInterstitialListener implements UnifiedInterstitialADListener {
        public AdInfoBean adInfo;
        public BBAdNative.InsertScreenADListener listener;
        public  GdtInterstitialListener(Context context,BBAdSLot mAdSLot, AdInfoBean adInfo,BBAdNative.InsertScreenADListener listener){
            this.adInfo=adInfo;
            this.listener=listener;
        }

        @Override
        public void onADReceive() {
            LogUtils.i("ADPlugWrapper", "GDTPlug_onADReceive");
            // The interstitial is shown as soon as it is received, using the object the wrapper
            // currently holds.
            if (getInterstitialAD(BBGDTPlugWrapper.this)!=null){
                getInterstitialAD(BBGDTPlugWrapper.this).show();
            }
        }

        @Override
        public void onVideoCached() {

        }

        @Override
        public void onNoAD(AdError error) {
            LogUtils.i("ADPlugWrapper", "GDTPlug_onVideoError_" + error.getErrorCode() + "_msg:" +error.getErrorMsg());
            if (listener!=null){
                listener.onError(error.getErrorCode(),error.getErrorMsg());
            }
            ADRequstDispatcher.reportNoAd(adInfo);
        }

        @Override
        public void onADOpened() {
            LogUtils.i("ADPlugWrapper", "GDTPlug_onADOpened");
        }

        @Override
        public void onADExposure() {
            LogUtils.i("ADPlugWrapper", "GDTPlug_onADExposure");
            ADRequstDispatcher.reportPv(adInfo);
            if (listener!=null){
                listener.onADExpose(adInfo);
            }
        }

        @Override
        public void onADClicked() {
            LogUtils.i("ADPlugWrapper", "GDTPlug_onADClicked");
            ADRequstDispatcher.reportClick(adInfo);
            if (listener!=null){
                listener.onADClick(adInfo);
            }
        }

        @Override
        public void onADLeftApplication() {
            LogUtils.i("ADPlugWrapper", "GDTPlug_onADLeftApplication");
        }

        @Override
        public void onADClosed() {
            LogUtils.i("ADPlugWrapper", "GDTPlug_onADClosed");
            if (listener!=null){
                listener.onADClose(adInfo);
            }
        }
    }

    @Override
    public void loadNativeAd(Context mContext, List<AdInfoBean> adInfoBeans, BBAdSLot bbAdSLot, BBAdNative.NativeAdListener nativeAdListener) {
         this.mContext=mContext;
        this.nativeAdListener=nativeAdListener;
        // Only the first bean is used, and the slot's self-rendering flag chooses between the
        // unified and the template loader.
        AdInfoBean adInfoBean=adInfoBeans.get(0);
        //判断是否是自渲染广告位
        if (bbAdSLot.isSelfRendering()){
            // The listener was just stored in the field, which loadSelfRenderingAd reads instead
            // of taking it as an argument.
            loadSelfRenderingAd(mContext,bbAdSLot,adInfoBean);
        }else {
            loadExpressAd(mContext,adInfoBean,bbAdSLot,nativeAdListener);
        }

    }

    /**
     * 加载模版广告
     * @param mContext
     * @param adInfoBean
     * @param adSlot
     * @param nativeAdListener
     */
    public final void loadExpressAd(Context mContext ,AdInfoBean adInfoBean ,BBAdSLot adSlot, BBAdNative.NativeAdListener nativeAdListener){
      // With a positive slot height, both dimensions are converted from px to dp. Otherwise only
      // the width is converted and -2 is passed as the height.
      ADSize adSize=null;
        if (adSlot.getHeight()>0){
         adSize  =new ADSize(ADSizeUtils.px2dp(adSlot.getWidth()),ADSizeUtils.px2dp(adSlot.getHeight()));
        }else {
            adSize  =new ADSize(ADSizeUtils.px2dp(adSlot.getWidth()),-2);
        }

        nativeExpressAD=new NativeExpressAD(mContext,adSize,adInfoBean.getAdid(),new GdtExpressListener(adInfoBean,nativeAdListener));
        //  设置声音
        VideoOption.Builder builder=new VideoOption.Builder();
        // Template video starts muted, keeps the detail page unmuted, and disables both the detail
        // page and user control.
        builder.setAutoPlayPolicy(1);
        builder.setAutoPlayMuted(true);
        builder.setDetailPageMuted(false);
        builder.setNeedCoverImage(true);
        builder.setNeedProgressBar(true);
        builder.setEnableDetailPage(false);
        builder.setEnableUserControl(false);
        VideoOption videoOption=builder.build();
        if (videoOption!=null){
            nativeExpressAD.setVideoOption(videoOption);
        }
        nativeExpressAD.setVideoPlayPolicy(1);
        // A slot count of zero or less falls back to 3 ads, so a count of 0 requests 3 and a count
        // of 5 requests 5.
        nativeExpressAD.loadAD(adSlot.getLoadDataCount()>0?adSlot.getLoadDataCount():3);

    }

    /**
     * 广点通模版广告加载监听回调
     */

    public class GdtExpressListener implements NativeExpressAD.NativeExpressADListener{
        /**
         * Wrappers accumulate across onADLoaded calls, and the same list object is delivered every
         * time the size check passes.
         */
        public List<BBNativeAd> nativeAds;
        public List<BBNativeVideoAd>  videoAds;
        public boolean videoMode=false;
        public BBAdNative.NativeAdListener listener;
        public BBAdNative.NativeVideoAdListner videoListener;
        public AdInfoBean adInfo;
        /**
         * Number of views from the latest onADLoaded; the render callbacks compare the wrapper
         * list size against it.
         */
        public int adCount=0;
       //模版广告
        public GdtExpressListener(AdInfoBean adInfo,BBAdNative.NativeAdListener nativeAdListener){
            this.adInfo=adInfo;
            this.listener=nativeAdListener;
            this.videoMode=false;
            this.nativeAds=new ArrayList<>();
        }

        @Override
        public void onNoAD(AdError error) {
          LogUtils.i("ADPlugWrapper", "GDTPlug—adError=" + error.getErrorMsg()+"_code:"+error.getErrorCode());
            if (videoListener!=null){
                videoListener.onError(error.getErrorCode(),error.getErrorMsg());
            }
          if (listener!=null){
              listener.onError(error.getErrorCode(),error.getErrorMsg());
          }
        ADRequstDispatcher.reportNoAd(adInfo);
        }

        @Override
        public void onADLoaded(List<NativeExpressADView> list) {
            // A null list produces no wrappers and no callback at all.
            if (list!=null){
                adCount=list.size();
            LogUtils.i("ADPlugWrapper", "GDTPlug—onADLoaded=拉取到 " + list.size() + " 条广告");
            // The views are also kept in the wrapper's expressViews so onDestory can destroy them.
            expressViews.addAll(list);
            if (videoMode){
                adCount=list.size();
              for (int i=0;i<list.size();i++){
                  NativeExpressADView adItem= list.get(i);
                  // Rendering is requested for each view, and its outcome arrives as
                  // onRenderSuccess or onRenderFail.
                  adItem.render();
                  BBAdNativeVideoImpl videoImpl=new BBAdNativeVideoImpl(getContext(BBGDTPlugWrapper.this),adInfo,adItem);
                  // Only views whose bound data has pattern type 2 get a media listener.
                  if (adItem.getBoundData().getAdPatternType()==2){
                      adItem.setMediaListener(new GdtExpressMediaListener(videoImpl));
                  }
                  videoAds.add(videoImpl);
              }
            }else {
                for (int i=0;i<list.size();i++){
                    NativeExpressADView adItem= list.get(i);
                    adItem.render();
                    BBAdNativeImpl adNative=new BBAdNativeImpl(adInfo,adItem,getHostContext(BBGDTPlugWrapper.this));
                    if (adItem.getBoundData().getAdPatternType()==2){
                        // This constructor keeps no reference, so the media listener's video
                        // forwards find a null target and do nothing for these feed wrappers.
                        adItem.setMediaListener(new GdtExpressMediaListener(adNative));
                    }
                    nativeAds.add(adNative);
                }

            }
          }
        }

        @Override
        public void onRenderFail(NativeExpressADView nativeExpressADView) {
            //渲染失败
            LogUtils.i("ADPlugWrapper", "GDTPlug—onRenderFail 渲染失败 ");
            // A failed render counts the same as a success. Once nativeAds holds adCount entries,
            // each render callback delivers the whole list again, including wrappers whose view
            // did not render. For example, three views added by onADLoaded give three callbacks
            // that each pass the check.
            if (listener!=null&&nativeAds.size()== adCount){
            listener.onNativeAdLoad(nativeAds);}
            if (videoListener!=null&&videoAds.size()== adCount){
                videoListener.onNativeVideoAdLoad(videoAds);}
        }

        @Override
        public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
            //渲染成功
            LogUtils.i("ADPlugWrapper", "GDTPlug—onRenderSuccess 渲染成功 ");
            // The check is the same as in onRenderFail, so the list can be delivered more than
            // once.
            if (listener!=null&&nativeAds.size()== adCount){
                listener.onNativeAdLoad(nativeAds);}
            if (videoListener!=null&&videoAds.size()== adCount){
                videoListener.onNativeVideoAdLoad(videoAds);}
        }

        @Override
        public void onADExposure(NativeExpressADView nativeExpressADView) {
            LogUtils.i("ADPlugWrapper", "GDTPlug—onADExposure  曝光 ");
            if (nativeAds!=null&&nativeAds.size()>0){
                for (int i=0;i<nativeAds.size();i++){
                    if (nativeAds.get(i) instanceof BBAdNativeImpl){
                        BBAdNativeImpl adNativeImpl= (BBAdNativeImpl) nativeAds.get(i);
                        // Only the wrapper holding the exposed view is notified,
                        // and the loop stops at the first match. The pv report is sent even when
                        // nothing matches.
                        if (adNativeImpl!=null&&adNativeImpl.getAdInteractionListener()!=null&&adNativeImpl.getNativeView()==nativeExpressADView){
                            adNativeImpl.getAdInteractionListener().onAdShow(adInfo);
                            break;
                        }
                    }
                }
            }

            ADRequstDispatcher.reportPv(adInfo);
        }

        @Override
        public void onADClicked(NativeExpressADView nativeExpressADView) {
            LogUtils.i("ADPlugWrapper", "GDTPlug_onADClicked_广告点击");
            if (nativeAds!=null&&nativeAds.size()>0){
                for (int i=0;i<nativeAds.size();i++){
                    if (nativeAds.get(i) instanceof BBAdNativeImpl){
                        BBAdNativeImpl adNativeImpl= (BBAdNativeImpl) nativeAds.get(i);
                        // The same view match as exposure is applied for clicks, and the click is
                        // reported regardless of a match.
                        if (adNativeImpl!=null&&adNativeImpl.getAdInteractionListener()!=null&&adNativeImpl.getNativeView()==nativeExpressADView){
                            adNativeImpl.getAdInteractionListener().onAdClicked(adInfo);
                            break;
                        }
                    }
                }
            }

            ADRequstDispatcher.reportClick(adInfo);
        }

        @Override
        public void onADClosed(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

        }
    }

    /**
     * 广点通模版广告视频播放监听
     */
    public class GdtExpressMediaListener implements NativeExpressMediaListener {
        /**
         * Set only by the video constructor. With the BBAdNativeImpl constructor it stays null and
         * every forward below is skipped.
         */
        public BBAdNativeVideoImpl videoImpl;

        public GdtExpressMediaListener(BBAdNativeVideoImpl videoImpl){
            this.videoImpl=videoImpl;
        }

        public GdtExpressMediaListener(BBAdNativeImpl impl){
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            LogUtils.i("ADPlugWrapper", "GDTPlug_onVideoCompleted");
            // Only completion and error are forwarded; the other media callbacks are logged or
            // left empty.
            if (videoImpl!=null&&videoImpl.getNativeVideoAdInteractionListener()!=null){
                videoImpl.getNativeVideoAdInteractionListener().onVideoComplete();
            }
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
            LogUtils.i("ADPlugWrapper", "GDTPlug_onVideoError_" + adError.getErrorCode() + "_msg:" + adError.getErrorMsg());
            if (videoImpl!=null&&videoImpl.getNativeVideoAdInteractionListener()!=null){
                videoImpl.getNativeVideoAdInteractionListener().onVideoError();
            }
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            LogUtils.i("ADPlugWrapper", "GDTPlug_视频加载完成onVideoLoaded:");
            if (videoImpl!=null){
                videoImpl.getNativeVideoAdInteractionListener();
            }
        }

        @Override
        public void onVideoCached(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {

        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {

        }
    }



    /**
     * 加载自渲染广告
     * @param mContext
     * @param bbAdSlot
     * @param adInfoBean
     */
    public final void loadSelfRenderingAd(Context mContext, final BBAdSLot bbAdSlot, final AdInfoBean adInfoBean){
        this.mContext=mContext;
        // Uses the nativeAdListener field rather than a parameter, so loadNativeAd's assignment
        // decides who receives results or errors. A direct call gets whichever listener was stored
        // last.
        nativeUnifiedAD=new NativeUnifiedAD(mContext,adInfoBean.getAdid(),new GdtNativeUnifiedListener(adInfoBean,bbAdSlot,nativeAdListener));
        nativeUnifiedAD.setVideoPlayPolicy(1);
        nativeUnifiedAD.setVideoADContainerRender(1);
        // The count falls back to 3 in the same way as in the template loader.
        nativeUnifiedAD.loadData(bbAdSlot.getLoadDataCount()>0?bbAdSlot.getLoadDataCount():3);

    }

    /**
     * Works like loadNativeVideo but takes a single bean. The video-mode listener builds
     * full-screen wrappers and calls back directly instead of through mHandler.
     */
    public void loadFullVideo(Context context, AdInfoBean adInfoBean, BBAdSLot bbAdSLot, BBAdNative.NativeVideoAdListner nativeVideoAdListner) {
        this.mContext=context;
        nativeUnifiedAD=new NativeUnifiedAD(this.mContext,adInfoBean.getAdid(),new GdtNativeUnifiedListener(adInfoBean,nativeVideoAdListner));
        nativeUnifiedAD.setVideoPlayPolicy(1);
        nativeUnifiedAD.setVideoADContainerRender(1);
        nativeUnifiedAD.loadData(bbAdSLot.getLoadDataCount()>0?bbAdSLot.getLoadDataCount():3);
    }

    @Override
    public void loadNativeVideo(Context mContext, ViewGroup adContainer, List<AdInfoBean> adInfoBeans, BBAdSLot bbAdSLot, BBAdNative.NativeVideoAdListner nativeVideoAdListner) {
        this.mContext=mContext;
        AdInfoBean adInfoBean=adInfoBeans.get(0);
        // Only the first bean is used; an empty list throws IndexOutOfBoundsException here.
        nativeUnifiedAD=new NativeUnifiedAD(mContext,adInfoBean.getAdid(),new GdtNativeUnifiedListener(adInfoBean,nativeVideoAdListner));
        nativeUnifiedAD.setVideoPlayPolicy(1);
        nativeUnifiedAD.setVideoADContainerRender(1);
        nativeUnifiedAD.loadData(bbAdSLot.getLoadDataCount()>0?bbAdSLot.getLoadDataCount():3);

    }


    /**
     * 广点通原生信息流 模版 加载监听
     */
    public class GdtNativeUnifiedListener implements NativeADUnifiedListener{
        public AdInfoBean adInfo;
        public BBAdNative.NativeAdListener listener;
        public BBAdSLot slot;
        public BBAdNative.NativeVideoAdListner videoListener;
        /**
         * The constructor decides the mode: the one taking a slot sets feed mode, and the video
         * one sets video mode and leaves slot and the feed listener null.
         */
        public boolean videoMode=false;
        public GdtNativeUnifiedListener(AdInfoBean adInfoBean,BBAdSLot slot,BBAdNative.NativeAdListener nativeAdListener){
            this.adInfo=adInfoBean;
            this.listener=nativeAdListener;
            this.videoMode=false;
            this.slot=slot;
        }

        public GdtNativeUnifiedListener(AdInfoBean adInfoBean,BBAdNative.NativeVideoAdListner nativeVideoAdListner){
            this.adInfo=adInfoBean;
            this.videoListener=nativeVideoAdListner;
            this.videoMode=true;
        }

        @Override
        public void onADLoaded(List<NativeUnifiedADData> adDataList){
            if (adDataList!=null){
                LogUtils.i("ADPlugWrapper", "GDTPlug—onADLoaded=拉取到 " + adDataList.size() + " 条广告");
                // Video mode builds wrappers synchronously on the callback thread and calls the
                // video listener once with all of them. It makes that call even when none could be
                // built, in which case the list is empty.
                if (videoMode){
                    //视频广告
                    List<BBNativeVideoAd> nativeAds=new ArrayList<>();
                    for (int i=0;i<adDataList.size();i++){
                                appendNativeVideoAd(BBGDTPlugWrapper.this, adDataList.get(i),  nativeAds,adInfo);
                    }
                    if (videoListener!=null){
                    videoListener.onNativeVideoAdLoad(nativeAds);
                    }
                }else {
                    //原生信息流广告
                    Message message=new Message();
                    // Feed mode defers binding to handleNativeAdsMessage via code 8. The ads
                    // travel in obj, and the bean, slot and listener travel in the Bundle, which
                    // compiles only because those types are Serializable.
                    message.what=8;
                    message.obj=adDataList;
                    Bundle  bundle=new Bundle();
                    bundle.putSerializable("adInfoBean",adInfo);
                    bundle.putSerializable("bbAdSLot",slot);
                    bundle.putSerializable("nativeAdListener",listener);
                    message.setData(bundle);
                    mHandler.sendMessage(message);
                }

            }
        }

        @Override
        public void onNoAD(AdError error) {
            LogUtils.i("ADPlugWrapper", "GDTPlug—adError=" + error.getErrorMsg()+"_code:"+error.getErrorCode());
            // In feed mode the caller's listener gets the error. In video mode the video listener
            // gets it only when no draw callback is set; otherwise the draw callback receives
            // onDrawLoadFail instead.
            if (listener!=null){
                listener.onError(error.getErrorCode(),error.getErrorMsg());
            }
            if (videoListener!=null&&getDrawCallBack(BBGDTPlugWrapper.this)==null){
                videoListener.onError(error.getErrorCode(),error.getErrorMsg());
            }
                if (getDrawCallBack(BBGDTPlugWrapper.this)!=null){
                    getDrawCallBackForNoAd(BBGDTPlugWrapper.this).onDrawLoadFail(error.getErrorCode(),error.getErrorMsg());
                }




            // The no-ad report is sent whichever listeners exist.
            ADRequstDispatcher.reportNoAd(adInfo);
        }
    }

    /**
     * 广点通原生模版广告曝光与点击交互监听实现类
     */
    public class GdtNativeEventListener implements NativeADEventListener{
        public BBAdNativeVideoImpl videoImpl;
        public BBAdNativeImpl impl;
        public AdInfoBean adInfo;
        public Button button;
        public NativeUnifiedADData adData;
        /**
         * The video constructor also keeps the action button and ad data so onADStatusChanged can
         * relabel the button. The feed constructor leaves both null, so status changes do nothing
         * for feed ads.
         */
        public  GdtNativeEventListener(AdInfoBean adInfo, BBAdNativeVideoImpl videoImpl,Button button,NativeUnifiedADData data){
            this.videoImpl=videoImpl;
            this.adInfo=adInfo;
            this.button=button;
            this.adData=data;
        }

        public  GdtNativeEventListener(AdInfoBean adInfo, BBAdNativeImpl impl){
            this.impl=impl;
            this.adInfo=adInfo;

        }
        @Override
        public void onADClicked() {
            LogUtils.i("ADPlugWrapper", "GDTPlug_onADClicked_广告点击");

            if (videoImpl!=null&&videoImpl.getNativeVideoAdInteractionListener()!=null){
                // Click callbacks receive the bean stored in each wrapper, while exposure below
                // passes this listener's own adInfo.
                videoImpl.getNativeVideoAdInteractionListener().onAdClicked(videoImpl.getAdInfo());
            }
            if (impl!=null&&impl.getAdInteractionListener()!=null){
                impl.getAdInteractionListener().onAdClicked(impl.getAdInfo());
            }

            ADRequstDispatcher.reportClick(adInfo);
        }

        @Override
        public void onADError(AdError adError) {
            LogUtils.i("ADPlugWrapper", "GDTPlug_adError_" + adError.getErrorCode() + "_msg:" + adError.getErrorMsg());

            if (videoImpl!=null&&videoImpl.getNativeVideoAdInteractionListener()!=null){
                videoImpl.getNativeVideoAdInteractionListener().onVideoError();
            }
            // An ad error is reported both as no-ad and as a page view.
            ADRequstDispatcher.reportNoAd(adInfo);
            ADRequstDispatcher.reportPv(adInfo);
        }

        @Override
        public void onADExposed() {
            LogUtils.i("ADPlugWrapper", "GDTPlug_onADExposed_广告曝光");
            if (videoImpl!=null&&videoImpl.getNativeVideoAdInteractionListener()!=null){
                videoImpl.getNativeVideoAdInteractionListener().onAdShow(adInfo);
            }
            if (impl!=null&&impl.getAdInteractionListener()!=null){
                impl.getAdInteractionListener().onAdShow(adInfo);
            }
            //上报展示
            ADRequstDispatcher.reportPv(adInfo);
        }

        @Override
        public void onADStatusChanged() {
            LogUtils.i("ADPlugWrapper", "GDTPlug_onADStatusChanged_状态改变");
            if (button!=null&&adData!=null){
                updateAdAction(button,adData);
            }
        }
    }
    /**
     * Sets the action button label from the ad data. Ads that are not app ads, and app statuses
     * not listed, get the browse label. Status 4 shows the download progress, so a progress of 37
     * reads 37%. It is called once when a full-screen wrapper is built and again on each status
     * change.
     */
    public static void updateAdAction(Button button, NativeUnifiedADData ad){
        if (!ad.isAppAd()){
            button.setText("浏览");
        }else {
            switch (ad.getAppStatus()){
                case 0:
                    button.setText("下载");
                    break;
                case 1:
                    button.setText("启动");
                    break;
                case 2:
                    button.setText("更新");
                    break;
                case 4:
                    button.setText(ad.getProgress()+"%");
                    break;
                case 8:
                    button.setText("安装");
                    break;
                case 16:
                    button.setText("下载失败，重新下载");
                    break;
                default:
                    button.setText("浏览");
                    break;
            }

        }
        }

    /**
     * 自渲染广告媒体组件交互监听实现类
     */
    public class GdtNativeMediaListener implements NativeADMediaListener {
        public BBAdNativeVideoImpl videoImpl;
        public boolean playing=false;
        /**
         * Seconds counted by progressRunnable since the last onVideoStart. Resume continues the
         * count rather than resetting it, so starting, three ticks, pausing and resuming gives 4
         * on the next tick.
         */
        public  int progress=0;
        /**
         * Created without a looper argument, so it posts to the looper of the thread that
         * constructs this listener, and that thread must have a looper.
         */
        public Handler handler=new Handler();
        public Runnable progressRunnable=new Runnable() {
           @Override
           public void run() {
             // The counter is incremented before notifying, so the first report, one second after
             // start, is 1.
             progress++;
               LogUtils.i("ADPlugWrapper", "GDTPlug_ADPlugWrapper 视频呢播放中videoPlaProgress："+progress);
               if (videoImpl!=null&&videoImpl.getNativeVideoAdInteractionListener()!=null){
                   videoImpl.getNativeVideoAdInteractionListener().onProgressUpdate(progress);
               }
               // Reposting only while playing ends the loop one tick after playing turns false,
               // unless pause, completion or error has already removed the pending run.
               if (playing){
                 handler.postDelayed(this,1000);
               }
           }
       };

        public GdtNativeMediaListener(BBAdNativeVideoImpl videoImpl){
            this.videoImpl=videoImpl;
        }

        /**
         * Keeps no reference, so for feed wrappers the progress, completion and click forwards
         * find no target and only the timer runs.
         */
        public GdtNativeMediaListener(BBAdNativeImpl impl){
        }

        @Override
        public void onVideoInit() {
            LogUtils.i("ADPlugWrapper", "GDTPlug_onVideoInit 视频组件初始化");
        }

        @Override
        public void onVideoLoading() {
            LogUtils.i("ADPlugWrapper", "GDTPlug_onVideoLoading 视频开始加载");
        }

        @Override
        public void onVideoReady() {
             LogUtils.i("ADPlugWrapper", "GDTPlug_onVideoRead 视频组件准备完成");
        }

        @Override
        public void onVideoLoaded(int i) {
          LogUtils.i("ADPlugWrapper", "GDTPlug_视频加载完成onVideoLoaded:" + i);
        }

        @Override
        public void onVideoStart() {
           LogUtils.i("ADPlugWrapper", "GDTPlug_onVideoStart");
            playing=true;
            progress=0;
            handler.postDelayed(progressRunnable,1000);
        }

        @Override
        public void onVideoPause() {
                    LogUtils.i("ADPlugWrapper", "GDTPlug_onVideoPause");
            playing=false;
                    handler.removeCallbacks(progressRunnable);
        }

        @Override
        public void onVideoResume() {
            LogUtils.i("ADPlugWrapper", "GDTPlug_onVideoResume");
            playing=true;
            handler.postDelayed(progressRunnable,1000);
        }

        @Override
        public void onVideoCompleted() {

            LogUtils.i("ADPlugWrapper", "GDTPlug_onVideoCompleted");
            if (videoImpl!=null&&videoImpl.getNativeVideoAdInteractionListener()!=null){
                videoImpl.getNativeVideoAdInteractionListener().onVideoComplete();
            }
            playing=false;
            handler.removeCallbacks(progressRunnable);
        }

        @Override
        public void onVideoError(AdError adError) {
            LogUtils.i("ADPlugWrapper", "GDTPlug_onVideoError_" + adError.getErrorCode() + "_msg:" + adError.getErrorMsg());
            if (videoImpl!=null&&videoImpl.getNativeVideoAdInteractionListener()!=null){
                videoImpl.getNativeVideoAdInteractionListener().onVideoError();
            }
            playing=false;
            handler.removeCallbacks(progressRunnable);
            // Only the video constructor supplies a wrapper whose bean can be reported.
            if (videoImpl!=null){
                ADRequstDispatcher.reportNoAd(videoImpl.getAdInfo());
                ADRequstDispatcher.reportPv(videoImpl.getAdInfo());
            }

        }

        @Override
        public void onVideoStop() {
           LogUtils.i("ADPlugWrapper", "GDTPlug_onVideoStop");
        }

        @Override
        public void onVideoClicked() {
            LogUtils.i("ADPlugWrapper", "GDTPlug_onVideoClicked");

            if (videoImpl!=null&&videoImpl.getNativeVideoAdInteractionListener()!=null){
                videoImpl.getNativeVideoAdInteractionListener().onAdClicked(videoImpl.getAdInfo());
            }

        }
    }

    /**
     * Static bridge called from GdtNativeUnifiedListener; the raw List is passed on unchecked as a
     * list of video ads.
     */
    public static void appendNativeVideoAd(BBGDTPlugWrapper wrapper, NativeUnifiedADData adData, List videoAds, AdInfoBean adInfo){
        wrapper.addNativeVideoAd(adData, videoAds, adInfo);
    }

    public final void addNativeVideoAd(NativeUnifiedADData adData, List<BBNativeVideoAd>   videoAds,AdInfoBean adInfo){
        // A missing, finishing or destroyed Activity adds nothing and raises no error. mContext
        // must be an Activity, because this cast runs before the try block.
        if (mContext==null||isDestroy((Activity)mContext)){
            return;
        }
        try {
        BBAdNativeVideoImpl adNativeVideo;
       // The full-screen layout is inflated with no parent, so its size and placement depend on
       // where the caller adds the wrapper's view.
       NativeAdContainer adContainer=(NativeAdContainer) LayoutInflater.from(mContext).inflate(R.layout.gdt_nativie_ad_unified_full_screen,null,false);
       MediaView mediaView=adContainer.findViewById(R.id.gdt_media_view);
        RelativeLayout Adcontainer=adContainer.findViewById(R.id.ad_info_container);
        ImageView imgLogo=adContainer.findViewById(R.id.img_logo);
        ImageView imgPoster=adContainer.findViewById(R.id.img_poster);
        TextView title=adContainer.findViewById(R.id.text_title);
        TextView desc=adContainer.findViewById(R.id.text_desc);
        Button btnDownload=adContainer.findViewById(R.id.btn_download);
        title.setText(adData.getTitle());
        desc.setText(adData.getDesc());
        Glide.with(mContext).load(adData.getIconUrl()).into(imgLogo);
        List<View> clickViews = new ArrayList<View>();

        // Only the download button and the info container take clicks. The info container is also
        // stored in the bean through setPerformClickView.
        clickViews.add(btnDownload);
        clickViews.add(Adcontainer);
        adInfo.setPerformClickView(Adcontainer);

        NativeAdContainer clickView = adContainer.findViewById(R.id.native_ad_container);
         adNativeVideo=new BBAdNativeVideoImpl(adInfo,adContainer,mContext);

        // Pattern type 2 shows the MediaView over a transparent info strip. Any other type shows
        // the poster image, loaded with Glide, over a grey strip.
        if (adData.getAdPatternType()==2){
             imgPoster.setVisibility(View.INVISIBLE);
             mediaView.setVisibility(View.VISIBLE);
             Adcontainer.setBackgroundColor(Color.parseColor("#00000000"));
            Adcontainer.setVisibility(View.VISIBLE);
        }else {
            imgPoster.setVisibility(View.VISIBLE);
            mediaView.setVisibility(View.INVISIBLE);
            Adcontainer.setBackgroundColor(Color.parseColor("#999999"));
            Adcontainer.setVisibility(View.VISIBLE);
            //加载预览图
            Glide.with(mContext).load(adData.getImgUrl()).into(imgPoster);

        }

        // The ad is bound to the inner native_ad_container rather than to the inflated root, using
        // the two click views.
        adData.bindAdToView(mContext, clickView, null, clickViews);
        adData.setNativeAdEventListener(new GdtNativeEventListener(adInfo,adNativeVideo,btnDownload,adData));
        // Sets the first label now; later changes come from
        // GdtNativeEventListener.onADStatusChanged.
        updateAdAction(btnDownload,adData);
        if (adData.getAdPatternType() == 2) {
            VideoOption.Builder builder=new VideoOption.Builder();
            // Unlike the feed binding, full-screen video plays with sound and allows user control.
            builder.setAutoPlayPolicy(1);
            builder.setAutoPlayMuted(false);
            builder.setDetailPageMuted(false);
            builder.setNeedCoverImage(true);
            builder.setNeedProgressBar(true);
            builder.setEnableDetailPage(false);
            builder.setEnableUserControl(true);
            VideoOption videoOption=builder.build();
            adData.bindMediaView(mediaView,
                    videoOption,
                    new GdtNativeMediaListener(adNativeVideo));
        }
        // Added last, so an exception anywhere above drops this ad silently and the list handed to
        // the caller is shorter.
        videoAds.add(adNativeVideo);
        }catch (Exception e){

        }

    }

    /**
     * Both context accessors return the same mContext field, which is the context of the most
     * recent load call.
     */
    public static Context  getContext(BBGDTPlugWrapper plugWrapper){
        return plugWrapper.mContext;
    }

    public static Context  getHostContext(BBGDTPlugWrapper plugWrapper){
        return plugWrapper.mContext;
    }

    /**
     * All four reward accessors read the same inherited field, as do both draw accessors. A null
     * check through one accessor and a call through another therefore reach the same object.
     */
    public static IBBRewardVideoCallBack  getRewardCallBack(BBGDTPlugWrapper gdtPlugWrapper){
        return gdtPlugWrapper.mRewardVideoCallBack;
    }
    public static IBBRewardVideoCallBack  getRewardCallBackForShow(BBGDTPlugWrapper gdtPlugWrapper){
        return gdtPlugWrapper.mRewardVideoCallBack;
    }
    public static IBBRewardVideoCallBack  getRewardCallBackForError(BBGDTPlugWrapper gdtPlugWrapper){
        return gdtPlugWrapper.mRewardVideoCallBack;
    }
    public static IBBRewardVideoCallBack  getRewardCallBackForReward(BBGDTPlugWrapper gdtPlugWrapper){
        return gdtPlugWrapper.mRewardVideoCallBack;
    }
    public static IBBDrawVideoCallBack  getDrawCallBack(BBGDTPlugWrapper gdtPlugWrapper){
        return gdtPlugWrapper.mDrawVideoCallBack;
    }
    public static IBBDrawVideoCallBack  getDrawCallBackForNoAd(BBGDTPlugWrapper gdtPlugWrapper){
        return gdtPlugWrapper.mDrawVideoCallBack;
    }
    public static UnifiedInterstitialAD getInterstitialAD(BBGDTPlugWrapper wrapper){
        return wrapper.interstitialAD;
    }

    /**
     * True for a null, finishing or, on API 17 and above, destroyed activity; below API 17 only
     * the finishing check applies.
     */
    public static  boolean   isDestroy(Activity activity){
        return activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= 17
                && activity.isDestroyed());
    }
    public static SplashAD getSplashAD(BBGDTPlugWrapper wrapper){
        return wrapper.splashAD;
    }
    public static RewardVideoAD getRewardVideoAD(BBGDTPlugWrapper wrapper){
        return wrapper.rewardVideoAD;
    }
    /**
     * 加载原生广告信息流
     */

    public final void    handleNativeAdsMessage(Message message){
        // A message without obj is ignored, and the listener gets no callback.
        Object   object=message.obj;
        if (object==null){
            return;
        }

        List<NativeUnifiedADData>  list=(List<NativeUnifiedADData>)object;
        BBAdSLot bbAdSLot= (BBAdSLot) message.getData().getSerializable("bbAdSLot");
        AdInfoBean adInfoBean=(AdInfoBean) message.getData().getSerializable("adInfoBean");
        // The values are read back under the same keys GdtNativeUnifiedListener used, and a
        // missing key yields null.
        BBAdNative.NativeAdListener nativeAdListener= (BBAdNative.NativeAdListener) message.getData().getSerializable("nativeAdListener");
        List<BBNativeAd>  nativeAds=new ArrayList<>();
        // One wrapper is made per ad, except that a slot load count of exactly 1 stops after the
        // first. Three ads with count 1 give one wrapper; with count 3 they give three.
        for (int i=0;i<list.size();i++){
            nativeAds.add(new BBAdNativeImpl(adInfoBean,mContext));
            if (bbAdSLot!=null&&bbAdSLot.getLoadDataCount()==1){
                break;
            }
        }
        for (int j=0;j<nativeAds.size();j++){
            // Wrapper j is bound to ad j. If bindNativeAdView returns early for a destroyed
            // Activity, the unbound wrapper is still delivered.
            bindNativeAdView(bbAdSLot,list.get(j),(BBAdNativeImpl) nativeAds.get(j),adInfoBean);
        }
        if (nativeAdListener!=null){
            nativeAdListener.onNativeAdLoad(nativeAds);
        }

    }

    //加载模版 原生信息流 广告 回调

    public final void notifyNativeAdLoaded(){

        // Both fields are read when code 6 is handled, so the list goes to whichever listener is
        // stored at that moment.
        if (nativeAdListener!=null){
            nativeAdListener.onNativeAdLoad(nativeAds);
        }

    }

    public final void    bindNativeAdView(BBAdSLot adSlot,NativeUnifiedADData adData, BBAdNativeImpl adNative,AdInfoBean adInfoBean){
                if (mContext==null||isDestroy((Activity)mContext)){
                    return;
                }
          NativeAdContainer adContainer=(NativeAdContainer) LayoutInflater.from(mContext).inflate(R.layout.gdt_nativie_ad,null,false);
         MediaView mediaView =adContainer.findViewById(R.id.gdt_media_view);
         ImageView imgPoster=adContainer.findViewById(R.id.img_poster);
         List<View> list=new ArrayList<>();
         // The slot's clickable views come first, then the poster image, so the poster is
         // clickable even when the slot supplies none.
         if (adSlot!=null&&adSlot.getClickableViews()!=null&&adSlot.getClickableViews().size()>0) {
             for (View clickableView : adSlot.getClickableViews()) {
                 list.add(clickableView);
             }
         }
         list.add(imgPoster);

         if(adData.getAdPatternType()==2){
             imgPoster.setVisibility(View.INVISIBLE);
                    mediaView.setVisibility(View.VISIBLE);
             }else{
             imgPoster.setVisibility(View.VISIBLE);
                    mediaView.setVisibility(View.INVISIBLE);
             Glide.with(mContext).load(adData.getImgUrl()).into(imgPoster);
                }
         // A container supplied by the slot takes priority over the inflated one; adSlot must be
         // non-null from here on.
         adData.bindAdToView(mContext, adSlot.getAdContainer()==null?adContainer:adSlot.getAdContainer(), null, list);
         // Title and description are copied into the bean that handleNativeAdsMessage shares
         // across all ads, so the last bound ad's text is what the bean holds.
         adInfoBean.setText(adData.getDesc());
         adInfoBean.setAdTitle(adData.getTitle());
         // The inflated container is added to the slot's view when one is given, even when the ad
         // was bound to the slot's own container.
         if(adSlot.getAdVidew()!=null){
                    adSlot.getAdVidew().addView(adContainer);
                }

         adData.setNativeAdEventListener(new GdtNativeEventListener(adInfoBean,adNative));
         // Feed video starts muted, with the detail page and user control disabled.
         if (adData.getAdPatternType() == 2) {
             VideoOption.Builder builder=new VideoOption.Builder();
             builder.setAutoPlayPolicy(1);
             builder.setAutoPlayMuted(true);
             builder.setDetailPageMuted(false);
             builder.setNeedCoverImage(true);
             builder.setNeedProgressBar(true);
             builder.setEnableDetailPage(false);
             builder.setEnableUserControl(false);
             VideoOption videoOption=builder.build();

             adData.bindMediaView(mediaView,
                    videoOption,
                        new GdtNativeMediaListener(adNative));
                }
         // Removing the inflated container from its window calls adData.destroy(), tying the SDK
         // ad's lifetime to that view.
         adContainer.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
             @Override
             public void onViewAttachedToWindow(View view) {

             }

             @Override
             public void onViewDetachedFromWindow(View view) {
                 adData.destroy();
             }
         });
    }

  public final String    resolveAppId(AdInfoBean adInfoBean){
        // Reads the app id from preferences under KEY_GDT_APP_ID, passing a placeholder literal as
        // the default argument. It stores the id in the bean so later steps see the same value.
        String appId= PreferencesUtil.getString("KEY_GDT_APP_ID","YOUR_GDT_APP_ID");

      if (adInfoBean!=null){
          adInfoBean.setAppId(appId);
      }
      return appId;
  }

}
