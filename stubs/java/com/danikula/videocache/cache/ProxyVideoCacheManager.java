/** Stand-in for the customised AndroidVideoCache ProxyVideoCacheManager: clearAllCache cancels preloads and deletes the video cache folder used by PreloadManager. */
package com.danikula.videocache.cache;

import android.content.Context;

import java.io.File;

public final class ProxyVideoCacheManager {

    private ProxyVideoCacheManager() {
    }

    /** Cancels running preloads and deletes every cached video; true when nothing is left. */
    public static boolean clearAllCache(Context context) {
        if (context == null) return false;
        PreloadManager.getInstance(context).removeAllPreloadTask();
        File dir = PreloadManager.cacheDir(context);
        File[] files = dir.listFiles();
        boolean ok = true;
        if (files != null) {
            for (File f : files) ok &= f.delete();
        }
        return ok;
    }
}
