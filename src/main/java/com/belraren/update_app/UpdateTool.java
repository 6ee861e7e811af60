/*
 * Resolves and deletes the downloaded install package through one lazily created instance. The
 * file has a fixed name inside the external cache directory, or inside the internal cache when
 * getExternalCacheDir returns null, and the path is worked out again on each call.
 */
package com.belraren.update_app;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * 下载的更新安装包（MainActivity.downloadApk 用 DownloadManager 下载到缓存目录的 pmLite.apk）。
 */
public class UpdateTool {

    public static final String APK_NAME = "pmLite.apk";

    private static volatile UpdateTool instance;

    public static UpdateTool getInstance() {
        // The volatile field lets this unlocked check skip synchronization once the instance
        // exists; the second check inside the lock stops two threads from both creating one.
        if (instance == null) {
            synchronized (UpdateTool.class) {
                if (instance == null) {
                    instance = new UpdateTool();
                }
            }
        }
        return instance;
    }

    /**
     * 安装包文件（下载目录：外部缓存目录，没有时用内部缓存目录）
     */
    public File getApkFile() {
        Context context = Utils.getApp();
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return new File(dir, APK_NAME);
    }

    /**
     * 删除旧的安装包（应用版本变化后调用）
     *
     * @return 文件不存在或已删除时为 true
     */
    public boolean deleteApkFile() {
        File apk = getApkFile();
        return !apk.exists() || apk.delete();
    }
}
