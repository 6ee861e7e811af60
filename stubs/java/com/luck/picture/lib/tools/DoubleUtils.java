/** Stand-in for the fork's DoubleUtils: one global click time; a call within the interval of the last accepted click returns true (drop it), otherwise it is accepted and returns false. */
package com.luck.picture.lib.tools;

import android.os.SystemClock;

public final class DoubleUtils {

    private static final long DEFAULT_INTERVAL_MS = 800;

    private static boolean clicked;
    private static long lastClickTime;

    private DoubleUtils() {
    }

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(DEFAULT_INTERVAL_MS);
    }

    public static synchronized boolean isFastDoubleClick(long intervalMs) {
        long now = SystemClock.elapsedRealtime();
        if (clicked && now - lastClickTime < intervalMs) return true;
        clicked = true;
        lastClickTime = now;
        return false;
    }
}
