/*
 * Carries one full-screen video request from loadSkipRewardVideo to the moment it runs. run()
 * loads the prepared SDK slot through the wrapper's TTAdNative and hands the result to a
 * FullScreenLoadListener built on this task.
 */
package com.dravitro.adlibrary.plug;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.dravitro.adlibrary.sdk.BBAdNative;

/**
 * 加载进Task
 */
public class FullScreenLoadTask implements Runnable{

    /**
     * All fields are final and are read by FullScreenLoadListener, so each task describes exactly
     * one request.
     */
    public final BBTTPlugWrapper wrapper;
    public final AdSlot slot;
    public final AdInfoBean bean;
    public final Context context;
    public final BBAdNative.RewardVideoAdListener listener;
    public FullScreenLoadTask(BBTTPlugWrapper wrapper, AdSlot slot, AdInfoBean bean, Context context, BBAdNative.RewardVideoAdListener listener){
        this.wrapper=wrapper;
        this.slot=slot;
        this.bean=bean;
        this.context=context;
        this.listener=listener;

    }
    @Override
    public void run() {
        // getAdNative is read here at run time, so a load made on the wrapper after this task was
        // built changes which TTAdNative is used.
        BBTTPlugWrapper.getAdNative(wrapper).loadFullScreenVideoAd(slot, new FullScreenLoadListener(this));
    }
}
