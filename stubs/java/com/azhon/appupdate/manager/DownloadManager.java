/**
 * Stand-in for appupdate 2.x's DownloadManager: download() fetches the APK URL with
 * HttpURLConnection on a background thread into the app's external cache dir (internal cache dir
 * when there is none) under the APK name, reporting start, downloading(max, progress) (on each
 * whole-percent change and at the end), done(file) or error(e) on the main looper. No notification
 * is shown and nothing is installed; the small icon is only kept.
 */
package com.azhon.appupdate.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DownloadManager {

    private static DownloadManager instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String apkName = "update.apk";
    private String apkUrl;
    private UpdateConfiguration configuration;
    private int smallIcon;
    private volatile boolean downloading;

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) instance = new DownloadManager(context);
        return instance;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    /** Notification icon; kept only (this stand-in shows no notification). */
    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    /** Starts the download unless one is running. */
    public void download() {
        final OnDownloadListener listener =
                configuration != null ? configuration.getOnDownloadListener() : null;
        if (downloading) return;
        if (TextUtils.isEmpty(apkUrl) || TextUtils.isEmpty(apkName)) {
            post(listener, l -> l.error(new IllegalArgumentException("apk url or name is empty")));
            return;
        }
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        final File apk = new File(dir, apkName);
        final String url = apkUrl;
        downloading = true;
        post(listener, OnDownloadListener::start);
        // The library runs its download in its own DownloadService; this stub starts a plain
        // daemon thread instead, with nothing to stop or restart it, and `downloading` is the only
        // guard against a second start.
        Thread t = new Thread(() -> run(url, apk, listener), "apk-download");
        t.setDaemon(true);
        t.start();
    }

    private void run(String url, File apk, OnDownloadListener listener) {
        HttpURLConnection conn = null;
        try {
            File dir = apk.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            int code = conn.getResponseCode();
            if (code / 100 != 2) throw new IOException("HTTP " + code + " for " + url);
            final int length = conn.getContentLength();
            int total = 0;
            int lastPercent = -1;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buf = new byte[16 * 1024];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    total += n;
                    if (length > 0 && total < length) {
                        int percent = (int) (total * 100L / length);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            final int progress = total;
                            post(listener, l -> l.downloading(length, progress));
                        }
                    }
                }
            }
            if (length > 0 && total != length) throw new IOException("incomplete download: " + total + "/" + length);
            final int size = total;
            post(listener, l -> l.downloading(size, size));
            post(listener, l -> l.done(apk));
        } catch (final IOException | RuntimeException e) {
            apk.delete();
            post(listener, l -> l.error(e));
        } finally {
            if (conn != null) conn.disconnect();
            downloading = false;
        }
    }

    private interface Call {
        void on(OnDownloadListener l);
    }

    private void post(final OnDownloadListener listener, final Call call) {
        if (listener != null) main.post(() -> call.on(listener));
    }
}
