/*
 * Robolectric tests run LoginActivity and its LoginFragment through each sign-in route: SMS code,
 * WeChat, QQ, automatic QQ and one-tap. They check the stored user and the "loginType" value kept
 * in the "times" preferences. The is_main_exist extra sets what happens after sign-in: with false
 * the screen is expected to start MainActivity itself. Some tests register this object on EventBus
 * to collect FreshEvent posts and unregister at the end. Other tests post MobAuthEvent and
 * TaskRewardEvent themselves to drive the open screen.
 */
package com.telvavex.module_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.belraren.common.constants.AppConstant;
import com.belraren.common.event.FreshEvent;
import com.belraren.common.event.MobAuthEvent;
import com.belraren.common.event.TaskRewardEvent;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.net.http.response.RewardTaskResponse;
import com.blankj.utilcode.util.SPUtils;
import com.telvavex.module_mine.ui.activity.LoginActivity;
import com.telvavex.module_mine.ui.fragment.LoginFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

/** The login screen through LoginPresenter (COM-17) and the stored user (COM-27): phone code, WeChat, QQ, one-tap, agreements (the appeal: MainActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends MineTestSupport {

    /**
     * Collects every FreshEvent posted while this test is registered; the tests read the first
     * one.
     */
    private final ArrayList<FreshEvent> refreshes = new ArrayList<>();

    @Subscribe
    public void onRefresh(FreshEvent event) {
        refreshes.add(event);
    }

    /**
     * Opens the login screen with is_main_exist set, which decides whether a successful sign-in
     * starts MainActivity.
     */
    private LoginActivity login(boolean mainExists) {
        return open(LoginActivity.class, new Intent(app(), LoginActivity.class).putExtra("is_main_exist", mainExists));
    }

    /** MINE-19, MINE-18, COM-17, COM-27: phone-code login, main opened when absent. */
    @Test
    public void phoneCodeLoginOpensMainAndIsRememberedAsLastMethod() {
        loginGuest();
        // The stored loginType decides which form opens first and which route is marked as last
        // used.
        SPUtils.getInstance("times").put("loginType", "phone_code"); // last time: phone code, so its form opens
        LoginActivity page = login(false);
        LoginFragment form = page.loginFragment;
        assertEquals(View.VISIBLE, form.rlPhoneInput.getVisibility());
        assertEquals(View.VISIBLE, form.tvPhoneLastLogin.getVisibility());
        // A number of only 7 digits keeps the get-code button disabled.
        form.etPhoneNum.setText("1381234");
        assertFalse(form.btnGetCode.isEnabled());
        String phone = newPhone();
        form.etPhoneNum.setText(phone);
        // A full 11-digit number enables the button.
        assertTrue(form.btnGetCode.isEnabled());
        tap(form.btnGetCode);
        runUntil(() -> server().lastPhoneCode(phone) != null, 5000);
        assertEquals(View.VISIBLE, form.etCodeInput.getVisibility());
        // A second request within the minute is refused, and only the toast shows it.
        tap(form.btnGetCode); // "重新发送" within the minute
        assertEquals("验证码获取过于频繁，请60S后再试", toast());

        // Enters a code sure to differ from the real one: "111111" if the server sent "000000",
        // otherwise "000000". No submit tap is needed, because filling the field sends the login.
        form.etCodeInput.setText("000000".equals(server().lastPhoneCode(phone)) ? "111111" : "000000");
        runUntil(() -> "手机验证码错误".equals(toast()), 10000);
        // After a wrong code the screen stays open.
        assertFalse(page.isFinishing());

        form.etCodeInput.setText(""); // wiped, then typed again
        form.etCodeInput.setText(server().lastPhoneCode(phone));
        started("MainActivity"); // no main screen behind: it is opened
        assertTrue(page.isFinishing());
        assertEquals(phone, UserInfoUtil.getUserInfo("phoneNo"));
        // The phone-code route is saved again as the last login method.
        assertEquals("phone_code", SPUtils.getInstance("times").getString("loginType"));
    }

    /** MINE-20, COM-15: WeChat and QQ login, last method marked. */
    @Test
    public void weChatAndQqLoginRefreshTheMainScreen() {
        installWeChatAndQq();
        // Registered so that refreshes records the post-login refresh.
        EventBus.getDefault().register(this);
        LoginActivity page = login(true);
        // With no earlier login stored, the WeChat label carries no marker.
        assertEquals("微信登录", text(page.loginFragment.tvWXTip));
        tap(page.loginFragment.llWxLogin);
        runUntil(page::isFinishing, 10000);
        assertTrue(UserInfoUtil.isBindWX());
        // The first refresh after sign-in carries key 9.
        assertEquals(9, refreshes.get(0).getKey());

        LoginActivity again = login(true); // the last method is marked
        assertEquals("微信登录(上次登录)", text(again.loginFragment.tvWXTip));
        tap(again.loginFragment.qqLogin);
        runUntil(again::isFinishing, 10000);
        assertTrue(UserInfoUtil.isBindQQ());
        // The QQ sign-in overwrites the stored method with "qq".
        assertEquals("qq", SPUtils.getInstance("times").getString("loginType"));
        EventBus.getDefault().unregister(this);
    }

    /** MINE-18, MINE-20: autoLoginType 1 starts QQ login. */
    @Test
    public void qqLoginStartsByItselfWhenAsked() {
        installWeChatAndQq();
        // autoLoginType 1 starts the QQ login with no tap.
        LoginActivity page = open(LoginActivity.class, new Intent(app(), LoginActivity.class).putExtra("autoLoginType", 1));
        runUntil(page::isFinishing, 10000);
        assertTrue(UserInfoUtil.isBindQQ());
    }

    /** MINE-21, COM-16: one-tap login. */
    @Test
    public void oneTapLoginSignsInWithTheSimsNumber() {
        EventBus.getDefault().register(this);
        LoginActivity page = login(true);
        // The otherLogin view starts one-tap sign-in.
        tap(page.loginFragment.otherLogin);
        runUntil(page::isFinishing, 10000);
        // The one-tap path here yields a number starting with 139.
        assertTrue(UserInfoUtil.getUserInfo("phoneNo").startsWith("139"));
        assertEquals("quick", SPUtils.getInstance("times").getString("loginType"));
        // One-tap sends the same refresh key 9 as the WeChat route.
        assertEquals(9, refreshes.get(0).getKey());
        EventBus.getDefault().unregister(this);
    }

    /** MINE-20, MINE-21: one-tap page events 73/81 switch the form. */
    @Test
    public void oneTapPageSwitchesBetweenPhoneFormAndWeChat() {
        // Only the fragment is needed, so the activity is not kept.
        LoginFragment form = login(true).loginFragment;
        EventBus.getDefault().post(new MobAuthEvent(73)); // "other ways" on the one-tap page
        assertEquals(View.VISIBLE, form.rlPhoneInput.getVisibility());
        EventBus.getDefault().post(new MobAuthEvent(81)); // its close button
        assertEquals(View.VISIBLE, form.llWxLogin.getVisibility());
        // Event 81 restores the WeChat button and hides the phone form again.
        assertEquals(View.GONE, form.rlPhoneInput.getVisibility());
    }

    /** MINE-23, MINE-18: agreements, help, close, rewards with no main screen. */
    @Test
    public void agreementsHelpCloseAndRewardsAfterLogin() {
        LoginActivity page = login(false);
        assertEquals(View.GONE, page.tvHelp.getVisibility()); // nobody signed in on this phone yet
        tap(view(page, "tvUserProtocal"));
        // The agreement links pass the URL constants in the mUrl extra.
        assertEquals(AppConstant.APP_USER_PROTOCOL, started("WebViewActivity").getStringExtra("mUrl"));
        tap(view(page, "tvPrivacy"));
        assertEquals(AppConstant.APP_PRIVACY_PROTOCOL, started("WebViewActivity").getStringExtra("mUrl"));

        // An empty reward list is posted first.
        EventBus.getDefault().post(new TaskRewardEvent(new ArrayList<>()));
        // Waits 2.5 s, longer than the 2 s delay, so any pending start would have appeared by now.
        run(2500);
        assertEquals(null, org.robolectric.Shadows.shadowOf(app()).getNextStartedActivity()); // nothing to show
        EventBus.getDefault().post(new TaskRewardEvent(new ArrayList<>(Collections.singletonList(new RewardTaskResponse()))));
        // With one reward the screen starts the reward dialog activity.
        started("WholeTrasnsDialogActivity"); // 2 s later, as no main screen shows it

        // Signs in a guest so that someone has now signed in on this phone, which makes the help
        // link visible.
        loginGuest();
        LoginActivity again = login(true);
        assertEquals(View.VISIBLE, again.tvHelp.getVisibility());
        tap(again.tvHelp);
        // Help opens WebViewActivity with that title.
        assertEquals("反馈帮助", started("WebViewActivity").getStringExtra("title"));
        tap(again.ivLoginClose);
        assertTrue(again.isFinishing());
    }
}
