/*
 * Recovers from a failed draw full-screen video load by switching to a third-party ad from another
 * platform. Each failure reaches onDrawLoadFail, which posts the error on the main dispatcher. It
 * then either fetches the candidate list in the background (while adList is still null) or
 * continues with the stored remainder. currentAd and adList carry progress from one failure to the
 * next: loadAdByNet strips the failing platform, and loadNewAd picks and removes the next
 * candidate.
 */
package com.dravitro.adlibrary.sdk.cakkback;

import android.content.Context;
import android.text.TextUtils;

import com.dravitro.adlibrary.constants.AdConstants;
import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.dravitro.adlibrary.listener.IBBDrawVideoCallBack;
import com.dravitro.adlibrary.net.BBCoroutineScope;
import com.dravitro.adlibrary.net.BBDispatcher;
import com.dravitro.adlibrary.request.ADRequstDispatcher;
import com.dravitro.adlibrary.sdk.BBAdNative;
import com.dravitro.adlibrary.sdk.BBAdSLot;
import com.dravitro.adlibrary.sdk.BBRequstDispatcher;
import com.dravitro.adlibrary.utils.LogUtils;

import java.util.Iterator;
import java.util.List;

public class DrawVideoCallBack implements IBBDrawVideoCallBack {
    public AdInfoBean currentAd;
    public BBAdSLot adSlot;
    public Context context;
    public BBAdNative.NativeVideoAdListner adListener;
    public List<AdInfoBean> adList;

    public DrawVideoCallBack(Context context, BBAdSLot adSlot, AdInfoBean currentAd, BBAdNative.NativeVideoAdListner adListener) {
        this.context = context;
        this.adSlot=adSlot;
        this.currentAd = currentAd;
        this.adListener = adListener;
    }

    /**
     * Runs on the background dispatcher and takes its candidates from the no-ad draw position. A
     * null or empty result ends the chain with error 5, posted on the main dispatcher.
     */
    public void loadAdByNet(AdInfoBean ad) {
        BBCoroutineScope.instance.execute(BBDispatcher.BACKGROUND, new Runnable() {
            @Override
            public void run() {
                List<AdInfoBean> adInfoBeanList = ADRequstDispatcher.getSSPList(AdConstants.AD_PID_POSITION.PID_DRAW_NO_AD);
                if (null != adInfoBeanList && adInfoBeanList.size() > 0) {
                    removeAdsOfPlatform(ad, adInfoBeanList);
                    loadNewAd(ad, adInfoBeanList);
                } else {
                    if (adListener != null) {
                        BBCoroutineScope.instance.execute(BBDispatcher.MAIN, new Runnable() {
                            @Override
                            public void run() {
                                adListener.onError(5, "没有配置广告，请检查无广告投放计划");
                            }
                        });
                    }
                }
            }
        });

    }

    /**
     * Picks the first entry whose data type is THIRD_AD and whose platform differs from currentAd,
     * starts loading it with this object as callback, and removes it so it is not tried again. If
     * no entry qualifies, nothing is loaded and no error is posted, but the list is still stored.
     * Example: after platform X fails with [B on Y, C on Z], B loads and adList becomes [C].
     */
    public void loadNewAd(final AdInfoBean currentAd, final List<AdInfoBean> adList) {
        if (adList != null && adList.size() > 0) {
            LogUtils.e("RewardVideoCallBack ：没有广告 检索广个数：：" + adList.size());
            for (int i = 0; i < adList.size(); i++) {
                // only switch to a third-party ad of a different platform
                if (currentAd == null || !adList.get(i).getDataType().equals("THIRD_AD") || TextUtils.equals(currentAd.getThirdAdPlatforms(), adList.get(i).getThirdAdPlatforms())) {
                    continue;
                }
                BBRequstDispatcher.getInstance(context).loadDrawFullVideo(adList.get(i), adSlot, adListener, this);

                LogUtils.e("RewardVideoCallBack ：" + currentAd.getName() + " 没有广告 重新切换新平台：" + adList.get(i).getName());
                this.currentAd = adList.get(i);
                // The break right after keeps the index shift caused by this removal from skipping
                // entries.
                adList.remove(i);
                break;
            }
            this.adList = adList;
        } else {
            BBCoroutineScope.instance.execute(BBDispatcher.MAIN, new Runnable() {
                @Override
                public void run() {
                    if (adListener != null) {
                        adListener.onError(5, "无数据，所有广告拉取失败");
                    }
                }
            });
        }
    }

    @Override
    public void onDrawLoadFail(int code, String message) {
        BBCoroutineScope.instance.execute(BBDispatcher.MAIN, new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onError(code, message + "  code:" + code);
                }
            }
        });
        // A null adList means no list has been fetched yet. Once fetched, even an emptied list
        // stays non-null, so loadNewAd's empty branch reports that all sources failed; for
        // example, [C] yields C, then [] yields the error.
        if (null == adList) {
            loadAdByNet(currentAd);
        } else {
            loadNewAd(currentAd, adList);
        }
    }

    /**
     * 去除用过的广告
     */
    public final void removeAdsOfPlatform(final AdInfoBean curInoBean, List<AdInfoBean> adInfoBeanList) {

        // Drops entries through the iterator while walking the list. Every entry that shares the
        // current platform is removed, the current ad included.
        Iterator<AdInfoBean> iterator = adInfoBeanList.iterator();

        while (iterator.hasNext()) {
            AdInfoBean item = iterator.next();

            if (TextUtils.equals(curInoBean.getThirdAdPlatforms(), item.getThirdAdPlatforms())) {
                iterator.remove();
            }
        }
    }


}
