/*
 * Turns ad data already fetched as AdInfoBean lists into banner, splash and reward-video ad
 * objects and hands them to listeners. The banner and splash load calls store the listener,
 * context and container in fields, build the ad objects, then post a coded Message to a handler on
 * the main looper. handleADMessage switches on that code and calls handleSplashAdMessage or
 * handleNativeAdMessage, which read the object back from the bundle under the key "data". The
 * listener fields are read when the message is handled, so a second load before delivery sends the
 * earlier result to the newer listener.
 */
package com.dravitro.adlibrary.plug;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.dravitro.adlibrary.listener.IBBPlugADWrapper;
import com.dravitro.adlibrary.sdk.BBAdNative;
import com.dravitro.adlibrary.sdk.BBAdNativeImpl;
import com.dravitro.adlibrary.sdk.BBAdSLot;
import com.dravitro.adlibrary.sdk.BBRewardVideoImpl;
import com.dravitro.adlibrary.sdk.BBSplashAdImpl;

import java.util.ArrayList;
import java.util.List;

public class BBPlugWrapper extends IBBPlugADWrapper {
       /**
        * Built on the main looper, so messages sent here from any thread wait in the main thread's
        * queue.
        */
       public ADHandler mHandler = new ADHandler(Looper.getMainLooper());
    /**
     * 信息流广告
     */
    public BBAdNative.NativeAdListener nativeAdListener;
    /**
     * Set only by loadSplashAd and read when code 5 or 99 is handled, so it holds the listener of
     * the most recent splash load.
     */
    public BBAdNative.SplashAdListener splashAdListener;
    /**
     * Container from the latest loadSplashAd; handleSplashAdMessage clears it and adds the splash
     * view, and skips that step when the container is null.
     */
    public ViewGroup        splashContainer;

    @Override
    public void handleADMessage(Message msg) {
        // Codes 4 and 3 go to the inherited mCallBack, 99 and 5 to the splash path, and 6 to the
        // native path; any other code is ignored. Code 3 always reports error 404 with an empty
        // message.
        switch (msg.what) {
            case 4: // 广告结束
                if (mCallBack != null) {
                    mCallBack.onADComplete();
                }
                break;
            case 3: // 广告出错
                if (mCallBack != null) {
                    mCallBack.onADError(404, "");
                }
                break;
            case 99: // 开屏无数据
                if (splashAdListener != null) {
                    splashAdListener.onError(1, "\u52a0\u8f7d\u9519\u8bef");
                }
                break;
            case 5: {//开屏有数据，加载成功
                handleSplashAdMessage(msg);
                break;
            }
            case 6: // 信息流广告就绪
                handleNativeAdMessage(msg);
                break;
            default:
                break;
        }
    }

    @Override
    public void loadBannerAd(Context mContext, List<AdInfoBean> adInfoBeans, BBAdSLot adSlot, BBAdNative.NativeAdListener listener) {
        this.nativeAdListener=listener;
        this.mContext = mContext;
        // Nothing is posted when the listener is null. handleNativeAdMessage still checks
        // nativeAdListener, since a later call may have cleared it.
        if (nativeAdListener!=null) {
            ArrayList<BBAdNativeImpl> adNatives = new ArrayList<>();
            for (int i = 0; i < adInfoBeans.size(); i++) {
                AdInfoBean adInfoBean = adInfoBeans.get(i);
                // && binds tighter than ||, so a bean passes when its dataType is DEFAULT_IMG, or
                // when it is DJS with subType img. For example, a DJS bean with subType video is
                // dropped.
                if (adInfoBean.getDataType().equals("DEFAULT_IMG")||adInfoBean.getDataType().equals("DJS")&&adInfoBean.getSubType().equals("img")) {
                    adNatives.add(new BBAdNativeImpl(adSlot,adInfoBeans.get(i),mContext));
                }
            }
            // The list is posted even when no bean passed; handleNativeAdMessage then reports an
            // error instead of a load.
            Message message = new Message();
            message.what = 6;
            Bundle bundle = new Bundle();
            bundle.putSerializable("data",adNatives);
            message.setData(bundle);
            mHandler.sendMessage(message);
        }
    }

