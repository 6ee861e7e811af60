/** Stand-in for the customised AndroidVideoCache PreloadManager: preload tasks download whole videos (up to a size cap) into the app cache on background threads; getPlayUrl returns the cached file's URI once a video is complete, else the original URL. */
package com.danikula.videocache.cache;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class PreloadManager {

    /** Videos larger than this are not cached (their download is abandoned). */
    private static final long MAX_FILE_BYTES = 50L * 1024 * 1024;
    /** Oldest complete files are deleted once the cache holds more than this. */
    private static final long MAX_CACHE_BYTES = 300L * 1024 * 1024;
    private static final String DIR_NAME = "video-cache";
    private static final String TMP_SUFFIX = ".download";

    private static PreloadManager instance;

    private final File dir;
    private final ExecutorService executor = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "video-preload");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, Future<?>> tasks = new ConcurrentHashMap<>();

    private PreloadManager(Context context) {
        dir = cacheDir(context);
    }

    public static synchronized PreloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new PreloadManager(context != null ? context : Utils.getApp());
        }
        return instance;
    }

    /** The cache folder, shared with ProxyVideoCacheManager. */
    static File cacheDir(Context context) {
        return new File(context.getApplicationContext().getCacheDir(), DIR_NAME);
    }

    /** Starts downloading {@code url} into the cache unless it is cached or queued already; position is not used for ordering. */
    public void addPreloadTask(String url, int position) {
        if (!isHttp(url) || tasks.containsKey(url) || cachedFile(url).length() > 0) return;
        tasks.put(url, executor.submit(() -> {
            try {
                download(url);
            } finally {
                tasks.remove(url);
            }
        }));
    }

    /** Cancels the download of {@code url}, if any; a complete cached file is kept. */
    public void removePreloadTask(String url) {
        if (url == null) return;
        Future<?> f = tasks.remove(url);
        if (f != null) f.cancel(true);
    }

    public void removeAllPreloadTask() {
        for (String url : new ArrayList<>(tasks.keySet())) removePreloadTask(url);
    }

    /** A file URI of the cached copy when the whole video is cached, otherwise {@code url} itself. */
    public String getPlayUrl(String url) {
        if (!isHttp(url)) return url;
        File f = cachedFile(url);
        if (f.length() > 0) {
            f.setLastModified(System.currentTimeMillis());
            return Uri.fromFile(f).toString();
        }
        return url;
    }

    private static boolean isHttp(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    private File cachedFile(String url) {
        return new File(dir, md5(url));
    }

    private void download(String url) {
        File target = cachedFile(url);
        File tmp = new File(dir, target.getName() + TMP_SUFFIX);
        HttpURLConnection conn = null;
        boolean ok = false;
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) return;
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (conn.getResponseCode() / 100 != 2) return;
            long length = conn.getContentLength();
            if (length > MAX_FILE_BYTES) return;
            long total = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[16 * 1024];
                int n;
                while ((n = in.read(buf)) != -1) {
                    if (Thread.currentThread().isInterrupted()) return;
                    total += n;
                    if (total > MAX_FILE_BYTES) return;
                    out.write(buf, 0, n);
                }
            }
            if (total == 0 || (length >= 0 && total != length)) return;
            ok = tmp.renameTo(target);
        } catch (IOException | RuntimeException ignored) {
            // A failed preload only means the video is streamed from its URL.
        } finally {
            if (conn != null) conn.disconnect();
            if (!ok) tmp.delete();
        }
        if (ok) trim();
    }

    private synchronized void trim() {
        File[] files = dir.listFiles((d, name) -> !name.endsWith(TMP_SUFFIX));
        if (files == null) return;
        long size = 0;
        for (File f : files) size += f.length();
        if (size <= MAX_CACHE_BYTES) return;
        List<File> list = new ArrayList<>(Arrays.asList(files));
        Collections.sort(list, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        for (File f : list) {
            if (size <= MAX_CACHE_BYTES) break;
            long len = f.length();
            if (f.delete()) size -= len;
        }
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return Integer.toHexString(s.hashCode());
        }
    }
}
