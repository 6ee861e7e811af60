/*
 * Connects a Coral-sourced ad SDK to the library's wrapper base and turns the SDK's callbacks into
 * the library's own listeners and reports. For reward video, loadRewardVideo stores the bean and
 * listener and posts message 7 to the main-looper handler. handleADMessage then asks for
 * permission, starts the engine through initCoral, and calls requestRewardVideoAd, which loads one
 * video and forwards each callback. For the download task, downloadTask103 builds a BBAdNativeImpl
 * for each loaded ad, keyed by title in a local map. The later show, click, download and install
 * callbacks find it either by the ad's title or by tmpId, the title of the last clicked ad. The
 * instance fields adInfo, mContext, rewardVideoListener, tmpId and dialog are shared by all of
 * these flows, so a later load overwrites what earlier listeners read.
 */
package com.dravitro.adlibrary.plug;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;

import com.bumptech.glide.Glide;
import com.dravitro.adlibrary.R;
import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.dravitro.adlibrary.listener.IBBPlugADWrapper;
import com.dravitro.adlibrary.listener.IBBRewardVideoCallBack;
import com.dravitro.adlibrary.net.BBCoroutineScope;
import com.dravitro.adlibrary.net.BBDispatcher;
import com.dravitro.adlibrary.permission.PermissionHelper;
import com.dravitro.adlibrary.request.ADRequstDispatcher;
import com.dravitro.adlibrary.sdk.BBAdNative;
import com.dravitro.adlibrary.sdk.BBAdNativeImpl;
import com.dravitro.adlibrary.sdk.BBAdSLot;
import com.dravitro.adlibrary.sdk.BBNativeAd;
import com.dravitro.adlibrary.utils.ADUtils;
import com.dravitro.adlibrary.utils.LogUtils;
import com.tmsdk.module.coin.TMSDKContext;
import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.coral.callback.CoralVideoListener;
import com.tz.sdk.coral.callback.h5.DownloadProcess;
import com.tz.sdk.coral.task.RewardTask;
import com.tz.sdk.coral.task.TaskResult;
import com.tz.sdk.core.ad.ADError;
import com.tz.sdk.core.ad.ADModel;
import com.tz.sdk.core.ad.ADSource;
import com.tz.sdk.core.ad.ADType;
import com.tz.sdk.core.engine.ADEngine;
import com.tz.sdk.core.engine.ADEngineConfig;
import com.tz.sdk.core.engine.IADEngineState;
import com.tz.sdk.core.loader.ADLoader;
import com.tz.sdk.core.ui.ADContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 珊瑚广告
 */
public class BBCoralWrapper extends IBBPlugADWrapper {

    /**
     * Shared by every instance and read through getLogTag as the tag for each listener's log
     * lines. It is public and not final, so reassigning it changes the tag for all instances at
     * once.
     */
    public static String logTag = "BBCoralWrapper";

    /**
     * Set by loadSplashAd, loadRewardVideo and startLoad103, and read through getAdInfo by every
     * listener. The listeners also mutate it (reward-verify flag, title, text, url, other ad), so
     * each ad flow reports on whichever bean was stored last.
     */
    public AdInfoBean adInfo;
    /**
     * Set only in loadRewardVideo. requestRewardVideoAd does nothing while this is null.
     */
    public BBAdNative.RewardVideoAdListener rewardVideoListener;

    public boolean enabled = true;
    /**
     * Holds the dialog from the latest showAd call and is exposed through getDialog.
     */
    public AppCompatDialog dialog;

    /**
     * Told once the ad engine reports it has started, or that it failed to start.
     */
    public interface InitCallbak {
        void onStarted();
        void onFailed(int errCode, String errMsg);
    }

    /**
     * Callers implement this to receive either a loaded ad object or notice that permission was
     * refused.
     */
    public interface CoralDownloadAdCallBack {
        void onDownloadAdCallBack(CoralAD coralAD);
        void onPermissionDeny();
    }

    /**
     * Messages sent here are queued on the main looper, so they are handled on the main thread
     * after the load method that sent them has returned.
     */
    public ADHandler mHandler = new ADHandler(Looper.getMainLooper());

