/*
 * Adapts the library's ad-loading calls to the XmAdsManager singleton, requesting the "ks"
 * platform in every load and turning the manager's results into listener calls and
 * ADRequstDispatcher reports. Each video, reward and splash flow registers an AdModel.AdCallback
 * with setCallback and starts a load. Native and banner requests instead pass through
 * NativeAdLoadCallback, which registers FeedInfoCallback. Reward, full-screen and splash results
 * are dispatched on the event string s, while draw-video results wrap every KsDrawAd in a
 * BBAdNativeVideoImpl with its own KsDrawAdListener. The video and reward methods write mContext,
 * which is read back through the static helpers at the end of the class.
 */
package com.dravitro.adlibrary.plug;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.dravitro.adlibrary.listener.IBBDrawVideoCallBack;
import com.dravitro.adlibrary.listener.IBBPlugADWrapper;
import com.dravitro.adlibrary.listener.IBBRewardVideoCallBack;
import com.dravitro.adlibrary.request.ADRequstDispatcher;
import com.dravitro.adlibrary.sdk.BBAdNative;
import com.dravitro.adlibrary.sdk.BBAdNativeImpl;
import com.dravitro.adlibrary.sdk.BBAdNativeVideoImpl;
import com.dravitro.adlibrary.sdk.BBAdSLot;
import com.dravitro.adlibrary.sdk.BBNativeVideoAd;
import com.dravitro.adlibrary.utils.LogUtils;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFeedAd;
import com.xunmeng.xmads.XmAdsManager;
import com.xunmeng.xmads.adbean.XMAdHolder;
import com.xunmeng.xmads.callback.AdModel;
import com.xunmeng.xmads.inter.XMGetInfoCallback;

import java.util.ArrayList;
import java.util.List;

public class BBKSPlugWapper extends IBBPlugADWrapper {
    public static String TAG = "BBKSPlugWapper";
    /**
     * Shared by all instances and compared with the result code i in the reward and skip flows.
     * Because getErrorCode reads it on every result, a change applies to results that arrive
     * later.
     */
    public static int errorCode = 1;
    public ADHandler mHandler = new ADHandler(Looper.getMainLooper());

    @Override
    public void handleADMessage(Message msg) {
        super.handleADMessage(msg);
        switch (msg.what) {

        }
    }

    /**
     * Only the first bean is used, and an empty list throws IndexOutOfBoundsException here. The
     * feed request itself starts in NativeAdLoadCallback once initActivity reports back.
     */
    @Override
    public void loadNativeAd(Context context, List<AdInfoBean> beans, BBAdSLot lot, BBAdNative.NativeAdListener listener) {
        AdInfoBean bean = beans.get(0);
        XmAdsManager.getInstance().initActivity(context, new NativeAdLoadCallback(this,bean,context,lot,listener));
    }

    /**
     * Banner requests run the native feed path unchanged, so their results arrive through
     * onNativeAdLoad or onError.
     */
    @Override
    public void loadBannerAd(Context context, List<AdInfoBean> beans, BBAdSLot lot, BBAdNative.NativeAdListener listener) {
        loadNativeAd(context,beans,lot,listener);
    }

