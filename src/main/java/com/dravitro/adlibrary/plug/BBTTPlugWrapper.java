/*
 * Loads splash, banner, native express, draw-feed, interstitial, full-screen and reward ads
 * through the TT SDK, and passes SDK events on to the library's per-request listeners and to the
 * wrapper-level callbacks held by the superclass. A load method stores its request on the instance
 * and sometimes initialises the SDK with buildAdConfig. It then builds an SDK AdSlot from the
 * BBAdSLot and AdInfoBean and hands it to a TTAdNative together with one of the inner listener
 * classes. Those load listeners wrap the SDK ads into library objects and attach interaction
 * listeners, which report show, click, completion and no-ad events through ADRequstDispatcher.
 * Native express batches count render results in the shared renderIndex and deliver only after
 * every ad has reported. The static accessors expose wrapper fields to the inner classes and to
 * FullScreenLoadTask and FullScreenLoadListener.
 */
package com.dravitro.adlibrary.plug;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.dravitro.adlibrary.listener.IBBDrawVideoCallBack;
import com.dravitro.adlibrary.listener.IBBPlugADWrapper;
import com.dravitro.adlibrary.listener.IBBRewardVideoCallBack;
import com.dravitro.adlibrary.listener.IPlugVideoADCallBack;
import com.dravitro.adlibrary.listener.ISplashADCallBack;
import com.dravitro.adlibrary.manager.TTAdManagerHolder;
import com.dravitro.adlibrary.net.BBCoroutineScope;
import com.dravitro.adlibrary.net.BBDispatcher;
import com.dravitro.adlibrary.request.ADRequstDispatcher;
import com.dravitro.adlibrary.sdk.BBAdNative;
import com.dravitro.adlibrary.sdk.BBAdNativeImpl;
import com.dravitro.adlibrary.sdk.BBAdNativeVideoImpl;
import com.dravitro.adlibrary.sdk.BBAdSLot;
import com.dravitro.adlibrary.sdk.BBNativeAd;
import com.dravitro.adlibrary.sdk.BBNativeVideoAd;
import com.dravitro.adlibrary.sdk.BBSplashAdImpl;
import com.dravitro.adlibrary.sdk.view.BBSplashContainerLayout;
import com.dravitro.adlibrary.utils.ADSizeUtils;
import com.dravitro.adlibrary.utils.LogUtils;
import com.dravitro.adlibrary.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Bridges the library's ad requests to the TT SDK. Splash and reward loads go through the
 * main-looper handler, and the other formats load directly. Each load method overwrites adInfo,
 * adSlot, adNative and mContext, so the fields always hold the latest request of any kind
 * made on this instance.
 */
public class BBTTPlugWrapper extends IBBPlugADWrapper {
    /**
     * Host view for the splash ad. It is read when message 5 is handled, and SplashLoadListener
     * clears it before adding the splash container.
     */
    public ViewGroup container;
    /**
     * TTAdNative set by the latest load. showRewardVideo, loadInsertScreenInteraction and
     * FullScreenLoadTask load through whatever instance is here when they run, not the one that
     * existed when their request was made.
     */
    public TTAdNative adNative;
    /**
     * Extra receiver for reward-video interaction events, read through getVideoCallBack. Each of
     * those events skips it when it is null.
     */
    public IPlugVideoADCallBack plugVideoCallBack;
    /**
     * Per-request reward listener saved by loadSkipRewardVideo and loadRewardVideo.
     * showRewardVideo passes it to RewardLoadListener when message 7 is handled.
     */
    public BBAdNative.RewardVideoAdListener rewardVideoListener;
    /**
     * Saved by loadSplashAd so that showSplashAd can hand it to SplashLoadListener once the queued
     * message runs.
     */
    public BBAdNative.SplashAdListener splashListener;
    public AdInfoBean adInfo;
    /**
     * Library slot of the latest request. showRewardVideo reads the reward name and amount from
     * it, so it must be non-null by the time message 7 is handled.
     */
    public BBAdSLot adSlot;
    /**
     * Number of render results, successes and failures alike, in the current native express batch.
     * It is reset to 0 when a batch arrives and is compared with the batch size to decide when to
     * deliver.
     */
    public int renderIndex=0;
    /**
     * Built on the main looper. The splash and reward loads queue messages 5 and 7 here, and
     * handleADMessage maps them to showSplashAd and showRewardVideo.
     */
    public IBBPlugADWrapper.ADHandler mHandler =new IBBPlugADWrapper.ADHandler(Looper.getMainLooper());

    /**
     * Only the first AdInfoBean is used, so adList must hold at least one entry or get(0) throws.
     * No request is made here. The fields are stored and message 5 is queued, and showSplashAd
     * reads them when the message is handled. A later load that overwrites them in the meantime
     * changes what that splash uses.
     */
    @Override
    public void loadSplashAd(Context context, ViewGroup container, List<AdInfoBean> adList, BBAdSLot slot, BBAdNative.SplashAdListener listener) {
        this.mContext=context;
        AdInfoBean infoBean=adList.get(0);
        // Initialises the SDK through the holder instead of buildAdConfig. showSplashAd later
        // takes its TTAdNative from the same holder.
        TTAdManagerHolder.init( context);
        this.adSlot=slot;
        this.adInfo=infoBean;
        this.splashListener=listener;
        this.container=container;
        mHandler.sendEmptyMessage(5);
    }

    /**
     * Uses the first AdInfoBean only and loads banner express ads. The results go to
     * NativeLoadListener, which hands them to listener only after every ad has reported a render
     * result.
     */
    @Override
    public void loadBannerAd(Context context, List<AdInfoBean> adList, BBAdSLot slot, BBAdNative.NativeAdListener listener) {
        adInfo=adList.get(0);
        this.mContext=context;
        this.adSlot=slot;
        adNative= TTAdSdk.getAdManager().createAdNative(context);
        this.mContext=context;
        TTAdConfig config=buildAdConfig(context,slot,adInfo);
        TTAdSdk.init(context, config);
        // The ad count falls back to 1 when getLoadDataCount is 0 or negative: 0 gives 1, and 3
        // gives 3. The slot's width and height are in pixels and are converted to dp for the
        // express view size.
        AdSlot adSlots = new AdSlot.Builder()
                .setCodeId(adInfo.getAdid())
                .setSupportDeepLink(true)
                .setAdCount(slot.getLoadDataCount()>0?slot.getLoadDataCount():1) //请求广告数量
                .setExpressViewAcceptedSize(ADSizeUtils.px2dp(slot.getWidth()),ADSizeUtils.px2dp(slot.getHeight())) //期望模板广告view的size,单位dp
                .build();
        // NativeLoadListener captures this adInfo, so the ads it delivers keep this request's bean
        // even if a later load overwrites the field.
        adNative.loadBannerExpressAd(adSlots, new NativeLoadListener(listener,adInfo));
    }

