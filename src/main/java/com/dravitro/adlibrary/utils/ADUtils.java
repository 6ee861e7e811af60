/*
 * Holds process-wide ad library state: a Context that is either set once or found by reflection, a
 * flag that gates IMEI reads, and a lazily created executor holder. The device helpers (Android
 * ID, IMEI, model, connection type) fall back to the stored Context when given null. They return
 * an empty string, null or "0" instead of throwing.
 */
package com.dravitro.adlibrary.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 广告库公共工具：应用 Context、设备标识、网络类型与线程池。
 */
public class ADUtils {
    /**
     * Set by setContext or lazily by getContext; volatile, so a value written on one thread is
     * seen by the others.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile Context appContext;
    /**
     * Off by default, so getImei returns null until setPermissionReadDeviceID(true) is called.
     */
    private static volatile boolean permissionReadDeviceID = false;
    private static volatile AppExecutors appExecutors;

    private ADUtils() {
    }

    /**
     * 保存应用级 Context（只取 getApplicationContext，不持有 Activity）。
     */
    public static void setContext(Context context) {
        // Prefers getApplicationContext so an Activity passed in is not held in a static field; a
        // null argument leaves the stored Context unchanged.
        if (context != null) {
            Context app = context.getApplicationContext();
            appContext = app != null ? app : context;
        }
    }

    /**
     * 应用 Context。广告库未拿到过 Context 时取当前进程的 Application。
     */
    public static Context getContext() {
        // Reflects on the hidden ActivityThread.currentApplication to find the Application when
        // setContext was never called; any failure is logged and null is returned. Several threads
        // may run this lookup at the same time.
        if (appContext == null) {
            try {
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                Object app = activityThread.getMethod("currentApplication").invoke(null);
                if (app instanceof Context) {
                    appContext = (Context) app;
                }
            } catch (Exception e) {
                LogUtils.e("ADUtils", "getContext:" + e);
            }
        }
        return appContext;
    }

    /**
     * 是否允许读取设备号（READ_PHONE_STATE 授权后由 BBAdSdk 打开）。
     */
    public static void setPermissionReadDeviceID(boolean permission) {
        permissionReadDeviceID = permission;
    }

    public static String getAndroidID(Context context) {
        Context ctx = context != null ? context : getContext();
        if (ctx == null) {
            return "";
        }
        try {
            String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * IMEI：仅在允许读取设备号且已授予 READ_PHONE_STATE 时读取，拿不到时返回 null。
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei() {
        Context ctx = getContext();
        // Both the flag and the runtime permission must hold; if either is missing, the method
        // returns null without touching TelephonyManager.
        if (!permissionReadDeviceID || ctx == null) {
            return null;
        }
        if (ctx.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        try {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return null;
            }
            String imei;
            // getImei exists from API 26, so older versions use getDeviceId; an empty result is
            // normalised to null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imei = tm.getImei();
            } else {
                imei = tm.getDeviceId();
            }
            return TextUtils.isEmpty(imei) ? null : imei;
        } catch (Exception e) {
            // Android 10 起普通应用无法读取 IMEI
            return null;
        }
    }

    public static String getDeviceModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    /**
     * 策略接口的 connection_type：0 未知，1 以太网，2 WiFi，3 未知蜂窝，4 2G，5 3G，6 4G，7 5G。
     */
    public static String getNetWorkTypeByXY(Context context) {
        // A missing Context or service, an inactive network, or any exception yields "0"
        // (unknown).
        Context ctx = context != null ? context : getContext();
        if (ctx == null) {
            return "0";
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return "0";
            }
            // Ethernet and WiFi map directly; mobile networks are refined by subtype, and every
            // other network type reports "0".
            switch (info.getType()) {
                case ConnectivityManager.TYPE_ETHERNET:
                    return "1";
                case ConnectivityManager.TYPE_WIFI:
                    return "2";
                case ConnectivityManager.TYPE_MOBILE:
                    return mobileType(info.getSubtype());
                default:
                    return "0";
            }
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * Maps a TelephonyManager subtype to a generation code: for example, NETWORK_TYPE_HSPAP gives
     * "5" (3G) and LTE gives "6". Any subtype not listed falls to "3".
     */
    private static String mobileType(int subType) {
        switch (subType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "4";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "5";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "6";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "7";
            default:
                return "3";
        }
    }

    public static AppExecutors getAppExecutors() {
        // Double-checked locking on the volatile field creates one AppExecutors even when several
        // threads make the first call at once.
        if (appExecutors == null) {
            synchronized (ADUtils.class) {
                if (appExecutors == null) {
                    appExecutors = new AppExecutors();
                }
            }
        }
        return appExecutors;
    }
}
