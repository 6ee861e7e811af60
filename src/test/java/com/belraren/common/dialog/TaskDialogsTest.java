/*
 * Covers three dialogs of the task flow: the push prompt with notifications off, the lucky wheel
 * reached through FloatingTaskUtils.dispatchTaskClick, and the exit prompt from MainPresent. In
 * the push case, notifications are switched off on the shadow NotificationManager. Accepting the
 * prompt then starts the system's app notification settings, and the push task stays at status 0.
 */
package com.belraren.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.provider.Settings;

import com.belraren.common.R;
import com.belraren.common.constants.TaskUtils;
import com.belraren.common.event.FreshBalanceEvent;
import com.belraren.net.http.response.FloatTaskResponseV2;
import com.telvavex.module_app.present.MainPresent;
import com.telvavex.module_mine.ui.activity.AboutActivity;
import com.telvavex.module_task.utils.FloatingTaskUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaskDialogsTest extends UiTestSupport {

    /** UI-19: turning push on with notifications off opens the notification settings (TaskUtilsTest: on). */
    @Test
    public void openPushWithNotificationsOffOpensTheSettings() {
        loginWeChat();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        AboutActivity host = host();
        TaskUtils.showOpenPushDialog(host, false);
        OpenPushDialog d = shown(OpenPushDialog.class);
        click(d, R.id.tvOpenPush);
        // The settings intent is started from the host, so it is read from the host activity's
        // shadow.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(host).getNextStartedActivity().getAction());
        // In taskStatus's scale 0 means open, so opening the settings alone does not complete the
        // push task.
        assertEquals(0, taskStatus("one_push_message"));
    }

    /** UI-22: a spin of the lucky wheel pays its prize in a reward dialog. */
    @Test
    public void luckyWheelSpinPaysItsPrize() {
        loginWeChat();
        AboutActivity host = host();
        Events<FreshBalanceEvent> balance = new Events<>(FreshBalanceEvent.class);
        FloatTaskResponseV2.PoolBean wheel = new FloatTaskResponseV2.PoolBean();
        wheel.taskId = "day_lucky_fortune";
        FloatingTaskUtils.dispatchTaskClick(wheel, host);
        LuckyPanDialog d = shown(LuckyPanDialog.class);
        // The remaining-spins tag is filled from the server, so the test waits for 10 before
        // spinning and for 9 after.
        runUntil(() -> "今日剩余10次".equals(d.tvTag.getText().toString()), 8000);
        click(d, R.id.rl_button);
        runUntil(() -> "今日剩余9次".equals(d.tvTag.getText().toString()), 8000);
        // The prize shows in a GoldEggDialog already credited, with a positive whole number after
        // a plus sign.
        GoldEggDialog prize = shown(GoldEggDialog.class);
        assertEquals("已存入余额", prize.btnDoubleReward.getText().toString());
        assertEquals("恭喜获得", prize.ivRewardType.getText().toString());
        assertTrue(prize.tvRewardNum.getText().toString().matches("\\+[1-9]\\d*"));
        // By the time the wheel is closed, at least one FreshBalanceEvent must have been posted
        // and caught by the collector set up before the spin.
        click(d, R.id.iv_close);
        assertFalse(balance.got.isEmpty());
    }

    /** UI-23: the exit prompt stays in the app on "right". */
    @Test
    public void exitPromptCanBeDismissed() {
        new MainPresent(null, host()).showBackDialog();
        BackDialog d = shown(BackDialog.class);
        // The right-hand button dismisses the exit prompt.
        click(d, R.id.tvDialogRight);
        assertFalse(d.isShowing());
    }
}
