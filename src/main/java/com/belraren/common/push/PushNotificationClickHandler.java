/*
 * Handles Umeng notification clicks by storing the message in the push preferences and then
 * bringing the app forward. launchApp and dealWithCustomAction take the same path. The message is
 * saved before the app opens, so the main page finds it on start or in onNewIntent. openApp looks
 * for a live MainActivity on the static activity stack. It then either routes to that page or
 * falls back to the library's default launch.
 */
package com.belraren.common.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belraren.common.utils.ActivityManagerUtil;
import com.belraren.common.utils.PreferenceKeys;
import com.blankj.utilcode.util.SPUtils;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

/**
 * 推送通知点击：把消息（标题、内容、msgId、appScheme）存到 SP "umeng_push"，然后打开应用；
 * 主页面（MainActivity 的 onCreate / onNewIntent）读取后上报点击并执行 appScheme。
 */
public class PushNotificationClickHandler extends UmengNotificationClickHandler {

    /** 消息附加字段中 scheme 的 key */
    public static final String EXTRA_APP_SCHEME = "appScheme";

    @Override
    public void launchApp(Context context, UMessage msg) {
        savePushMessage(msg);
        openApp(context, msg);
    }

    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        savePushMessage(msg);
        openApp(context, msg);
    }

    private void savePushMessage(UMessage msg) {
        if (msg == null) {
            return;
        }
        String appScheme = null;
        if (msg.extra != null) {
            // The extra map is tried first; custom is used only when extra yields nothing.
            appScheme = msg.extra.get(EXTRA_APP_SCHEME);
        }
        // 自定义消息的 custom 字段直接就是 scheme
        if (TextUtils.isEmpty(appScheme)) {
            appScheme = msg.custom;
        }
        SPUtils sp = SPUtils.getInstance(PreferenceKeys.SP_PUSH);
        // Null fields are stored as "" so readers need no null checks.
        sp.put(PreferenceKeys.SP_PUSH_TITLE, msg.title == null ? "" : msg.title);
        sp.put(PreferenceKeys.SP_PUSH_TEXT, msg.text == null ? "" : msg.text);
        sp.put(PreferenceKeys.SP_PUSH_MSG_ID, msg.msg_id == null ? "" : msg.msg_id);
        // The last write passes true to commit synchronously, so the values are written before the
        // app is opened.
        sp.put(PreferenceKeys.SP_PUSH_SCHEME_DATA, appScheme == null ? "" : appScheme, true);
    }

    /**
     * 主页面已在运行时直接回到主页面（singleTask，走 onNewIntent）；否则冷启动应用。
     */
    private void openApp(Context context, UMessage msg) {
        if (isMainActivityAlive()) {
            // NEW_TASK is required because navigation starts from the application context, not
            // from an Activity.
            ARouter.getInstance().build("/module_app/activity/main")
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation(context.getApplicationContext());
        } else {
            // With no live main page, super.launchApp lets the library launch the app normally.
            super.launchApp(context, msg);
        }
    }

    private boolean isMainActivityAlive() {
        if (ActivityManagerUtil.activityStack == null) {
            return false;
        }
        for (Activity activity : ActivityManagerUtil.activityStack) {
            // Matched by simple class name: any class named MainActivity counts, but one that is
            // finishing does not.
            if (activity != null && !activity.isFinishing()
                    && TextUtils.equals(activity.getClass().getSimpleName(), "MainActivity")) {
                return true;
            }
        }
        return false;
    }
}
