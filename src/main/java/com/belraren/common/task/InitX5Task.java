/*
 * Applies TBS core settings, turns off core downloads without Wi-Fi, then calls QbSdk.preInit. The
 * preInit callbacks only log.
 */
package com.belraren.common.task;

import com.blankj.utilcode.util.LogUtils;
import com.tencent.smtt.export.external.TbsCoreSettings;
import com.tencent.smtt.sdk.QbSdk;

import org.jay.launchstarter.Task;

import java.util.HashMap;

/**
 * 腾讯 X5 内核预加载（X5WebView 使用）。
 * <p>
 * 只加载设备上已有的 X5 内核（QbSdk.preInit），不下载内核（initX5Environment 会联网检查下载）；
 * 没有内核时 X5WebView 使用系统 WebView。
 */
public class InitX5Task extends Task {

    @Override
    public void run() {
        HashMap<String, Object> settings = new HashMap<>();
        // Both flags go through initTbsSettings before preInit, so they are in place when the core
        // loads.
        settings.put(TbsCoreSettings.TBS_SETTINGS_USE_SPEEDY_CLASSLOADER, true);
        settings.put(TbsCoreSettings.TBS_SETTINGS_USE_DEXLOADER_SERVICE, true);
        QbSdk.initTbsSettings(settings);
        // Set before preInit so the preference already applies to that call.
        QbSdk.setDownloadWithoutWifi(false);
        QbSdk.preInit(mContext, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                LogUtils.iTag("InitX5Task", "x5 core init finished");
            }

            @Override
            public void onViewInitFinished(boolean isX5) {
                LogUtils.iTag("InitX5Task", "x5 view init finished, x5 core: " + isX5);
            }
        });
    }
}