    @Override
    public void loadRewardVideo(Context mContext, BBAdSLot adSlot, AdInfoBean rewartVideo, BBAdNative.RewardVideoAdListener listener) {
        this.mContext = mContext;
        if (rewartVideo!=null) {
            BBRewardVideoImpl adNative = new BBRewardVideoImpl(mContext, adSlot, rewartVideo,listener);
            // The context is cast to Activity to show the video, so callers must pass an Activity
            // here. The video is shown at once, with no handler message.
            adNative.showRewardVideoAd((Activity) mContext);
        }else {
            // A null bean reports load failure code 4 through the inherited reward callback, not
            // through the listener argument, and nothing is reported when that callback is null.
            if (mRewardVideoCallBack != null)
            mRewardVideoCallBack.onVideoLoadFail(4, "loadRewartVideo is null");
        }
    }

    @Override
    public void loadNativeVideo(Context context,ViewGroup container, List<AdInfoBean> nativeVideo, BBAdSLot adSlot, BBAdNative.NativeVideoAdListner listner) {

    }

    @Override
    public void loadInsertScreenAD(Context context, BBAdSLot adSlot, AdInfoBean interstitialAd, BBAdNative.InsertScreenADListener listener) {

    }

    @Override
    public void loadNativeAd(Context context, List<AdInfoBean> adInfoBeans,BBAdSLot adSlot, BBAdNative.NativeAdListener listener) {

    }

    @Override
    public void onDestory() {

    }

    @Override
    public void loadSkipRewardVideo(Context context, BBAdSLot adSlot, AdInfoBean skipRewardVideo, BBAdNative.RewardVideoAdListener listener) {

    }

    @Override
    public void loadSplashAd(Context mContext, ViewGroup container, List<AdInfoBean> splashAD, BBAdSLot adSlot, BBAdNative.SplashAdListener listener) {
        this.mContext = mContext;
        this.splashAdListener = listener;
        this.splashContainer = container;
        // A null or empty list posts code 99, which reports an error to the splash listener.
        // Otherwise the built splash object travels in the bundle under "data" with code 5.
        if (splashAD!=null&&splashAD.size()>0){
            BBSplashAdImpl splashAdOfBB = new BBSplashAdImpl(mContext, adSlot,splashAD, listener);
            Message message = new Message();
            message.what = 5;
            Bundle bundle = new Bundle();
            bundle.putSerializable("data",splashAdOfBB);
            message.setData(bundle);
            mHandler.sendMessage(message);
        } else {
            mHandler.sendEmptyMessage(99);
        }
    }

    public final void handleSplashAdMessage(Message msg) {
        Bundle bundle = msg.getData();
        BBSplashAdImpl splashAd = (BBSplashAdImpl)bundle.getSerializable("data");
        // The view is swapped in before the listener is told, so the container already shows the
        // splash when onSplashAdLoad runs.
        if (splashContainer!=null&&splashAd.getSplashView()!=null){
            splashContainer.removeAllViews();
            splashContainer.addView(splashAd.getSplashView());
        }
        if (splashAdListener!=null) {
            if (splashAd!=null) {
                splashAdListener.onSplashAdLoad(splashAd);
            }else {
                splashAdListener.onError(1,"\u52a0\u8f7d\u5931\u8d25");
            }
        }
    }

    public final void handleNativeAdMessage(Message msg) {
        Bundle bundle = msg.getData();
        List adNatives= (List)bundle.getSerializable("data");
        if (nativeAdListener == null) return;
        // An empty list, as loadBannerAd posts when no bean is an image, reports error code 1
        // instead of calling onNativeAdLoad.
        if (adNatives!=null&&adNatives.size()>0)
            nativeAdListener.onNativeAdLoad(adNatives);
        else
            nativeAdListener.onError(1,"\u521b\u5efa\u8d44\u6e90\u5931\u8d25");
    }

}
