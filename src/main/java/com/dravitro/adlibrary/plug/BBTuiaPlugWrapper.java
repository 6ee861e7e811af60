/*
 * Adapts strategy creatives to image ads built with FoxCustomerTm. Each load method stores the
 * context, moves to the main thread through BBCoroutineScope, and wraps each usable creative, one
 * with a non-empty url, in a BBTuiaContainerLayout via createAdView. Native, banner and wall loads
 * share deliverNativeAds with different counts; splash wraps the view in BBSplashContainerLayout,
 * and insert screen puts it in a full-screen dialog. When nothing is usable, the first creative's
 * no-ad URL is reported through ADRequstDispatcher and the listener gets error 4; video and reward
 * requests fail without loading.
 */
package com.dravitro.adlibrary.plug;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dravitro.adlibrary.R;
import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.dravitro.adlibrary.listener.IBBPlugADWrapper;
import com.dravitro.adlibrary.net.BBCoroutineScope;
import com.dravitro.adlibrary.net.BBDispatcher;
import com.dravitro.adlibrary.request.ADRequstDispatcher;
import com.dravitro.adlibrary.sdk.BBAdNative;
import com.dravitro.adlibrary.sdk.BBAdSLot;
import com.dravitro.adlibrary.sdk.BBNativeAd;
import com.dravitro.adlibrary.sdk.BBSplashAdImpl;
import com.dravitro.adlibrary.sdk.view.BBSplashContainerLayout;
import com.dravitro.adlibrary.sdk.view.BBTuiaContainerLayout;
import com.dravitro.adlibrary.utils.LogUtils;
import com.lechuan.midunovel.view.FoxCustomerTm;
import com.lechuan.midunovel.view.video.bean.FoxResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 推啊（TUIA）自定义渲染广告：策略创意的 url 是推啊素材图，clickLink 是推啊活动页。
 * 每条创意配一个 FoxCustomerTm 会话，渲染为 {@link BBTuiaContainerLayout}（它负责图片、曝光与点击上报）。
 * 视图都在主线程创建。推啊只有图片广告，激励/视频类请求直接失败。
 */
public class BBTuiaPlugWrapper extends IBBPlugADWrapper {
    public static final String TAG = "BBTuiaPlugWrapper";

    @Override
    public void loadNativeAd(final Context context, final List<AdInfoBean> adInfoList, final BBAdSLot adSLot, final BBAdNative.NativeAdListener listener) {
        this.mContext = context;
        // A missing slot or a count of zero or less means one ad; for example, getLoadDataCount 3
        // allows up to three creatives, and 0 gives 1.
        int count = adSLot != null && adSLot.getLoadDataCount() > 0 ? adSLot.getLoadDataCount() : 1;
        deliverNativeAds(context, adInfoList, adSLot, count, listener);
    }

    /**
     * 互动（浮标）广告：只取一条。
     */
    public void loadFoxWallAd(Context context, List<AdInfoBean> adInfoList, BBAdSLot adSLot, BBAdNative.NativeAdListener listener) {
        this.mContext = context;
        deliverNativeAds(context, adInfoList, adSLot, 1, listener);
    }

    @Override
    public void loadBannerAd(Context context, List<AdInfoBean> adInfoList, BBAdSLot adSLot, BBAdNative.NativeAdListener listener) {
        // Banner takes a single creative and ignores the slot's getLoadDataCount.
        this.mContext = context;
        deliverNativeAds(context, adInfoList, adSLot, 1, listener);
    }