    /**
     * Same request as loadBannerAd, but it goes through loadNativeExpressAd and takes its
     * TTAdNative from TTAdManagerHolder after the SDK is initialised. adList must be non-empty.
     */
    @Override
    public void loadNativeAd(Context context, List<AdInfoBean> adList, BBAdSLot slot, BBAdNative.NativeAdListener listener) {
        adInfo=adList.get(0);
        this.mContext=context;
        this.adSlot=slot;
        TTAdConfig config=buildAdConfig(context,slot,adInfo);
        TTAdSdk.init(context, config);
        adNative= TTAdManagerHolder.get().createAdNative(context);
        AdSlot adSlotL = new AdSlot.Builder()
                .setCodeId(adList.get(0).getAdid())
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(ADSizeUtils.px2dp(slot.getWidth()),ADSizeUtils.px2dp(slot.getHeight())) //期望模板广告view的size,单位dp
                .setAdCount(slot.getLoadDataCount()>0?slot.getLoadDataCount():1) //请求广告数量
                .build();
        adNative.loadNativeExpressAd(adSlotL, new NativeLoadListener(listener,adInfo));
    }

    /**
     * Requests draw-feed express ads at a fixed accepted size of 1080 by 1920 instead of the
     * slot's size; only the ad count comes from slot. NativeVideoLoadListener returns the wrapped
     * ads without waiting for them to render.
     */
    @Override
    public void loadNativeVideo(Context context,ViewGroup parenView, List<AdInfoBean> adList, BBAdSLot slot, BBAdNative.NativeVideoAdListner listener) {
        adInfo=adList.get(0);
        this.mContext=context;
        TTAdConfig config=buildAdConfig(context,slot,adInfo);
        TTAdSdk.init(context, config);
        adNative= TTAdManagerHolder.get().createAdNative(context);
        AdSlot adSlotL = new AdSlot.Builder()
                .setCodeId(adList.get(0).getAdid())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setExpressViewAcceptedSize(1080,1920) //期望模板广告view的size,单位dp
                .setAdCount(slot.getLoadDataCount()>0?slot.getLoadDataCount():1) //请求广告数量
                .build();
        adNative.loadExpressDrawFeedAd(adSlotL, new NativeVideoLoadListener(listener,adInfo));
    }

    /**
     * Same draw-feed request as loadNativeVideo, but it takes a single AdInfoBean instead of a
     * list. It is not an override, and it leaves the adSlot field as it was.
     */
    public void loadFullVideo(Context context,AdInfoBean adInfoBean, BBAdSLot slot, BBAdNative.NativeVideoAdListner listener) {
        this.adInfo=adInfoBean;
        this.mContext=context;
        TTAdConfig config=buildAdConfig(context,slot,adInfo);
        TTAdSdk.init(context, config);
        adNative= TTAdManagerHolder.get().createAdNative(context);
        AdSlot adSlotL = new AdSlot.Builder()
                .setCodeId(adInfoBean.getAdid())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setExpressViewAcceptedSize(1080,1920) //期望模板广告view的size,单位dp
                .setAdCount(slot.getLoadDataCount()>0?slot.getLoadDataCount():1) //请求广告数量
                .build();
        //step4:请求广告
        adNative.loadExpressDrawFeedAd(adSlotL, new NativeVideoLoadListener(listener,adInfo));
    }
   //渲染完成index数据
    public static int getRenderFinishIndex(BBTTPlugWrapper wrapper){
        // The render callbacks call this after incrementing, so it equals the number of results
        // seen so far in the batch.
        return wrapper.renderIndex;
    }

    //渲染完成index自增，返回自增前的值
    public static int nextRenderFinishIndex(BBTTPlugWrapper wrapper){
        // Callers ignore the returned value and read the updated count through
        // getRenderFinishIndex.
        return wrapper.renderIndex++;
    }

    /**
     * Stores the request and creates a TTAdNative from the SDK's ad manager. It then delegates to
     * loadInsertScreenInteraction, which requests, renders and shows a single interstitial express
     * ad.
     */
    @Override
    public void loadInsertScreenAD(Context context, BBAdSLot slot, AdInfoBean adInfoBean, BBAdNative.InsertScreenADListener listener) {
        this.adSlot=slot;
        this.adInfo=adInfoBean;
        adNative= TTAdSdk.getAdManager().createAdNative(context);
        this.mContext=context;
        // adNative must be assigned before this call because loadInsertScreenInteraction loads
        // through the field.
        loadInsertScreenInteraction(adInfoBean, listener);
    }

    /**
     * Loads a full-screen video ad through FullScreenLoadTask, not a reward ad. Its events reach
     * listener through FullScreenInteractionListener, where finishing the video counts as reward
     * verification.
     */
    @Override
    public void loadSkipRewardVideo(Context context, BBAdSLot slot, AdInfoBean adInfoBean, BBAdNative.RewardVideoAdListener listener) {
        TTAdConfig config=buildAdConfig(context,slot,adInfoBean);
        TTAdSdk.init(context, config);
        this.adSlot=slot;
        this.adInfo=adInfoBean;
        adNative= TTAdSdk.getAdManager().createAdNative(context);
        this.mContext=context;
        this.rewardVideoListener=listener;
        // This local AdSlot is the SDK's slot. It shadows the BBAdSLot field this.adSlot that was
        // set just above.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adInfo.getAdid())//广告位id
                .setExpressViewAcceptedSize(500,500) //期望模板广告view的size,单位dp
                .setSupportDeepLink(true)
                .setOrientation(1)
                .build();
        // The task reads adNative through getAdNative when it runs, so it loads with the
        // TTAdNative the wrapper holds at that moment. mContext is captured now and must be an
        // Activity, because the ad is shown in it.
        BBCoroutineScope.instance.execute(BBDispatcher.MAIN,new FullScreenLoadTask(this,adSlot,adInfoBean,mContext,listener));
    }

