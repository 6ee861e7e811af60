/*
 * Wraps one PermissionUtils request. When both permissions are already held, a fast path calls the
 * listener synchronously; otherwise the library prompts the user and the listener runs from its
 * callback.
 */
package com.dravitro.adlibrary.permission;

import android.Manifest;

import com.blankj.utilcode.util.PermissionUtils;
import com.dravitro.adlibrary.utils.LogUtils;

/**
 * 广告 SDK 需要的运行时权限。已授权时直接回调；用户拒绝时不回调（对应的广告不再加载）。
 */
public class PermissionHelper {

    private PermissionHelper() {
    }

    /**
     * 珊瑚广告：读取手机状态与存储（下载任务）。
     */
    public static void requestCoralPermission(final OnPermissionGrantedListener listener) {
        String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // isGranted requires every listed permission, so holding only one of the two still goes to
        // the request.
        if (PermissionUtils.isGranted(permissions)) {
            if (listener != null) {
                listener.onPermissionGranted();
            }
            return;
        }
        // onGranted fires only when all requested permissions are granted; a null listener is
        // tolerated on both paths.
        PermissionUtils.permission(permissions)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        if (listener != null) {
                            listener.onPermissionGranted();
                        }
                    }

                    @Override
                    public void onDenied() {
                        LogUtils.e("PermissionHelper", "coral permission denied");
                    }
                })
                .request();
    }

    public interface OnPermissionGrantedListener {
        void onPermissionGranted();
    }
}
