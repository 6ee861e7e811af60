package com.belraren.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioButton;

import com.belraren.common.R;
import com.telvavex.module_mine.ui.activity.AccountCancelCheckActivity;
import com.telvavex.module_mine.ui.activity.AccountCancelConfirmActivity;
import com.telvavex.module_mine.ui.activity.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.moments.WechatMoments;

@RunWith(RobolectricTestRunner.class)
public class AccountDialogsTest extends UiTestSupport {

    private static Intent started() {
        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = nextStarted()) != null, 5000);
        return next[0];
    }

    private static AccountCancelCheckActivity agreeToCancel() {
        AccountCancelCheckActivity screen = open(AccountCancelCheckActivity.class);
        tap(screen.findViewById(R.id.stvSure));
        assertEquals("请先勾选同意<注销协议>", toast());
        screen.cbAgree.setChecked(true);
        tap(screen.findViewById(R.id.stvSure));
        return screen;
    }

    /** UI-24: a WeChat-only account is checked through WeChat before the cancellation. */
    @Test
    public void weChatCheckLeadsToTheCancellation() {
        installWeChat();
        String[] union = new String[1];
        Platform wx = ShareSDK.getPlatform(WechatMoments.NAME);
        wx.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform p, int action, HashMap<String, Object> user) {
                union[0] = (String) user.get("unionid");
            }

            @Override
            public void onError(Platform p, int action, Throwable t) {
            }

            @Override
            public void onCancel(Platform p, int action) {
            }
        });
        wx.authorize();
        runUntil(() -> union[0] != null, 3000);
        loginWx(union[0]);
        agreeToCancel();
        ThirdVerDialog d = shown(ThirdVerDialog.class);
        assertEquals(0, d.selectedPlatform);
        click(d, R.id.tvBindSubmit);
        Intent next = started();
        assertFalse(d.isShowing());
        assertEquals(AccountCancelConfirmActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(union[0], next.getStringExtra("KEY_WXUID"));
    }

    /** UI-25: a phone account is checked with the SMS code before the cancellation. */
    @Test
    public void smsCheckLeadsToTheCancellation() {
        String phone = newPhone();
        loginPhone(phone);
        agreeToCancel();
        UnBindPhoneDialog d = shown(UnBindPhoneDialog.class);
        assertEquals("验证码将发送至：" + phone.substring(0, 3) + " **** " + phone.substring(7), d.tvPhone.getText().toString());
        run(1100);
        click(d, R.id.tvUnBindPhoneSubmit);
        assertEquals("请输入验证码", toast());
        run(1100);
        click(d, R.id.tvUnBindPhoneGetCode);
        runUntil(() -> server().lastPhoneCode(phone) != null, 5000);
        d.etCode.setText(server().lastPhoneCode(phone));
        run(1100);
        click(d, R.id.tvUnBindPhoneSubmit);
        Intent next = started();
        assertEquals(AccountCancelConfirmActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(phone, next.getStringExtra("KEY_PHONE"));
    }

    /** UI-28: a comment is reported with the chosen reason. */
    @Test
    public void commentIsReportedWithTheChosenReason() {
        loginWx();
        AboutActivity host = host();
        ReportDialog d = new ReportDialog.Builder(host, "1", "4").setReportUserId("u1").setReportId("c1").build();
        d.show();
        click(d, R.id.tvReportSubmit);
        assertEquals("请选择举报原因", toast());
        RadioButton reason = (RadioButton) d.rgReportReason.getChildAt(1);
        tap(reason);
        run(1300);
        click(d, R.id.tvReportSubmit);
        runUntil(() -> !d.isShowing(), 5000);
        assertEquals("举报成功，我们会尽快处理", toast());
        assertTrue(reason.isChecked());
    }
}