    /**
     * Only stores the request and queues message 7. The reward load itself happens in
     * showRewardVideo, which reads adInfo, adSlot, adNative and rewardVideoListener when the
     * message is handled.
     */
    @Override
    public void loadRewardVideo(Context context, BBAdSLot slot, AdInfoBean adInfoBean, BBAdNative.RewardVideoAdListener listener) {
        TTAdConfig config=buildAdConfig(context,slot,adInfoBean);
        TTAdSdk.init(context, config);
        this.adSlot=slot;
        this.adInfo=adInfoBean;
        adNative= TTAdSdk.getAdManager().createAdNative(context);
        this.mContext=context;
        this.rewardVideoListener=listener;
        mHandler.sendEmptyMessage(7);
    }

    /**
     * The app id is read from preferences under KEY_JRTT_APP_ID on every call. The other settings
     * are constants, for example video playback through TextureView, debug logging off and no
     * multi-process support.
     */
    public final TTAdConfig buildAdConfig(Context context, BBAdSLot adConfig, AdInfoBean adInfoBean){
        TTAdConfig config = new TTAdConfig.Builder()

                .appId(PreferencesUtil.getString("KEY_JRTT_APP_ID","YOUR_TT_APP_ID"))
                .useTextureView(true) //使用TextureView控件播放视频
                .appName("示例应用")
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(false) //调试日志
                .directDownloadNetworkType(4) //允许直接下载的网络状态
                .supportMultiProcess(false)

                .build();
        return config;
    }

    /**
     * Runs from handleADMessage on message 5. It takes a new TTAdNative from TTAdManagerHolder,
     * which loadSplashAd initialised, and requests a splash for the stored adInfo. The local
     * AdSlot shadows the BBAdSLot field, which is passed on as this.adSlot.
     */
    public final void showSplashAd(){
        adNative=TTAdManagerHolder.get().createAdNative(mContext);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adInfo.getAdid())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();

