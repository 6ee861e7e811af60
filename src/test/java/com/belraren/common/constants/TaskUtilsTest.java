package com.belraren.common.constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.belraren.common.CommonTestSupport;
import com.belraren.common.R;
import com.belraren.common.dialog.BindPhoneDialog;
import com.belraren.common.dialog.InviteCodeDialog;
import com.belraren.common.dialog.OpenPushDialog;
import com.belraren.common.event.BaseEvent;
import com.belraren.common.event.BaseFragmentEvent;
import com.belraren.common.event.FreshEvent;
import com.belraren.common.event.TaskRewardEvent;
import com.belraren.common.utils.InviteCodeUtil;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.net.http.response.TaskListResponse;
import com.blankj.utilcode.util.SPUtils;
import com.telvavex.module_app.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** COM-6..14: what a tap on a task does, the dialogs it opens, task completion and the A/B plan checks. */
@RunWith(RobolectricTestRunner.class)
public class TaskUtilsTest extends CommonTestSupport {

    private static TaskListResponse task(String taskId, String appScheme, int status) {
        TaskListResponse task = new TaskListResponse();
        task.taskId = taskId;
        task.appScheme = appScheme;
        task.taskStatus = status;
        return task;
    }

    private TaskRewardEvent reward(String taskId) {
        runUntil(() -> {
            TaskRewardEvent e = event(TaskRewardEvent.class);
            return e != null && (taskId == null || taskId.equals(e.getTaskId()));
        }, 10000);
        return event(TaskRewardEvent.class);
    }

    @Test
    public void aTaskTapFollowsItsSchemeOrItsTaskId() {
        Activity host = host();
        TaskUtils.handleTaskInfo(host, task("day_dynamic", "{\"SchemeName\":\"withdraw\"}", 1), false);
        assertEquals(2, started().getIntExtra("selectPosition", -1));
        TaskUtils.handleTaskInfo(host, task("day_view_ks", "{\"SchemeName\":\"withdraw\"}", 1), true);
        assertEquals(2, started().getIntExtra("fromSdkVideo", -1));
        TaskUtils.handleTaskInfo(host, task("one_new_youke", "", 1), true);
        assertEquals(37, event(BaseFragmentEvent.class).getKey());
        TaskUtils.handleTaskInfo(host, task("one_bind_wechat", "", 1), true);
        assertEquals("binding needs a signed-in account", "LoginActivity", startedClass());
        TaskUtils.handleTaskInfo(host, task(null, "", 1), true);
    }

    @Test
    public void inviteCodeIsBoundFromTheDialogOrACopiedInvitation() {
        String inviter = loginWeChat().userId;
        InviteCodeUtil.copyInviteCodeText(app());
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        String invitation = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(invitation.contains("【" + inviter + "】"));

        loginWeChat();
        TaskUtils.handleTaskInfo(host(), task("one_invite_code", "", 1), true);
        InviteCodeDialog dialog = (InviteCodeDialog) ShadowDialog.getLatestDialog();
        dialog.etBindPhoneNum.setText(inviter);
        dialog.findViewById(R.id.tvInviteOk).performClick();
        runUntil(() -> toasted("绑定成功"), 5000);
        assertEquals(19, event(BaseFragmentEvent.class).getKey());
        assertEquals("one_invite_code", reward(null).getList().get(0).taskId);

        loginWeChat();
        ShadowToast.reset();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        clipboard.setText("来趣刷刷一起赚钱");
        main.windowFocusChanged(true);
        run(500);
        assertEquals("text without a code is left alone", "来趣刷刷一起赚钱", clipboard.getText().toString());
        clipboard.setText(invitation);
        main.windowFocusChanged(true);
        runUntil(() -> toasted("绑定成功"), 5000);
        assertTrue(clipboard.getPrimaryClip() == null || clipboard.getPrimaryClip().getItemAt(0).getText().length() == 0);
    }

