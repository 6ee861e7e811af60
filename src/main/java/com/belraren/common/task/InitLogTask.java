/*
 * Configures the global LogUtils settings on the main thread. Log and console output follow the
 * debug flag, while borders and file logging are off.
 */
package com.belraren.common.task;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;

import org.jay.launchstarter.Task;

/**
 * 日志配置：调试包输出日志，正式包关闭。
 */
public class InitLogTask extends Task {

    @Override
    public void run() {
        // In a non-debug build both switches are false, which silences LogUtils output.
        boolean debug = AppUtils.isAppDebug();
        LogUtils.getConfig()
                .setLogSwitch(debug)
                .setConsoleSwitch(debug)
                .setGlobalTag("belraren")
                .setLogHeadSwitch(true)
                .setBorderSwitch(false)
                .setLog2FileSwitch(false);
    }

    @Override
    public boolean runOnMainThread() {
        return true;
    }
}
