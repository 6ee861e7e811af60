/*
 * Launch task that sets up Umeng analytics and push. It initializes the SDK with the key, a
 * channel read through UMengChannelUtil and the message secret. It then registers the device for
 * push and attaches PushNotificationClickHandler for notification taps. Finally it switches page
 * tracking to automatic and registers each vendor push channel.
 */
package com.belraren.common.task;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.belraren.common.push.PushNotificationClickHandler;
import com.belraren.common.utils.UMengChannelUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;
import org.jay.launchstarter.Task;

public class InitUmTask extends Task {
    @Override
    public void run() {
        initUmeng();
    }

    public final void initUmeng() {
        UMConfigure.init(mContext, "YOUR_UMENG_APP_KEY",
                UMengChannelUtil.getChannel(mContext), UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        PushAgent mPushAgent = PushAgent.getInstance(mContext);
        // On success the device token is saved under "deviceToken" in the "umeng_push"
        // preferences. A failed registration is ignored and leaves any earlier saved token in
        // place.
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                SPUtils.getInstance("umeng_push").put("deviceToken", deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {

            }
        });
        //设置通知点击处理Handler
        mPushAgent.setNotificationClickHandler(new PushNotificationClickHandler());

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        //小米
        MiPushRegistar.register(mContext, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");

        //华为
        HuaWeiRegister.register((Application) mContext);

        //魅族
        MeizuRegister.register(mContext, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY");

        //OPPO
        OppoRegister.register(mContext, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");

        //VIVO
        VivoRegister.register(mContext);
    }
}
