/*
 * Decides how the app should update by comparing the installed version name with the version
 * strings in an UpdateAppBean, and reports the result through one callback method. handleVerInfo
 * applies its checks in a fixed order, and the first match wins. compareVersion walks
 * dot-separated parts numerically, and parsePart reads each part's leading digits. The tool is a
 * lazily created shared instance.
 */
package com.belraren.update_app;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;

/**
 * 比较已安装版本与服务端版本，决定更新方式：
 * <ul>
 * <li>已安装版本就是审核版本（cVersion），或不低于最新版本（curVersion）：没有新版本；</li>
 * <li>低于最低可用版本（minVersion）：强制更新；</li>
 * <li>不高于提示更新版本（notifyVersion）：弹窗提示更新；</li>
 * <li>其余低于最新版本的：有新版本（可静默下载）。</li>
 * </ul>
 * 版本号按 "." 分段逐段比较数字（1.5.10 高于 1.5.9），非数字部分按 0 处理。
 */
public class CheckVersionTool {

    private static volatile CheckVersionTool instance;

    public static CheckVersionTool getInstance() {
        if (instance == null) {
            synchronized (CheckVersionTool.class) {
                if (instance == null) {
                    instance = new CheckVersionTool();
                }
            }
        }
        return instance;
    }

    /**
     * Exactly one method is called per handleVerInfo call that has a callback. noNewVerion has an
     * empty default, so a caller that does not override it hears nothing in that case.
     */
    public interface OnUpdateInfoCallBack {
        /**
         * 必须更新
         */
        void forceUpdate(UpdateAppBean bean);

        /**
         * 弹窗提示更新
         */
        void promptUpdate(UpdateAppBean bean);

        /**
         * 有新版本，不需要提示
         */
        void hasNewVersionUpdate(UpdateAppBean bean);

        /**
         * 已是最新版本
         */
        default void noNewVerion() {
        }
    }

    /**
     * The order matters. A missing bean or curVersion means no update. An installed version equal
     * to cVersion stops before any update check. So does one at or above curVersion. After that,
     * minVersion forces an update when the installed version is strictly below it, and
     * notifyVersion prompts when the installed version is at or below it. For example, with
     * current 1.6.0, minimum 1.5.0 and notify 1.5.2: 1.4.0 is forced, 1.5.2 is prompted and 1.5.3
     * only learns a newer version exists.
     */
    public void handleVerInfo(Context context, UpdateAppBean bean, OnUpdateInfoCallBack callBack) {
        // Without a callback there is nobody to report to, so nothing is checked.
        if (callBack == null) {
            return;
        }
        if (bean == null || TextUtils.isEmpty(bean.getCurVersion())) {
            callBack.noNewVerion();
            return;
        }
        String installed = AppUtils.getAppVersionName();
        // Checked before curVersion, so a build whose version equals cVersion never sees an update
        // even when curVersion is higher.
        if (!TextUtils.isEmpty(bean.getcVersion()) && compareVersion(installed, bean.getcVersion()) == 0) {
            callBack.noNewVerion();
            return;
        }
        if (compareVersion(installed, bean.getCurVersion()) >= 0) {
            callBack.noNewVerion();
            return;
        }
        // An empty minVersion or notifyVersion skips that branch, so with both empty any outdated
        // build ends in hasNewVersionUpdate.
        if (!TextUtils.isEmpty(bean.getMinVersion()) && compareVersion(installed, bean.getMinVersion()) < 0) {
            callBack.forceUpdate(bean);
        } else if (!TextUtils.isEmpty(bean.getNotifyVersion()) && compareVersion(installed, bean.getNotifyVersion()) <= 0) {
            callBack.promptUpdate(bean);
        } else {
            callBack.hasNewVersionUpdate(bean);
        }
    }

    /**
     * @return 负数 v1 低于 v2，0 相同，正数 v1 高于 v2
     */
    public static int compareVersion(String v1, String v2) {
        // trim only affects the ends of the whole string; spaces around inner dots stay in the
        // parts and end their digit run.
        String[] a = v1 == null ? new String[0] : v1.trim().split("\\.");
        String[] b = v2 == null ? new String[0] : v2.trim().split("\\.");
        int length = Math.max(a.length, b.length);
        for (int i = 0; i < length; i++) {
            long x = i < a.length ? parsePart(a[i]) : 0;
            long y = i < b.length ? parsePart(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * Reads digits from the start and stops at the first non-digit. For example, "10-beta" gives
     * 10, "rc1" gives 0 and an empty part gives 0. A run too long for a long makes parseLong
     * throw, and that part also counts as 0.
     */
    public static long parsePart(String part) {
        StringBuilder digits = new StringBuilder();
        for (char c : part.toCharArray()) {
            if (Character.isDigit(c)) {
                digits.append(c);
            } else {
                break;
            }
        }
        // No leading digit, including an empty part such as the one from "1..2", falls back to 0
        // instead of failing.
        if (digits.length() == 0) {
            return 0;
        }
        try {
            return Long.parseLong(digits.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