    private void deliverNativeAds(final Context context, final List<AdInfoBean> adInfoList, final BBAdSLot adSLot, final int count, final BBAdNative.NativeAdListener listener) {
        // execute always posts, so the listener is called after this method returns, even when the
        // caller is already on the main thread.
        BBCoroutineScope.instance.execute(BBDispatcher.MAIN, new Runnable() {
            @Override
            public void run() {
                List<BBNativeAd> ads = new ArrayList<>();
                if (adInfoList != null) {
                    for (AdInfoBean bean : adInfoList) {
                        // The count check comes before the url check, so skipped creatives do not
                        // use up the quota: with count 2 and urls [empty, a, b, c], views for a
                        // and b are built.
                        if (ads.size() >= count) {
                            break;
                        }
                        // The url becomes the image of the view, so a creative without one is
                        // skipped.
                        if (TextUtils.isEmpty(bean.getUrl())) {
                            continue;
                        }
                        ads.add(createAdView(context, adSLot, bean));
                    }
                }
                // With no listener the views are still built and then discarded, and no no-ad
                // report is sent.
                if (listener == null) {
                    return;
                }
                if (ads.size() > 0) {
                    listener.onNativeAdLoad(ads);
                } else {
                    // Only the first creative's no-ad URL is reported, even when several were
                    // skipped; a null or empty list reports nothing.
                    reportNoAd(adInfoList);
                    listener.onError(4, "推啊无广告");
                }
            }
        });
    }

