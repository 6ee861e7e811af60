package com.belraren.common.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belraren.common.CommonTestSupport;
import com.belraren.common.constants.TaskUtils;
import com.belraren.common.utils.SchemeUtils;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.net.http.response.UserInfoResponse;
import com.blankj.utilcode.util.SPUtils;
import com.telvavex.module_app.ui.activity.LaunchActivity;
import com.telvavex.module_mine.ui.activity.LoginActivity;
import com.telvavex.module_mine.ui.fragment.LoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** COM-15/16/17/27: the launch and login screens' sign-in flows through LoginPresenter, and the stored user. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowsTest extends CommonTestSupport {

    private LoginFragment openLogin() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        run(300);
        return activity.loginFragment;
    }

    @Test
    public void launchSignsAKnownDeviceInAsItsGuestAndOpensMain() {
        UserInfoResponse guest = loginGuest();
        UserInfoUtil.clearUserInfo();
        Robolectric.buildActivity(LaunchActivity.class).setup();
        Intent main = started();
        assertEquals("MainActivity", main.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertTrue(main.getStringExtra("userInfoData").contains(guest.userId));
        runUntil(() -> guest.userId.equals(UserInfoUtil.getUserId()), 3000);
    }

    @Test
    public void launchResumesAStoredSessionAndSendsADeadOneToLogin() {
        loginGuest();
        Robolectric.buildActivity(LaunchActivity.class).setup();
        assertEquals("MainActivity", startedClass());
        UserInfoUtil.saveUserInfo(UserInfoUtil.SESSION_ID, "expired");
        Robolectric.buildActivity(LaunchActivity.class).setup();
        assertEquals("LoginActivity", startedClass());
    }

    @Test
    public void smsCodeSignInNeedsTheCodeTheServerSent() {
        LoginFragment login = openLogin();
        String phone = "137" + String.valueOf(System.nanoTime()).substring(0, 8);
        login.etPhoneNum.setText(phone);
        login.btnGetCode.performClick();
        runUntil(() -> server().lastPhoneCode(phone) != null, 5000);
        String code = server().lastPhoneCode(phone);
        login.etCodeInput.setText(code.equals("000000") ? "111111" : "000000");
        run(1500);
        assertFalse("a wrong code signs nobody in", login.activity.isFinishing());
        login.etCodeInput.setText("");
        login.etCodeInput.setText(code);
        runUntil(() -> login.activity.isFinishing(), 5000);
        assertEquals(phone, UserInfoUtil.getUserInfo("phoneNo"));
        assertTrue(UserInfoUtil.isLogin());
        assertEquals("phone_code", SPUtils.getInstance("times").getString("loginType"));
    }

    @Test
    public void weChatAndQqAuthorizationSignIn() {
        LoginFragment login = openLogin();
        install("com.tencent.mm");
        login.llWxLogin.performClick();
        runUntil(() -> login.activity.isFinishing(), 5000);
        assertTrue(UserInfoUtil.isBindWX());
        assertEquals("1", UserInfoUtil.getUserInfo("sex"));
        assertEquals("weChat", SPUtils.getInstance("times").getString("loginType"));

        install("com.tencent.mobileqq");
        LoginFragment qq = openLogin();
        qq.qqLogin.performClick();
        runUntil(() -> qq.activity.isFinishing(), 5000);
        assertTrue(UserInfoUtil.isBindQQ());
        assertTrue(UserInfoUtil.getUserInfo("qqName").startsWith("QQ用户"));
        assertEquals(UserInfoUtil.getUserInfo("qqName"), UserInfoUtil.getUserInfo("nickName"));
        assertFalse("another account replaces the WeChat one", UserInfoUtil.isBindWX());
    }

    @Test
    public void oneKeySignInReachesPhoneQuickLogin() {
        LoginFragment login = openLogin();
        login.quickLogin.performClick();
        runUntil(() -> login.activity.isFinishing(), 5000);
        assertTrue(UserInfoUtil.getUserInfo("phoneNo").startsWith("139"));
        assertEquals("quick", SPUtils.getInstance("times").getString("loginType"));
        assertTrue(UserInfoUtil.isLogin());
    }

    @Test
    public void storedUserReadsEmptyNeverNullAndTheLoginGateOpensLogin() {
        assertEquals("", UserInfoUtil.getUserId());
        assertEquals("p?u=&s=", SchemeUtils.getRealUrl("p?u={userId}&s={sessionId}"));
        assertEquals("", TaskUtils.get7PLan());
        assertFalse(UserInfoUtil.isLogin(true));
        assertEquals("LoginActivity", startedClass());
        loginGuest();
        assertFalse("a guest has no bound account", UserInfoUtil.isLogin(true));
        UserInfoResponse wx = loginWeChat();
        assertTrue(UserInfoUtil.isLogin(true));
        UserInfoUtil.saveUserInfo("phoneNo", "13900000000");
        loginGuest();
        assertEquals("", UserInfoUtil.getUserInfo("phoneNo"));
        assertFalse(wx.userId.equals(UserInfoUtil.getUserId()));
    }
}
