/*
 * Initializes TTAdSdk with the config from TTAdManagerHolder.buildConfig and logs how many
 * milliseconds the call took. runOnMainThread is not overridden, so the Task default decides the
 * thread.
 */
package com.belraren.common.task;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.dravitro.adlibrary.manager.TTAdManagerHolder;
import com.dravitro.adlibrary.utils.LogUtils;

import org.jay.launchstarter.Task;

/**
 * 较慢的广告 SDK 在后台线程提前初始化（穿山甲），用上次从广告服务端拿到的 appId。
 * 广告位加载时各平台封装还会按需再初始化。
 */
public class InitAsynADTask extends Task {

    @Override
    public void run() {
        long time = System.currentTimeMillis();
        TTAdSdk.init(mContext, TTAdManagerHolder.buildConfig());
        LogUtils.e("qdtime  initAsynAD: " + (System.currentTimeMillis() - time));
    }
}