    @Override
    public void loadSplashAd(final Context context, final ViewGroup container, final List<AdInfoBean> adInfoList, final BBAdSLot adSLot, final BBAdNative.SplashAdListener listener) {
        this.mContext = context;
        BBCoroutineScope.instance.execute(BBDispatcher.MAIN, new Runnable() {
            @Override
            public void run() {
                // Splash uses a single creative: the first one that has a url.
                AdInfoBean bean = firstWithUrl(adInfoList);
                if (bean == null) {
                    reportNoAd(adInfoList);
                    if (listener != null) {
                        listener.onError(4, "推啊无广告");
                    }
                    return;
                }
                final AdInfoBean adInfo = bean;
                BBTuiaContainerLayout tuiaView = createAdView(context, adSLot, adInfo);
                // Only click and show reach the splash listener here; skip and time-over stay
                // empty because this view has no timer of its own.
                tuiaView.setInteractionListener(new BBNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(AdInfoBean adInfoBean) {
                        if (listener != null) {
                            listener.onAdClicked(adInfoBean);
                        }
                    }

                    @Override
                    public void onAdShow(AdInfoBean adInfoBean) {
                        if (listener != null) {
                            listener.onAdShow(adInfoBean);
                        }
                    }

                    @Override
                    public void onAdSkip() {
                    }

                    @Override
                    public void onAdTimeOver() {
                    }
                });
                // 推啊没有倒计时，由开屏布局倒计时与跳过
                BBSplashContainerLayout splashLayout = new BBSplashContainerLayout(context, adSLot, adInfo, tuiaView, listener);
                // Earlier views in the container are removed so only this splash shows; a null
                // container still reports the ad as loaded.
                if (container != null) {
                    container.removeAllViews();
                    container.addView(splashLayout);
                }
                if (listener != null) {
                    listener.onSplashAdLoad(new BBSplashAdImpl(context, adInfo));
                }
            }
        });
    }

    /**
     * 插屏：弹窗展示推啊图片，右上角关闭。
     */
    @Override
    public void loadInsertScreenAD(final Context context, final BBAdSLot adSLot, final AdInfoBean adInfo, final BBAdNative.InsertScreenADListener listener) {
        this.mContext = context;
        BBCoroutineScope.instance.execute(BBDispatcher.MAIN, new Runnable() {
            @Override
            public void run() {
                // Three guards: no creative, no image url, or a context that is not a running
                // Activity, since a dialog needs a live Activity window to show.
                if (adInfo == null || TextUtils.isEmpty(adInfo.getUrl()) || !isAlive(context)) {
                    // A null adInfo has nothing to report, so only the error is sent.
                    if (adInfo != null) {
                        ADRequstDispatcher.reportNoAd(adInfo);
                    }
                    if (listener != null) {
                        listener.onError(4, "推啊无广告");
                    }
                    return;
                }
                final Dialog dialog = new Dialog(context, R.style.PopUpDialog);
                dialog.setContentView(R.layout.bb_tuia_insert_dialog);
                // Neither back nor an outside tap closes the dialog; the close icon is the only
                // exit set up here, and it is also the path that sends onADClose.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                // getWindow can return null, hence the check; the window is stretched to fill the
                // screen in both directions.
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                FrameLayout adFrame = dialog.findViewById(R.id.bb_tuia_fl_insert);
                BBTuiaContainerLayout tuiaView = createAdView(context, adSLot, adInfo);
                tuiaView.setInteractionListener(new BBNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(AdInfoBean adInfoBean) {
                        if (listener != null) {
                            listener.onADClick(adInfoBean);
                        }
                    }

                    @Override
                    public void onAdShow(AdInfoBean adInfoBean) {
                        if (listener != null) {
                            listener.onADExpose(adInfoBean);
                        }
                    }

                    @Override
                    public void onAdSkip() {
                    }

                    @Override
                    public void onAdTimeOver() {
                    }
                });
                adFrame.addView(tuiaView);
                dialog.findViewById(R.id.bb_tuia_iv_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses before notifying, so the listener sees the dialog already
                        // gone.
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onADClose(adInfo);
                        }
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public void loadNativeVideo(Context context, ViewGroup mExpressContainer, List<AdInfoBean> adInfoList, BBAdSLot adSLot, final BBAdNative.NativeVideoAdListner listner) {
        // The no-ad report runs synchronously on the calling thread, while the error is posted to
        // the main thread and arrives later.
        reportNoAd(adInfoList);
        BBCoroutineScope.instance.execute(BBDispatcher.MAIN, new Runnable() {
            @Override
            public void run() {
                if (listner != null) {
                    listner.onError(4, "推啊不支持视频广告");
                }
            }
        });
    }

    @Override
    public void loadRewardVideo(Context context, BBAdSLot adSLot, AdInfoBean adInfo, BBAdNative.RewardVideoAdListener listener) {
        failRewardVideo(adInfo);
    }

    @Override
    public void loadSkipRewardVideo(Context context, BBAdSLot adSLot, AdInfoBean adInfo, BBAdNative.RewardVideoAdListener listener) {
        failRewardVideo(adInfo);
    }

    /**
     * 交给激励视频回调去切换其他平台。
     */
    private void failRewardVideo(AdInfoBean adInfo) {
        // Reports no ad for this creative, then notifies the inherited mRewardVideoCallBack rather
        // than the listener passed to the load call. There is no thread switch here, so the
        // callback runs on the caller's thread.
        if (adInfo != null) {
            ADRequstDispatcher.reportNoAd(adInfo);
        }
        if (mRewardVideoCallBack != null) {
            mRewardVideoCallBack.onVideoLoadFail(4, "推啊不支持激励视频");
        }
    }

    @Override
    public void onDestory() {
    }

    private BBTuiaContainerLayout createAdView(Context context, BBAdSLot adSLot, AdInfoBean bean) {
        // Fills a FoxResponseBean.DataBean from the strategy creative: the url becomes the image
        // and clickLink the activity page. A new FoxCustomerTm is created for each view, so views
        // share no session object.
        FoxResponseBean.DataBean dataBean = new FoxResponseBean.DataBean();
        dataBean.setImageUrl(bean.getUrl());
        dataBean.setActivityUrl(bean.getClickLink());
        LogUtils.i(TAG, "create tuia ad:" + bean.getName() + " img:" + bean.getUrl());
        return new BBTuiaContainerLayout(context, adSLot, bean, dataBean, new FoxCustomerTm(context));
    }

    /**
     * Returns the first creative with a non-empty url, or null for a null list or when no url is
     * set.
     */
    private static AdInfoBean firstWithUrl(List<AdInfoBean> adInfoList) {
        if (adInfoList != null) {
            for (AdInfoBean bean : adInfoList) {
                if (!TextUtils.isEmpty(bean.getUrl())) {
                    return bean;
                }
            }
        }
        return null;
    }

    private static void reportNoAd(List<AdInfoBean> adInfoList) {
        // Only the first element is reported; an empty list has no creative to report.
        if (adInfoList != null && adInfoList.size() > 0) {
            ADRequstDispatcher.reportNoAd(adInfoList.get(0));
        }
    }

    private static boolean isAlive(Context context) {
        // Only a direct Activity counts here: unlike AdLoadingDialog.findActivity, a
        // ContextWrapper around an Activity is not unwrapped, and it returns false.
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        // isDestroyed needs API 17, so on older versions only isFinishing decides.
        return !activity.isFinishing()
                && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }
}
