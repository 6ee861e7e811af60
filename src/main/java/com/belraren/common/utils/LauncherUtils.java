/*
 * Detects installed apps by asking PackageManager for their package info, treating
 * NameNotFoundException as not installed. openCoupon uses that check to prefer Taobao. It falls
 * back to the ARouter web route when Taobao is absent or no activity accepts the intent.
 */
package com.belraren.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 第三方客户端检测与外部跳转。
 */
public class LauncherUtils {

    public static final String PACKAGE_WECHAT = "com.tencent.mm";
    public static final String PACKAGE_QQ = "com.tencent.mobileqq";
    public static final String PACKAGE_TIM = "com.tencent.tim";
    public static final String PACKAGE_TAOBAO = "com.taobao.taobao";

    /**
     * 是否安装了微信
     */
    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, PACKAGE_WECHAT);
    }

    /**
     * 是否安装了 QQ（或 TIM）
     */
    public static boolean isQQClientAvailable(Context context) {
        // Either QQ or TIM counts as an available QQ client.
        return isInstalled(context, PACKAGE_QQ) || isInstalled(context, PACKAGE_TIM);
    }

    /**
     * 打开淘宝优惠券链接：装了淘宝用淘宝打开，否则在应用内网页打开。
     */
    public static void openCoupon(Activity activity, String couponLink) {
        // A null activity or empty link returns without opening anything, not even the web
        // fallback.
        if (activity == null || TextUtils.isEmpty(couponLink)) {
            return;
        }
        if (isInstalled(activity, PACKAGE_TAOBAO)) {
            String taobaoUrl = couponLink.replaceFirst("^https?://", "taobao://");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(taobaoUrl));
            // setPackage restricts the intent to Taobao, so no other app or chooser can take it.
            intent.setPackage(PACKAGE_TAOBAO);
            try {
                activity.startActivity(intent);
                // Returning here skips the web fallback. ActivityNotFoundException drops through
                // to it instead.
                return;
            } catch (ActivityNotFoundException ignored) {
            }
        }
        // The original couponLink, not the rewritten taobao link, is passed as mUrl to the web
        // page route.
        ARouter.getInstance().build("/module_common/activity/web")
                .withString("mUrl", couponLink)
                .navigation(activity);
    }

    private static boolean isInstalled(Context context, String packageName) {
        if (context == null) {
            return false;
        }
        try {
            // Flag 0 asks for basic info only. The result is discarded, because a successful call
            // alone means the package is installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
