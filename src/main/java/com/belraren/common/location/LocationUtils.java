/*
 * Answers whether location can be used and stops location updates. Each check gets a
 * LocationManager through getLocationManager, which falls back to the application from
 * Utils.getApp() when the caller passes null, so a null Context is accepted. isLocationEnable
 * checks permission before it queries any provider. The static locationListener is the only shared
 * state: remove() unregisters it and sets it to null, so a second call returns at once.
 */
package com.belraren.common.location;

import android.Manifest;
import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;

import com.belraren.common.utils.permission.PermissionUtils;
import com.blankj.utilcode.util.Utils;

/**
 * 定位状态：权限、GPS / 定位服务开关。
 */
public class LocationUtils {

    /** 正在接收定位更新的监听（没有时为 null） */
    private static LocationListener locationListener;

    /**
     * 是否有定位权限（精确或大致位置任一）
     */
    public static boolean isHasLocationPermiss() {
        return PermissionUtils.isGranted(Manifest.permission_group.LOCATION);
    }

    /**
     * GPS 是否打开
     */
    public static boolean isGpsEnable(Context context) {
        LocationManager lm = getLocationManager(context);
        return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 能否定位：有定位权限，并且 GPS 或网络定位任一打开
     */
    public static boolean isLocationEnable(Context context) {
        // Permission is checked first, so without it the result is false even when a provider is
        // on.
        if (!isHasLocationPermiss()) {
            return false;
        }
        LocationManager lm = getLocationManager(context);
        if (lm == null) {
            return false;
        }
        // Either provider is enough: GPS off but network on still gives true.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * 停止定位更新
     */
    public static void remove() {
        if (locationListener == null) {
            return;
        }
        // Uses the application context, so remove() needs no argument and still works after the
        // page that started updates is gone.
        LocationManager lm = getLocationManager(Utils.getApp());
        if (lm != null) {
            lm.removeUpdates(locationListener);
        }
        // Cleared even when no LocationManager was found, so the next remove() returns early.
        locationListener = null;
    }

    private static LocationManager getLocationManager(Context context) {
        Context ctx = context == null ? Utils.getApp() : context;
        return (LocationManager) ctx.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
