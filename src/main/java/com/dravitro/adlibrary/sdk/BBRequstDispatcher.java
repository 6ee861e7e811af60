/*
 * Routes ad requests for splash, native, native video, insert-screen, banner, draw and reward
 * video slots to per-platform wrapper classes. Most load methods store the slot, fetch the slot's
 * ad list with ADRequstDispatcher.getSSPList on the network executor, then choose a wrapper from
 * the first entry's data type and platform string. When nothing matches, they post a numbered
 * message to handler, and handleMessage turns that number into the matching listener's onError.
 * The splash path races a network fetch against a timer and a cached copy, and claimSplash lets
 * exactly one side proceed. State such as context, adSlot, adInfoList and loadingDialog lives on
 * the shared instance from getInstance, so the latest call's values are what later callbacks read.
 */
package com.dravitro.adlibrary.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ToastUtils;
import com.dravitro.adlibrary.constants.AdConstants;
import com.dravitro.adlibrary.dialog.AdLoadingDialog;
import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.dravitro.adlibrary.net.BBCoroutineScope;
import com.dravitro.adlibrary.net.BBDispatcher;
import com.dravitro.adlibrary.plug.BBBaiduPlugWrapper;
import com.dravitro.adlibrary.plug.BBCoralWrapper;
import com.dravitro.adlibrary.plug.BBFusionPlugWrapper;
import com.dravitro.adlibrary.plug.BBGDTPlugWrapper;
import com.dravitro.adlibrary.plug.BBKSPlugWapper;
import com.dravitro.adlibrary.plug.BBPlugWrapper;
import com.dravitro.adlibrary.plug.BBTTPlugWrapper;
import com.dravitro.adlibrary.plug.BBTuiaPlugWrapper;
import com.dravitro.adlibrary.request.ADRequstDispatcher;
import com.dravitro.adlibrary.sdk.cakkback.DrawVideoCallBack;
import com.dravitro.adlibrary.utils.ADUtils;
import com.dravitro.adlibrary.utils.LogUtils;
import com.dravitro.adlibrary.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements BBHandler.IMessage so handleMessage receives whatever is posted to handler. Message
 * codes: 1 and 5 splash failure, 2 native or banner failure, 3 native video or draw video failure,
 * 4 reward video failure, 6 insert-screen failure, 7 close the loading dialog, 8 show a toast.
 */
public class BBRequstDispatcher implements BBHandler.IMessage {
    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully constructed
     * object to other threads before they read the field.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile BBRequstDispatcher instance;
    /**
     * Overwritten on each getInstance call, so wrappers, preferences lookups and network calls use
     * the Context passed most recently.
     */
    public Context context;
    /**
     * Written by the splash network fetch and read by the splash timer; null means the fetch has
     * not returned yet, and a non-null empty list means it returned with no ads.
     */
    public List<AdInfoBean> adInfoList = null;
    /**
     * Set by each load method to its slot; handleMessage code 4 reads it to fill the pid of the
     * error bean, so it reflects the latest request.
     */
    public BBAdSLot adSlot;
    /**
     * Bound to the looper of the thread that first built the instance, so both error callbacks and
     * the splash timer run on that thread.
     */
    public final BBHandler handler;
    /**
     * The reward-video "loading" dialog, shared between loadRewartVideo, the RewardVideoCallBack
     * it creates and the delayed code-7 message that closes it.
     */
    public AdLoadingDialog loadingDialog;
    /**
     * Reset to false at the start of each loadSplashAd and set through claimSplash by whichever of
     * the network fetch or the timer reaches it first.
     */
    public boolean splashHandled = false;

    /**
     * Looper.myLooper() captures the caller's thread, so the first construction decides where
     * messages and delayed runnables execute.
     */
    public BBRequstDispatcher(Context context) {
        this.context = context;
        handler = new BBHandler(Looper.myLooper(), this);
    }

    /**
     * Double-checked locking: the unsynchronized null test avoids taking the lock after creation,
     * and the second test inside the lock stops two racing threads from both constructing. Every
     * branch ends with the stored context equal to the argument.
     */
    public static BBRequstDispatcher getInstance(Context context) {
        if (instance == null) {
            synchronized (BBRequstDispatcher.class) {
                if (instance == null) {
                    instance = new BBRequstDispatcher(context);
                } else {
                    instance.context = context;
                }
            }
        } else {
            instance.context = context;
        }
        return instance;
    }

    /**
     * Shared static map, not tied to any instance; getExtraParams hands out this same map, so
     * callers see and can change the live contents.
     */
    public static Map<String, String> extraParams = new HashMap<>();

    public static Map<String, String> getExtraParams() {
        return extraParams;
    }

    /**
     * HashMap.put replaces the value of an existing key, so setting the same key twice keeps the
     * last value.
     */
    public static void setExtraParams(String key, String value) {
        BBRequstDispatcher.extraParams.put(key, value);
    }

