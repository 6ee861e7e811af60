/*
 * Robolectric tests run the account-and-security screen and the account-cancellation flow against
 * the test server. Each test first signs a user in through the app's API or the login screen: a
 * guest, a phone user, a one-tap user or a WeChat user. It then taps views with MineTestSupport's
 * guard delays and checks toasts, dialogs, started intents and the stored user info. SMS codes are
 * read back with server().lastPhoneCode, so a code must be requested before the code field is
 * filled. Cancellation runs from the check page to a verification dialog, then the confirm page,
 * then a progress page whose countdown signs the user out.
 */
package com.telvavex.module_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belraren.common.api.ApiUtils;
import com.belraren.common.dialog.BindPhoneDialog;
import com.belraren.common.dialog.ThirdVerDialog;
import com.belraren.common.dialog.UnBindPhoneDialog;
import com.belraren.common.utils.UserInfoUtil;
import com.telvavex.module_mine.ui.activity.AccountCancelCheckActivity;
import com.telvavex.module_mine.ui.activity.AccountCancelConfirmActivity;
import com.telvavex.module_mine.ui.activity.LoginActivity;
import com.telvavex.module_mine.ui.activity.PrivacyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Account and security: binding phone, WeChat and QQ; cancelling the account. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends MineTestSupport {

    /** A user signed in with one-tap login (the SIM's number), through the app's API: no SMS was sent. */
    private static String loginOneTap() {
        // Starts from a guest session, as the other sign-in helpers do.
        loginGuest();
        // nanoTime makes the token, and the operator token built from it, unique for each call.
        String token = "tk_" + System.nanoTime();
        // call() waits up to 10 s and returns the reply's data, or null if the request failed.
        UserInfoUtil.setUserInfo(call(r -> ApiUtils.phoneQuickLogin(app(), "op_" + token, "CMCC", token, r)));
        // The number is read back from the stored user, so callers use whatever number the server
        // assigned.
        return UserInfoUtil.getUserInfo("phoneNo");
    }

    /** MINE-29: bind phone. */
    @Test
    public void phoneIsBoundWithAnSmsCode() {
        loginGuest();
        // The nanoTime suffix gives every run its own WeChat identity, so the server treats it as
        // a new account.
        String wx = "wx" + System.nanoTime(); // a WeChat user: no phone yet
        // A WeChat sign-in gives an account with a WeChat name and no phone, so the phone row
        // starts unbound.
        UserInfoUtil.setUserInfo(call(r -> ApiUtils.weiXinLogin(app(), "", "微信用户", wx, "1", wx, r)));
        PrivacyActivity page = open(PrivacyActivity.class);
        assertEquals("微信用户", page.rlBindWX.getRightString());
        assertEquals("", page.rlBindAccountPhoneNum.getRightString()); // an off switch instead

        // The row's right icon, not the row itself, opens BindPhoneDialog.
        tap(page.rlBindAccountPhoneNum.rightIconIV);
        BindPhoneDialog bind = dialog(BindPhoneDialog.class);
        String phone = newPhone();
        bind.etBindPhone.setText(phone);
        tap(bind.tvBindPhoneGetCode);
        // Polls for up to 5 s until the server has recorded a code for this number; reading it any
        // earlier gives null.
        runUntil(() -> server().lastPhoneCode(phone) != null, 5000);
        bind.etBindPhoneCode.setText(server().lastPhoneCode(phone));
        tap(bind.findViewById(R.id.tvBindPhoneSubmit));
        // The dialog closing is the only sign that the bind succeeded.
        runUntil(() -> !bind.isShowing(), 5000);
        // The mask keeps the first three and last four of the 11 digits, e.g. 13812345678 gives
        // "138 **** 5678".
        assertEquals(phone.substring(0, 3) + " **** " + phone.substring(7), page.rlBindAccountPhoneNum.getRightString());
        assertEquals(phone, UserInfoUtil.getUserInfo("phoneNo"));
    }

    /** MINE-30: bind WeChat and QQ. */
    @Test
    public void weChatAndQqAreBoundFromTheirSwitches() {
        // WeChat and QQ are registered as installed, so both switches can bind.
        installWeChatAndQq();
        loginPhone();
        PrivacyActivity page = open(PrivacyActivity.class);
        tap(page.rlBindWX.rightIconIV);
        // Success is seen only through the toast, which is polled for up to 5 s.
        runUntil(() -> "绑定微信成功".equals(toast()), 5000);
        assertEquals(UserInfoUtil.getUserInfo("wxName"), page.rlBindWX.getRightString());
        tap(page.rlBindQQ.rightIconIV);
        runUntil(() -> "绑定QQ成功".equals(toast()), 5000);
        // Only the prefix is checked, because the rest of the QQ name comes from the server.
        assertTrue(page.rlBindQQ.getRightString().startsWith("QQ用户"));
    }

    /** MINE-31, MINE-32, MINE-33, MINE-48 (performLogout), UI-25, COM-42: cancellation by phone; the countdown signs out. */
    @Test
    public void cancellationVerifiesThePhoneConfirmsAndSignsOut() {
        // A one-tap user has a phone bound, so cancellation verifies that phone.
        String phone = loginOneTap();
        tap(view(open(PrivacyActivity.class), "rlLogoff"));
        // openStarted returns a plain Activity, so the page is cast here to reach its fields.
        AccountCancelCheckActivity apply = (AccountCancelCheckActivity) openStarted("AccountCancelCheckActivity");
        tap(view(apply, "stvSure"));
        // Submitting without agreeing shows only the toast and opens no dialog.
        assertEquals("请先勾选同意<注销协议>", toast());
        tap(view(apply, "tvLogoffProtocal"));
        // The agreement link only has to start the description page; that page is not opened.
        started("AccountCancelDescActivity");

        // The checkbox is set directly, without a tap.
        apply.cbAgree.setChecked(true);
        tap(view(apply, "stvSure"));
        UnBindPhoneDialog verify = dialog(UnBindPhoneDialog.class);
        assertEquals("验证码将发送至：" + phone.substring(0, 3) + " **** " + phone.substring(7), text(verify.tvPhone));
        tap(verify.findViewById(R.id.tvUnBindPhoneSubmit));
        // An empty code is refused with a toast before anything is sent.
        assertEquals("请输入验证码", toast());
        tap(verify.tvGetCode);
        runUntil(() -> server().lastPhoneCode(phone) != null, 5000);
        verify.etCode.setText(server().lastPhoneCode(phone));
        tap(verify.findViewById(R.id.tvUnBindPhoneSubmit));
        Intent ensure = started("AccountCancelConfirmActivity");
        // The verified number reaches the confirm page in the KEY_PHONE extra.
        assertEquals(phone, ensure.getStringExtra("KEY_PHONE"));

        // The confirm page is opened with the started intent, so it receives that extra.
        AccountCancelConfirmActivity confirm = open(AccountCancelConfirmActivity.class, ensure);
        tap(view(confirm, "stvSure"));
        openStarted("AccountCancelProgressActivity");
        run(6000); // the countdown, then signed out
        Intent loginPage = started("LoginActivity");
        // The extra defaults to true here, so a false result means the sign-out told the login
        // page that no main screen exists.
        assertFalse(loginPage.getBooleanExtra("is_main_exist", true));
        // After sign-out the stored user id is the empty string.
        assertEquals("", UserInfoUtil.getUserId());
    }

    /** MINE-31, MINE-32, UI-24: no phone bound: WeChat is verified again (ThirdVerDialog), and its id cancels the account. */
    @Test
    public void cancellationWithoutPhoneVerifiesWeChat() {
        installWeChatAndQq();
        LoginActivity login = open(LoginActivity.class);
        // The sign-in goes through the login screen, which leaves a WeChat-only account with no
        // phone.
        tap(login.loginFragment.llWxLogin);
        // Waits up to 10 s for the login screen to close, which means the sign-in finished.
        runUntil(login::isFinishing, 10000);
        // The check page is opened directly instead of from PrivacyActivity.
        AccountCancelCheckActivity apply = open(AccountCancelCheckActivity.class);
        apply.cbAgree.setChecked(true);
        tap(view(apply, "stvSure"));
        tap(dialog(ThirdVerDialog.class).submitButton); // WeChat preselected
        Intent ensure = started("AccountCancelConfirmActivity");
        // For this account the confirm page receives the WeChat uid in place of a phone.
        assertFalse(ensure.getStringExtra("KEY_WXUID").isEmpty());
        tap(view(open(AccountCancelConfirmActivity.class, ensure), "stvSure"));
        started("AccountCancelProgressActivity"); // the server took the WeChat id
    }

    /** MINE-31, MINE-32: no bound account; cancel on the confirm page. */
    @Test
    public void cancellationNeedsABoundAccountAndCanBeCalledOff() {
        // A guest has no bound phone, WeChat or QQ.
        loginGuest();
        AccountCancelCheckActivity apply = open(AccountCancelCheckActivity.class);
        apply.cbAgree.setChecked(true);
        tap(view(apply, "stvSure"));
        assertEquals("未绑定任何账号", toast());

        // With no extras the confirm page still opens; only its cancel button is used.
        AccountCancelConfirmActivity confirm = open(AccountCancelConfirmActivity.class);
        tap(view(confirm, "stvCancel"));
        assertTrue(confirm.isFinishing());
        // Calling off the cancellation closes the page and starts PrivacyActivity.
        started("PrivacyActivity");
    }
}
