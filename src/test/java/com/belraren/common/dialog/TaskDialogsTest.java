package com.belraren.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.provider.Settings;

import com.belraren.common.R;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.constants.TaskUtils;
import com.belraren.common.event.BaseEvent;
import com.belraren.common.event.FreshBalanceEvent;
import com.belraren.net.http.response.FloatTaskResponseV2;
import com.belraren.net.http.response.UserInfoResponse;
import com.telvavex.module_app.present.MainPresent;
import com.telvavex.module_mine.ui.activity.AboutActivity;
import com.telvavex.module_task.utils.FloatingTaskUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaskDialogsTest extends UiTestSupport {

    /** UI-18: an invite code typed into the dialog binds the inviter. */
    @Test
    public void inviteCodeBindsTheInviter() {
        UserInfoResponse inviter = loginWx();
        loginGuest();
        AboutActivity host = host();
        TaskUtils.showInviteCodeDialog(host);
        InviteCodeDialog d = shown(InviteCodeDialog.class);
        click(d, R.id.tvInviteOk);
        assertEquals("邀请码不能为空", toast());
        assertTrue(d.isShowing());
        d.etBindPhoneNum.setText(inviter.userId);
        click(d, R.id.tvInviteOk);
        assertFalse(d.isShowing());
        runUntil(() -> "绑定成功".equals(toast()), 5000);
        assertEquals(3, taskStatus("one_invite_code"));
    }

    /** UI-19: turning push on finishes the push task when notifications are allowed... */
    @Test
    public void openPushFinishesThePushTask() {
        loginWx();
        TaskUtils.showOpenPushDialog(host(), false);
        OpenPushDialog d = shown(OpenPushDialog.class);
        click(d, R.id.tvOpenPush);
        assertFalse(d.isShowing());
        runUntil(() -> taskStatus("one_push_message") == 3, 5000);
    }

    /** ...and opens the notification settings when they are off. */
    @Test
    public void openPushWithNotificationsOffOpensTheSettings() {
        loginWx();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        AboutActivity host = host();
        TaskUtils.showOpenPushDialog(host, false);
        OpenPushDialog d = shown(OpenPushDialog.class);
        click(d, R.id.tvOpenPush);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(host).getNextStartedActivity().getAction());
        assertEquals(0, taskStatus("one_push_message"));
    }

    /** UI-22: a spin of the lucky wheel pays its prize in a reward dialog. */
    @Test
    public void luckyWheelSpinPaysItsPrize() {
        loginWx();
        AboutActivity host = host();
        Events<FreshBalanceEvent> balance = new Events<>(FreshBalanceEvent.class);
        FloatTaskResponseV2.PoolBean wheel = new FloatTaskResponseV2.PoolBean();
        wheel.taskId = "day_lucky_fortune";
        FloatingTaskUtils.dispatchTaskClick(wheel, host);
        LuckyPanDialog d = shown(LuckyPanDialog.class);
        runUntil(() -> "今日剩余10次".equals(d.tvTag.getText().toString()), 8000);
        click(d, R.id.rl_button);
        runUntil(() -> "今日剩余9次".equals(d.tvTag.getText().toString()), 8000);
        GoldEggDialog prize = shown(GoldEggDialog.class);
        assertEquals("已存入余额", prize.btnDoubleReward.getText().toString());
        assertEquals("恭喜获得", prize.ivRewardType.getText().toString());
        assertTrue(prize.tvRewardNum.getText().toString().matches("\\+[1-9]\\d*"));
        click(d, R.id.iv_close);
        assertFalse(balance.got.isEmpty());
    }

    /** UI-23: the exit prompt stays in the app on "right". */
    @Test
    public void exitPromptCanBeDismissed() {
        new MainPresent(null, host()).showBackDialog();
        BackDialog d = shown(BackDialog.class);
        click(d, R.id.tvDialogRight);
        assertFalse(d.isShowing());
    }

    /** UI-26: binding a phone with the server's SMS code. */
    @Test
    public void bindPhoneWithTheSmsCode() {
        loginWx();
        Events<BaseEvent> events = new Events<>(BaseEvent.class);
        TaskUtils.showBindPhoneDialog(host());
        BindPhoneDialog d = TaskUtils.getBindPhoneDialog();
        assertTrue(d.isShowing());
        d.etBindPhone.setText("12345");
        click(d, R.id.tvBindPhoneGetCode);
        assertEquals("请输入正确的手机号", toast());
        String phone = newPhone();
        d.etBindPhone.setText(phone);
        run(1100);
        click(d, R.id.tvBindPhoneGetCode);
        assertFalse(d.tvBindPhoneGetCode.isEnabled());
        runUntil(() -> server().lastPhoneCode(phone) != null, 5000);
        d.etBindPhoneCode.setText(server().lastPhoneCode(phone));
        run(1100);
        click(d, R.id.tvBindPhoneSubmit);
        runUntil(() -> !d.isShowing(), 5000);
        assertEquals("绑定成功", toast());
        assertTrue(events.got.stream().anyMatch(e -> e.getKey() == 70));
        assertEquals(2, taskStatus("one_bind_phone"));
    }
}
