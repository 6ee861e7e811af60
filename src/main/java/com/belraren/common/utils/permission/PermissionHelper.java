/*
 * Requests fixed sets of runtime permissions and reports the outcome through two optional listener
 * interfaces. Each public request method funnels into request, which first checks current state
 * with this package's PermissionUtils.isGranted and, when everything is already granted, calls the
 * granted listener at once without prompting. Otherwise it hands the same permissions to
 * utilcode's PermissionUtils, whose SimpleCallback later forwards onGranted or onDenied. Either
 * listener may be null and is then skipped.
 */
package com.belraren.common.utils.permission;

import android.Manifest;

/**
 * 运行时权限申请（基于 utilcode 的 PermissionUtils）。
 * 已授权时直接回调 granted；用户拒绝时回调 denied。
 */
public class PermissionHelper {

    /** 读取手机状态 */
    public static void requestPhoneState(OnPermissionGrantedListener grantedListener, OnPermissionDeniedListener deniedListener) {
        request(grantedListener, deniedListener, Manifest.permission.READ_PHONE_STATE);
    }

    /** 存储 */
    public static void requestStorage(OnPermissionGrantedListener grantedListener, OnPermissionDeniedListener deniedListener) {
        // Both storage permissions are passed as separate names, so the shortcut applies only when
        // both are already granted.
        request(grantedListener, deniedListener,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** 定位 */
    public static void requestLocation(OnPermissionGrantedListener grantedListener, OnPermissionDeniedListener deniedListener) {
        request(grantedListener, deniedListener,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** 定位，拒绝时不回调 */
    public static void requestLocation(OnPermissionGrantedListener grantedListener) {
        // Passing null means a refusal is dropped silently; only a grant is reported.
        requestLocation(grantedListener, null);
    }

    /** 日历 */
    public static void requestCalendar(OnPermissionGrantedListener grantedListener, OnPermissionDeniedListener deniedListener) {
        request(grantedListener, deniedListener,
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
    }

    private static void request(final OnPermissionGrantedListener grantedListener,
                                final OnPermissionDeniedListener deniedListener, String... permissions) {
        // Individual names all have to pass here. For example, a user who granted only coarse
        // location still gets prompted by requestLocation, because the fine permission fails the
        // check.
        if (PermissionUtils.isGranted(permissions)) {
            if (grantedListener != null) {
                grantedListener.onPermissionGranted();
            }
            return;
        }
        // The fully qualified name is needed because this package's own PermissionUtils shadows
        // the library class of the same simple name.
        com.blankj.utilcode.util.PermissionUtils.permission(permissions)
                .callback(new com.blankj.utilcode.util.PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        if (grantedListener != null) {
                            grantedListener.onPermissionGranted();
                        }
                    }

                    @Override
                    public void onDenied() {
                        // With no denied listener a refusal produces no callback at all.
                        if (deniedListener != null) {
                            deniedListener.onPermissionDenied();
                        }
                    }
                })
                .request();
    }

    public interface OnPermissionGrantedListener {
        void onPermissionGranted();
    }

    public interface OnPermissionDeniedListener {
        void onPermissionDenied();
    }
}
