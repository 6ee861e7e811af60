/*
 * Downloads an APK through the system DownloadManager and opens the installer when the download is
 * done. downloadAPK checks the context from ADUtils and the url, picks a file name, enqueues the
 * request and reports onDownloadActive(0). It then registers a one-shot receiver for
 * download-complete broadcasts that matches the enqueued id, unregisters itself, and either
 * reports failure or reports finish and launches the installer. Each early failure calls
 * onDownloadFailed with zero byte counts and an empty app name.
 */
package com.dravitro.adlibrary.sdk;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.dravitro.adlibrary.utils.ADUtils;
import com.dravitro.adlibrary.utils.LogUtils;

/**
 * 用系统 DownloadManager 下载广告里的安装包，下载完成后打开安装界面。
 * 传入的 {@link BBAppDownloadListener}（可为 null）收到开始、完成或失败。
 */
public class DownLoadListenerImpl {
    private static final String TAG = "DownLoadListenerImpl";

    /**
     * May be null, and every callback to it is guarded.
     */
    private final BBAppDownloadListener downloadListener;

    public DownLoadListenerImpl(BBAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void downloadAPK(String url) {
        final Context context = ADUtils.getContext();
        if (context == null || TextUtils.isEmpty(url)) {
            LogUtils.e(TAG, "downloadAPK: no context or url " + url);
            if (downloadListener != null) {
                downloadListener.onDownloadFailed(0, 0, url, "");
            }
            return;
        }
        final DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null) {
            if (downloadListener != null) {
                downloadListener.onDownloadFailed(0, 0, url, "");
            }
            return;
        }
        // The last url path segment is kept only if it ends in .apk. For a url whose last segment
        // is get, the name becomes ad_ plus the current time in milliseconds plus .apk.
        String fileName = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(fileName) || !fileName.endsWith(".apk")) {
            fileName = "ad_" + System.currentTimeMillis() + ".apk";
        }
        final String apkName = fileName;
        DownloadManager.Request request;
        try {
            // The Request constructor throws IllegalArgumentException for urls that are not http
            // or https, and that is turned into a failure callback.
            request = new DownloadManager.Request(Uri.parse(url));
        } catch (IllegalArgumentException e) {
            LogUtils.e(TAG, "downloadAPK bad url " + url);
            if (downloadListener != null) {
                downloadListener.onDownloadFailed(0, 0, url, "");
            }
            return;
        }
        request.setMimeType("application/vnd.android.package-archive");
        request.setTitle(apkName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file is saved in the app-specific external Downloads folder under apkName, the same
        // name shown as the notification title.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, apkName);
        final long downloadId = manager.enqueue(request);
        LogUtils.i(TAG, "downloadAPK id:" + downloadId + " url:" + url);
        if (downloadListener != null) {
            // Progress is reported only once, as 0 at enqueue. No later progress updates are sent.
            downloadListener.onDownloadActive(0);
        }
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // The broadcast can carry ids of other downloads, so only the id enqueued here is
                // handled. A missing extra reads as -1 and is ignored.
                if (id != downloadId) {
                    return;
                }
                try {
                    // Unregistering on the first matching broadcast makes the receiver run once.
                    // An exception from unregistering is ignored.
                    context.unregisterReceiver(this);
                } catch (Exception ignored) {
                }
                // A null uri means the download produced no file, and this is reported as a
                // failure with the apk name.
                Uri apk = manager.getUriForDownloadedFile(downloadId);
                if (apk == null) {
                    LogUtils.e(TAG, "download failed id:" + downloadId);
                    if (downloadListener != null) {
                        downloadListener.onDownloadFailed(0, 0, apkName, "");
                    }
                    return;
                }
                if (downloadListener != null) {
                    downloadListener.onDownloadFinished();
                }
                install(context, apk);
            }
        };
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // From API 33 the receiver is registered with the RECEIVER_EXPORTED flag. Older versions
        // use the two-argument call, which takes no such flag.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    private void install(Context context, Uri apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(apk, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-activity context start the installer, and the read grant lets the
        // installer open the content uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // A missing installer or a rejected intent is only logged. The listener has already
            // received onDownloadFinished.
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e(TAG, "install:" + e);
        }
    }
}
