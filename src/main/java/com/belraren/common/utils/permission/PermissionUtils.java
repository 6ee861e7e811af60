/*
 * Checks runtime permission state against the application context from Utils.getApp and opens this
 * app's page in system settings. isGranted accepts plain permission names as well as a few
 * permission-group names; getGroupPermissions maps each supported group to its member permissions,
 * and a group counts as granted when any one member is. launchAppDetailsSettings builds an
 * ACTION_APPLICATION_DETAILS_SETTINGS intent carrying a package URI for this app.
 */
package com.belraren.common.utils.permission;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;

/**
 * 权限检查与系统设置跳转。
 */
public class PermissionUtils {

    /**
     * 是否已授权。参数可以是单个权限，也可以是权限组（Manifest.permission_group.*）：
     * 权限组中任一权限已授权即视为该组已授权（如只给了大致位置也算定位已开启）。
     *
     * @return 所有参数都已授权时为 true
     */
    public static boolean isGranted(String... permissions) {
        // A null or empty argument list returns false rather than a vacuous true.
        if (permissions == null || permissions.length == 0) {
            return false;
        }
        Context context = Utils.getApp();
        for (String permission : permissions) {
            // A single null or empty entry fails the whole check.
            if (TextUtils.isEmpty(permission)) {
                return false;
            }
            // Example: with only coarse location granted, Manifest.permission_group.LOCATION
            // passes because one member is granted, while passing ACCESS_FINE_LOCATION and
            // ACCESS_COARSE_LOCATION as two separate names returns false.
            String[] members = getGroupPermissions(permission);
            if (members == null) {
                if (!isGranted(context, permission)) {
                    return false;
                }
            } else {
                boolean anyGranted = false;
                for (String member : members) {
                    if (isGranted(context, member)) {
                        anyGranted = true;
                        break;
                    }
                }
                if (!anyGranted) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 打开本应用的系统详情页（手动开启权限）
     */
    public static void launchAppDetailsSettings() {
        Context context = Utils.getApp();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // Required because the application context is not an Activity and cannot start one into an
        // existing task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // If no activity handles the settings intent, the failure is printed and the caller
            // sees no exception.
            e.printStackTrace();
        }
    }

    private static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * @return 权限组包含的权限；不是权限组时为 null
     */
    static String[] getGroupPermissions(String group) {
        // A null group would throw here; isGranted filters out null and empty names before calling
        // this.
        switch (group) {
            case Manifest.permission_group.LOCATION:
                return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            case Manifest.permission_group.PHONE:
                return new String[]{Manifest.permission.READ_PHONE_STATE};
            case Manifest.permission_group.STORAGE:
                return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            case Manifest.permission_group.CALENDAR:
                return new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
            case Manifest.permission_group.CAMERA:
                return new String[]{Manifest.permission.CAMERA};
            // Any name not listed, including groups without a mapping, is then checked as a single
            // permission.
            default:
                return null;
        }
    }
}
