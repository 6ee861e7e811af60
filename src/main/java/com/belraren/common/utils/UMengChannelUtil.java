/*
 * Reads the channel name from the application's manifest meta-data once and caches it for the
 * process. Any value type is converted with String.valueOf, and a missing value or failed lookup
 * gives an empty string.
 */
package com.belraren.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * 渠道号：读取清单中 application 的 meta-data "UMENG_CHANNEL"。
 */
public class UMengChannelUtil {

    public static final String CHANNEL_KEY = "UMENG_CHANNEL";

    /**
     * null means not yet read; "" is a cached result meaning no channel.
     */
    private static String channel;

    /**
     * @return 渠道号，未配置时为 ""（不会为 null）
     */
    public static String getChannel(Context context) {
        if (channel != null) {
            return channel;
        }
        String value = "";
        // A null context returns "" without caching, so a later call with a context still reads
        // the manifest.
        if (context != null) {
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null) {
                    Object meta = info.metaData.get(CHANNEL_KEY);
                    if (meta != null) {
                        value = String.valueOf(meta);
                    }
                }
            } catch (Exception e) {
                // PackageManager errors are logged and leave the value as "".
                e.printStackTrace();
            }
            channel = TextUtils.isEmpty(value) ? "" : value;
            return channel;
        }
        return value;
    }
}
