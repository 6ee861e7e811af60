/**
 * Stand-in for Umeng's push agent. register() hands back a device token on the main looper (made
 * once from the time, kept in SharedPreferences "umeng_standin"); no pushes arrive without the service.
 */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class PushAgent {
    private static PushAgent instance;

    private final Context context;
    private UmengNotificationClickHandler clickHandler;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void register(final IUmengRegisterCallback callback) {
        SharedPreferences sp = context.getSharedPreferences("umeng_standin", Context.MODE_PRIVATE);
        String token = sp.getString("deviceToken", null);
        if (token == null) {
            token = "um_" + Long.toHexString(System.currentTimeMillis());
            sp.edit().putString("deviceToken", token).apply();
        }
        if (callback == null) {
            return;
        }
        final String deviceToken = token;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(deviceToken);
            }
        });
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }
}
