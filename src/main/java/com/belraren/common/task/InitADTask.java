/*
 * Runs as a launch-starter task on the main thread and sets up the ad library. It hands ADUtils
 * the context, then writes app version, channel, user id and a phone-state permission flag into
 * the ad library's preferences. After that it calls BBAdSdk.init and logs the elapsed
 * milliseconds.
 */
package com.belraren.common.task;

import android.Manifest;

import com.blankj.utilcode.util.AppUtils;
import com.belraren.common.utils.UMengChannelUtil;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.common.utils.permission.PermissionUtils;
import com.dravitro.adlibrary.sdk.BBAdSdk;
import com.dravitro.adlibrary.utils.ADUtils;
import com.dravitro.adlibrary.utils.LogUtils;
import com.dravitro.adlibrary.utils.PreferencesUtil;

import org.jay.launchstarter.Task;

/**
 * 广告库初始化（主线程：广告请求分发器的 Handler 绑定第一次调用线程的 Looper）。
 * 先写入广告策略请求带上的应用信息，再初始化广告库（记录 Context，拉取各广告平台的 appId）。
 */
public class InitADTask extends Task {

    @Override
    public void run() {
        long time = System.currentTimeMillis();
        // The context is set first, ahead of the preference writes and the init call.
        ADUtils.setContext(mContext);
        PreferencesUtil.putString("appVersion", AppUtils.getAppVersionName());
        PreferencesUtil.putString("cids", UMengChannelUtil.getChannel(mContext));
        PreferencesUtil.putString("userid", UserInfoUtil.getUserId());
        // "1" when READ_PHONE_STATE is granted, otherwise "0".
        PreferencesUtil.putString("s_isAuth", PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE) ? "1" : "0");

        BBAdSdk.init(mContext);
        LogUtils.e("qdtime  initAD: " + (System.currentTimeMillis() - time));
    }

    @Override
    public boolean runOnMainThread() {
        // Returning true makes the launcher run this task on the main thread.
        return true;
    }
}
