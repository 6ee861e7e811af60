/*
 * Thin wrappers over android.util.Log at info, debug and error levels. The one-argument forms use
 * TAG, and String.valueOf makes a null message log as the text "null".
 */
package com.dravitro.adlibrary.utils;

import android.util.Log;

/**
 * 广告库日志。未指定 tag 时使用 {@link #TAG}。
 */
public class LogUtils {
    public static final String TAG = "BBAdSdk";

    private LogUtils() {
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
