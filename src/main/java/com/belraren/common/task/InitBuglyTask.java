/*
 * Installs CrashUtils with a "crash" directory under the app cache and logs each crash's info
 * under the tag crash. The task requests the main thread.
 */
package com.belraren.common.task;

import com.blankj.utilcode.util.CrashUtils;
import com.blankj.utilcode.util.LogUtils;

import org.jay.launchstarter.Task;

import java.io.File;

/**
 * 崩溃收集：未捕获的异常写入应用缓存目录下的 crash 日志（之后仍交给系统默认处理）。
 */
public class InitBuglyTask extends Task {

    @Override
    public void run() {
        // getExternalCacheDir can return null, for example when shared storage is unavailable; in
        // that case the internal cache directory is used instead.
        File base = mContext.getExternalCacheDir() != null ? mContext.getExternalCacheDir() : mContext.getCacheDir();
        File crashDir = new File(base, "crash");
        CrashUtils.init(crashDir, (crashInfo) -> LogUtils.eTag("crash", crashInfo.toString()));
    }

    @Override
    public boolean runOnMainThread() {
        return true;
    }
}
