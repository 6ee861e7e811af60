/*
 * Initializes the TTAdSdk at most once per class loader and exposes its manager. init checks a
 * volatile flag, then checks it again under the class lock before calling TTAdSdk.init with the
 * config from buildConfig.
 */
package com.dravitro.adlibrary.manager;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.dravitro.adlibrary.constants.AdConstants;
import com.dravitro.adlibrary.utils.PreferencesUtil;

/**
 * 穿山甲 SDK 的初始化与管理器。appId 取广告服务下发的 KEY_JRTT_APP_ID（见 BBRequstDispatcher.loadAdConfig）。
 */
public class TTAdManagerHolder {
    private static volatile boolean sInit;

    private TTAdManagerHolder() {
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    /**
     * 只初始化一次，之后的调用直接返回。
     */
    public static void init(Context context) {
        if (sInit) {
            return;
        }
        synchronized (TTAdManagerHolder.class) {
            if (sInit) {
                return;
            }
            TTAdSdk.init(context, buildConfig());
            // The flag is set only after init returns, so if TTAdSdk.init throws, the next call
            // tries again.
            sInit = true;
        }
    }

    /**
     * 穿山甲配置（InitAsynADTask 启动时异步初始化也用它）
     */
    public static TTAdConfig buildConfig() {
        // The app id is read from preferences on every build and falls back to the built-in
        // constant when none is stored, so a changed id only affects configs built after it.
        return new TTAdConfig.Builder()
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
    }
}
