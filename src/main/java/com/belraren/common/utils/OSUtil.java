/*
 * Provides a persistent device identifier and opens system settings screens for notifications,
 * location permission and GPS. Each screen is started for a result with a fixed request code,
 * which the calling Activity receives in onActivityResult. The device id is resolved once per
 * process by checking, in order, the in-memory field, the default SPUtils preferences, and then
 * ANDROID_ID or a random UUID; the result is written back to preferences. Each settings request
 * tries a specific screen first and falls back to a broader one when no activity handles the
 * intent or the launch is refused.
 */
package com.belraren.common.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;

import java.util.UUID;

/**
 * 设备标识与系统设置页跳转。
 */
public class OSUtil {

    /** 通知设置返回的 requestCode（MainActivity 处理后完成推送任务） */
    public static final int REQUEST_CODE_NOTIFY = 10001;
    /** 定位权限 / GPS 设置返回的 requestCode（MainActivity 处理后检查定位状态） */
    public static final int REQUEST_CODE_LOCATION = 10003;

    /** 无效的 ANDROID_ID（部分 2.2 设备共用） */
    private static final String INVALID_ANDROID_ID = "9774d56d682e549c";

    /** 默认 SP 中保存设备标识的 key */
    private static final String SP_DEVICE_ID = "sp_device_id";

    /**
     * Process-wide cache of the resolved id; getDeviceId is synchronized so two concurrent first
     * calls cannot each generate a different UUID.
     */
    private static String deviceId;

    /**
     * 设备唯一标识：第一次取 ANDROID_ID（取不到时生成 UUID），保存在默认 SP 的 "sp_device_id" 中，之后一直不变。
     *
     * @return 不会为 null
     */
    @SuppressLint("HardwareIds")
    public static synchronized String getDeviceId(Context context) {
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        // A value saved by an earlier run wins, so the id stays stable across restarts even when a
        // UUID was used or ANDROID_ID would now read differently.
        String saved = SPUtils.getInstance().getString(SP_DEVICE_ID, "");
        if (!TextUtils.isEmpty(saved)) {
            deviceId = saved;
            return deviceId;
        }
        String id = null;
        // With a null context the ANDROID_ID lookup is skipped and a UUID is generated; any
        // exception from the resolver is likewise treated as having no id.
        if (context != null) {
            try {
                id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception ignored) {
            }
        }
        // The known invalid ANDROID_ID is rejected like an empty one; removing the UUID's dashes
        // leaves 32 hex characters.
        if (TextUtils.isEmpty(id) || INVALID_ANDROID_ID.equals(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
        }
        deviceId = id;
        SPUtils.getInstance().put(SP_DEVICE_ID, id);
        return deviceId;
    }

    /**
     * 打开本应用的通知设置页，返回时 requestCode 为 {@link #REQUEST_CODE_NOTIFY}。
     */
    public static void requestNotify(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        // From Android O the public action and EXTRA_APP_PACKAGE are used; older versions get the
        // same action string with package name and uid extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", activity.getPackageName());
            intent.putExtra("app_uid", activity.getApplicationInfo().uid);
        }
        // If no screen handles the notification intent, the app details page opens instead with
        // the same request code.
        if (!startForResult(activity, intent, REQUEST_CODE_NOTIFY)) {
            startForResult(activity, appDetailsIntent(activity), REQUEST_CODE_NOTIFY);
        }
    }

    /**
     * 打开应用详情页开启定位权限，返回时 requestCode 为 {@link #REQUEST_CODE_LOCATION}。
     */
    public static void requestLocationPermiss(Activity activity) {
        if (activity == null) {
            return;
        }
        // The app details page is where the user grants location permission, so it is opened
        // directly.
        startForResult(activity, appDetailsIntent(activity), REQUEST_CODE_LOCATION);
    }

    /**
     * 打开系统定位服务（GPS）设置页，返回时 requestCode 为 {@link #REQUEST_CODE_LOCATION}。
     */
    public static void requestGps(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Falls back to the general settings screen when the location source screen cannot be
        // started.
        if (!startForResult(activity, intent, REQUEST_CODE_LOCATION)) {
            startForResult(activity, new Intent(Settings.ACTION_SETTINGS), REQUEST_CODE_LOCATION);
        }
    }

    private static Intent appDetailsIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        return intent;
    }

    /**
     * Returns false instead of throwing when no activity matches the intent or the launch is
     * denied, so callers can try a fallback.
     */
    private static boolean startForResult(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }
}
