package com.belraren.common.task;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.dravitro.adlibrary.constants.AdConstants;
import com.dravitro.adlibrary.utils.LogUtils;
import com.dravitro.adlibrary.utils.PreferencesUtil;

import org.jay.launchstarter.Task;

/**
 * 较慢的广告 SDK 在后台线程提前初始化（穿山甲），用上次从广告服务端拿到的 appId。
 * 广告位加载时各平台封装还会按需再初始化。
 */
public class InitAsynADTask extends Task {

    @Override
    public void run() {
        long time = System.currentTimeMillis();
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(PreferencesUtil.getString(AdConstants.KEY_JRTT_APP_ID, AdConstants.JRTT_APP_ID))
                .useTextureView(true)
                .appName(AdConstants.APP_NAME)
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(false)
                .directDownloadNetworkType(4)
                .supportMultiProcess(false)
                .build();
        TTAdSdk.init(mContext, config);
        LogUtils.e("qdtime  initAsynAD: " + (System.currentTimeMillis() - time));
    }
}
