/** Stand-in for YiLan's player engine check: a phone is "low" when the system says low-RAM or it has under 3 GB of memory. */
package com.yilan.sdk.player.ylplayer.engine;

import android.app.ActivityManager;
import android.content.Context;

public class YLMultiPlayerEngine {
    private static final long LOW_MEMORY_BYTES = 3L * 1024 * 1024 * 1024;

    public static boolean isLowPhone(Context context) {
        if (context == null) return false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        if (am.isLowRamDevice()) return true;
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem > 0 && info.totalMem < LOW_MEMORY_BYTES;
    }
}
