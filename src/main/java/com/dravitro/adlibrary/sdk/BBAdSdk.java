/*
 * Static entry point for the ad library. init stores the context in ADUtils, where
 * DownLoadListenerImpl later reads it, and then asks the request dispatcher to load platform
 * config. getAdManager returns one shared manager. The two setters write the ad-off flag to
 * preferences and pass the device-ID permission to ADUtils.
 */
package com.dravitro.adlibrary.sdk;

import android.content.Context;

import com.dravitro.adlibrary.constants.AdConstants;
import com.dravitro.adlibrary.utils.ADUtils;
import com.dravitro.adlibrary.utils.PreferencesUtil;

/**
 * 广告库入口。
 * <pre>
 * BBAdSdk.getAdManager().createAdNative(activity).loadNativeAd(slot, listener);
 * </pre>
 */
public class BBAdSdk {
    /**
     * Created once when the class loads, so every getAdManager call returns this same instance.
     */
    private static final BBAdManager AD_MANAGER = new BBAdManager();

    private BBAdSdk() {
    }

    /**
     * 初始化：记录应用 Context，并从广告服务拉取各平台的 appId（广告位 PID_SDK）。
     */
    public static void init(Context context) {
        // The context is stored before the config request is made, so it is already set when that
        // request starts.
        ADUtils.setContext(context);
        BBRequstDispatcher.getInstance(context).loadAdConfig(AdConstants.DEFAULT_APPID);
    }

    public static BBAdManager getAdManager() {
        return AD_MANAGER;
    }

    /**
     * 关闭/打开广告。关闭后所有策略请求都返回空列表，各类广告走失败回调。
     */
    public static void setADClose(boolean close) {
        PreferencesUtil.putBoolean(AdConstants.SP_AD_IS_CLOSE, close);
    }

    /**
     * 用户授予 READ_PHONE_STATE 后打开，允许读取 IMEI 随策略请求上报。
     */
    public static void setPermissionReadDeviceID(boolean permission) {
        ADUtils.setPermissionReadDeviceID(permission);
    }
}
