/*
 * Starts a QQ or WeChat login through ShareSDK and posts the outcome on EventBus. A type of 1
 * selects QQ and any other type selects WechatMoments. Before authorizing, it checks that the
 * matching client app is installed. When authorization completes, the platform's exported user
 * record is mapped into a MobAuthEvent, which also carries the caller's authType and withMoney.
 * Errors and cancellations are only logged, so subscribers get no event for them.
 */
package com.belraren.common.mob.auth;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.belraren.common.base.BaseApplication;
import com.belraren.common.event.MobAuthEvent;
import com.belraren.common.utils.LauncherUtils;
import com.belraren.net.http.response.entity.MobAuthEntity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class MobAuth {
    /**
     * Purpose codes passed in as authType and copied unchanged onto the posted MobAuthEvent. This
     * class never branches on them.
     */
    public static int LoginType = 100;
    public static int BindTaskType = 101;
    public static int QuickWithType = 102;
    public static int newrWithType = 103; //新手提现
    public static int NormalWithType = 104;//普通提现
    public static int BindAccountType = 105;//绑定账号
    public static int unBindAccountType = 106;//解绑账号
    public static int withDrawBindAccountType = 107;//提现页绑定账号
    public static int QuickWithTypeMain = 108;//主页面提现


    /**
     * Defaults authType to LoginType.
     */
    public static void auth(int type) {
        auth(type, LoginType);
    }

    /**
     * Defaults withMoney to 0.
     */
    public static void auth(int type, int authType) {
        auth(type, authType, 0);
    }

    public static void auth(int type, int authType, long withMoney) {

        // Only types 2 and 1 are checked for an installed client. Any other type skips both checks
        // and still reaches the WechatMoments platform below.
        if (type == 2) {
            if (!LauncherUtils.isWeixinAvilible(BaseApplication.getContext())) {
                ToastUtils.showLong("请先安装并登录微信");
                return;
            }
        } else if (type == 1) {
            if (!LauncherUtils.isQQClientAvailable(BaseApplication.getContext())){
                ToastUtils.showLong("请先安装并登录QQ");
                return;
            }
        }
        Platform plat = ShareSDK.getPlatform(type == 1 ? QQ.NAME : WechatMoments.NAME);
        if (type == 1) {
            // For QQ, the platform's stored account is removed before authorize is called.
            plat.removeAccount(true);
        }
        if (plat == null) {
            return;
        }
        // The listener is set before authorize, so it is in place when the platform reports back.
        plat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                Gson gson = new Gson();
                // The platform's stored user data is exported as JSON and parsed into
                // MobAuthEntity. A null result posts nothing.
                MobAuthEntity data = gson.fromJson(arg0.getDb().exportData(), MobAuthEntity.class);
                if (data != null) {
                    String unionid = data.unionid;
                    // QQ supplies the user id in userID, while WeChat supplies it in openid.
                    String openId = type == 1 ? data.userID : data.openid;
                    // Gender "0" becomes "1", and every other value becomes "2"; for example, "1"
                    // becomes "2".
                    String sex = data.gender.equals("0") ? "1" : "2";
                    String nickName = data.nickname;
                    String headPic = data.icon;
                    MobAuthEvent mobAuthEvent = new MobAuthEvent(type);
                    mobAuthEvent.setHeadPic(headPic);
                    mobAuthEvent.setNickname(nickName);
                    mobAuthEvent.setOpenId(openId);
                    mobAuthEvent.setSex(sex);
                    mobAuthEvent.setAuthType(authType);
                    mobAuthEvent.setWithMoney(withMoney);
                    mobAuthEvent.setUnionId(unionid);
                    // Subscribers can use type, authType and withMoney to tell which flow started
                    // this login.
                    EventBus.getDefault().post(mobAuthEvent);
                }
            }

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                // Failures are only logged, so no event reaches subscribers.
                LogUtils.iTag("MobAuth----onError", arg0.getDb().exportData() + "---" + arg1);
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                LogUtils.iTag("MobAuth----onCancel", arg0.getDb().exportData() + "---" + arg1);

            }
        });
        // Starts the authorization. Its result arrives only through the listener above.
        plat.authorize();
    }
}