    @Override
    public void handleADMessage(Message msg) {
        // The base class handles the message first. Message 5 from loadSplashAd gets no extra
        // handling in this override.
        super.handleADMessage(msg);
        // Only loadRewardVideo sends this message, after storing adInfo, mContext and
        // rewardVideoListener. The chain below runs permission request, then engine start, then
        // the video request.
        if (msg.what == 7) {

            PermissionHelper.requestCoralPermission(new PermissionHelper.OnPermissionGrantedListener() {
                @Override
                public void onPermissionGranted() {
                    initCoral(new InitCallbak() {
                        @Override
                        public void onStarted() {
                            // Passes the adInfo field as it stands when the engine reports
                            // started. If another load ran in between, that is the newer bean.
                            bindAndRequestRewardVideo(BBCoralWrapper.this, adInfo);
                        }

                        @Override
                        public void onFailed(int errCode, String errMsg) {
                            // mRewardVideoCallBack comes from the base class and may be unset, so
                            // an engine start failure is forwarded only when a callback exists.
                            if (getVideoCallBack(BBCoralWrapper.this) != null) {
                                getVideoCallBack(BBCoralWrapper.this).onVideoLoadFail(errCode, errMsg);
                            }
                        }
                    });
                }
            });

        }
    }

    @Override
    public void loadSplashAd(Context context, ViewGroup viewGroup, List<AdInfoBean> adInfoBeanList, BBAdSLot bbAdSLot, BBAdNative.SplashAdListener splashAd) {
        // Only the first bean of the list is used, so an empty list throws before any message is
        // sent. The view group, slot and splash listener are not stored.
        mContext = context;
        adInfo = adInfoBeanList.get(0);
        mHandler.sendEmptyMessage(5);

    }

    @Override
    public void loadRewardVideo(Context context, BBAdSLot bbAdSLot, AdInfoBean mAdInfo, BBAdNative.RewardVideoAdListener rewardVideo) {

        // All three fields are assigned before the message is posted, because the handler reads
        // them later on the main thread.
        this.mContext = context;
        adInfo = mAdInfo;
        rewardVideoListener = rewardVideo;

        mHandler.sendEmptyMessage(7);
    }

    @Override
    public void loadSkipRewardVideo(Context context, BBAdSLot bbAdSLot, AdInfoBean adInfoBean, BBAdNative.RewardVideoAdListener rewardVideo) {
    }

    @Override
    public void loadNativeAd(Context context, List<AdInfoBean> adInfoBeanList, BBAdSLot bbAdSLot, BBAdNative.NativeAdListener nativeAdListener) {
    }

    @Override
    public void loadNativeVideo(Context context, ViewGroup viewGroup, List<AdInfoBean> adInfoBeanList, BBAdSLot bbAdSLot, BBAdNative.NativeVideoAdListner nativeVideoAdListner) {
    }

    @Override
    public void loadInsertScreenAD(Context context, BBAdSLot bbAdSLot, AdInfoBean adInfoBean, BBAdNative.InsertScreenADListener insertScreenADListener) {
    }

    @Override
    public void loadBannerAd(Context context, List<AdInfoBean> adInfoBeanList, BBAdSLot bbAdSLot, BBAdNative.NativeAdListener nativeAdListener) {
    }

    @Override
    public void onDestory() {
    }

    /**
     * Static, and uses ADUtils.getContext(), not mContext, so it can run before any wrapper has a
     * context. callback hears onStarted, or onFailed with the engine's error.
     */
    public static void initCoral(final InitCallbak callback) {
        // Start time for the elapsed-millisecond logs in onIdle and onStarting. For example, a
        // start at 1000 ms and onIdle at 1250 ms logs 250.
        final long startIniADtime = System.currentTimeMillis();

        // The engine singleton and its config both use the application-wide context from ADUtils.
        // A new config is built and start is called on each invocation.
        ADEngine.getInstance(ADUtils.getContext()).start(new ADEngineConfig.Builder(ADUtils.getContext())
                .appKey("YOUR_APP_KEY")
                .appSecret("YOUR_APP_SECRET")
                .appChannel("TZ-001")                       // 渠道号
                .allowAutoNetworkSwitch(true)               // 是否自动网络切换
                .log(false)                                 // 日志开关
                .verbose(false)
                .forTest(false)
                .source(ADSource.CORAL)
                .build(),
                new IADEngineState() {
                    @Override
                    public void onIdle() {

                        LogUtils.e("qdtime initCoral onIdle: " + (System.currentTimeMillis() - startIniADtime));
                    }

                    @Override
                    public void onStarting() {
                        LogUtils.e("qdtime initCoral onStarting: " + (System.currentTimeMillis() - startIniADtime));
                    }

                    @Override
                    public void onStarted() {
                        // A null callback is allowed: the engine still starts, and only the log
                        // line runs.
                        if (callback != null) {
                            callback.onStarted();
                        }
                        LogUtils.e("qdtime guid :" + TMSDKContext.getGUID());
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        // The engine's code and message are logged, then forwarded unchanged.
                        LogUtils.e("qdtime initCoral onFailed: " + errCode + "__msg:" + errMsg);
                        if (callback != null) {
                            callback.onFailed(errCode, errMsg);
                        }
                    }
                });
    }

