/*
 * Thin wrappers over Android logging for info and error levels. String.valueOf turns a null
 * message into text, because Log rejects a null message.
 */
package com.belraren.net.http.utils;

import android.util.Log;

/**
 * 网络模块的日志工具，直接转给 android.util.Log；msg 为 null 时打印 "null"。
 */
public class LogUtils {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