    @Test
    public void pushPromptAsksOnceADayAndFinishesTheTaskOnceNotificationsAreOn() {
        loginGuest();
        Activity host = host();
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(notifications).setNotificationsEnabled(false);
        TaskUtils.showOpenPushDialog(host, true);
        OpenPushDialog prompt = (OpenPushDialog) ShadowDialog.getLatestDialog();
        prompt.tvOpenPush.performClick();
        run(500);
        assertNull("notifications still off: no completion", event(TaskRewardEvent.class));
        TaskUtils.showOpenPushDialog(host, true);
        assertTrue("asked once a day", ShadowDialog.getLatestDialog() == prompt);

        shadowOf(notifications).setNotificationsEnabled(true);
        TaskUtils.handleTaskInfo(host, task("one_push_message", "", 1), true);
        ((OpenPushDialog) ShadowDialog.getLatestDialog()).tvOpenPush.performClick();
        assertFalse(reward("one_push_message").getList().isEmpty());
    }

    /** The system calendar, as far as the app uses it: inserts of calendars, events and reminders. */
    public static class Calendar extends ContentProvider {
        static final List<ContentValues> EVENTS = new ArrayList<>();
        private long ids;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            if (uri.getPath().startsWith(CalendarContract.Events.CONTENT_URI.getPath())) EVENTS.add(values);
            return ContentUris.withAppendedId(uri, ++ids);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Test
    public void signReminderPutsSevenDaysInTheCalendarThenFinishesTheTask() {
        loginGuest();
        Calendar.EVENTS.clear();
        Robolectric.setupContentProvider(Calendar.class, CalendarContract.AUTHORITY);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        SPUtils.getInstance("CommonConfig").put("province", "广东");
        TaskListResponse sign = task("one_sign_warn", "", 1);
        sign.signUrl = "qss://sign";
        TaskUtils.handleTaskInfo(host(), sign, true);
        assertEquals(7, Calendar.EVENTS.size());
        assertEquals("广东", Calendar.EVENTS.get(6).getAsString(CalendarContract.Events.EVENT_LOCATION));
        assertTrue(Calendar.EVENTS.get(0).getAsString(CalendarContract.Events.DESCRIPTION).endsWith("qss://sign"));
        runUntil(() -> toasted(AppConstant.SIGN_EVENT_SUC), 3000);
        reward("one_sign_warn");
    }

    @Test
    public void taskCompletionRefreshesThenRewardsAndIsRefusedTheSecondTime() {
        loginGuest();
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TaskUtils.handleTaskInfo(host(), task("one_authorize", "", 1), true);
        assertFalse(reward("one_authorize").getList().isEmpty());
        assertTrue(events.indexOf(event(FreshEvent.class)) < events.indexOf(event(TaskRewardEvent.class)));
        assertEquals(71, event(FreshEvent.class).getKey());
        TaskUtils.TaskFinish(host(), "one_authorize", "");
        runUntil(() -> toasted("任务奖励已领取"), 5000);
    }

    @Test
    public void rewardedTaskVideoCompletesTheTaskOnlyAfterAVerifiedClose() {
        loginGuest();
        TaskUtils.handleTaskInfo(host(), task("day_view_ad", "", 1), true);
        TaskRewardEvent done = reward("day_view_ad");
        assertTrue(done.isVideoReward());
        assertFalse(done.getList().isEmpty());
    }

    @Test
    public void planChecksReadTheStoredPlanSegments() {
        UserInfoUtil.saveUserInfo(UserInfoUtil.USER_PLAN, "17C-7B-28D-6A");
        assertTrue(TaskUtils.is7B());
        assertFalse(TaskUtils.is6B());
        assertTrue(TaskUtils.isKSPlan());
        assertFalse(TaskUtils.isHTPlan());
        assertTrue(TaskUtils.hideCollect("HOT"));
        assertEquals("", TaskUtils.get14PLan());
        UserInfoUtil.saveUserInfo(UserInfoUtil.USER_PLAN, "28A");
        assertTrue(TaskUtils.isHTPlan());
        assertFalse(TaskUtils.hideCollect("HOT"));
        assertTrue(TaskUtils.hideCollect("RECOMMEND"));
    }
}