    /**
     * Static entry used from the anonymous InitCallbak. It only delegates to the instance method.
     */
    public static void bindAndRequestRewardVideo(BBCoralWrapper coralWrapper, AdInfoBean mAdInfo) {
        coralWrapper.requestRewardVideoAd(mAdInfo);
    }
    /**
     * Without a reward listener no request is made, so this must follow loadRewardVideo. The
     * parameter is used only for the no-ad report in onAdFailed; every other callback reads the
     * adInfo field.
     */
    public final void requestRewardVideoAd(AdInfoBean mAdInfo) {
        if (rewardVideoListener == null) return;
        // Loads one rewarded video with mContext. The extras map carries task type 104 and the
        // account fields the loader receives.
        new ADLoader(mContext)
                .get(ADType.REWARD_VIDEO)            // 广告类型
                .from(ADSource.CORAL)                // 广告源
                .count(1)
                .reward(true)
                .with(new HashMap<String, Object>() {{ // 扩展属性
                    put("task_type", 104);
                    put("account_id", "YOUR_ACCOUNT");
                    put("login_key", "YOUR_ACCOUNT");
                }}).load(new CoralVideoListener() {
                    @Override
                    public void onAdFailed(ADError error) {
                        // The super call runs first, then the failure is logged and forwarded.
                        super.onAdFailed(error);
                        LogUtils.d(getLogTag(), "loadRewardVideo onAdFailed:"+error.toString());
                        // The three callback accessors return the same mRewardVideoCallBack. With
                        // a description, the SDK's code and text pass through; otherwise the fixed
                        // code 4 and the text "onAdFailed" are sent.
                        if (getVideoCallBack(BBCoralWrapper.this) != null) {
                            if (error!=null&&error.getDescription()!=null){
                                getVideoCallBackSecondary(BBCoralWrapper.this).onVideoLoadFail(error.getCode(),error.getDescription());
                            }else {
                                getVideoCallBackTertiary(BBCoralWrapper.this).onVideoLoadFail(4,"onAdFailed");
                            }

                        }
                        // The no-ad report is sent whether or not a callback exists, and it uses
                        // the bean passed into this request.
                        ADRequstDispatcher.reportNoAd(mAdInfo);
                    }

                    @Override
                    public void onAdLoaded(List<CoralAD> ads) {
                        // Loading is only logged here. The reward listener first hears about the
                        // ad when it is shown.
                        LogUtils.d(getLogTag(), "loadRewardVideo onAdLoaded:"+ads.size());
                    }

                    @Override
                    public boolean onAdShow(@Nullable CoralAD ad) {
                        LogUtils.d(getLogTag(), "loadRewardVideo onAdShow:");
                        // Exposure is sent to the listener before the page-view report. super's
                        // return value is passed back to the SDK.
                        getRewardVideoListener(BBCoralWrapper.this).onADExpose(getAdInfo(BBCoralWrapper.this));
                        ADRequstDispatcher.reportPv(getAdInfo(BBCoralWrapper.this));
                        return super.onAdShow(ad);
                    }

                    @Override
                    public boolean onAdClicked(@Nullable CoralAD ad) {
                        LogUtils.d(getLogTag(), "loadRewardVideo onAdClicked:");
                        getRewardVideoListener(BBCoralWrapper.this).onADClick(getAdInfo(BBCoralWrapper.this));
                        ADRequstDispatcher.reportClick(getAdInfo(BBCoralWrapper.this));
                        return super.onAdClicked(ad);
                    }



                    @Override
                    public boolean onVideoFinished(CoralAD adModel, String rewardExtraInfo) {
                        LogUtils.d(getLogTag(), "loadRewardVideo onVideoFinished:");
                        // The bean is marked verified before the listener is told, so both
                        // onRewardVerify and onVideoComplete, in that order, see the flag set.
                        // reportPvEnd runs even when no listener is set.
                        getAdInfo(BBCoralWrapper.this).setRewardVerify(true);
                        if (getRewardVideoListener(BBCoralWrapper.this) != null) {
                            getRewardVideoListener(BBCoralWrapper.this).onRewardVerify(getAdInfo(BBCoralWrapper.this));
                            getRewardVideoListener(BBCoralWrapper.this).onVideoComplete(getAdInfo(BBCoralWrapper.this));
                        }
                        ADRequstDispatcher.reportPvEnd(getAdInfo(BBCoralWrapper.this));
                        return true;
                    }

                    @Override
                    public boolean onVideoClosed(CoralAD adModel, String reason) {
                        LogUtils.d(getLogTag(), "loadRewardVideo onVideoClosed:");

                        // Close reaches the listener with the same shared bean.
                        getRewardVideoListener(BBCoralWrapper.this).onADClose(getAdInfo(BBCoralWrapper.this));
                        return true;
                    }

                    @Override
                    public boolean onAppDownloaded(@Nullable CoralAD ad, @Nullable String appPackageName, @Nullable String appName) {
                        LogUtils.d(getLogTag(), "loadRewardVideo onAppDownloaded:");

                        // Returns true without calling super, unlike the install, activate and
                        // downloading handlers below.
                        return true;
                    }

                    @Override
                    public boolean onAppInstalled(@Nullable CoralAD ad, @Nullable String appPackageName, @Nullable String appName) {
                        LogUtils.d(getLogTag(), "loadRewardVideo onAppInstalled:");

                        return super.onAppInstalled(ad, appPackageName, appName);
                    }

                    @Override
                    public boolean onAppActivated(CoralAD adModel, String appPackageName, String appName) {
                        LogUtils.d(getLogTag(), "loadRewardVideo onAppActivated:");

                        return super.onAppActivated(adModel, appPackageName, appName);
                    }
                    @Override
                    public boolean onAppDownloading(@Nullable CoralAD ad, @Nullable String progress) {
                        LogUtils.d(getLogTag(), "loadRewardVideo onAppDownloading:");
                        return super.onAppDownloading(ad, progress);
                    }

                });
    }

