/*
 * Reads the YLUIConfig singleton and BaseApp.get() and logs whether each is non-null. Nothing is
 * configured here.
 */
package com.belraren.common.task;

import com.blankj.utilcode.util.LogUtils;
import com.yilan.sdk.common.util.BaseApp;
import com.yilan.sdk.ui.configs.YLUIConfig;

import org.jay.launchstarter.Task;

/**
 * 一览（YiLan）短视频 SDK。
 * <p>
 * 构建里的一览替身没有 SDK 初始化入口（只有界面 / 播放回调的注册与上报），
 * 这里只确认它的配置单例和应用上下文可用，页面在使用时再注册各自的回调。
 */
public class InitYLVideoTask extends Task {

    @Override
    public void run() {
        YLUIConfig config = YLUIConfig.getInstance();
        LogUtils.iTag("InitYLVideoTask", "yilan config ready: " + (config != null) + ", app: " + (BaseApp.get() != null));
    }
}
