/*
 * Handles load results for a reward video and falls back to other third-party platforms on
 * failure. A success only dismisses the loading dialog. On the first failure, a background task
 * fetches the strategy list for the no-ad fallback position, drops every entry on the failed ad's
 * platform and caches the rest in adList. Each failure then takes the first remaining third-party
 * entry on a different platform, removes it, and asks BBRequstDispatcher to load it with this same
 * callback. When none is left, the dialog is dismissed and onError with the no-data-all code is
 * posted to the main thread.
 */
package com.dravitro.adlibrary.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.dravitro.adlibrary.constants.AdConstants;
import com.dravitro.adlibrary.dialog.AdLoadingDialog;
import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.dravitro.adlibrary.listener.IBBRewardVideoCallBack;
import com.dravitro.adlibrary.net.BBCoroutineScope;
import com.dravitro.adlibrary.net.BBDispatcher;
import com.dravitro.adlibrary.request.ADRequstDispatcher;
import com.dravitro.adlibrary.utils.LogUtils;

import java.util.Iterator;
import java.util.List;

/**
 * 激励视频的加载结果：成功时关闭加载框；失败时从无广告兜底广告位（PID_NO_AD）的策略里
 * 换一个其他平台的三方广告重试，每次重试用掉一条，全部失败时关闭加载框并回调 onError(5)。
 */
public class RewardVideoCallBack implements IBBRewardVideoCallBack {
    private static final String TAG = "RewardVideoCallBack";

    public AdInfoBean currentAd;
    public BBAdSLot adSlot;
    public Context context;
    public AdLoadingDialog loadingDialog;
    public BBAdNative.RewardVideoAdListener adListener;
    /**
     * Null until the first failure. After that it is the shrinking retry list used by every retry
     * through this instance.
     */
    public List<AdInfoBean> adList;

    public RewardVideoCallBack(Context context, BBAdSLot adSlot, AdLoadingDialog loadingDialog, AdInfoBean currentAd, BBAdNative.RewardVideoAdListener adListener) {
        this.context = context;
        this.adSlot = adSlot;
        this.loadingDialog = loadingDialog;
        this.currentAd = currentAd;
        this.adListener = adListener;
    }

    @Override
    public void onVideoLoadSuccess() {
        LogUtils.i(TAG, "onVideoLoadSuccess:" + (currentAd != null ? currentAd.getName() : ""));
        dismissLoading();
    }

    /**
     * 第一次失败时在后台拉取兜底策略，之后复用已缩短的列表。
     */
    @Override
    public void onVideoLoadFail(final int code, final String message) {
        LogUtils.e(TAG, "onVideoLoadFail code:" + code + " msg:" + message);
        BBCoroutineScope.instance.execute(BBDispatcher.BACKGROUND, new Runnable() {
            @Override
            public void run() {
                // The fetch runs once per instance, and later failures reuse and keep shortening
                // the same list.
                if (adList == null) {
                    List<AdInfoBean> list = ADRequstDispatcher.getSSPList(AdConstants.AD_PID_POSITION.PID_NO_AD);
                    if (currentAd != null) {
                        removeAdsOfPlatform(currentAd, list);
                    }
                    adList = list;
                }
                loadNewAd(message);
            }
        });
    }

    /**
     * 取下一条与当前平台不同的三方广告重试；没有可用的就结束。
     */
    public final void loadNewAd(final String message) {
        if (adList != null) {
            for (int i = 0; i < adList.size(); i++) {
                AdInfoBean next = adList.get(i);
                // Entries that are not third-party, or that share the current platform, are
                // skipped but stay in the list. For example, with [A own, B on p1, C on p2] and
                // the current ad on p1, C is taken and removed.
                if (!AdConstants.AD_TYPE.TYPE_THIRD_AD.equals(next.getDataType())
                        || (currentAd != null && TextUtils.equals(currentAd.getThirdAdPlatforms(), next.getThirdAdPlatforms()))) {
                    continue;
                }
                adList.remove(i);
                LogUtils.e(TAG, (currentAd != null ? currentAd.getName() : "") + " 没有广告 重新切换新平台：" + next.getName());
                // currentAd is updated before loading, so the next failure compares against the
                // new platform and reports the new ad.
                currentAd = next;
                BBRequstDispatcher.getInstance(context).loadRewartVideo(adSlot, next, adListener, this);
                return;
            }
        }
        // Captured before posting, so the error carries the last ad tried.
        final AdInfoBean failedAd = currentAd;
        dismissLoading();
        BBCoroutineScope.instance.execute(BBDispatcher.MAIN, new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onError(AdConstants.ADStatusCode.STAUS_NO_DATA_ALL, "所有广告拉取失败:" + message, failedAd);
                }
            }
        });
    }

    /**
     * 去掉与已失败广告同一平台的策略。
     */
    public final void removeAdsOfPlatform(AdInfoBean failedAd, List<AdInfoBean> list) {
        // Matching uses TextUtils.equals, so entries with a null platform are also removed when
        // the failed ad's platform is null.
        Iterator<AdInfoBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (TextUtils.equals(failedAd.getThirdAdPlatforms(), iterator.next().getThirdAdPlatforms())) {
                iterator.remove();
            }
        }
    }

    private void dismissLoading() {
        BBCoroutineScope.instance.execute(BBDispatcher.MAIN, new Runnable() {
            @Override
            public void run() {
                // The dismiss runs on the main thread and is skipped when the dialog is null or no
                // longer showing.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    try {
                        loadingDialog.dismiss();
                    } catch (Exception e) {
                        LogUtils.e(TAG, "dismiss:" + e);
                    }
                }
            }
        });
    }
}
