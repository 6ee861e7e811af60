/*
 * Each read and write resolves the Context again through ADUtils.getContext and opens the private
 * preferences file. Calls therefore work as soon as a Context is available, and a null key is
 * handled like a missing Context.
 */
package com.dravitro.adlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 广告库自己的 SharedPreferences（文件名 bb_ad_sdk）：策略缓存、平台 appId、广告开关等。
 * 拿不到 Context 时读返回默认值，写被忽略。
 */
public class PreferencesUtil {
    public static final String PREFERENCES_NAME = "bb_ad_sdk";

    private PreferencesUtil() {
    }

    /**
     * Returns null when no Context can be found; every public method checks for that before use.
     */
    private static SharedPreferences sp() {
        Context context = ADUtils.getContext();
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        SharedPreferences sp = sp();
        if (sp == null || key == null) {
            return defValue;
        }
        return sp.getString(key, defValue);
    }

    public static boolean getBoolean(String key) {
        SharedPreferences sp = sp();
        if (sp == null || key == null) {
            return false;
        }
        return sp.getBoolean(key, false);
    }

    public static void putString(String key, String value) {
        SharedPreferences sp = sp();
        if (sp == null || key == null) {
            return;
        }
        // apply updates memory at once and writes to disk asynchronously, so a read right after
        // putString already sees the new value.
        sp.edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences sp = sp();
        if (sp == null || key == null) {
            return;
        }
        sp.edit().putBoolean(key, value).apply();
    }
}