    /**
     * Converts the failure codes posted by the load methods into listener onError calls. Each case
     * first checks msg.obj with instanceof, so a message whose obj is null or of another listener
     * type does nothing.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 6:
                if (msg.obj instanceof BBAdNative.InsertScreenADListener) {
                    BBAdNative.InsertScreenADListener insertScreenADListener = (BBAdNative.InsertScreenADListener) msg.obj;
                    insertScreenADListener.onError(1, "暂无广告");
                }
                // 无 break，继续执行 case 1
            case 1:
                // Reached for code 1 and by fall-through from code 6. For a code-6 message this
                // fires only when the same object also implements SplashAdListener.
                if (msg.obj instanceof BBAdNative.SplashAdListener) {
                    BBAdNative.SplashAdListener mSplashAdListener = (BBAdNative.SplashAdListener) msg.obj;
                    mSplashAdListener.onError(1, "暂无广告");
                }
                break;
            case 2:
                if (msg.obj instanceof BBAdNative.NativeAdListener) {
                    BBAdNative.NativeAdListener nativeAdListener = (BBAdNative.NativeAdListener) msg.obj;
                    nativeAdListener.onError(1, "暂无广告");
                }
                break;
            case 3:
                if (msg.obj instanceof BBAdNative.NativeVideoAdListner) {
                    BBAdNative.NativeVideoAdListner videoAdListner = (BBAdNative.NativeVideoAdListner) msg.obj;
                    videoAdListner.onError(1, "暂无广告");
                }
                break;
            case 4:
                // The reward error carries an AdInfoBean so the listener can tell which slot
                // failed. The pid comes from the last stored adSlot, and adid is set to an empty
                // string.
                if (msg.obj instanceof BBAdNative.RewardVideoAdListener) {
                    AdInfoBean adInfoBean = new AdInfoBean();
                    if (adSlot != null) {
                        adInfoBean.setPid(adSlot.getAdPid());
                    }
                    adInfoBean.setAdid("");
                    BBAdNative.RewardVideoAdListener rewardVideoAdListener = (BBAdNative.RewardVideoAdListener) msg.obj;
                    rewardVideoAdListener.onError(4, "ssp无广告返回或者无合适广告", adInfoBean);
                }
                break;
            case 5:
                if (msg.obj instanceof BBAdNative.SplashAdListener) {
                    BBAdNative.SplashAdListener mSplashAdListener = (BBAdNative.SplashAdListener) msg.obj;
                    mSplashAdListener.onError(1, "暂无广告");
                }
                break;
            case 7:
                // Code 7 is posted eight seconds after loadRewartVideo shows the dialog; the
                // isShowing check lets it do nothing if the dialog was already closed, and
                // exceptions from dismiss are ignored.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    try {
                        loadingDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
                break;
            case 8:
                // Code 8 is sent by loadRewartVideo together with code 4 when the reward list
                // comes back empty.
                ToastUtils.showShort("视频准备中,请稍后重试");
                break;
        }
    }

    /**
     * 拉取广告配置数据
     */
    public void loadAdConfig(String appId) {
        // Runs off the calling thread and returns at once; the configuration is applied only as a
        // side effect on stored preferences.
        LogUtils.i("qdtime sdk loadAdConfig");
        ADUtils.getAppExecutors().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                LogUtils.i("sdk 请求sdk 配置");
                // Requests the fixed SDK position rather than a caller slot; the first returned
                // entry carries the configuration as a JSON string.
                List<AdInfoBean> infoBean = ADRequstDispatcher.getSSPList(ADUtils.getAndroidID(context), appId, AdConstants.AD_PID_POSITION.PID_SDK);
                LogUtils.i("sdk adInfoBeanList:" + (infoBean == null ? 0 : infoBean.size()));
                if (infoBean != null && infoBean.size() > 0) {
                    String dataJson = infoBean.get(0).getDataJson();
                    LogUtils.i("sdk 配置：" + dataJson);
                    JSONObject responseJson = null;
                    try {
                        responseJson = new JSONObject(dataJson);
                        // optString returns an empty string for a missing key, which the checks
                        // below treat as "leave the stored value as it is".
                        String csjAppId = responseJson.optString("csjAppId");
                        String gdtAppId = responseJson.optString("gdtAppId");
                        String ksAppId = responseJson.optString("ksAppId");
                        String fusionAppId = responseJson.optString("zcAppId");
                        LogUtils.i("sdk csjAppId:" + csjAppId + "_gdtAppId:" + gdtAppId + "_ksAppId:" + ksAppId + "_fusionAppId:" + fusionAppId);
                        // Each ID is written only when non-empty, so a partial response updates
                        // some keys and keeps the earlier values of the rest.
                        if (!TextUtils.isEmpty(csjAppId)) {
                            PreferencesUtil.putString("KEY_JRTT_APP_ID", csjAppId);
                        }
                        if (!TextUtils.isEmpty(gdtAppId)) {
                            PreferencesUtil.putString("KEY_GDT_APP_ID", gdtAppId);
                        }
                        if (!TextUtils.isEmpty(ksAppId)) {
                            PreferencesUtil.putString("KEY_KSLM_APP_ID", ksAppId);
                        }
                        if (!TextUtils.isEmpty(fusionAppId)) {
                            PreferencesUtil.putString("KEY_FUSION_APP_ID", fusionAppId);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 拉取广告数据，每个投放随机取一条后在主线程回调
     */
    public void loadAdInfo(final BBAdSLot adSlot, final BBAdNative.AdInfoListener listener) {
        // Fetches on the network executor, reduces the list to one ad per delivery ID, then calls
        // the listener on the main dispatcher. A null or empty fetch still reports success with an
        // empty list.
        this.adSlot = adSlot;
        ADUtils.getAppExecutors().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                List<AdInfoBean> data = ADRequstDispatcher.getSSPList(ADUtils.getAndroidID(context), adSlot.getAppId(), adSlot.getAdPid());
                List<AdInfoBean> adInfos = new ArrayList<>();
                // The fresh adInfos list is the accumulator; pickOneAdPerDelivery also empties
                // data as it works.
                adInfos = pickOneAdPerDelivery(data, adInfos);
                final List<AdInfoBean> finalAdInfos = adInfos;
                // Hands the result back to the main dispatcher so the listener runs there and not
                // on the network thread.
                BBCoroutineScope.instance.execute(BBDispatcher.MAIN, new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onAdLoadSuccess(finalAdInfos);
                        }
                    }
                });
            }
        });
    }

    /**
     * 加载开屏广告
     */
    public void loadSplashAd(final BBAdSLot adSlot, final ViewGroup container, final BBAdNative.SplashAdListener splashListener) {
        // Resets the race state before starting, so a leftover result from an earlier splash
        // request cannot win this one.
        this.adSlot = adSlot;
        splashHandled = false;
        adInfoList = null;
        // The cached JSON is stored under the slot's pid; with no cache the request fails at once
        // (else branch) instead of waiting on the network.
        String jsonData = PreferencesUtil.getString(adSlot.getAdPid(), "");
        if (!TextUtils.isEmpty(jsonData)) {
            LogUtils.i("test 缓存加载完毕：");
            AdInfoBean adInfoBean = new AdInfoBean();
            adInfoBean.setPid(adSlot.getAdPid());
            List<AdInfoBean> dataCacheList = new ArrayList<>();
            // Parses the cached JSON into dataCacheList, using adInfoBean to carry the pid.
            ADRequstDispatcher.setAdInfoBean(jsonData, dataCacheList, adInfoBean);
            // Timer length in seconds. It is 3 when the first cached entry is a THIRD_AD whose
            // platform ends with "XYLM" and was cached more than an hour ago (3,600,000 ms).
            // Example: cached at 10:00 and opened at 11:30, the difference is 5,400,000 ms, so the
            // timer waits 3 s.
            int interval = 1;
            if (dataCacheList != null && dataCacheList.size() > 0) {
                if (dataCacheList.get(0).getDataType().equals("THIRD_AD") && dataCacheList.get(0).getThirdAdPlatforms().endsWith("XYLM")) {
                    if (System.currentTimeMillis() - dataCacheList.get(0).getChacheTime() > 60 * 60 * 1000) {
                        interval = 3;
                    }
                }
            }
            final long startTime = System.currentTimeMillis();
            final int finalInterval = interval;
            final List<AdInfoBean> finalDataCacheList = dataCacheList;
            // The network side of the race. It publishes whatever it gets into adInfoList, but it
            // shows an ad itself only when the list is non-empty and it claims the splash before
            // the timer does.
            ADUtils.getAppExecutors().networkIO().execute(new Runnable() {
                @Override
                public void run() {
                    List<AdInfoBean> data = ADRequstDispatcher.getSSPList(ADUtils.getAndroidID(context), adSlot.getAppId(), adSlot.getAdPid());
                    adInfoList = data;
                    LogUtils.i("test ，网咯请求时长:" + (System.currentTimeMillis() - startTime));
                    if (data != null && data.size() > 0) {
                        // claimSplash is synchronized test-and-set, so if the timer already
                        // claimed the splash, this late result is stored but not shown.
                        if (claimSplash()) {
                            LogUtils.i("1s内有反应，立即返回");
                            returnSplashAd(data, adSlot, container, splashListener);
                        }
                    }
                }
            });
            // The timer side of the race, run on handler's looper after finalInterval seconds
            // (1000 or 3000 ms).
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Returns when the network fetch has already shown an ad.
                    if (!claimSplash()) {
                        return;
                    }
                    // The fetch finished but did not claim, which happens when it returned an
                    // empty list. returnSplashAd then reports failure with code 5, and the cache
                    // is not used.
                    if (adInfoList != null) {
                        LogUtils.i("1s内无反应，加载网络数据");
                        returnSplashAd(adInfoList, adSlot, container, splashListener);
                    } else {
                        LogUtils.i(finalDataCacheList.size() + "——1s内没返回，加载缓存数据:" + (System.currentTimeMillis() - startTime));
                        // Same staleness rule used to pick the interval: a first cached entry that
                        // is THIRD_AD, whose platform ends with "XYLM" and is older than one hour,
                        // is not shown, and the listener gets code 5 instead.
                        if (finalDataCacheList != null && finalDataCacheList.size() > 0 && finalDataCacheList.get(0).getDataType().equals("THIRD_AD") && finalDataCacheList.get(0).getThirdAdPlatforms().endsWith("XYLM")) {
                            if (System.currentTimeMillis() - finalDataCacheList.get(0).getChacheTime() > 60 * 60 * 1000) {
                                LogUtils.i(finalDataCacheList.get(0).getChacheTime() + "_" + "1s内没返回，新义广告直接跳过:" + (System.currentTimeMillis() - finalDataCacheList.get(0).getChacheTime()));
                                Message message = new Message();
                                message.what = 5;
                                message.obj = splashListener;
                                handler.sendMessage(message);
                                return;
                            }
                        }
                        // Marks the first cached entry with setCacheAd(true) before handing the
                        // cached list to the same routing as a network result.
                        if (finalDataCacheList != null && finalDataCacheList.size() > 0) {
                            finalDataCacheList.get(0).setCacheAd(true);
                        }
                        returnSplashAd(finalDataCacheList, adSlot, container, splashListener);
                    }
                }
            }, finalInterval * 1000);

        } else {
            LogUtils.i("test 加载网络开屏数据");
            // No cache: the splash listener gets code 5 right away, and a background fetch for the
            // slot is still issued. This method does not use its result.
            Message message = new Message();
            message.what = 5;
            message.obj = splashListener;
            handler.sendMessage(message);
            ADUtils.getAppExecutors().networkIO().execute(new Runnable() {
                @Override
                public void run() {
                    ADRequstDispatcher.getSSPList(ADUtils.getAndroidID(context), adSlot.getAppId(), adSlot.getAdPid());
                }
            });
        }
    }

    /**
     * Returns true to the first caller after each reset and false to all others, so the network
     * fetch and the timer cannot both call returnSplashAd for the same request.
     */
    private synchronized boolean claimSplash() {
        if (splashHandled) {
            return false;
        }
        splashHandled = true;
        return true;
    }

    /**
     * 加载原生信息流广告
     */
    public void loadNative(final BBAdSLot adSlot, final BBAdNative.NativeAdListener nativeAdListener) {
        // Routing uses only the first entry's data type and platform, but the whole list goes to
        // the chosen wrapper. Each unmatched or empty case posts code 2.
        this.adSlot = adSlot;
        ADUtils.getAppExecutors().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                List<AdInfoBean> sspBeans = ADRequstDispatcher.getSSPList(ADUtils.getAndroidID(context), adSlot.getAppId(), adSlot.getAdPid());
                if (sspBeans != null && sspBeans.size() > 0) {
                    if (sspBeans.get(0).getDataType().equals("THIRD_AD")) {
                        if (sspBeans.get(0).getThirdAdPlatforms().equals("CSJ")) {
                            new BBTTPlugWrapper().loadNativeAd(context, sspBeans, adSlot, nativeAdListener);
                        } else if (sspBeans.get(0).getThirdAdPlatforms().equals("GDT")) {
                            new BBGDTPlugWrapper().loadNativeAd(context, sspBeans, adSlot, nativeAdListener);
                        } else if (sspBeans.get(0).getThirdAdPlatforms().equals("TUIA")) {
                            BBTuiaPlugWrapper tuiaPlugWrapper = new BBTuiaPlugWrapper();
                            // The "TUIA" platform has two loaders, and the slot's wall flag
                            // selects loadFoxWallAd over loadNativeAd.
                            if (adSlot.isWallAd()) {
                                tuiaPlugWrapper.loadFoxWallAd(context, sspBeans, adSlot, nativeAdListener);
                            } else {
                                tuiaPlugWrapper.loadNativeAd(context, sspBeans, adSlot, nativeAdListener);
                            }
                        } else if (sspBeans.get(0).getThirdAdPlatforms().equals("KSLM")) {
                            new BBKSPlugWapper().loadNativeAd(context, sspBeans, adSlot, nativeAdListener);
                        } else if (sspBeans.get(0).getThirdAdPlatforms().equals("XYLM")) {
                            // An "XYLM" platform and a DJS entry with subtype "img" both go
                            // through BBPlugWrapper.loadBannerAd, even though this is the native
                            // entry point.
                            new BBPlugWrapper().loadBannerAd(context, sspBeans, adSlot, nativeAdListener);
                        } else if (sspBeans.get(0).getThirdAdPlatforms().equals("ZC")) {
                            new BBFusionPlugWrapper().loadNativeAd(context, sspBeans, adSlot, nativeAdListener);
                        } else if (sspBeans.get(0).getThirdAdPlatforms().equals("CORAL")) {
                            new BBCoralWrapper().startLoad103(context, sspBeans, adSlot, nativeAdListener);
                        } else {
                            Message message = new Message();
                            message.what = 2;
                            message.obj = nativeAdListener;
                            handler.sendMessage(message);
                        }
                    } else if (sspBeans.get(0).getDataType().equals("DJS")) {
                        if (sspBeans.get(0).getSubType().equals("img")) {
                            new BBPlugWrapper().loadBannerAd(context, sspBeans, adSlot, nativeAdListener);
                        } else {
                            Message message = new Message();
                            message.what = 2;
                            message.obj = nativeAdListener;
                            handler.sendMessage(message);
                        }
                    } else {
                        Message message = new Message();
                        message.what = 2;
                        message.obj = nativeAdListener;
                        handler.sendMessage(message);
                    }
                } else {
                    Message message = new Message();
                    message.what = 2;
                    message.obj = nativeAdListener;
                    handler.sendMessage(message);
                }
            }
        });
    }

    /**
     * 加载原生视频广告
     */
    public void loadNativeVideo(final BBAdSLot adSlot, final ViewGroup container, final BBAdNative.NativeVideoAdListner nativeAdListener) {
        // Same routing shape as loadNative, with failures posted as code 3. The "CSJ", "GDT",
        // "KSLM" and DJS "video" branches pass a null container to the wrapper.
        this.adSlot = adSlot;
        ADUtils.getAppExecutors().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                List<AdInfoBean> sspBeans = ADRequstDispatcher.getSSPList(ADUtils.getAndroidID(context), adSlot.getAppId(), adSlot.getAdPid());
                if (sspBeans != null && sspBeans.size() > 0) {
                    if (sspBeans.get(0).getDataType().equals("THIRD_AD")) {
                        if (sspBeans.get(0).getThirdAdPlatforms().equals("CSJ")) {
                            new BBTTPlugWrapper().loadNativeVideo(context, null, sspBeans, adSlot, nativeAdListener);
                        } else if (sspBeans.get(0).getThirdAdPlatforms().equals("GDT")) {
                            new BBGDTPlugWrapper().loadNativeVideo(context, null, sspBeans, adSlot, nativeAdListener);
                        } else if (sspBeans.get(0).getThirdAdPlatforms().equals("KSLM")) {
                            new BBKSPlugWapper().loadNativeVideo(context, null, sspBeans, adSlot, nativeAdListener);
                        } else if (sspBeans.get(0).getThirdAdPlatforms().equals("ZC")) {
                            new BBFusionPlugWrapper().loadNativeVideo(context, container, sspBeans, adSlot, null);
                        } else {
                            Message message = new Message();
                            message.what = 3;
                            message.obj = nativeAdListener;
                            handler.sendMessage(message);
                        }
                    } else if (sspBeans.get(0).getDataType().equals("DJS")) {
                        if (sspBeans.get(0).getSubType().equals("video")) {
                            new BBPlugWrapper().loadNativeVideo(context, null, sspBeans, adSlot, nativeAdListener);
                        } else {
                            Message message = new Message();
                            message.what = 3;
                            message.obj = nativeAdListener;
                            handler.sendMessage(message);
                        }
                    } else {
                        Message message = new Message();
                        message.what = 3;
                        message.obj = nativeAdListener;
                        handler.sendMessage(message);
                    }
                } else {
                    Message message = new Message();
                    message.what = 3;
                    message.obj = nativeAdListener;
                    handler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Routes on the first entry and gives the wrapper that single bean instead of the list.
     * Failures post code 6, which handleMessage sends to the insert-screen listener.
     */
    public void loadInsertScreenAD(final BBAdSLot adSlot, final BBAdNative.InsertScreenADListener listener) {
        this.adSlot = adSlot;
        ADUtils.getAppExecutors().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                List<AdInfoBean> sspBeans = ADRequstDispatcher.getSSPList(ADUtils.getAndroidID(context), adSlot.getAppId(), adSlot.getAdPid());
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (sspBeans != null && sspBeans.size() > 0) {
                    if (sspBeans.get(0).getDataType().equals("THIRD_AD")) {
                        if (sspBeans.get(0).getThirdAdPlatforms().equals("CSJ")) {
                            BBTTPlugWrapper adCenterPlugWrapper = new BBTTPlugWrapper();
                            adCenterPlugWrapper.loadInsertScreenAD(context, adSlot, sspBeans.get(0), listener);
                        } else if (sspBeans.get(0).getThirdAdPlatforms().equals("GDT")) {
                            BBGDTPlugWrapper adCenterPlugWrapper = new BBGDTPlugWrapper();
                            adCenterPlugWrapper.loadInsertScreenAD(context, adSlot, sspBeans.get(0), listener);
                        } else if (sspBeans.get(0).getThirdAdPlatforms().equals("BD")) {
                            BBBaiduPlugWrapper adCenterPlugWrapper = new BBBaiduPlugWrapper();
                            adCenterPlugWrapper.loadInsertScreenAD(context, adSlot, sspBeans.get(0), listener);
                        } else if (sspBeans.get(0).getThirdAdPlatforms().equals("TUIA")) {
                            BBTuiaPlugWrapper adCenterPlugWrapper = new BBTuiaPlugWrapper();
                            adCenterPlugWrapper.loadInsertScreenAD(context, adSlot, sspBeans.get(0), listener);
                        } else if (sspBeans.get(0).getThirdAdPlatforms().equals("ZC")) {
                            BBFusionPlugWrapper adCenterPlugWrapper = new BBFusionPlugWrapper();
                            adCenterPlugWrapper.loadInsertScreenAD(context, adSlot, sspBeans.get(0), listener);
                        } else {
                            Message message = new Message();
                            message.what = 6;
                            message.obj = listener;
                            handler.sendMessage(message);
                        }
                    } else if (sspBeans.get(0).getDataType().equals("DJS")) {
                        // Any DJS entry goes to BBPlugWrapper, whatever its subtype; the native
                        // and banner paths check the subtype here.
                        new BBPlugWrapper().loadInsertScreenAD(context, adSlot, sspBeans.get(0), listener);
                    } else {
                        Message message = new Message();
                        message.what = 6;
                        message.obj = listener;
                        handler.sendMessage(message);
                    }
                } else {
                    Message message = new Message();
                    message.what = 6;
                    message.obj = listener;
                    handler.sendMessage(message);
                }
            }
        });
    }


    /**
     * 按投放ID分组，每组随机取一条加入 adInfos，已处理的条目会从源列表移除
     */
    public final List<AdInfoBean> pickOneAdPerDelivery(List<AdInfoBean> bannerAdInfoBeanList, List<AdInfoBean> adInfos) {
        // Groups by the delivery ID of the current head, adds one random member of that group to
        // adInfos, removes the group from the source list and recurses on what is left. Example:
        // [A d1, B d2, C d1] gives group {A, C}, picks one of the two, leaves [B], and then picks
        // B, so the result is [A or C, B]. Recursion depth equals the number of distinct delivery
        // IDs, and a null or empty list returns adInfos unchanged.
        if (bannerAdInfoBeanList != null && bannerAdInfoBeanList.size() > 0) {
            List<AdInfoBean> adInfoBeanList = new ArrayList<>();
            AdInfoBean baseInfoBean = bannerAdInfoBeanList.get(0);
            for (int i = 0; i < bannerAdInfoBeanList.size(); i++) {
                if (i == 0) {
                    adInfoBeanList.add(baseInfoBean);
                } else {
                    // Compares each later entry with the head's delivery ID, so the group can
                    // contain entries that are not adjacent in the list.
                    if (baseInfoBean.getDeliveryId().equals(bannerAdInfoBeanList.get(i).getDeliveryId())) {
                        adInfoBeanList.add(bannerAdInfoBeanList.get(i));
                    }
                }
            }
            if (adInfoBeanList.size() > 1) {
                Random random = new Random();
                // nextInt(size) returns an index from 0 to size minus 1, so each member of the
                // group is equally likely; for a group of 3 it is 0, 1 or 2.
                int num = random.nextInt(adInfoBeanList.size());
                LogUtils.i("dddd", adInfoBeanList.size() + "个随机取一个:" + num + "__SeqId:" + adInfoBeanList.get(num).getName());
                adInfos.add(adInfoBeanList.get(num));
            } else {
                adInfos.add(adInfoBeanList.get(0));
            }
            // The group always contains the head, so each round removes at least one element and
            // the recursion ends once the list is empty.
            bannerAdInfoBeanList.removeAll(adInfoBeanList);
            pickOneAdPerDelivery(bannerAdInfoBeanList, adInfos);
        }
        return adInfos;
    }


    /**
     * Banner routing on the first entry, with failures posted as code 2, the same code the native
     * path uses, since both take a NativeAdListener.
     */
    public void loadBannerAd(final BBAdSLot adSlot, final BBAdNative.NativeAdListener listener) {
        this.adSlot = adSlot;
        ADUtils.getAppExecutors().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                List<AdInfoBean> sspBeans = ADRequstDispatcher.getSSPList(ADUtils.getAndroidID(context), adSlot.getAppId(), adSlot.getAdPid());
                if (sspBeans != null && sspBeans.size() > 0) {
                    if (sspBeans != null && sspBeans.size() > 0) {
                        if (sspBeans.get(0).getDataType().equals("THIRD_AD")) {
                            if (sspBeans.get(0).getThirdAdPlatforms().equals("CSJ")) {
                                LogUtils.i("加载头条广告");
                                // Only the "CSJ" branch stores the chosen bean on the slot with
                                // setAdInfoBean before calling the wrapper.
                                AdInfoBean adInfoBean = sspBeans.get(0);
                                adSlot.setAdInfoBean(adInfoBean);
                                new BBTTPlugWrapper().loadBannerAd(context, sspBeans, adSlot, listener);
                            } else if (sspBeans.get(0).getThirdAdPlatforms().equals("GDT")) {
                                LogUtils.i("加载广点通广告");
                                new BBGDTPlugWrapper().loadBannerAd(context, sspBeans, adSlot, listener);
                            } else if (sspBeans.get(0).getThirdAdPlatforms().equals("TUIA")) {
                                new BBTuiaPlugWrapper().loadBannerAd(context, sspBeans, adSlot, listener);
                            } else if (sspBeans.get(0).getThirdAdPlatforms().equals("BD")) {
                                new BBBaiduPlugWrapper().loadBannerAd(context, sspBeans, adSlot, listener);
                            } else if (sspBeans.get(0).getThirdAdPlatforms().equals("KSLM")) {
                                new BBKSPlugWapper().loadBannerAd(context, sspBeans, adSlot, listener);
                            } else if (sspBeans.get(0).getThirdAdPlatforms().equals("XYLM")) {
                                new BBPlugWrapper().loadBannerAd(context, sspBeans, adSlot, listener);
                            } else if (sspBeans.get(0).getThirdAdPlatforms().equals("ZC")) {
                                new BBFusionPlugWrapper().loadBannerAd(context, sspBeans, adSlot, listener);
                            } else {
                                Message message = new Message();
                                message.what = 2;
                                message.obj = listener;
                                handler.sendMessage(message);
                            }
                        } else if (sspBeans.get(0).getDataType().equals("DJS")) {
                            // DJS entries are shown as banners only when their subtype is "img";
                            // other DJS subtypes fail with code 2.
                            if (sspBeans.get(0).getSubType().equals("img")) {
                                LogUtils.i("加载原生平台广告");
                                new BBPlugWrapper().loadBannerAd(context, sspBeans, adSlot, listener);
                            } else {
                                Message message = new Message();
                                message.what = 2;
                                message.obj = listener;
                                handler.sendMessage(message);
                            }
                        } else {
                            Message message = new Message();
                            message.what = 2;
                            message.obj = listener;
                            handler.sendMessage(message);
                        }
                    } else {
                        Message message = new Message();
                        message.what = 2;
                        message.obj = listener;
                        handler.sendMessage(message);
                    }
                } else {
                    Message message = new Message();
                    message.what = 2;
                    message.obj = listener;
                    handler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Runs on the calling thread with the bean already chosen, so no network fetch happens here.
     * Failures post code 3 to the video listener.
     */
    public void loadDrawFullVideo(AdInfoBean adInfoBean, BBAdSLot adSlot, BBAdNative.NativeVideoAdListner listener, DrawVideoCallBack drawVideoCallBack) {
        // When the caller supplies no callback, a default DrawVideoCallBack is built from this
        // dispatcher's context and the given slot, bean and listener.
        if (drawVideoCallBack == null) {
            drawVideoCallBack = new DrawVideoCallBack(context, adSlot, adInfoBean, listener);
        }
        if (adInfoBean.getDataType().equals("THIRD_AD")) {
            if (adInfoBean.getThirdAdPlatforms().equals("CSJ")) {
                BBTTPlugWrapper adCenterPlugWrapper = new BBTTPlugWrapper();
                // The callback is attached before loadFullVideo in each platform branch, so it is
                // in place before the load starts.
                adCenterPlugWrapper.setDrawVideoCallBack(drawVideoCallBack);
                adCenterPlugWrapper.loadFullVideo(context, adInfoBean, adSlot, listener);
            } else if (adInfoBean.getThirdAdPlatforms().equals("GDT")) {
                BBGDTPlugWrapper adCenterPlugWrapper = new BBGDTPlugWrapper();
                adCenterPlugWrapper.setDrawVideoCallBack(drawVideoCallBack);
                adCenterPlugWrapper.loadFullVideo(context, adInfoBean, adSlot, listener);
            } else if (adInfoBean.getThirdAdPlatforms().equals("KSLM")) {
                BBKSPlugWapper adCenterPlugWrapper = new BBKSPlugWapper();
                adCenterPlugWrapper.setDrawVideoCallBack(drawVideoCallBack);
                adCenterPlugWrapper.loadFullVideo(context, adInfoBean, adSlot, listener);
            } else if (adInfoBean.getThirdAdPlatforms().equals("ZC")) {
                BBFusionPlugWrapper adCenterPlugWrapper = new BBFusionPlugWrapper();
                adCenterPlugWrapper.setDrawVideoCallBack(drawVideoCallBack);
                adCenterPlugWrapper.loadFullVideo(context, adInfoBean, adSlot, listener);
            } else {
                Message message = new Message();
                message.what = 3;
                message.obj = listener;
                handler.sendMessage(message);
            }
        } else if (adInfoBean.getDataType().equals("DJS")) {
            if (adInfoBean.getSubType().equals("video")) {
                BBPlugWrapper adCenterPlugWrapper = new BBPlugWrapper();
            } else {
                Message message = new Message();
                message.what = 3;
                message.obj = listener;
                handler.sendMessage(message);
            }
        } else {
            Message message = new Message();
            message.what = 3;
            message.obj = listener;
            handler.sendMessage(message);
        }
    }


    /**
     * Entry point for reward video. It shows a loading dialog, fetches the slot's list on the
     * network executor and routes on the first entry; THIRD_AD entries go through the overload
     * below.
     */
    public void loadRewartVideo(final BBAdSLot adSlot, final BBAdNative.RewardVideoAdListener rewardListener) {
        // While a previous dialog is still showing, a new request is ignored, so repeated taps do
        // not start overlapping loads.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        // The dialog can be closed with the back key but not by touching outside it.
        loadingDialog = new AdLoadingDialog.Builder(context)
                .setMessage("加载中...")
                .setCancelable(true)// 设置按返回键是否取消
                .setCancelOutside(false)// 设置点击外部按钮是否取消
                .create();
        loadingDialog.show();
        this.adSlot = adSlot;
        ADUtils.getAppExecutors().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                List<AdInfoBean> sspBeans = ADRequstDispatcher.getSSPList(ADUtils.getAndroidID(context), adSlot.getAppId(), adSlot.getAdPid());
                if (sspBeans != null && sspBeans.size() > 0) {
                    AdInfoBean adInfoBean = sspBeans.get(0);
                    if (sspBeans.get(0).getDataType().equals("THIRD_AD")) {
                        // For third-party ads the dialog stays open and is passed into
                        // RewardVideoCallBack, along with the slot, bean and listener.
                        loadRewartVideo(adSlot, adInfoBean, rewardListener, new RewardVideoCallBack(context, adSlot, loadingDialog, adInfoBean, rewardListener));
                    } else {
                        // Paths that do not hand the dialog to a callback close it themselves
                        // before routing or failing.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        // A non-THIRD_AD entry is playable only when its data type is
                        // "REWARD_VIDEO"; any other type fails with code 4.
                        if (sspBeans.get(0).getDataType().equals("REWARD_VIDEO")) {
                            new BBPlugWrapper().loadRewardVideo(context, adSlot, sspBeans.get(0), rewardListener);
                        } else {
                            Message message = new Message();
                            message.what = 4;
                            message.obj = rewardListener;
                            handler.sendMessage(message);
                        }
                    }
                } else {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    Message message = new Message();
                    message.what = 4;
                    message.obj = rewardListener;
                    handler.sendMessage(message);
                    // An empty fetch sends both the code-4 error and the code-8 toast, so the user
                    // also sees a message.
                    handler.sendEmptyMessage(8);

                }
            }
        });
        // Posts code 7 eight seconds (8 * 1000 ms) after the start, whatever the outcome, which
        // caps how long the loading dialog can stay up.
        handler.sendEmptyMessageDelayed(7, 8 * 1000);


    }

    /**
     * Chooses the reward wrapper from the bean's platform string. For "CSJ", "ZC" and "CORAL", a
     * subtype of "C_REWARD_VIDEO" selects loadSkipRewardVideo over loadRewardVideo.
     */
    public void loadRewartVideo(final BBAdSLot adSlot, AdInfoBean adInfoBean, final BBAdNative.RewardVideoAdListener rewardListener, RewardVideoCallBack rewardVideoCallBack) {
        if (adInfoBean != null) {
            if (adInfoBean.getThirdAdPlatforms().equals("CSJ")) {
                BBTTPlugWrapper adCenterPlugWrapper = new BBTTPlugWrapper();
                if (adInfoBean.getSubType().equals("C_REWARD_VIDEO")) {
                    adCenterPlugWrapper.loadSkipRewardVideo(context, adSlot, adInfoBean, rewardListener);
                } else {
                    adCenterPlugWrapper.loadRewardVideo(context, adSlot, adInfoBean, rewardListener);
                }
                // The callback is attached after the load call in each branch, unlike the draw
                // video path, which attaches it first.
                adCenterPlugWrapper.setRewardVideoCallBack(rewardVideoCallBack);
            } else if (adInfoBean.getThirdAdPlatforms().equals("GDT")) {
                BBGDTPlugWrapper adCenterPlugWrapper = new BBGDTPlugWrapper();
                adCenterPlugWrapper.loadRewardVideo(context, adSlot, adInfoBean, rewardListener);
                adCenterPlugWrapper.setRewardVideoCallBack(rewardVideoCallBack);
            } else if (adInfoBean.getThirdAdPlatforms().equals("BD")) {
                BBBaiduPlugWrapper adCenterPlugWrapper = new BBBaiduPlugWrapper();
                adCenterPlugWrapper.loadRewardVideo(context, adSlot, adInfoBean, rewardListener);
                adCenterPlugWrapper.setRewardVideoCallBack(rewardVideoCallBack);
            } else if (adInfoBean.getThirdAdPlatforms().equals("XYLM")) {
                BBPlugWrapper adCenterPlugWrapper = new BBPlugWrapper();
                adCenterPlugWrapper.loadRewardVideo(context, adSlot, adInfoBean, rewardListener);
                adCenterPlugWrapper.setRewardVideoCallBack(rewardVideoCallBack);
            } else if (adInfoBean.getThirdAdPlatforms().equals("KSLM")) {
                // The "KSLM" wrapper is created, loaded and given its callback inside a task on
                // the main dispatcher, while the other platforms are called directly on the
                // current thread.
                BBCoroutineScope.instance.execute(BBDispatcher.MAIN, new Runnable() {
                    @Override
                    public void run() {
                        BBKSPlugWapper adCenterPlugWrapper = new BBKSPlugWapper();
                        adCenterPlugWrapper.loadRewardVideo(context, adSlot, adInfoBean, rewardListener);
                        adCenterPlugWrapper.setRewardVideoCallBack(rewardVideoCallBack);
                    }
                });
            } else if (adInfoBean.getThirdAdPlatforms().equals("ZC")) {
                BBFusionPlugWrapper adCenterPlugWrapper = new BBFusionPlugWrapper();
                if (adInfoBean.getSubType().equals("C_REWARD_VIDEO")) {
                    adCenterPlugWrapper.loadSkipRewardVideo(context, adSlot, adInfoBean, rewardListener);
                } else {
                    adCenterPlugWrapper.loadRewardVideo(context, adSlot, adInfoBean, rewardListener);
                }
                adCenterPlugWrapper.setRewardVideoCallBack(rewardVideoCallBack);
            } else if (adInfoBean.getThirdAdPlatforms().equals("CORAL")) {
                BBCoralWrapper adCenterPlugWrapper = new BBCoralWrapper();
                if (adInfoBean.getSubType().equals("C_REWARD_VIDEO")) {
                    adCenterPlugWrapper.loadSkipRewardVideo(context, adSlot, adInfoBean, rewardListener);
                } else {
                    adCenterPlugWrapper.loadRewardVideo(context, adSlot, adInfoBean, rewardListener);
                }
                adCenterPlugWrapper.setRewardVideoCallBack(rewardVideoCallBack);
            } else {
                // An unknown platform string closes the loading dialog and fails with code 4.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                Message message = new Message();
                message.what = 4;
                message.obj = rewardListener;
                handler.sendMessage(message);
            }
        } else {
            // A null bean takes the same dialog-close and code-4 path as an unknown platform.
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            Message message = new Message();
            message.what = 4;
            message.obj = rewardListener;
            handler.sendMessage(message);
        }
    }

    /**
     * Shared by both sides of the splash race. It routes the list by its first entry, and every
     * unmatched or empty case posts code 5 to the splash listener.
     */
    public void returnSplashAd(final List<AdInfoBean> adInfoBeans, final BBAdSLot adSlot, ViewGroup container, final BBAdNative.SplashAdListener splashListener) {
        if (adInfoBeans != null && adInfoBeans.size() > 0) {
            if (adInfoBeans.get(0).getDataType().equals("THIRD_AD")) {
                // "CSJ" and "GDT" need an exact match, while the later platforms are matched with
                // endsWith, so a platform string with extra leading characters still reaches those
                // wrappers.
                if (adInfoBeans.get(0).getThirdAdPlatforms().equals("CSJ")) {
                    new BBTTPlugWrapper().loadSplashAd(context, container, adInfoBeans, adSlot, splashListener);
                } else if (adInfoBeans.get(0).getThirdAdPlatforms().equals("GDT")) {
                    new BBGDTPlugWrapper().loadSplashAd(context, container, adInfoBeans, adSlot, splashListener);
                } else if (adInfoBeans.get(0).getThirdAdPlatforms().endsWith("TUIA")) {
                    new BBTuiaPlugWrapper().loadSplashAd(context, container, adInfoBeans, adSlot, splashListener);
                } else if (adInfoBeans.get(0).getThirdAdPlatforms().endsWith("BD")) {
                    new BBBaiduPlugWrapper().loadSplashAd(context, container, adInfoBeans, adSlot, splashListener);
                } else if (adInfoBeans.get(0).getThirdAdPlatforms().endsWith("XYLM")) {
                    new BBPlugWrapper().loadSplashAd(context, container, adInfoBeans, adSlot, splashListener);
                } else if (adInfoBeans.get(0).getThirdAdPlatforms().endsWith("KSLM")) {
                    new BBKSPlugWapper().loadSplashAd(context, container, adInfoBeans, adSlot, splashListener);
                } else if (adInfoBeans.get(0).getThirdAdPlatforms().endsWith("KSLM")) {
                    new BBKSPlugWapper().loadSplashAd(context, container, adInfoBeans, adSlot, splashListener);
                } else if (adInfoBeans.get(0).getThirdAdPlatforms().endsWith("ZC")) {
                    new BBFusionPlugWrapper().loadSplashAd(context, container, adInfoBeans, adSlot, splashListener);
                } else {
                    Message message = new Message();
                    message.what = 5;
                    message.obj = splashListener;
                    handler.sendMessage(message);
                }
            } else if (adInfoBeans.get(0).getDataType().equals("DJS")) {
                // Any DJS entry goes to BBPlugWrapper.loadSplashAd, whatever its subtype.
                new BBPlugWrapper().loadSplashAd(context, container, adInfoBeans, adSlot, splashListener);
            } else {
                Message message = new Message();
                message.what = 5;
                message.obj = splashListener;
                handler.sendMessage(message);
            }
        } else {
            // A null or empty list, including the empty network result handed over by the splash
            // timer, ends here with code 5.
            Message message = new Message();
            message.what = 5;
            message.obj = splashListener;
            handler.sendMessage(message);
        }
    }

}
