/*
 * Receives the result of the full-screen load that FullScreenLoadTask starts, taking all request
 * data from that task. On success it shows the ad at once in the task's context, attaches the
 * wrapper's FullScreenInteractionListener with the task's listener and bean, and signals the
 * wrapper-level reward callback. On an error or a null ad it signals a load failure instead.
 */
package com.dravitro.adlibrary.plug;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.dravitro.adlibrary.request.ADRequstDispatcher;
import com.dravitro.adlibrary.utils.LogUtils;

/**
 * 插全屏加载监听
 */
public class FullScreenLoadListener implements TTAdNative.FullScreenVideoAdListener{
    public final FullScreenLoadTask task;
        public FullScreenLoadListener(FullScreenLoadTask task){
            this.task=task;
        }
        @Override
        public void onError(int i, String s) {
            // No-ad is reported before the callback runs. The task's own listener is not told
            // about load errors.
            ADRequstDispatcher.reportNoAd(task.bean);
            if (BBTTPlugWrapper.getRewardVideoCallBack(task.wrapper) != null)
                BBTTPlugWrapper.getRewardVideoCallBackForLoad(task.wrapper).onVideoLoadFail(i, s);


            LogUtils.d("BBTTPlugWrapper","loadFullScreenVideoAd onError i:"+i +"__S:"+s);
        }

        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
            LogUtils.d("BBTTPlugWrapper","loadFullScreenVideoAd onFullScreenVideoAdLoad" +Thread.currentThread().getName());
            // The task's context is cast to Activity when the ad is shown, so the context given to
            // loadSkipRewardVideo must be an Activity.
            if (ttFullScreenVideoAd != null) {
                //step5:在获取到广告后展示
                ttFullScreenVideoAd.showFullScreenVideoAd((Activity) task.context);
                // The task.wrapper.new form is required because FullScreenInteractionListener is
                // an inner class of the wrapper.
                ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(task.wrapper.new FullScreenInteractionListener(task.listener,task.bean));
                if (BBTTPlugWrapper.getRewardVideoCallBack(task.wrapper) != null) BBTTPlugWrapper.getRewardVideoCallBack(task.wrapper).onVideoLoadSuccess();
            } else {
                // A null ad is reported to the wrapper callback as code 4. Nothing goes through
                // ADRequstDispatcher in this case.
                if (BBTTPlugWrapper.getRewardVideoCallBackForError(task.wrapper) != null)
                    BBTTPlugWrapper.getRewardVideoCallBackForCache(task.wrapper).onVideoLoadFail(4, "onFullScreenVideoAdLoad ad is null");
            }
        }

        @Override
        public void onFullScreenVideoCached() {
            LogUtils.d("BBTTPlugWrapper","loadFullScreenVideoAd onFullScreenVideoCached");

        }
    }
