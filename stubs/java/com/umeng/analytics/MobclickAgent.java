/** Stand-in for Umeng analytics: accepts page mode, events and session calls; nothing is sent. */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    private static PageMode pageMode = PageMode.AUTO;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    /**
     * Discards the event in this stub, whereas Umeng records it for upload.
     */
    public static void onEvent(Context context, String eventId, Map<String, String> params) {
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
    }

    public static void onProfileSignOff() {
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }
}