    /**
     * Needs a native listener. The bean comes from the adInfo field, which startLoad103 sets, and
     * the impl's context comes from mContext rather than the activity argument.
     */
    public void downloadTask103(Context activity, List<AdInfoBean> adInfoBeanList, BBAdSLot bbAdSLot, BBAdNative.NativeAdListener nativeAdListener){

        if (nativeAdListener == null) return;

        // Maps String.valueOf(ad title) to the impl built in onAdLoaded. The anonymous listener
        // captures it, so each call to this method has its own map.
        final HashMap<String, BBAdNativeImpl> impls = new HashMap<>();


        // Loads one app-download ad with task type 103 and the same account extras as the video
        // request.
        new ADLoader(activity)
                .get(ADType.APP_DOWNLOAD)               // 广告类型
                .from(ADSource.CORAL)                // 广告源
                .count(1)
                .reward(true)
                .with(new HashMap<String, Object>() {{ // 扩展属性
                    put("task_type", 103);
                    put("account_id", "YOUR_ACCOUNT");
                    put("login_key", "YOUR_ACCOUNT");

                }})
                .load(new CoralADListener() {
                    @Override
                    public void beforeSubmitTask(RewardTask task, @Nullable CoralAD model) {
                        LogUtils.d(getLogTag(), "downloadTask beforeSubmitTask:"+(model != null ? model.title : null));
                        super.beforeSubmitTask(task, model);
                    }

                    @Override
                    public void onTaskSubmitSuccess(List<TaskResult> results) {
                        // super runs first. Without a recorded click, tmpId is empty and nothing
                        // is forwarded.
                        super.onTaskSubmitSuccess(results);

                        if (TextUtils.isEmpty(tmpId)) return;

                        // Looks up the impl through the last clicked title. onDownloadSucc is then
                        // posted to the main dispatcher, because SDK callbacks may arrive on
                        // another thread.
                        BBAdNativeImpl im = impls.get(String.valueOf(tmpId));
                        LogUtils.d(getLogTag(), "downloadTask onTaskSubmitSuccess:"+tmpId);
                        if (im!=null&&im.getOtherAdInteractionListener()!=null){
                            BBCoroutineScope.instance.execute(BBDispatcher.MAIN, new Runnable() {
                                @Override
                                public void run() {
                                    im.getOtherAdInteractionListener().onDownloadSucc(getAdInfo(BBCoralWrapper.this));
                                }
                            });
                        }
                    }

                    @Override
                    public void onTaskSubmitFailed(RewardTask task, ADError error) {
                        LogUtils.d(getLogTag(), "downloadTask onTaskSubmitFailed:"+error.toString());
                        super.onTaskSubmitFailed(task, error);
                    }

                    @Override
                    public boolean onTaskNotAvailable(int code, ADError error) {
                        LogUtils.d(getLogTag(), "downloadTask onTaskNotAvailable:"+error.toString());
                        // Task availability is written to the shared bean's reward-verify flag:
                        // false here, true in onTaskAvailable.
                        getAdInfo(BBCoralWrapper.this).setRewardVerify(false);
                        return super.onTaskNotAvailable(code, error);
                    }

                    @Override
                    public boolean onTaskAvailable(RewardTask task) {
                        LogUtils.d(getLogTag(), "downloadTask onTaskAvailable:"+task.toString());
                        getAdInfo(BBCoralWrapper.this).setRewardVerify(true);
                        return super.onTaskAvailable(task);
                    }

                    @Override
                    public boolean openH5(CoralAD adModel, String url) {
                        return super.openH5(adModel, url);
                    }

                    @Override
                    public boolean download(DownloadProcess downloadProcess) {
                        LogUtils.d(getLogTag(), "downloadTask download"+downloadProcess);
                        return super.download(downloadProcess);
                    }



                    @Override
                    public boolean onAdShow(@Nullable CoralAD ad) {
                        LogUtils.d(getLogTag(), "downloadTask onAdShow");
                        // The page view is reported first. The impl is then found by this ad's own
                        // title, and its interaction listener hears onAdShow on the main
                        // dispatcher.
                        ADRequstDispatcher.reportPv(getAdInfo(BBCoralWrapper.this));

                        BBAdNativeImpl im = impls.get(String.valueOf(ad.title));
                        if (im!=null && im.getAdInteractionListener()!=null){
                            BBCoroutineScope.instance.execute(BBDispatcher.MAIN, new Runnable() {
                                @Override
                                public void run() {
                                    im.getAdInteractionListener().onAdShow(getAdInfo(BBCoralWrapper.this));
                                }
                            });
                        }
                        // Returns false instead of super's result.
                        return false;
                    }

                    @Override
                    public boolean onAdClicked(@Nullable CoralAD ad) {
                        LogUtils.d(getLogTag(), "downloadTask onAdClicked");
                        ADRequstDispatcher.reportClick(getAdInfo(BBCoralWrapper.this));
                        // Records the clicked ad's title. The submit, download, install and
                        // activate callbacks then find the impl through tmpId, since they are
                        // keyed by it rather than by their own ad argument.
                        tmpId = String.valueOf(ad.title);

                        BBAdNativeImpl im = impls.get(String.valueOf(ad.title));
                        if (im!=null && im.getAdInteractionListener()!=null){
                            BBCoroutineScope.instance.execute(BBDispatcher.MAIN, new Runnable() {
                                @Override
                                public void run() {
                                    im.getAdInteractionListener().onAdClicked(getAdInfo(BBCoralWrapper.this));
                                }
                            });
                        }
                        return false;
                    }

                    @Override
                    public boolean onAppInstalled(@Nullable CoralAD ad, @Nullable String appPackageName, @Nullable String appName) {
                        LogUtils.d(getLogTag(), "downloadTask onAppInstalled");

                        // Passes the installed package name to the impl's download listener on the
                        // main thread, then defers to super.
                        BBAdNativeImpl im = impls.get(String.valueOf(tmpId));
                        if (im!=null && im.getBbAppDownloadListener()!=null){
                            BBCoroutineScope.instance.execute(BBDispatcher.MAIN, new Runnable() {
                                @Override
                                public void run() {
                                    im.getBbAppDownloadListener().onInstalled(appPackageName);
                                }
                            });
                        }


                        return super.onAppInstalled(ad, appPackageName, appName);
                    }

                    @Override
                    public boolean onAppActivated(CoralAD adModel, String appPackageName, String appName) {
                        LogUtils.d(getLogTag(), "downloadTask onAppActivated");

                        BBAdNativeImpl im = impls.get(String.valueOf(tmpId));
                        return super.onAppActivated(adModel, appPackageName, appName);
                    }

                    @Override
                    public boolean onAppDownloading(@Nullable CoralAD ad, @Nullable String progress) {
                        LogUtils.d(getLogTag(), "downloadTask onAppDownloading:"+progress);

                        BBAdNativeImpl im = impls.get(String.valueOf(tmpId));
                        // Progress text becomes a whole percent; for example "45.7%" gives 45.
                        // When it is null or not a number, the listener is skipped and super still
                        // runs.
                        final Integer percent = parseProgress(progress);
                        if (im!=null && im.getBbAppDownloadListener()!=null && percent != null){
                            BBCoroutineScope.instance.execute(BBDispatcher.MAIN, new Runnable() {
                                @Override
                                public void run() {
                                    im.getBbAppDownloadListener().onDownloadActive(percent);
                                }
                            });
                        }
                        return super.onAppDownloading(ad, progress);
                    }

                    @Override
                    public boolean onAppDownloaded(@Nullable CoralAD ad, @Nullable String appPackageName, @Nullable String appName) {
                        LogUtils.d(getLogTag(), "downloadTask onAppDownloaded");

                        // Posts onDownloadFinished on the main thread and returns true without
                        // calling super.
                        BBAdNativeImpl im = impls.get(String.valueOf(tmpId));
                        if (im!=null && im.getBbAppDownloadListener()!=null){
                            BBCoroutineScope.instance.execute(BBDispatcher.MAIN, new Runnable() {
                                @Override
                                public void run() {
                                    im.getBbAppDownloadListener().onDownloadFinished();
                                }
                            });
                        }
                        return true;
                    }

                    @Override
                    public void onAdLoaded(List<CoralAD> ads) {
                        LogUtils.d(getLogTag(), "downloadTask onAdLoaded" + (ads != null ? ads.size() : "null"));
                        // Only the first ad is used. A null or empty list produces no listener
                        // call at all.
                        if (ads != null && ads.size() > 0) {
                            ADModel ad = ads.get(0);
                            List<BBNativeAd> mNativeBBAd = new ArrayList<>();



                            // Copies the ad into the shared bean, so any reader of adInfo sees
                            // this download ad's title, text and button label.
                            getAdInfo(BBCoralWrapper.this).setOtherAd(ad);
                            getAdInfo(BBCoralWrapper.this).setAdTitle(ad.getTitle());
                            getAdInfo(BBCoralWrapper.this).setText(ad.getDescription());
                            getAdInfo(BBCoralWrapper.this).setAdButtonName(ad.getCta());

                            // Prefers the icon for the url. When the icon is empty, the first
                            // image is used if there is one; otherwise the url keeps its previous
                            // value.
                            if (TextUtils.isEmpty(ad.getIcon())) {
                                if (ad.imageList.size() > 0) {
                                    getAdInfo(BBCoralWrapper.this).setUrl(ad.imageList.get(0));
                                }

                            } else {
                                getAdInfo(BBCoralWrapper.this).setUrl(ad.getIcon());
                            }


                            // The impl is stored under the same title key that onAdShow and
                            // onAdClicked look up, then delivered as a one-element list.
                            BBAdNativeImpl impl = new BBAdNativeImpl(getAdInfo(BBCoralWrapper.this), mContext);
                            impls.put(String.valueOf(ad.title), impl);

                            mNativeBBAd.add(impl);
                            if (nativeAdListener != null) {
                                nativeAdListener.onNativeAdLoad(mNativeBBAd);
                            }
                        }
                    }





                    @Override
                    public void onAdFailed(ADError error) {
                        // Forwards the error's code and description fields to the native listener,
                        // then reports no ad for the shared bean.
                        super.onAdFailed(error);
                        LogUtils.d(getLogTag(), "downloadTask onAdFailed"+error.toString());
                        nativeAdListener.onError(error.code,error.description);
                        ADRequstDispatcher.reportNoAd(getAdInfo(BBCoralWrapper.this));
                    }

                });

    }



