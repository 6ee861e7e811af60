/*
 * Stores the user's account and profile fields as strings in the "UserInfo" SPUtils preferences,
 * writing with commit (the true flag). Login state is derived from those fields: user id and
 * session id must be non-empty, and at least one of phone, WeChat or QQ must be bound. setUserInfo
 * merges a server response into the store, clears it first when a different user arrives, and
 * mirrors the user id to PreferencesUtil under "userid". clearUserInfo removes every key in KEYS
 * and blanks that mirror.
 */
package com.belraren.common.utils;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belraren.net.http.response.UserInfoResponse;
import com.blankj.utilcode.util.SPUtils;
import com.dravitro.adlibrary.utils.PreferencesUtil;

/**
 * 本地保存的用户信息（SharedPreferences 文件 "UserInfo"，重启后仍在）。
 * 所有读取方法都不会返回 null，没有值时返回 ""。
 */
public class UserInfoUtil {

    public static final String SP_USER_INFO = "UserInfo";

    public static final String USER_ID = "userId";
    public static final String SESSION_ID = "sessionId";
    public static final String USER_PLAN = "userPlan";
    public static final String USER_TYPE = "userType";

    /** setUserInfo 保存、clearUserInfo 清除的全部 key */
    private static final String[] KEYS = {USER_ID, SESSION_ID, USER_PLAN, USER_TYPE, "nickName", "headPic",
            "sex", "birth", "location", "signature", "tags", "photos", "phoneNo", "wxName", "qqName", "regTime"};

    private static SPUtils sp() {
        return SPUtils.getInstance(SP_USER_INFO);
    }

    /**
     * 是否已登录：有会话，并且绑定过手机号、微信或 QQ 之一（游客只有会话，没有绑定任何账号）。
     */
    public static boolean isLogin() {
        // Example: a guest with userId and sessionId but no phoneNo, wxName or qqName is not
        // logged in.
        return !TextUtils.isEmpty(getUserId()) && !TextUtils.isEmpty(getSessionId())
                && (isBindPhone() || isBindWX() || isBindQQ());
    }

    /**
     * 同 {@link #isLogin()}；未登录且 toLogin 为 true 时打开登录页。
     */
    public static boolean isLogin(boolean toLogin) {
        boolean login = isLogin();
        if (!login && toLogin) {
            // Opens the login route through ARouter; the returned value still reflects the state
            // before navigation.
            ARouter.getInstance().build("/module_mine/activity/loginAndRegister").navigation();
        }
        return login;
    }

    public static String getUserId() {
        return getUserInfo(USER_ID);
    }

    public static String getSessionId() {
        return getUserInfo(SESSION_ID);
    }

    /**
     * A/B 方案，"-" 连接，例如 "17C-7B-28A"
     */
    public static String getUserplan() {
        return getUserInfo(USER_PLAN);
    }

    public static String getUserType() {
        return getUserInfo(USER_TYPE);
    }

    public static boolean isBindPhone() {
        return !TextUtils.isEmpty(getUserInfo("phoneNo"));
    }

    public static boolean isBindWX() {
        return !TextUtils.isEmpty(getUserInfo("wxName"));
    }

    public static boolean isBindQQ() {
        return !TextUtils.isEmpty(getUserInfo("qqName"));
    }

    /**
     * @return 保存的值，没有时返回 ""
     */
    public static String getUserInfo(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        // Missing keys read as ""; a null result is mapped to "" again so callers never see null.
        String value = sp().getString(key, "");
        return value == null ? "" : value;
    }

    public static void saveUserInfo(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Null values are saved as "", which getUserInfo reads back the same as a missing key.
        sp().put(key, value == null ? "" : value, true);
    }

    /**
     * 保存登录 / 个人主页返回的用户信息；null 表示清空本地用户信息。
     * 返回里没有带的账号字段（userId、sessionId、userPlan、userType、手机号、微信、QQ、注册时间）保留本地已有的值，
     * 资料字段（昵称、头像、性别、生日等）以返回为准。
     */
    public static synchronized void setUserInfo(UserInfoResponse info) {
        if (info == null) {
            clearUserInfo();
            return;
        }
        // 换了一个用户时先清掉上一个用户的全部信息
        if (!TextUtils.isEmpty(info.userId) && !TextUtils.equals(info.userId, getUserId())) {
            clearUserInfo();
        }
        SPUtils sp = sp();
        putIfPresent(sp, USER_ID, info.userId);
        // 广告库的策略请求读 userid（InitADTask 只在启动时写一次）
        PreferencesUtil.putString("userid", getUserId());
        putIfPresent(sp, SESSION_ID, info.sessionId);
        putIfPresent(sp, USER_PLAN, info.userPlan);
        putIfPresent(sp, USER_TYPE, info.userType);
        // Profile fields use put, so a null in the response erases the stored value; account
        // fields use putIfPresent and keep it.
        put(sp, "nickName", info.nickName);
        put(sp, "headPic", info.headPic);
        // A sex of 0 is saved as "", so it reads as unset.
        put(sp, "sex", info.sex == 0 ? "" : String.valueOf(info.sex));
        put(sp, "birth", info.birth);
        put(sp, "location", info.location);
        put(sp, "signature", info.signature);
        put(sp, "tags", info.tags);
        put(sp, "photos", info.photos);
        putIfPresent(sp, "phoneNo", info.phoneNo);
        putIfPresent(sp, "wxName", info.wxName);
        putIfPresent(sp, "qqName", info.qqName);
        putIfPresent(sp, "regTime", info.regTime);
    }

    public static synchronized void clearUserInfo() {
        SPUtils sp = sp();
        for (String key : KEYS) {
            sp.remove(key, true);
        }
        // Removing the keys also makes isLogin false, since userId and sessionId become empty.
        PreferencesUtil.putString("userid", "");
    }

    private static void put(SPUtils sp, String key, String value) {
        sp.put(key, value == null ? "" : value, true);
    }

    private static void putIfPresent(SPUtils sp, String key, String value) {
        // Null or empty values are skipped, so the stored value stays.
        if (!TextUtils.isEmpty(value)) {
            sp.put(key, value, true);
        }
    }
}