    /**
     * The context is stored in mContext and cast to Activity for the load, so it must be an
     * Activity or the cast throws ClassCastException before any request is made.
     */
    @Override
    public void loadNativeVideo(final Context context, ViewGroup parent, List<AdInfoBean> beans, BBAdSLot lot, final BBAdNative.NativeVideoAdListner listener) {
        mContext = context;
        final AdInfoBean adInfo = beans.get(0);
        // Counts below 1 fall back to 3, so a slot count of 0 requests 3 ads, while 5 requests 5.
        int num = lot.getLoadDataCount() < 1 ? 3 : lot.getLoadDataCount();
        // Registered before loadDrawScreenAd is called, so the result of that load can reach this
        // callback.
        XmAdsManager.getInstance().setCallback(new AdModel.AdCallback() {
            @Override
            public void callResult(int i, String s, XMAdHolder xmAdHolder) {
                LogUtils.i(TAG, "callResult loadDrawScreenAd  I:" + i + "__s：" + s);
                try {
                    // One main-looper handler is shared by every KsDrawAdListener in this result.
                    // Each ad removes only its own progress task from it.
                    final Handler mainHandler = new Handler(Looper.getMainLooper());
                    if (xmAdHolder != null && xmAdHolder.getAdObj() != null) {
                        // This is an unchecked cast. If an element is not a KsDrawAd, the
                        // ClassCastException is raised on ads.get(j) inside the try and is
                        // reported through onError.
                        List<KsDrawAd> ads = (List<KsDrawAd>) xmAdHolder.getAdObj();
                        if (ads != null && ads.size() > 0) {
                            LogUtils.i(TAG, "callResult size:" + ads.size());
                            List<BBNativeVideoAd> nativeVideoAds = new ArrayList<>();
                            for (int j = 0; j < ads.size(); j++) {
                                KsDrawAd ad = ads.get(j);
                                // Both the wrapper and the draw view get mContext through the
                                // helper accessors, so they see the context stored at the top of
                                // this method.
                                BBAdNativeVideoImpl nativeVideoAd = new BBAdNativeVideoImpl(getNativeVideoContext(BBKSPlugWapper.this), adInfo, ad.getDrawView(getNativeVideoViewContext(BBKSPlugWapper.this)));
                                // Each ad gets its own listener, so each ad keeps its own progress
                                // count and task on the shared handler.
                                ad.setAdInteractionListener(new KsDrawAdListener(adInfo, nativeVideoAd, listener, mainHandler));
                                nativeVideoAds.add(nativeVideoAd);
                            }
                            // The list is delivered only after every ad has its listener attached,
                            // so events cannot reach an ad that has no listener yet.
                            if (listener != null) {
                                listener.onNativeVideoAdLoad(nativeVideoAds);
                            }
                        } else {
                            // An empty list and a missing holder are reported the same way,
                            // passing i and s through unchanged.
                            if (listener != null) {
                                listener.onError(i, s);
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.onError(i, s);
                        }
                    }
                } catch (Exception e) {
                    // Any exception in the block, including one thrown by onNativeVideoAdLoad
                    // itself, is reported here with the original i and s.
                    if (listener != null) {
                        listener.onError(i, s);
                    }
                }
            }
        });
        XmAdsManager.getInstance().loadDrawScreenAd(adInfo.getAdid(), "ks", (Activity) mContext, num, "extra");
    }

    /**
     * Follows the draw-video flow of loadNativeVideo, with two differences. The count defaults to
     * 1, and every failure goes to mDrawVideoCallBack.onDrawLoadFail with a reportNoAd instead of
     * to listener.onError.
     */
    public void loadFullVideo(final Context context, final AdInfoBean adInfo, BBAdSLot lot, final BBAdNative.NativeVideoAdListner listener) {
        mContext = context;
        XmAdsManager.getInstance().setCallback(new AdModel.AdCallback() {
            @Override
            public void callResult(int i, String s, XMAdHolder xmAdHolder) {
                LogUtils.i(TAG, "ddd callResult loadDrawScreenAd  I:" + i + "__s：" + s);
                try {
                    final Handler mainHandler = new Handler(Looper.getMainLooper());
                    if (xmAdHolder != null && xmAdHolder.getAdObj() != null) {
                        List<KsDrawAd> ads = (List<KsDrawAd>) xmAdHolder.getAdObj();
                        if (ads != null && ads.size() > 0) {
                            LogUtils.i(TAG, "ddd callResult 有广告:" + ads.size());
                            List<BBNativeVideoAd> nativeVideoAds = new ArrayList<>();
                            for (int j = 0; j < ads.size(); j++) {
                                KsDrawAd ad = ads.get(j);
                                BBAdNativeVideoImpl nativeVideoAd = new BBAdNativeVideoImpl(getFullVideoContext(BBKSPlugWapper.this), adInfo, ad.getDrawView(getFullVideoViewContext(BBKSPlugWapper.this)));
                                ad.setAdInteractionListener(new KsDrawAdListener(adInfo, nativeVideoAd, listener, mainHandler));
                                nativeVideoAds.add(nativeVideoAd);
                            }
                            if (listener != null) {
                                listener.onNativeVideoAdLoad(nativeVideoAds);
                            }
                        } else {
                            // The accessor that is null-checked and the one that is called both
                            // return mDrawVideoCallBack, so the check guards the call.
                            if (getFullVideoDrawCallBack(BBKSPlugWapper.this) != null) {
                                getFullVideoDrawCallBackForFail(BBKSPlugWapper.this).onDrawLoadFail(i, s);
                            }
                            // reportNoAd runs on each failure path, whether or not a draw callback
                            // is set.
                            ADRequstDispatcher.reportNoAd(adInfo);
                        }
                    } else {
                        if (getNativeVideoDrawCallBack(BBKSPlugWapper.this) != null) {
                            getNativeVideoDrawCallBackForFail(BBKSPlugWapper.this).onDrawLoadFail(i, s);
                        }
                        ADRequstDispatcher.reportNoAd(adInfo);
                    }
                } catch (Exception e) {
                    if (getDrawCallBackForCatch(BBKSPlugWapper.this) != null) {
                        getDrawCallBackForError(BBKSPlugWapper.this).onDrawLoadFail(i, s);
                    }
                    ADRequstDispatcher.reportNoAd(adInfo);
                }
            }
        });
        // Positive counts are used as given, and anything else becomes 1, so 0 requests 1 ad and 4
        // requests 4.
        XmAdsManager.getInstance().loadDrawScreenAd(adInfo.getAdid(), "ks", (Activity) mContext,
                lot.getLoadDataCount() > 0 ? lot.getLoadDataCount() : 1, "extra");
    }

    @Override
    public void loadRewardVideo(final Context context, BBAdSLot lot, final AdInfoBean adInfo, final BBAdNative.RewardVideoAdListener listener) {
        mContext = context;
        XmAdsManager.getInstance().initActivity(context, new XMGetInfoCallback() {
            @Override
            public void callResult(int i, String s) {
                LogUtils.i(TAG, "ksBanner initActivity callResult I:" + i + "__s：" + s);
                XmAdsManager.getInstance().loadRewardVideoAds(adInfo.getAdid(), "ks", (Activity) getRewardContext(BBKSPlugWapper.this), false, "xunxu", "ext");

            }
        });
        XmAdsManager.getInstance().setCallback(new AdModel.AdCallback() {
            @Override
            public void callResult(int i, String s, XMAdHolder xmAdHolder) {
                LogUtils.i(TAG, "loadRewardVideo setCallback :" + i + "__s：" + s);
                // The error code is checked first, so an error result never reaches the event-name
                // branches. Every other result needs a non-null s, because s.equals would throw
                // otherwise.
                if (i == getErrorCode()) {
                    ADRequstDispatcher.reportNoAd(adInfo);
                    if (getRewardCallBackForFail(BBKSPlugWapper.this) != null) {
                        getRewardCallBackForFailAlt(BBKSPlugWapper.this).onVideoLoadFail(i, s);
                    }
                } else if (s.equals("onRewardVideoAdLoad")) {
                    // The video is shown as soon as it loads, and only then is onVideoLoadSuccess
                    // reported to mRewardVideoCallBack.
                    XmAdsManager.getInstance().showRewardVideoAds("ks", (Activity) context);
                    if (getRewardCallBackForSuccess(BBKSPlugWapper.this) != null) {
                        getRewardCallBackForSuccessAlt(BBKSPlugWapper.this).onVideoLoadSuccess();
                    }
                } else if (s.equals("onVideoPlayStart")) {
                    if (listener != null) {
                        listener.onADExpose(adInfo);
                    }
                    // Each play start counts as one impression report.
                    ADRequstDispatcher.reportPv(adInfo);
                } else if (s.equals("onAdClicked")) {
                    if (listener != null) {
                        listener.onADClick(adInfo);
                    }
                    ADRequstDispatcher.reportClick(adInfo);
                } else if (s.equals("onVideoPlayEnd")) {
                    if (listener != null) {
                        listener.onVideoComplete(adInfo);
                    }
                    ADRequstDispatcher.reportPvEnd(adInfo);
                } else if (s.equals("onRewardVerify")) {
                    // The bean is flagged as verified only when a listener is present. With a null
                    // listener, neither the flag nor the callback happens.
                    if (listener != null) {
                        if (adInfo != null) {
                            adInfo.setRewardVerify(true);
                        }
                        listener.onRewardVerify(adInfo);
                    }
                } else if (s.equals("onAdClose")) {
                    if (listener != null) {
                        listener.onADClose(adInfo);
                    }
                } else if (s.equals("onPageDismiss")) {
                    if (listener != null) {
                        listener.onADClose(adInfo);
                    }
                }
            }
        });
    }

    @Override
    public void loadSplashAd(Context context, ViewGroup viewGroup, List<AdInfoBean> beans, BBAdSLot lot, BBAdNative.SplashAdListener listener) {
        AdInfoBean bean = beans.get(0);
        XmAdsManager.getInstance().initActivity(context, new XMGetInfoCallback() {
            @Override
            public void callResult(int i, String s) {
                LogUtils.i(TAG, "loadNativeAd initActivity callResult I:" + i + "__s：" + s);
                XmAdsManager.getInstance().setCallback(new AdModel.AdCallback() {
                    @Override
                    public void callResult(int i, String s, XMAdHolder xmAdHolder) {
                        LogUtils.i(TAG, "loadSplashAd setCallback :" + i + "__s：" + s);
                        // An "error" result sends both a no-ad report and an impression report
                        // before onError is called.
                        if (s.equals("error")) {
                            ADRequstDispatcher.reportNoAd(bean);
                            ADRequstDispatcher.reportPv(bean);
                            if (listener != null) {
                                listener.onError(i, s);
                            }
                        } else if (s.equals("onSplashScreenAdLoad")) {
                            // The view is fetched from the manager, not from the holder. A null
                            // view is reported as an error.
                            View view = XmAdsManager.getInstance().getSplashAdView((Activity) context, "ks");
                            if (view != null && listener != null) {
                                // The container's existing children are replaced by the splash
                                // view. A null viewGroup skips attaching but still reports the
                                // load.
                                if (viewGroup != null) { viewGroup.removeAllViews(); viewGroup.addView(view); }
                                // The view is attached only when a listener is present, so a null
                                // listener means the view is never added.
                                listener.onSplashAdLoad(new com.dravitro.adlibrary.sdk.BBSplashAdImpl(context, bean));
                            } else if (view == null && listener != null) {
                                listener.onError(i, s);
                            }
                        } else if (s.equals("onAdShow")) {
                            if (listener != null) {
                                listener.onAdShow(bean);
                            }
                            ADRequstDispatcher.reportPv(bean);
                        } else if (s.equals("onAdClicked")) {
                            if (listener != null) {
                                listener.onAdClicked(bean);
                            }
                            ADRequstDispatcher.reportClick(bean);
                        } else if (s.equals("onPageDismiss")) {
                            // Dismissing the splash page is reported as onAdTimeOver.
                            if (listener != null) {
                                listener.onAdTimeOver();
                            }
                        } else if (s.equals("onSkippedVideo")) {
                            if (listener != null) {
                                listener.onAdSkip();
                            }
                        }
                    }
                });
                // The height comes before the width. Non-positive values fall back to 2160 high
                // and 1080 wide, so a 0x0 slot requests 2160x1080, while 720x1280 passes through
                // as given.
                XmAdsManager.getInstance().loadSplashScreenAd(bean.getAdid(), "ks", (Activity) context, lot.getHeight() < 1 ? 2160 : lot.getHeight(), lot.getWidth() < 1 ? 1080 : lot.getWidth(), "");
            }
        });

    }


    @Override
    public void loadSkipRewardVideo(final Context context, BBAdSLot lot, final AdInfoBean adInfo, final BBAdNative.RewardVideoAdListener listener) {
        mContext = context;
        XmAdsManager.getInstance().initActivity(context, new XMGetInfoCallback() {
            @Override
            public void callResult(int i, String s) {
                LogUtils.i(TAG, "loadSkipRewardVideo initActivity callResult I:" + i + "__s：" + s);
                XmAdsManager.getInstance().loadFullScreenAd(adInfo.getAdid(), "ks", (Activity) context, false, "extra");
            }
        });
        XmAdsManager.getInstance().setCallback(new AdModel.AdCallback() {
            @Override
            public void callResult(int i, String s, XMAdHolder xmAdHolder) {
                LogUtils.i(TAG, "loadSkipRewardVideo setCallback :" + i + "__s：" + s);
                // The error-code check runs before any string comparison, as in loadRewardVideo,
                // so other results need a non-null s.
                if (i == getErrorCode()) {
                    if (getSkipCallBackForFail(BBKSPlugWapper.this) != null) {
                        getSkipCallBackForFailAlt(BBKSPlugWapper.this).onVideoLoadFail(i, s);
                    }
                } else if (s.equals("onRewardVideoAdLoad")) {
                    XmAdsManager.getInstance().showFullScreenAd((Activity) context, "ks");
                } else if (s.equals("onVideoPlayStart")) {
                    if (getSkipCallBackForSuccess(BBKSPlugWapper.this) != null) {
                        getSkipCallBackForSuccessAlt(BBKSPlugWapper.this).onVideoLoadSuccess();
                    }
                    if (listener != null) {
                        listener.onADExpose(adInfo);
                    }
                    ADRequstDispatcher.reportPv(adInfo);
                } else if (s.equals("onAdClicked")) {
                    if (listener != null) {
                        listener.onADClick(adInfo);
                    }
                    ADRequstDispatcher.reportClick(adInfo);
                } else if (s.equals("onVideoPlayEnd")) {
                    if (listener != null) {
                        listener.onVideoComplete(adInfo);
                    }
                    ADRequstDispatcher.reportPvEnd(adInfo);
                } else if (s.equals("onRewardVerify")) {
                    if (listener != null) {
                        if (adInfo != null) {
                            adInfo.setRewardVerify(true);
                        }
                        listener.onRewardVerify(adInfo);
                    }
                } else if (s.equals("onAdClose")) {
                    if (listener != null) {
                        listener.onADClose(adInfo);
                    }
                } else if (s.equals("onPageDismiss")) {
                    if (listener != null) {
                        listener.onADClose(adInfo);
                    }
                }
            }
        });

    }

    @Override
    public void loadInsertScreenAD(Context context, BBAdSLot lot, AdInfoBean adInfo, BBAdNative.InsertScreenADListener listener) {
    }

    @Override
    public void onDestory() {
    }

    /**
     * Forwards one draw ad's events to the interaction listener of its BBAdNativeVideoImpl and to
     * ADRequstDispatcher. It also counts seconds of playback with a self-reposting task on the
     * handler it is given.
     */
    public class KsDrawAdListener implements KsDrawAd.AdInteractionListener {
        /**
         * Holds the ad's AdInfoBean, which is passed to the interaction listener and to every
         * report.
         */
        public AdInfoBean progress;
        public BBAdNativeVideoImpl nativeVideoAd;
        public boolean playing = false;
        /**
         * Reset only on play start, so a resume continues the count where the pause left it.
         */
        public int progressCount = 0;
        /**
         * The constructor replaces this handler with the one passed in, which loadNativeVideo and
         * loadFullVideo create on the main looper.
         */
        public Handler handler = new Handler();

        // Reports the play progress once per second while the video is playing
        public Runnable progressTask = new Runnable() {
            @Override
            public void run() {
                // The first run happens as soon as the task is posted, so a playing ad reports 1
                // at start, 2 a second later, 3 after two seconds, and so on.
                progressCount++;
                LogUtils.i(TAG, "KsDrawAd ideoPlaProgress：" + progressCount);
                if (nativeVideoAd != null && nativeVideoAd.getNativeVideoAdInteractionListener() != null) {
                    nativeVideoAd.getNativeVideoAdInteractionListener().onProgressUpdate(progressCount);
                }
                // The loop reposts itself only while playing. Pause, end or error clear the flag
                // and remove this task to stop it.
                if (playing) {
                    handler.postDelayed(this, 1000);
                }
            }
        };

        /**
         * Stores the bean, the wrapper and the shared handler. Events go out through
         * nativeVideoAd's interaction listener.
         */
        public KsDrawAdListener(AdInfoBean adInfo, BBAdNativeVideoImpl nativeVideoAd, BBAdNative.NativeVideoAdListner listner, Handler handler) {
            this.progress = adInfo;
            this.nativeVideoAd = nativeVideoAd;
            this.handler = handler;
        }

        @Override
        public void onAdClicked() {
            LogUtils.i(TAG, "KsDrawAd onAdClicked");
            if (nativeVideoAd != null && nativeVideoAd.getNativeVideoAdInteractionListener() != null) {
                nativeVideoAd.getNativeVideoAdInteractionListener().onAdClicked(progress);
            }
            ADRequstDispatcher.reportClick(progress);
        }

        /**
         * Each show is reported as one impression, alongside the onAdShow callback.
         */
        @Override
        public void onAdShow() {
            LogUtils.i(TAG, "KsDrawAd onAdShow");
            if (nativeVideoAd != null && nativeVideoAd.getNativeVideoAdInteractionListener() != null) {
                nativeVideoAd.getNativeVideoAdInteractionListener().onAdShow(progress);
            }
            ADRequstDispatcher.reportPv(progress);
        }

        @Override
        public void onVideoPlayEnd() {
            LogUtils.i(TAG, "KsDrawAd onVideoPlayEnd");
            if (nativeVideoAd != null && nativeVideoAd.getNativeVideoAdInteractionListener() != null) {
                nativeVideoAd.getNativeVideoAdInteractionListener().onVideoComplete();
            }
            playing = false;
            // Removes only this ad's progress task, so other ads sharing the handler keep running.
            handler.removeCallbacks(progressTask);
        }

        @Override
        public void onVideoPlayError() {
            LogUtils.i(TAG, "KsDrawAd onVideoPlayError");
            if (nativeVideoAd != null && nativeVideoAd.getNativeVideoAdInteractionListener() != null) {
                nativeVideoAd.getNativeVideoAdInteractionListener().onVideoError();
            }
            playing = false;
            // Like play end, this stops only this ad's loop.
            handler.removeCallbacks(progressTask);
        }

        @Override
        public void onVideoPlayPause() {
            LogUtils.i(TAG, "KsDrawAd onVideoPlayPause");
            playing = false;
            // Removing the task keeps a delayed tick from firing while paused.
            handler.removeCallbacks(progressTask);
        }

        @Override
        public void onVideoPlayResume() {
            LogUtils.i(TAG, "KsDrawAd onVideoPlayResume");
            playing = true;
            // Posts without resetting the count, so an ad paused after reporting 5 reports 6 right
            // away on resume.
            handler.post(progressTask);
        }

        @Override
        public void onVideoPlayStart() {
            LogUtils.i(TAG, "KsDrawAd onVideoPlayStart");
            playing = true;
            // Start resets the count and removes this ad's pending task, so a restart does not
            // run two loops.
            progressCount = 0;
            handler.removeCallbacks(progressTask);
            handler.post(progressTask);
        }
    }

    /**
     * Forwards a feed ad's click and show events to its BBAdNativeImpl listener along with click
     * and impression reports. FeedInfoCallback creates one of these per ad.
     */
    public class KsFeedAdListener implements KsFeedAd.AdInteractionListener {
        public BBAdNativeImpl nativeAd;
        public AdInfoBean adInfo;

        public KsFeedAdListener(BBAdNativeImpl nativeAd, AdInfoBean adInfo, BBAdSLot lot) {
            this.nativeAd = nativeAd;
            this.adInfo = adInfo;
        }

        @Override
        public void onAdClicked() {
            LogUtils.i(TAG, "callResult onAdClicked");
            if (nativeAd != null && nativeAd.getAdInteractionListener() != null) {
                nativeAd.getAdInteractionListener().onAdClicked(adInfo);
            }
            ADRequstDispatcher.reportClick(adInfo);
        }

        @Override
        public void onAdShow() {
            LogUtils.i(TAG, "callResult onAdShow");
            if (nativeAd != null && nativeAd.getAdInteractionListener() != null) {
                nativeAd.getAdInteractionListener().onAdShow(adInfo);
            }
            ADRequstDispatcher.reportPv(adInfo);
        }

        @Override
        public void onDislikeClicked() {
            LogUtils.i(TAG, "callResult onDislikeClicked");
            if (nativeAd != null && nativeAd.getAdInteractionListener() != null) {
                nativeAd.getAdInteractionListener().onAdTimeOver();
            }
        }
    }

    /**
     * Each context helper returns the given instance's mContext, so they all return whatever
     * context the last video or reward call stored.
     */
    public static Context getFullVideoViewContext(BBKSPlugWapper bbksPlugWapper) {
        return bbksPlugWapper.mContext;
    }

    public static Context getFullVideoContext(BBKSPlugWapper bbksPlugWapper) {
        return bbksPlugWapper.mContext;
    }

    public static Context getNativeVideoViewContext(BBKSPlugWapper bbksPlugWapper) {
        return bbksPlugWapper.mContext;
    }

    public static Context getNativeVideoContext(BBKSPlugWapper bbksPlugWapper) {
        return bbksPlugWapper.mContext;
    }

    /**
     * Each of these six helpers returns the same mDrawVideoCallBack field, so a null check through
     * one covers a call through another.
     */
    public static IBBDrawVideoCallBack getFullVideoDrawCallBack(BBKSPlugWapper bbksPlugWapper) {
        return bbksPlugWapper.mDrawVideoCallBack;
    }

    public static IBBDrawVideoCallBack getFullVideoDrawCallBackForFail(BBKSPlugWapper bbksPlugWapper) {
        return bbksPlugWapper.mDrawVideoCallBack;
    }

    public static IBBDrawVideoCallBack getNativeVideoDrawCallBack(BBKSPlugWapper bbksPlugWapper) {
        return bbksPlugWapper.mDrawVideoCallBack;
    }

    public static IBBDrawVideoCallBack getNativeVideoDrawCallBackForFail(BBKSPlugWapper bbksPlugWapper) {
        return bbksPlugWapper.mDrawVideoCallBack;
    }

    public static IBBDrawVideoCallBack getDrawCallBackForCatch(BBKSPlugWapper bbksPlugWapper) {
        return bbksPlugWapper.mDrawVideoCallBack;
    }

    public static IBBDrawVideoCallBack getDrawCallBackForError(BBKSPlugWapper bbksPlugWapper) {
        return bbksPlugWapper.mDrawVideoCallBack;
    }

    public static Context getRewardContext(BBKSPlugWapper bbksPlugWapper) {
        return bbksPlugWapper.mContext;
    }

    /**
     * All eight reward and skip helpers return mRewardVideoCallBack, so the reward and skip flows
     * report to the same callback.
     */
    public static IBBRewardVideoCallBack getRewardCallBackForFail(BBKSPlugWapper bbksPlugWapper) {
        return bbksPlugWapper.mRewardVideoCallBack;
    }

    public static IBBRewardVideoCallBack getRewardCallBackForFailAlt(BBKSPlugWapper bbksPlugWapper) {
        return bbksPlugWapper.mRewardVideoCallBack;
    }

    public static IBBRewardVideoCallBack getRewardCallBackForSuccess(BBKSPlugWapper bbksPlugWapper) {
        return bbksPlugWapper.mRewardVideoCallBack;
    }

    public static IBBRewardVideoCallBack getRewardCallBackForSuccessAlt(BBKSPlugWapper bbksPlugWapper) {
        return bbksPlugWapper.mRewardVideoCallBack;
    }

    public static IBBRewardVideoCallBack getSkipCallBackForFail(BBKSPlugWapper bbksPlugWapper) {
        return bbksPlugWapper.mRewardVideoCallBack;
    }

    public static IBBRewardVideoCallBack getSkipCallBackForFailAlt(BBKSPlugWapper bbksPlugWapper) {
        return bbksPlugWapper.mRewardVideoCallBack;
    }

    public static IBBRewardVideoCallBack getSkipCallBackForSuccess(BBKSPlugWapper bbksPlugWapper) {
        return bbksPlugWapper.mRewardVideoCallBack;
    }

    public static IBBRewardVideoCallBack getSkipCallBackForSuccessAlt(BBKSPlugWapper bbksPlugWapper) {
        return bbksPlugWapper.mRewardVideoCallBack;
    }

    public static int getErrorCode() {
        return errorCode;
    }
}