        //step5:请求广告，调用开屏广告异步请求接口，对请求回调的广告作渲染处理
        adNative.loadSplashAd(adSlot,new SplashLoadListener(mContext,this.adSlot,adInfo,container,splashListener));
    }
    /**
     * 加载插屏广告
     */
    public final void loadInsertScreenInteraction(AdInfoBean adInfoBean,BBAdNative.InsertScreenADListener listener) {
        // Loads through the adNative field, which loadInsertScreenAD sets just before calling
        // this. The ad is rendered here and shown only from onRenderSuccess.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adInfoBean.getAdid()) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize(300,200) //期望模板广告view的size,单位dp
                .build();
        adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                if (listener!=null){
                    listener.onError(i,s);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null or empty list becomes error code 4, so listener still learns that the
                // request produced nothing.
                if (null == list || list.size() == 0) {
                    if (listener!=null){
                        listener.onError(4,"onNativeExpressAdLoad no data");
                    }
                    return;
                }
                // Only the first ad is used, even if the SDK returns more.
                TTNativeExpressAd mTTAd = list.get(0);
                mTTAd.setExpressInteractionListener(new InsertScreenInteractionListener(mTTAd,adInfoBean,listener));
                // The ad is shown from InsertScreenInteractionListener.onRenderSuccess.
                // onRenderFail there only logs.
                mTTAd.render();
            }
        });

    }

    /**
     * 广告的标准交互回调接口，包含广告的展示/点击回调。
     */
    public class InsertScreenInteractionListener implements TTNativeExpressAd.AdInteractionListener{
        /**
         * Keeps the ad so that onRenderSuccess can show it, and the bean so that show and click
         * reports refer to this request.
         */
        private TTNativeExpressAd expressAd;
        private AdInfoBean adInfo;
        private BBAdNative.InsertScreenADListener listener;
        public InsertScreenInteractionListener(TTNativeExpressAd expressAd,AdInfoBean adInfo,BBAdNative.InsertScreenADListener listener){
            this.expressAd=expressAd;
            this.adInfo=adInfo;
            this.listener=listener;
        }

        @Override
        public void onAdClicked(View view, int i) {
            LogUtils.i("BBTTPlugWrapper","onAdClicked");
            // The click is reported through ADRequstDispatcher whether or not a listener is set.
            // The show event below works the same way.
            ADRequstDispatcher.reportClick(adInfo);
            if (listener!=null){
                listener.onADClick(adInfo);
            }
        }

        @Override
        public void onAdDismiss() {
            // Dismissal is logged but not forwarded to listener.
            LogUtils.i("BBTTPlugWrapper","onAdDismiss:");
        }

        @Override
        public void onAdShow(View view, int i) {
            LogUtils.i("BBTTPlugWrapper","onAdShow");
            ADRequstDispatcher.reportPv(adInfo);
            if (listener!=null){
                listener.onADExpose(adInfo);
            }

        }

        @Override
        public void onRenderFail(View view, String s, int i) {
            LogUtils.i("BBTTPlugWrapper","onRenderFail:"+s);
        }

        @Override
        public void onRenderSuccess(View view, float v, float v1) {
            LogUtils.i("BBTTPlugWrapper","onRenderSuccess width :"+v+"__height:"+v1);
            // Shows the interstitial once it has rendered, casting the wrapper's current mContext
            // to Activity. That context must therefore be an Activity, or the cast throws
            // ClassCastException.
            expressAd.showInteractionExpressAd((Activity) getInsertScreenActivity(BBTTPlugWrapper.this));
        }
    }

    /**
     * 加载广告，处理请求回调。
     */
    public class SplashLoadListener implements TTAdNative.SplashAdListener {

        /**
         * Snapshot of the request taken when the splash load starts. It is independent of later
         * changes to the wrapper's fields.
         */
        public AdInfoBean adInfo;
        public Context context;
        public ViewGroup container;
        public BBAdSLot adSlot;
        public BBAdNative.SplashAdListener listener;
        public SplashLoadListener(Context context, BBAdSLot adSlot, AdInfoBean adInfo, ViewGroup container,BBAdNative.SplashAdListener listener){
            this.context=context;
            this.adInfo=adInfo;
            this.container=container;
            this.adSlot=adSlot;
            this.listener=listener;
        }
        @MainThread
        @Override
        public void onError(int code, String message) {
            LogUtils.i("BBTTPlugWrapper","开屏加载失败 code"+code+" msg:"+message);
            if (listener!=null){
                listener.onError(code,message);
            }
        }
        @MainThread
        @Override
        public void onTimeout() {
            // A timeout is reported through onError with code 4, the same code used for a null ad.
            LogUtils.i("BBTTPlugWrapper","开屏广告加载超时");
            if (listener!=null){
                listener.onError(4,"开屏广告加载超时");
            }
        }

        @MainThread
        @Override
        public void onSplashAdLoad(TTSplashAd ad) {
            LogUtils.i("BBTTPlugWrapper","开屏广告请求成功");
            // A null ad is reported to the listener as error 4.
            if(ad == null){
                if (listener!=null) listener.onError(4,"开屏广告为空");
                return;
            }
            //获取SplashView
            View splashView = ad.getSplashView();
            // The SDK splash view is wrapped in BBSplashContainerLayout, which also receives the
            // slot, the bean and the listener.
            BBSplashContainerLayout bbadContainer=new BBSplashContainerLayout(context,adSlot,adInfo,splashView,listener);
            // With no container, the splash view is never added to the screen and the SDK
            // countdown stays enabled, but the ad is still announced to listener below.
            if (container != null) {
                // Clearing first leaves a single splash container in the host view if a splash is
                // loaded again into the same container.
                container.removeAllViews();
                //把SplashView 添加到ViewGroup中
                container.addView(bbadContainer);
                //不使用SDK自带的开屏倒计时
                ad.setNotAllowSdkCountdown();
            }

            //设置SplashView的交互监听器
            if (listener!=null){
                // BBSplashAdImpl is built from the wrapper's mContext at callback time, not from
                // the context copied into this listener.
                BBSplashAdImpl splashAd=new BBSplashAdImpl(getActivityContext(BBTTPlugWrapper.this),adInfo);
                listener.onSplashAdLoad(splashAd);
                // The interaction listener is attached only when listener is non-null. Without
                // one, the wrapper-level splash callback also gets no click, show, skip or
                // time-over events.
                ad.setSplashInteractionListener(new SplashInteractionListener(adInfo,listener));
            }

        }
    }


    /**
     * 开屏广告点击回调
     */
    public class SplashInteractionListener implements TTSplashAd.AdInteractionListener {

        public AdInfoBean adInfo;
        public BBAdNative.SplashAdListener listener;
        public SplashInteractionListener( AdInfoBean adInfo,BBAdNative.SplashAdListener listener){
            this.listener=listener;
            this.adInfo=adInfo;
        }

        @Override
        public void onAdClicked(View view, int type) {
            LogUtils.i("BBTTPlugWrapper","onAdClicked 开屏广告点击");
            // Each splash event goes first to the wrapper-level mSplashCallBack, with a null bean
            // where the call takes one, and then to the per-request listener.
            if (getSplashCallBack(BBTTPlugWrapper.this) != null) {
                getSplashCallBackForClick(BBTTPlugWrapper.this).onADClick(null);
            }
            if (listener!=null){
                listener.onAdClicked(adInfo);
            }
            // The click is reported after both callbacks have run. onAdShow reports the page view
            // the same way.
            ADRequstDispatcher.reportClick(adInfo);
        }

        @Override
        public void onAdShow(View view, int type) {
            LogUtils.i("BBTTPlugWrapper","onAdShow 开屏广告展示");
            if (getSplashCallBackForShowCheck(BBTTPlugWrapper.this) != null){

                getSplashCallBackForShow(BBTTPlugWrapper.this).onADShow(null);
            }
            if (listener!=null){

                listener.onAdShow(adInfo);
            }
            ADRequstDispatcher.reportPv(adInfo);

        }

        @Override
        public void onAdSkip() {
            LogUtils.i("BBTTPlugWrapper","onAdSkip 开屏广告跳过");
            // On the wrapper-level callback, a skip maps to onSplashADNext and the end of the
            // countdown maps to onADComplete.
            if (getSplashCallBackForSkipCheck(BBTTPlugWrapper.this) != null)
                getSplashCallBackForSkip(BBTTPlugWrapper.this).onSplashADNext();
            if (listener!=null)
                listener.onAdSkip();
        }

        @Override
        public void onAdTimeOver() {
            LogUtils.i("BBTTPlugWrapper","onAdTimeOver开屏广告倒计时结束");
            if (getSplashCallBackForTimeOverCheck(BBTTPlugWrapper.this) != null)
                getSplashCallBackForTimeOver(BBTTPlugWrapper.this).onADComplete();
            if (listener!=null)
                listener.onAdTimeOver();
        }

    }

    /**
     * 插全屏播放交互监听
     */
    public class FullScreenInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
        /**
         * The bean is the one held by FullScreenLoadTask, so the setRewardVerify call in
         * onVideoComplete changes that same object.
         */
        public AdInfoBean adInfo;
        public BBAdNative.RewardVideoAdListener listener;
        public FullScreenInteractionListener(BBAdNative.RewardVideoAdListener listener,AdInfoBean adInfo){
            this.listener=listener;
            this.adInfo=adInfo;
        }

        @Override
        public void onAdShow() {
            LogUtils.d("BBTTPlugWrapper","loadFullScreenVideoAd onAdShow");
            if (listener!=null)
                listener.onADExpose(adInfo);
            // The show is reported even when no listener is attached. The click below is handled
            // the same way.
            ADRequstDispatcher.reportPv(adInfo);
        }

        @Override
        public void onAdVideoBarClick() {
            LogUtils.d("BBTTPlugWrapper","loadFullScreenVideoAd onAdVideoBarClick");
            if (listener!=null)
                listener.onADClick(adInfo);
            ADRequstDispatcher.reportClick(adInfo);

        }

        @Override
        public void onAdClose() {
            LogUtils.d("BBTTPlugWrapper","loadFullScreenVideoAd onAdClose");
            if (listener!=null)
                listener.onADClose(adInfo);

        }

        @Override
        public void onVideoComplete() {
            LogUtils.d("BBTTPlugWrapper","loadFullScreenVideoAd onVideoComplete");
            // Finishing the video counts as reward verification here. The flag is set and
            // onRewardVerify fires before onVideoComplete, but only when a listener is attached.
            // reportPvEnd runs either way.
            if (listener!=null){
                if (adInfo!=null){
                    adInfo.setRewardVerify(true);
                }
                listener.onRewardVerify(adInfo);
                listener.onVideoComplete(adInfo);
            }

            ADRequstDispatcher.reportPvEnd(adInfo);
        }

        @Override
        public void onSkippedVideo() {
            LogUtils.d("BBTTPlugWrapper","loadFullScreenVideoAd onSkippedVideo");
            // A skip only notifies the listener. No reward flag is set and nothing is reported.
            if (listener!=null)
                listener.onSkippedVideo(adInfo);
        }


    }

    /**
     * Runs from handleADMessage on message 7 with the stored adInfo. The reward name and amount
     * come from the BBAdSLot field, so that field must be non-null. The user id is read from
     * preferences under "userid" when this runs.
     */
    public final void showRewardVideo(AdInfoBean infoBean){

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(infoBean.getAdid()) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName(this.adSlot.getRewardName()) //奖励的名称
                .setRewardAmount(this.adSlot.getRewardAmount())  //奖励的数量
                .setExpressViewAcceptedSize(500,500) //期望模板广告view的size,单位dp
                .setUserID(PreferencesUtil.getString("userid"))//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(1) //期望视频的播放方向
                .build();
        //step4:请求广告，对请求回调的广告作渲染处理
        adNative.loadRewardVideoAd(adSlot, new RewardLoadListener(rewardVideoListener,infoBean));
    }

    /**
     * 穿山甲激励请求成功回调
     */
    public class RewardLoadListener implements TTAdNative.RewardVideoAdListener{
        /**
         * Per-request listener and bean for the interaction listener that is attached once the ad
         * loads.
         */
        public AdInfoBean adInfo;
        public BBAdNative.RewardVideoAdListener listener;
        public RewardLoadListener(BBAdNative.RewardVideoAdListener listener,AdInfoBean adInfo){
            this.listener=listener;
            this.adInfo=adInfo;
        }


        @Override
        public void onError(int code, String message) {
            // The SDK version is appended to the message, both in the log and in the text passed
            // to onVideoLoadFail.
            LogUtils.e("BBTTPlugWrapper", "onError: " + code + ", " + message+"_version:"+TTAdSdk.getAdManager().getSDKVersion());
            if (getRewardVideoCallBackForLoadFail(BBTTPlugWrapper.this) != null)
                getRewardVideoCallBackForLoadFailNotify(BBTTPlugWrapper.this).onVideoLoadFail(code, message+"_version:"+TTAdSdk.getAdManager().getSDKVersion());
            // No-ad is reported whether or not a wrapper callback exists. The per-request listener
            // is not told about the failure.
            ADRequstDispatcher.reportNoAd(adInfo);
        }

        //视频广告加载成功
        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            LogUtils.e("BBTTPlugWrapper","onRewardVideoAdLoad");
            // Load success goes to the wrapper callback before the ad is checked for null.
            if (getRewardVideoCallBackForSuccessCheck(BBTTPlugWrapper.this) != null)
                getRewardVideoCallBackForSuccess(BBTTPlugWrapper.this).onVideoLoadSuccess();

            if (ad!=null){
                // The ad is shown at once, and the wrapper's mContext is cast to Activity, so the
                // context given to loadRewardVideo must be an Activity.
                ad.showRewardVideoAd((Activity) getRewardActivity(BBTTPlugWrapper.this), TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                ad.setRewardAdInteractionListener(new RewardInteractionListener(listener,adInfo));
                ad.setDownloadListener(new DownloadListener());
            }

        }

        @Override
        public void onRewardVideoCached() {
            LogUtils.e("BBTTPlugWrapper","onRewardVideoCached");
        }

    }


    /**
     * Forwards reward-video events to plugVideoCallBack when it is set and then to the per-request
     * listener, and reports show, click and completion. onVideoError reaches only
     * plugVideoCallBack, and onSkippedVideo only logs.
     */
    public class RewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {
        public AdInfoBean adInfo;
        public BBAdNative.RewardVideoAdListener listener;
        public RewardInteractionListener(BBAdNative.RewardVideoAdListener listener,AdInfoBean adInfo){
            this.listener=listener;
            this.adInfo=adInfo;
        }

        @Override
        public void onAdShow() {
            LogUtils.e("BBTTPlugWrapper","onAdShow");
            if (getVideoCallBack(BBTTPlugWrapper.this) != null)
                getVideoCallBack(BBTTPlugWrapper.this).onADShow(null);
            if (listener!=null)
                listener.onADExpose(adInfo);
            ADRequstDispatcher.reportPv(adInfo);
        }

        @Override
        public void onAdVideoBarClick() {
            LogUtils.e("BBTTPlugWrapper","onAdVideoBarClick");
            if (getVideoCallBack(BBTTPlugWrapper.this) != null)
                getVideoCallBack(BBTTPlugWrapper.this).onADClick(null);
            if (listener!=null)
                listener.onADClick(adInfo);
            ADRequstDispatcher.reportClick(adInfo);
        }

        @Override
        public void onAdClose() {
            LogUtils.e("BBTTPlugWrapper","onAdClose");
            if (getVideoCallBack(BBTTPlugWrapper.this) != null)
                getVideoCallBack(BBTTPlugWrapper.this).onVideoClose();
            if (listener!=null)
                listener.onADClose(adInfo);
        }

        @Override
        public void onVideoComplete() {
            LogUtils.e("BBTTPlugWrapper","onVideoComplete");
            if (getVideoCallBack(BBTTPlugWrapper.this) != null)
                getVideoCallBack(BBTTPlugWrapper.this).onADComplete();
            if (listener!=null)
                listener.onVideoComplete(adInfo);
            ADRequstDispatcher.reportPvEnd(adInfo);
        }

        @Override
        public void onVideoError() {
            LogUtils.i("BBTTPlugWrapper","onVideoError");
            if (getVideoCallBack(BBTTPlugWrapper.this) != null)
                getVideoCallBack(BBTTPlugWrapper.this).onADError(1,"onVideoError");
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
            //奖励校验的回调：rewardVerify，是否有效，rewardAmount：奖励的数量，rewardName：奖励的名称
            LogUtils.i("BBTTPlugWrapper", "verify:" + rewardVerify + " amount:" + rewardAmount +
                    " name:" + rewardName);
            if (adInfo!=null){
                // The SDK's verdict is stored on the bean before any callback runs, so code that
                // reads the bean inside onRewardVerify sees it.
                adInfo.setRewardVerify(rewardVerify);
            }
            if (getVideoCallBack(BBTTPlugWrapper.this) != null)
                getVideoCallBack(BBTTPlugWrapper.this).onVideoReward(rewardVerify,rewardAmount,rewardName);
            if (listener!=null){
                listener.onRewardVerify(adInfo);
            }

        }

        @Override
        public void onSkippedVideo() {
            LogUtils.i("BBTTPlugWrapper","onSkippedVideo");
        }
    }

    /**
     * Logs download progress and install events for the reward ad. None of them reach a callback.
     */
    public class DownloadListener implements TTAppDownloadListener{

        @Override
        public void onIdle() {
            LogUtils.i("BBTTPlugWrapper", "onIdle");
        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            LogUtils.i("BBTTPlugWrapper", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            LogUtils.i("BBTTPlugWrapper", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            LogUtils.i("BBTTPlugWrapper", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {

        }

        @Override
        public void onInstalled(String fileName, String appName) {
            LogUtils.i("BBTTPlugWrapper", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
        }
    }

    /**
     * Message 5 starts the splash request and message 7 the reward request. Any other code gets
     * only the superclass call.
     */
    @Override
    public void handleADMessage(Message msg) {
        super.handleADMessage(msg);
        switch (msg.what){
            case 5:
                showSplashAd();
                break;
            case 7:
                showRewardVideo(adInfo);
                break;
        }

    }



    /**
     * Handles the draw-feed results of loadNativeVideo and loadFullVideo. Each SDK ad becomes a
     * BBAdNativeVideoImpl, and the caller receives those wrappers.
     */
    public class NativeVideoLoadListener implements TTAdNative.NativeExpressAdListener{
        public BBAdNative.NativeVideoAdListner listener;
        public AdInfoBean adInfo;
        public NativeVideoLoadListener(BBAdNative.NativeVideoAdListner listener,AdInfoBean adInfo){
            this.listener=listener;
            this.adInfo=adInfo;
        }

        @Override
        public void onError(int code, String message) {
            LogUtils.i("BBTTPlugWrapper",message);
            // When the wrapper-level draw callback is set, only it receives the failure and
            // listener is skipped. No-ad is reported in both cases.
            if (getDrawVideoCallBack(BBTTPlugWrapper.this)!=null){
                getDrawVideoCallBackForFail(BBTTPlugWrapper.this).onDrawLoadFail(code,message);
            } else if (listener!=null){
                listener.onError(code,message);
            }
            ADRequstDispatcher.reportNoAd(adInfo);
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            // A null or empty result is handled as a load error (draw fallback and reports).
            if (ads == null || ads.isEmpty()) {
                onError(4, "onNativeExpressAdLoad no draw ad");
                return;
            }
            List<BBNativeVideoAd> nativeVideoAds=new ArrayList<>();
            for (TTNativeExpressAd ad:ads) {
                // Each SDK ad is wrapped with the wrapper's current mContext as its activity.
                BBAdNativeVideoImpl nativeVideoAdImpl=new BBAdNativeVideoImpl(adInfo,ad,getNativeVideoActivity(BBTTPlugWrapper.this));
                nativeVideoAds.add(nativeVideoAdImpl);
                ad.setVideoAdListener(new NativeVideoInteractionListener(nativeVideoAdImpl));
                //设置视频可以中断
                ad.setCanInterruptVideoPlay(true);
                // Express events go to whatever interaction listener is set on nativeVideoAdImpl
                // at the time of the event, so the caller can attach one after receiving the list.
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        LogUtils.i("setExpressInteractionListener_onAdClicked");
                        if (nativeVideoAdImpl.getNativeVideoAdInteractionListener()!=null){
                            nativeVideoAdImpl.getNativeVideoAdInteractionListener().onAdClicked(nativeVideoAdImpl.getAdInfo());
                        }
                        ADRequstDispatcher.reportClick(nativeVideoAdImpl.getAdInfo());
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        LogUtils.i("setExpressInteractionListener_onAdShow");
                        if (nativeVideoAdImpl.getNativeVideoAdInteractionListener()!=null){
                            nativeVideoAdImpl.getNativeVideoAdInteractionListener().onAdShow(nativeVideoAdImpl.getAdInfo());
                        }
                        ADRequstDispatcher.reportPv(nativeVideoAdImpl.getAdInfo());
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        LogUtils.i("setExpressInteractionListener_onRenderFail"+msg);
                        if (nativeVideoAdImpl.getNativeVideoAdInteractionListener()!=null){
                            // A render failure is passed on as onVideoError.
                            nativeVideoAdImpl.getNativeVideoAdInteractionListener().onVideoError();
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        LogUtils.i("setExpressInteractionListener_onRenderSuccess");
                    }
                });
                // render() starts for every ad, but the list below is delivered without waiting
                // for any render result. NativeLoadListener, by contrast, waits for all results.
                ad.render();

            }
            // Delivers every wrapped ad in the order the SDK returned them.
            if (listener!=null)
                listener.onNativeVideoAdLoad(nativeVideoAds);

        }
    }

    /**
     * Maps SDK video playback events to the interaction listener set on the wrapped ad. The load,
     * start and retry events only log.
     */
    public class NativeVideoInteractionListener implements TTNativeExpressAd.ExpressVideoAdListener {
        public BBAdNativeVideoImpl nativeVideoAdImpl;
        public NativeVideoInteractionListener(BBAdNativeVideoImpl nativeVideoAdImpl){
            this.nativeVideoAdImpl=nativeVideoAdImpl;
        }

        @Override
        public void onVideoLoad() {
            LogUtils.i("onVideoLoad");

        }

        @Override
        public void onVideoError(int errorCode, int extraCode) {
            if (nativeVideoAdImpl!=null){
                if (nativeVideoAdImpl.getNativeVideoAdInteractionListener()!=null){
                    nativeVideoAdImpl.getNativeVideoAdInteractionListener().onVideoError();
                }
            }
        }

        @Override
        public void onVideoAdStartPlay() {
            LogUtils.i("onVideoAdStartPlay");

        }

        @Override
        public void onVideoAdPaused() {
            LogUtils.i("onVideoAdPaused");
            if (nativeVideoAdImpl!=null){
                if (nativeVideoAdImpl.getNativeVideoAdInteractionListener()!=null){
                    nativeVideoAdImpl.getNativeVideoAdInteractionListener().onVideoAdPaused();
                }
            }
        }

        @Override
        public void onVideoAdContinuePlay() {
            LogUtils.i("onVideoAdContinuePlay");
            if (nativeVideoAdImpl!=null){
                if (nativeVideoAdImpl.getNativeVideoAdInteractionListener()!=null){
                    // Resuming playback is reported as onVideoAdStartPlay.
                    nativeVideoAdImpl.getNativeVideoAdInteractionListener().onVideoAdStartPlay();
                }
            }
        }

        @Override
        public void onProgressUpdate(long current, long duration) {
            if (nativeVideoAdImpl!=null){
                if (nativeVideoAdImpl.getNativeVideoAdInteractionListener()!=null){
                    // current is divided by 1000 with integer truncation before the int cast, so
                    // 12345 becomes 12. duration is not passed on.
                    nativeVideoAdImpl.getNativeVideoAdInteractionListener().onProgressUpdate((int)(current/1000));
                }
            }
        }

        @Override
        public void onClickRetry() {
            LogUtils.i("onClickRetry");

        }

        @Override
        public void onVideoAdComplete() {
            LogUtils.i("onVideoAdComplete");
            if (nativeVideoAdImpl!=null){
                if (nativeVideoAdImpl.getNativeVideoAdInteractionListener()!=null){
                    nativeVideoAdImpl.getNativeVideoAdInteractionListener().onVideoComplete();
                }
            }
        }
    }

    /**
     * 穿山甲关联feed流数据请求成功 和失败回调
     */
    public class NativeLoadListener implements TTAdNative.NativeExpressAdListener{
        /**
         * Listener and bean of one banner or native express request.
         */
        public BBAdNative.NativeAdListener listener;
       public AdInfoBean adInfo;
       public NativeLoadListener(BBAdNative.NativeAdListener listener,AdInfoBean adInfo){
           this.listener=listener;
           this.adInfo=adInfo;
       }
        @Override
        public void onError(int code, String message) {
            LogUtils.e("BBTTPlugWrapper", "onError: " + code + ", " + message);
            if (listener!=null){
                listener.onError(code,message);
            }
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            if (ads == null || ads.isEmpty()){
                LogUtils.i("on onNativeExpressAdLoad: ad is null!");
                if (listener!=null){
                    // An empty result is reported as error code 1 here, while the draw-feed and
                    // interstitial paths use 4.
                    listener.onError(1,"on onNativeExpressAdLoad: ad is null!");
                }

                return;
            }
            List<BBNativeAd> nativeAds=new ArrayList<>();
            // Only the first ad in the batch gets the slide interval of 30 * 1000, which is 30000.
            ads.get(0).setSlideIntervalTime(30*1000);
            // Reset before any render starts, so the count in NativeExpressInteractionListener
            // begins at zero for this batch. The counter lives on the wrapper and is shared by
            // every listener in the batch.
            renderIndex=0;
            for (TTNativeExpressAd ad:ads){
                // Every ad is wrapped, but a wrapper joins the delivered list only after its ad
                // renders successfully.
                BBAdNativeImpl nativeAdImpl=new BBAdNativeImpl(adInfo,ad.getExpressAdView(),getContext(BBTTPlugWrapper.this));
                // Every listener gets the batch size and the same list, which lets the last render
                // result know that it should deliver.
                ad.setExpressInteractionListener(new NativeExpressInteractionListener(nativeAdImpl,ads.size(),nativeAds,listener));
                ad.render();
            }

        }
    }

    /**
     * These static accessors give the nested classes, and package classes such as
     * FullScreenLoadTask and FullScreenLoadListener, access to the wrapper's state.
     */
    public static Context getContext(BBTTPlugWrapper wrapper){
        return wrapper.mContext;
    }

    /**
     * Each of the Activity-named getters returns mContext, the context of the latest load. Callers
     * that cast the result to Activity need that load to have received an Activity.
     */
    public static Context getActivityContext(BBTTPlugWrapper wrapper){
        return wrapper.mContext;
    }

    public static Context getRewardActivity(BBTTPlugWrapper wrapper){
        return wrapper.mContext;

    }
    public static Context getInsertScreenActivity(BBTTPlugWrapper wrapper){
        return wrapper.mContext;

    }
    public static Context getNativeVideoActivity(BBTTPlugWrapper wrapper){
        return wrapper.mContext;

    }

    /**
     * Read by FullScreenLoadTask when it runs, not when it is built.
     */
    public static TTAdNative getAdNative(BBTTPlugWrapper wrapper){
        return wrapper.adNative;
    }

    public static IPlugVideoADCallBack getVideoCallBack(BBTTPlugWrapper wrapper){
        return wrapper.plugVideoCallBack;
    }

    /**
     * The draw-callback getter variants all return mDrawVideoCallBack, so a null check through one
     * getter and a call through another read the same field.
     */
    public static IBBDrawVideoCallBack getDrawVideoCallBack(BBTTPlugWrapper wrapper){
        return wrapper.mDrawVideoCallBack;
    }

    public static IBBDrawVideoCallBack getDrawVideoCallBackForFail(BBTTPlugWrapper wrapper){
        return wrapper.mDrawVideoCallBack;
    }

    /**
     * Every splash variant returns mSplashCallBack, so the check-then-call pairs in
     * SplashInteractionListener read the same field.
     */
    public static ISplashADCallBack getSplashCallBack(BBTTPlugWrapper wrapper){
        return wrapper.mSplashCallBack;
    }

    public static ISplashADCallBack getSplashCallBackForClick(BBTTPlugWrapper wrapper){
        return wrapper.mSplashCallBack;
    }

    public static ISplashADCallBack getSplashCallBackForShowCheck(BBTTPlugWrapper wrapper){
        return wrapper.mSplashCallBack;
    }

    public static ISplashADCallBack getSplashCallBackForShow(BBTTPlugWrapper wrapper){
        return wrapper.mSplashCallBack;
    }

    public static ISplashADCallBack getSplashCallBackForSkipCheck(BBTTPlugWrapper wrapper){
        return wrapper.mSplashCallBack;
    }

    public static ISplashADCallBack getSplashCallBackForSkip(BBTTPlugWrapper wrapper){
        return wrapper.mSplashCallBack;
    }

    public static ISplashADCallBack getSplashCallBackForTimeOverCheck(BBTTPlugWrapper wrapper){
        return wrapper.mSplashCallBack;
    }

    public static ISplashADCallBack getSplashCallBackForTimeOver(BBTTPlugWrapper wrapper){
        return wrapper.mSplashCallBack;
    }

    /**
     * Every reward variant returns mRewardVideoCallBack, so the check-then-call pairs in
     * RewardLoadListener and FullScreenLoadListener read the same field.
     */
    public static IBBRewardVideoCallBack getRewardVideoCallBack(BBTTPlugWrapper wrapper){
        return wrapper.mRewardVideoCallBack;
    }

    public static IBBRewardVideoCallBack getRewardVideoCallBackForLoad(BBTTPlugWrapper wrapper){
        return wrapper.mRewardVideoCallBack;
    }

    public static IBBRewardVideoCallBack getRewardVideoCallBackForError(BBTTPlugWrapper wrapper){
        return wrapper.mRewardVideoCallBack;
    }

    public static IBBRewardVideoCallBack getRewardVideoCallBackForCache(BBTTPlugWrapper wrapper){
        return wrapper.mRewardVideoCallBack;
    }

    public static IBBRewardVideoCallBack getRewardVideoCallBackForLoadFail(BBTTPlugWrapper wrapper){
        return wrapper.mRewardVideoCallBack;
    }

    public static IBBRewardVideoCallBack getRewardVideoCallBackForLoadFailNotify(BBTTPlugWrapper wrapper){
        return wrapper.mRewardVideoCallBack;
    }

    public static IBBRewardVideoCallBack getRewardVideoCallBackForSuccessCheck(BBTTPlugWrapper wrapper){
        return wrapper.mRewardVideoCallBack;
    }

    public static IBBRewardVideoCallBack getRewardVideoCallBackForSuccess(BBTTPlugWrapper wrapper){
        return wrapper.mRewardVideoCallBack;
    }

    /**
     * Adds each successfully rendered ad to the shared list. Once every ad has reported a render
     * result (renderIndex reaches adCount) the successes are delivered, or onError when none
     * rendered. The list is in render-completion order, not request order.
     */
    public class NativeExpressInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
        public BBAdNativeImpl nativeAdImpl;
        public List<BBNativeAd> nativeAds;
        public BBAdNative.NativeAdListener listener;
        /**
         * Number of ads the SDK returned for this batch, taken from ads.size().
         */
        public int adCount;
        public NativeExpressInteractionListener(BBAdNativeImpl bbNativeAd, int adCount, List<BBNativeAd> nativeAds, BBAdNative.NativeAdListener listener){
            this.nativeAdImpl=bbNativeAd;
            this.nativeAds=nativeAds;
            this.listener=listener;
            this.adCount=adCount;
        }

        @Override
        public void onAdClicked(View view, int type) {
            LogUtils.i("onAdClicked_广告被点击");
            if (nativeAdImpl!=null){
                if (nativeAdImpl.getAdInteractionListener()!=null)
                nativeAdImpl.getAdInteractionListener().onAdClicked(nativeAdImpl.getAdInfo());
            }
            // The click is reported even when no interaction listener is set on the ad. onAdShow
            // reports the page view the same way.
            ADRequstDispatcher.reportClick(nativeAdImpl.getAdInfo());

        }

        @Override
        public void onAdShow(View view, int type) {
            LogUtils.i("onAdShow_广告展示");
            if (nativeAdImpl!=null){
                if (nativeAdImpl.getAdInteractionListener()!=null)
                    nativeAdImpl.getAdInteractionListener().onAdShow(nativeAdImpl.getAdInfo());
            }
            ADRequstDispatcher.reportPv(nativeAdImpl.getAdInfo());
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            LogUtils.i("onAdShow_msg:"+msg+"__code:"+code);
            // A failure advances renderIndex but adds nothing to nativeAds; the last result
            // delivers the successes, or this error when none rendered.
            nextRenderFinishIndex(BBTTPlugWrapper.this);
            if (listener!=null&&getRenderFinishIndex(BBTTPlugWrapper.this)==adCount){
                if (nativeAds.isEmpty()) listener.onError(code,msg); else listener.onNativeAdLoad(nativeAds);
            }

        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {

            // With adCount 3, the results success, failure, success move renderIndex to 1, 2 and
            // 3. Only the third result matches adCount, and it delivers the two rendered ads.
            nextRenderFinishIndex(BBTTPlugWrapper.this);
           // The render size is stored right after this and before the count check, so delivered
           // ads already carry it.
           nativeAds.add(nativeAdImpl);
            LogUtils.i("onRenderSuccess渲染成功_width:"+width+"__height:"+height+"__renderFinishIndex:"+getRenderFinishIndex(BBTTPlugWrapper.this));

            if (nativeAdImpl!=null&&nativeAdImpl.getAdInfo()!=null){
                // The SDK reports the rendered size in dp. It is stored on the bean in pixels, the
                // unit the slot uses when the request is made.
                nativeAdImpl.getAdInfo().setRenderWidth(ADSizeUtils.dp2px(width));
                nativeAdImpl.getAdInfo().setRenderHeight(ADSizeUtils.dp2px(height));
            }
            if(listener!=null&&getRenderFinishIndex(BBTTPlugWrapper.this)==adCount){
                listener.onNativeAdLoad(nativeAds);
            }
        }
    }

    @Override
    public void onDestory() {

    }
}
