/*
 * Abstract base for ad-network wrappers: a subclass implements one loader per ad format (native,
 * native video, banner, splash, reward video, skip reward video, interstitial) plus a teardown
 * hook. Public fields hold the context, ad view, position id and the callbacks that a subclass
 * fires. The draw-video and reward-video callbacks are set through the two setters and are reached
 * only if set before the matching events arrive. ADHandler sends every message to handleADMessage
 * on the looper it was built with, so a subclass overrides handleADMessage to act on the MSG_
 * codes on that thread.
 */
package com.dravitro.adlibrary.listener;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.dravitro.adlibrary.sdk.BBAdNative;
import com.dravitro.adlibrary.sdk.BBAdSLot;
import com.dravitro.adlibrary.widget.ADLayout;

import java.util.List;

public abstract class IBBPlugADWrapper {
    public ADLayout mADView;
    public IPlugADCallBack mCallBack;
    public ISplashADCallBack mSplashCallBack;
    public IBBDrawVideoCallBack mDrawVideoCallBack;
    public IBBRewardVideoCallBack mRewardVideoCallBack;
    public Context mContext;
    public String mADpId;

    /**
     * Codes carried in msg.what; a subclass's handleADMessage switches on them, so each value must
     * stay distinct.
     */
    public static final int  MSG_INIT_AD = 0;
    public static final int  MSG_VIDEO_START = 1;
    public static final int  MSG_LOAD_IMAGE = 2;
    public static final int  MSG_LODD_AD_ERROR =3;
    public static final int MSG_LODD_AD_COMPLETE =4;
    public static final int MSG_LODD_SPLASH =5;
    public static final int MSG_LODD_BANNER =6;
    public static final int MSG_LODD_REWARD_VIDEIO =7;
    public static final int MSG_LODD_NATIVE =8;
    public static final int MSG_LOAD_INSERTSCREEN =9;


    public abstract void loadNativeAd(final Context context, List<AdInfoBean> adInfoList, BBAdSLot adSLot, final BBAdNative.NativeAdListener listener);

    public abstract void loadNativeVideo(Context context, ViewGroup mExpressContainer, List<AdInfoBean> adInfoList, BBAdSLot adSLot, final BBAdNative.NativeVideoAdListner listner);

    public abstract void loadBannerAd(Context context,List<AdInfoBean> adInfoList, BBAdSLot adSLot,  BBAdNative.NativeAdListener aNativeListener);

    public abstract void loadSplashAd(Context context,ViewGroup container,List<AdInfoBean> adInfoList, BBAdSLot adSLot, BBAdNative.SplashAdListener listener);

    public abstract void loadRewardVideo(Context context,BBAdSLot adSLot, AdInfoBean adInfo, BBAdNative.RewardVideoAdListener listener);
    public abstract void loadSkipRewardVideo(Context context,BBAdSLot adSLot, AdInfoBean adInfo, final BBAdNative.RewardVideoAdListener listener);
    public abstract void loadInsertScreenAD(Context context,BBAdSLot adSLot, AdInfoBean adInfo, BBAdNative.InsertScreenADListener listener);

    public abstract void  onDestory();

    public void setDrawVideoCallBack(IBBDrawVideoCallBack drawVideoCallBack) {
        this.mDrawVideoCallBack = drawVideoCallBack;
    }

    public void setRewardVideoCallBack(IBBRewardVideoCallBack rewardVideoCallBack) {
        this.mRewardVideoCallBack = rewardVideoCallBack;
    }

    //handleMsg
    public class ADHandler extends Handler {
        /**
         * A non-static inner class, so each handler holds its enclosing wrapper and calls that
         * instance's handleADMessage on the given looper.
         */
        public ADHandler(Looper looper){
            super(looper);
        }
        @Override
        public void handleMessage(Message msg) {
            handleADMessage(msg);
        }
    }

    /**
     * Does nothing by default; an override decides which codes it handles, and unhandled codes are
     * dropped.
     */
    public void handleADMessage(Message msg) {

    }

}
