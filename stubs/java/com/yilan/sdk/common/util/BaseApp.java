/** Stand-in for YiLan's app holder: the running Application and a load id made once per process. */
package com.yilan.sdk.common.util;

import android.content.Context;

import java.util.UUID;

public class BaseApp {
    private static final String LOAD_ID = UUID.randomUUID().toString();

    public static Context get() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return (Context) app;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getLoadID() {
        return LOAD_ID;
    }
}