    public void startLoad103(Context activity, List<AdInfoBean> adInfoBeanList, BBAdSLot bbAdSLot, BBAdNative.NativeAdListener nativeAdListener){

        // Stores the first bean before posting, so the runnable and later callbacks read it
        // through the field. An empty list throws here.
        this.adInfo = adInfoBeanList.get(0);


        // Hands all four arguments to Load103Runnable on the main dispatcher, so the load starts
        // on the main thread after this returns.
        BBCoroutineScope.instance.execute(BBDispatcher.MAIN, new Load103Runnable( activity, adInfoBeanList,  bbAdSLot,  nativeAdListener));
    }

    /**
     * Title of the last ad clicked in the download-task flow; empty means no click yet. It belongs
     * to the instance, so a click from an earlier downloadTask103 call still steers later lookups.
     */
    public String tmpId = "";
    /**
     * Builds a full-screen dialog with a transparent background for one ad. It stores the dialog
     * in the field.
     */
    public void showAd(final Context context, final CoralAD ad) {
        // Uses the PopUpDialog style and blocks dismissal by back press or outside touch, so the
        // close view below is the only way to dismiss it.
        dialog = new AppCompatDialog(context, R.style.PopUpDialog);
        dialog.setContentView(R.layout.dialog_download);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();


        ImageView iv_icn = dialog.findViewById(R.id.iv_icon);
        // Glide loads the icon URL asynchronously into the image view, tied to the given context.
        Glide.with(context).load(ad.getIcon()).into(iv_icn);
        TextView tv_title = dialog.findViewById(R.id.tv_title);
        tv_title.setText(ad.getTitle());
        TextView tv_desc = dialog.findViewById(R.id.tv_desc);
        tv_desc.setText(ad.getDescription());
        TextView tv_cta = dialog.findViewById(R.id.tv_cta);
        // Shows the ad's call-to-action, or a fixed label when it is empty.
        tv_cta.setText(TextUtils.isEmpty(ad.getCta()) ? "立即领取" : ad.getCta());
        View iv_close = dialog.findViewById(R.id.iv_close);
        final AppCompatDialog shownDialog = dialog;
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog built by this call, even if a later showAd call
                // replaces the field.
                shownDialog.dismiss();
            }
        });

        // The ad model is handed to the ADContainer in the dialog layout, which binds this ad to
        // that view.
        ADContainer container = dialog.findViewById(R.id.ad_container);
        container.setAdModel(ad);
    }

    /**
     * Static, so the anonymous listeners can read the shared tag.
     */
    public static String getLogTag() {
        return logTag;
    }

    /**
     * Strips percent signs and spaces, then parses as a float and cuts off the fraction, so "
     * 99.9% " gives 99. A null or unparsable input returns null.
     */
    private static Integer parseProgress(String progress) {
        if (progress == null) return null;
        try {
            return (int) Float.parseFloat(progress.replace("%", "").trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * This and the two accessors below all return the same base-class field, so they are
     * interchangeable.
     */
    public static IBBRewardVideoCallBack getVideoCallBack(BBCoralWrapper ctx) {
        return ctx.mRewardVideoCallBack;
    }

    public static IBBRewardVideoCallBack getVideoCallBackSecondary(BBCoralWrapper ctx) {
        return ctx.mRewardVideoCallBack;
    }

    public static IBBRewardVideoCallBack getVideoCallBackTertiary(BBCoralWrapper ctx) {
        return ctx.mRewardVideoCallBack;
    }

    /**
     * These static accessors read the wrapper's fields at call time, so listeners always see the
     * current values rather than those present when the listener was created.
     */
    public static BBAdNative.RewardVideoAdListener getRewardVideoListener(BBCoralWrapper ctx) {
        return ctx.rewardVideoListener;
    }

    public static AdInfoBean getAdInfo(BBCoralWrapper ctx) {
        return ctx.adInfo;
    }

    public static Context getContext(BBCoralWrapper ctx) {
        return ctx.mContext;
    }

    public static AppCompatDialog getDialog(BBCoralWrapper ctx) {
        return ctx.dialog;
    }

}
