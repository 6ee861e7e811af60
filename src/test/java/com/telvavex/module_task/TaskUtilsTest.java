/*
 * Drives the TaskUtils helpers on a Robolectric app that talks to the test server. Each test signs
 * in and calls a helper on a fresh ShareDetailActivity or on the application. It then checks the
 * screen that was started, the dialogs and toasts, and the server's coins and task rows. It also
 * checks the events caught by a recorder that is registered with the default EventBus before each
 * test and removed after it. reward() scans that recorder for a task's reward event, and the
 * Calendar provider captures what the sign-reminder helper writes to the calendar.
 */
package com.telvavex.module_task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.widget.EditText;

import com.belraren.common.constants.AppConstant;
import com.belraren.common.constants.TaskUtils;
import com.belraren.common.dialog.BindPhoneDialog;
import com.belraren.common.dialog.InviteCodeDialog;
import com.belraren.common.dialog.OpenPushDialog;
import com.belraren.common.event.BaseEvent;
import com.belraren.common.event.FreshEvent;
import com.belraren.common.event.TaskRewardEvent;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.common.web.WebViewActivity;
import com.belraren.net.http.response.TaskListResponse;
import com.belraren.net.http.response.UserInfoResponse;
import com.telvavex.module_mine.ui.activity.LoginActivity;
import com.telvavex.module_square.ui.activity.SquareDetailListActivity;
import com.telvavex.module_task.ui.activity.ShareDetailActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** TASK-29..37 (COM-6..14): the task helpers other screens call. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class TaskUtilsTest extends TaskTestBase {

    // Records events in arrival order. Fresh events become "fresh" plus their key and other base
    // events become "event" plus their key, so tests can check them with contains or by index.
    // Reward events are kept as objects so their fields can be read.
    public static class Events {
        public final List<Object> seen = new ArrayList<>();

        @Subscribe
        public void on(FreshEvent e) {
            seen.add("fresh" + e.getKey());
        }

        @Subscribe
        public void on(TaskRewardEvent e) {
            seen.add(e);
        }

        @Subscribe
        public void on(BaseEvent e) {
            seen.add("event" + e.getKey());
        }
    }

    private final Events events = new Events();

    // The default EventBus is shared by the whole process, so each test instance registers its own
    // recorder here and unregisters it after the test. Without that, earlier tests' recorders
    // would keep collecting events.
    @Before
    public void listen() {
        EventBus.getDefault().register(events);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(events);
    }

    /** Any app screen the helpers can run on. */
    private Activity screen() {
        // Each call starts a new ShareDetailActivity through start(), which records it so the base
        // class destroys it after the test.
        return start(ShareDetailActivity.class, null).get();
    }

    // Builds only the three fields the dispatch reads in these tests: id, scheme JSON (empty for
    // id-routed tasks) and status.
    private static TaskListResponse task(String id, String scheme, int status) {
        TaskListResponse t = new TaskListResponse();
        t.taskId = id;
        t.appScheme = scheme;
        t.taskStatus = status;
        return t;
    }

    // Waits until some recorded reward event's first list entry has this task id, with 15000
    // passed as runUntil's limit, and returns the last match. One-element arrays are used because
    // the lambda can only capture effectively final locals.
    private TaskRewardEvent reward(String taskId) {
        TaskRewardEvent[] found = new TaskRewardEvent[1];
        runUntil(() -> {
            for (Object o : events.seen) {
                TaskRewardEvent e = o instanceof TaskRewardEvent ? (TaskRewardEvent) o : null;
                if (e != null && e.getList() != null && taskId.equals(e.getList().get(0).taskId)) found[0] = e;
            }
            return found[0] != null;
        }, 15000);
        return found[0];
    }

    /** TASK-29, COM-6: handleTaskInfo dispatch. */
    @Test
    public void dispatcherOpensSchemesAndRoutesByTaskId() {
        loginGuest();
        Activity a = screen();
        // A non-empty appScheme takes precedence here: its SchemeName webView opens
        // WebViewActivity with webUrl passed as the mUrl extra.
        TaskUtils.handleTaskInfo(a, task("day_dynamic", "{\"SchemeName\":\"webView\",\"webUrl\":\"http://127.0.0.1/d.html\"}", 0), false);
        assertEquals("http://127.0.0.1/d.html", started(WebViewActivity.class).getStringExtra("mUrl"));
        TaskUtils.handleTaskInfo(a, task("day_view_ks", "", 0), false);
        // With an empty scheme the task id picks the target; for this id the square list is opened
        // with fromSdkVideo 2.
        assertEquals(2, started(SquareDetailListActivity.class).getIntExtra("fromSdkVideo", 0));
        TaskUtils.handleTaskInfo(a, task("one_bind_wechat", "", 0), false);
        started(LoginActivity.class); // a guest signs in first
        TaskUtils.handleTaskInfo(a, task("one_new_youke", "", 0), false);
        // This id opens nothing and only posts a BaseEvent with key 37.
        assertTrue(events.seen.contains("event37"));

        // The same id at status 0 shows the invite-code dialog (see
        // inviteCodeDialogBindsTheInviter), so with taskStatus 3 nothing must appear on screen.
        TaskUtils.handleTaskInfo(a, task("one_invite_code", "", 3), false);
        run(300);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    /** TASK-30, COM-13: TaskFinish claim and its events; a second claim is refused. */
    @Test
    public void claimPostsTheRefreshThenTheReward() {
        loginGuest();
        // Coins are read from the server before the claim so the assertion below checks the exact
        // gain rather than a balance.
        long before = serverCoins();
        TaskUtils.TaskFinish(app(), "day_first_share", "");
        TaskRewardEvent reward = reward("day_first_share");
        // The fresh event with key 71 must be the entry recorded directly before the reward, so
        // the refresh reaches listeners before the reward.
        assertEquals("fresh71", events.seen.get(events.seen.indexOf(reward) - 1));
        assertFalse(reward.isVideoReward());
        assertEquals("day_first_share", reward.getTaskId());
        // This claim adds exactly 500 coins on the server, for example 1200 before gives 1700
        // after.
        assertEquals(before + 500, serverCoins());
        TaskUtils.TaskFinish(app(), "day_first_share", "");
        // The repeat claim is refused by the server and only a toast appears; the loop polls
        // toast() until it shows that text.
        runUntil(() -> "任务奖励已领取".equals(toast()), 5000);
    }

    /** TASK-31, COM-11: rewarded video claim or video bonus. */
    @Test
    public void rewardedVideoClaimsTheTaskOrPaysTheVideoBonus() {
        loginGuest();
        Activity a = screen();
        // With the final flag true, watching the video claims the task and the reward event is
        // marked as a video reward. The ad itself is also counted on the view-ad total.
        TaskUtils.loadRewartVideo(a, "day_view_ad", "", null, true);
        assertTrue(reward("day_view_ad").isVideoReward());
        assertEquals(1, serverTask("day_total_view_ad").totalSum); // the ad was reported

        boolean[] called = {false};
        // With the final flag false the callback runs and a reward event still arrives, but the
        // task row on the server stays at status 0.
        TaskUtils.loadRewartVideo(a, "day_red_envelope", "", r -> called[0] = true, false);
        reward("day_red_envelope");
        assertTrue(called[0]);
        assertEquals(0, serverTask("day_red_envelope").taskStatus); // only the video bonus, the task itself is not claimed

        // The six-argument overload also reports an ad. The total goes from 1 after the first call
        // to 3, so the second and third calls each add one.
        TaskUtils.loadRewartVideo(a, "day_total_drink", "", null, true, false);
        runUntil(() -> serverTask("day_total_view_ad").totalSum == 3, 10000);
    }

    /** TASK-32, COM-8, UI-18: invite-code dialog refuses an empty code, then binds the inviter. */
    @Test
    public void inviteCodeDialogBindsTheInviter() throws Exception {
        // The inviter is a phone user created first; newPhone then changes the device id so that
        // loginGuest creates a different guest instead of returning the inviter.
        UserInfoResponse inviter = loginPhone();
        newPhone();
        loginGuest();
        TaskUtils.handleTaskInfo(screen(), task("one_invite_code", "", 0), false);
        InviteCodeDialog dialog = dialog(InviteCodeDialog.class);
        view(dialog.getWindow().getDecorView(), "tvInviteOk").performClick();
        assertEquals("邀请码不能为空", toast());
        assertTrue(dialog.isShowing());
        // Moves the looper clock past the tap debounce; otherwise the second tap on the confirm
        // button would be ignored.
        pass(1100);
        ((EditText) view(dialog.getWindow().getDecorView(), "et_bind_phone_num")).setText(inviter.userId);
        view(dialog.getWindow().getDecorView(), "tvInviteOk").performClick();
        // A BaseEvent with key 19 marks the bind as done, and only then is the success toast
        // checked.
        runUntil(() -> events.seen.contains("event19"), 10000);
        assertEquals("绑定成功", toast());
        reward("one_invite_code");
    }

    /**
     * TASK-33, COM-7, UI-26: bind-phone dialog from its task row refuses a wrong number, then sends the
     * code and binds; the list refreshes, so the reward shows without a pull.
     */
    @Test
    public void bindPhoneDialogSendsTheCodeThenBinds() {
        loginWeChat(); // a WeChat user has no phone yet
        openTaskTab();
        view(row("one_bind_phone"), "rlNormal").performClick();
        BindPhoneDialog dialog = dialog(BindPhoneDialog.class);
        pass(1100); // beyond the row tap's debounce
        ((EditText) view(dialog.getWindow().getDecorView(), "etBindPhone")).setText("12345");
        view(dialog.getWindow().getDecorView(), "tvBindPhoneGetCode").performClick();
        assertEquals("请输入正确的手机号", toast());
        pass(1100);
        // Appends eight digits to 137: 10000000 plus a remainder below 89999999. A remainder of 5
        // gives 13710000005, which is long enough for the number check that rejected 12345.
        String phone = "137" + (10000000 + (int) (System.nanoTime() % 89999999));
        ((EditText) view(dialog.getWindow().getDecorView(), "etBindPhone")).setText(phone);
        view(dialog.getWindow().getDecorView(), "tvBindPhoneGetCode").performClick();
        // Once the server records a code for this number it is typed into the code field, as the
        // user would after receiving the SMS.
        runUntil(() -> server().lastPhoneCode(phone) != null, 10000);
        ((EditText) view(dialog.getWindow().getDecorView(), "etBindPhoneCode")).setText(server().lastPhoneCode(phone));
        pass(1100);
        view(dialog.getWindow().getDecorView(), "tvBindPhoneSubmit").performClick();
        runUntil(() -> events.seen.contains("event70"), 10000);
        assertFalse(dialog.isShowing());
        assertEquals("绑定成功", toast());
        rewardShown("one_bind_phone");
    }

    /** The phone's calendar: keeps the events the app inserts. */
    public static class Calendar extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself, so the test reads this
         * list; it is cleared at the start of the test that uses it.
         */
        static final List<ContentValues> EVENTS = new ArrayList<>();

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Returns an empty cursor with only an _id column, so any calendar lookup the app
            // makes finds no rows.
            return new MatrixCursor(new String[]{"_id"});
        }

        public Uri insert(Uri uri, ContentValues values) {
            // Only inserts under /events are kept. Every insert returns the given uri with id 1
            // appended, so callers that parse the id still get a valid one.
            if (uri.getPath().startsWith("/events")) EVENTS.add(values);
            return ContentUris.withAppendedId(uri, 1);
        }

        public String getType(Uri uri) {
            return null;
        }

        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /** TASK-34, COM-10: sign reminders in the calendar. */
    @Test
    public void signReminderPutsAWeekIntoTheCalendarThenClaims() {
        loginGuest();
        Calendar.EVENTS.clear();
        // Registers the provider under the calendar authority, and the calendar permissions are
        // granted next, so the helper writes events instead of asking for permission.
        Robolectric.setupContentProvider(Calendar.class, CalendarContract.AUTHORITY);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        long now = System.currentTimeMillis();
        TaskUtils.handleTaskInfo(screen(), task("one_sign_warn", "", 0), false);
        assertEquals(7, Calendar.EVENTS.size());
        for (int i = 0; i < 7; i++) {
            ContentValues e = Calendar.EVENTS.get(i);
            long start = e.getAsLong(CalendarContract.Events.DTSTART);
            // Each start falls whole days after now: event i is about i + 1 days ahead. Rounding
            // allows less than twelve hours of offset, so a start 20 hours ahead still counts as
            // day 1 (0.83 rounds to 1).
            assertEquals(i + 1, Math.round((start - now) / 86400000.0));
            // Each reminder lasts 600000 ms, which is ten minutes.
            assertEquals(600000L, e.getAsLong(CalendarContract.Events.DTEND) - start);
            assertEquals(AppConstant.SIGN_EVENT_TITLE, e.getAsString(CalendarContract.Events.TITLE));
            assertEquals("中国", e.getAsString(CalendarContract.Events.EVENT_LOCATION));
        }
        assertEquals(AppConstant.SIGN_EVENT_SUC, toast());
        reward("one_sign_warn");
    }

    /** TASK-35, COM-12: permission tasks. */
    @Test
    public void grantedPermissionsClaimTheirTasks() {
        loginGuest();
        // Granting these permissions up front lets both tasks claim straight away; both reward
        // events must arrive.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
        Activity a = screen();
        TaskUtils.handleTaskInfo(a, task("one_turn_location", "", 0), false);
        TaskUtils.handleTaskInfo(a, task("one_authorize", "", 0), false);
        reward("one_turn_location");
        reward("one_authorize");
    }

    /** TASK-36, COM-9, UI-19: push-permission dialog. */
    @Test
    public void pushDialogShowsOncePerDayAndClaimsWhenNotificationsAreOn() {
        loginGuest();
        Activity a = screen();
        NotificationManager nm = app().getSystemService(NotificationManager.class);
        shadowOf(nm).setNotificationsEnabled(true);
        TaskUtils.showOpenPushDialog(a, true);
        run(200);
        // With notifications already on, no dialog is shown.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        shadowOf(nm).setNotificationsEnabled(false);
        TaskUtils.showOpenPushDialog(a, true);
        dialog(OpenPushDialog.class).dismiss();
        TaskUtils.showOpenPushDialog(a, true);
        run(200);
        // getShownDialogs still lists the dismissed first dialog, so a count of 1 proves the
        // second call on the same day added none.
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        TaskUtils.handleTaskInfo(a, task("one_push_message", "", 0), false);
        OpenPushDialog fromTask = dialog(OpenPushDialog.class);
        // The task row shows the dialog even after today's showing. Notifications are turned on
        // before the tap, so tapping the open button claims the task.
        shadowOf(nm).setNotificationsEnabled(true);
        view(fromTask.getWindow().getDecorView(), "tvOpenPush").performClick();
        reward("one_push_message");
    }

    /** TASK-37, COM-14: A/B plan queries. */
    @Test
    public void plansComeFromTheUsersPlanSegments() {
        UserInfoResponse user = new UserInfoResponse();
        user.userId = "1";
        // The plan is read as dash-separated segments. The result shows that 17C does not count as
        // a 7 segment, and that a missing 14 segment yields an empty string.
        user.userPlan = "17C-7B-28G-6A";
        UserInfoUtil.setUserInfo(user);
        assertEquals("7B", TaskUtils.get7PLan());
        assertTrue(TaskUtils.is7B());
        assertFalse(TaskUtils.is6B());
        assertEquals("", TaskUtils.get14PLan());
        assertTrue(TaskUtils.isGoPlayGame());
        assertTrue(TaskUtils.isKSPlan());
        assertFalse(TaskUtils.isHTPlan());
        assertTrue(TaskUtils.hideCollect("RECOMMEND"));
        assertFalse(TaskUtils.hideCollect("FOLLOW"));
        // With only a 28C segment the HT plan is on, and the FOLLOW collect is hidden as well.
        user.userPlan = "28C";
        UserInfoUtil.setUserInfo(user);
        assertTrue(TaskUtils.isHTPlan());
        assertTrue(TaskUtils.hideCollect("FOLLOW"));
    }
}
