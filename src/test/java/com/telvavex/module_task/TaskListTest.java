package com.telvavex.module_task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.dialog.InviteCodeDialog;
import com.belraren.common.dialog.TaskRewardDialog;
import com.belraren.common.event.BaseFragmentEvent;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.custom.widget.textview.SuperTextView;
import com.belraren.net.http.response.TaskListResponse;
import com.telvavex.module_square.ui.activity.SquareDetailListActivity;
import com.telvavex.module_task.adapter.TaskAdapter;
import com.telvavex.module_task.ui.activity.ShareDetailActivity;
import com.telvavex.module_task.ui.fragment.HomeTaskFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** TASK-4..8, 15, 17: the task list, its refreshes, row buttons and timers, the invite row. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class TaskListTest extends TaskTestBase {

    private void finishOnServer(String taskId) {
        assertEquals(1, call(o -> ApiUtils.taskFinish(app(), taskId, "", (DefaultObserver) o)));
    }

    private String button(String taskId) {
        View row = row(taskId);
        return row == null ? null : text(row, "tvBtnTask");
    }

    /** TASK-4: row types, spans and auto-claim of status-2 tasks. */
    @Test
    public void groupsBecomeTypedRowsAndFinishedTasksAreClaimedAtOnce() {
        loginGuest();
        for (int i = 0; i < 5; i++) call(o -> ApiUtils.eventReport(app(), "day_view_video", "1", o));
        long before = serverCoins();
        HomeTaskFragment page = openTaskTab();

        TaskAdapter adapter = page.getPresent().taskAdapter;
        List<TaskListResponse> rows = adapter.getData();
        assertEquals(10, rows.get(0).getItemType());
        assertEquals("提现任务", rows.get(0).getGroupName());
        String[][] expected = {{"day_sign", "1"}, {"day_view_ad", "1"}, {"day_total_be_praise", "3"}, {"day_advertise", "4"},
                {"day_shanhu_advertise", "6"}, {"day_invite_new", "7"}, {"one_bind_phone", "9"}};
        GridLayoutManager grid = (GridLayoutManager) page.rvAllTask.getLayoutManager();
        for (String[] e : expected) {
            int pos = position(rows, e[0]);
            assertEquals(e[0], Integer.parseInt(e[1]), adapter.getItemViewType(pos));
            int span = grid.getSpanSizeLookup().getSpanSize(pos);
            assertEquals(e[0], e[1].equals("9") || e[1].equals("6") ? 1 : e[1].equals("7") ? 2 : 4, span);
        }

        // day_view_video came back at status 2: claimed without a tap, the reward screen opens
        rewardShown("day_view_video");
        assertTrue(serverCoins() >= before + 300);
    }

    private static int position(List<TaskListResponse> rows, String taskId) {
        for (int i = 0; i < rows.size(); i++) if (taskId.equals(rows.get(i).taskId)) return i;
        throw new AssertionError(taskId + " not in the list");
    }

    /** TASK-5: pull, key 20 (deferred) and key 19 refreshes. */
    @Test
    public void pullEventsAndReturningToThePageReloadTheList() {
        loginGuest();
        HomeTaskFragment page = openTaskTab();
        assertEquals("去完成", button("day_first_share"));

        finishOnServer("day_first_share");
        page.taskFreshLayout.autoRefresh();
        runUntil(() -> "已完成".equals(button("day_first_share")), 10000);

        // key 20 without "fresh" waits for the page to come back
        progressOnServer("day_dynamic");
        EventBus.getDefault().post(new BaseFragmentEvent(20));
        run(1500);
        assertEquals("去完成", button("day_dynamic"));
        mainScreen.pause().resume();
        runUntil(() -> "领取".equals(button("day_dynamic")), 10000);

        // key 19 scrolls back to the top and refreshes
        progressOnServer("day_view_ks");
        page.taskScrollView.scrollTo(0, 400);
        EventBus.getDefault().post(new BaseFragmentEvent(19));
        runUntil(() -> "领取".equals(button("day_view_ks")), 10000);
        assertEquals(0, page.taskScrollView.getScrollY());
    }

    /** TASK-5: a task claimed while the list loaded off screen is not offered on the first visit. */
    @Test
    public void taskClaimedAtTheStartIsNotOfferedOnTheFirstVisit() {
        loginPhone(); // the bind-phone reward waits at status 2
        openMain();
        runUntil(() -> serverTask("one_bind_phone").taskStatus == 3, 10000);
        tapTaskTab();
        runUntil(() -> button("one_bind_phone") != null && !"领取".equals(button("one_bind_phone")), 10000);
    }

    private void progressOnServer(String taskId) {
        assertEquals(1, call(o -> ApiUtils.eventReport(app(), taskId, "1", o)));
    }

    /** TASK-6: a video row's 去观看 pays after the video, then the "done" toast. */
    @Test
    public void rowButtonWatchesTheVideoThenRefusesWhenDone() {
        loginGuest();
        openTaskTab();
        assertEquals("去观看", button("one_view_ad"));
        long before = serverCoins();
        view(row("one_view_ad"), "rlNormal").performClick();
        assertTrue(rewardShown("one_view_ad").getBooleanExtra("lookVideo", false));
        assertEquals(before + 1000, serverCoins());

        taskPage().taskFreshLayout.autoRefresh();
        runUntil(() -> "已完成".equals(button("one_view_ad")), 10000);
        pass(1600);
        view(row("one_view_ad"), "rlNormal").performClick();
        assertEquals("今日已全部完成，请明日再来", toast());
    }

    /** TASK-6, TASK-15: chest row opens the chest, then the row counts down. */
    @Test
    public void chestRowOpensTheChestThroughTheMainScreen() {
        loginGuest();
        openTaskTab();
        assertEquals("领取", button("day_treasure_chest"));
        long before = serverCoins();
        view(row("day_treasure_chest"), "rlNormal").performClick();
        runUntil(() -> serverCoins() >= before + 500, 15000); // the main screen played the video and opened it
        dialog(TaskRewardDialog.class).dismiss(); // closing the reward starts the next chest's countdown on the row
        runUntil(() -> String.valueOf(button("day_treasure_chest")).matches("(09:5\\d|10:00)"), 10000);
        String first = button("day_treasure_chest");
        run(1100);
        assertTrue(button("day_treasure_chest").compareTo(first) < 0);
    }

    /** TASK-17: a new user is asked for an invite code when the list loads. */
    @Test
    public void newUserIsAskedForAnInviteCode() {
        loginGuest();
        openTaskTab();
        dialog(InviteCodeDialog.class);
    }

    /** SQ-22 from the task list: the KS row opens the little-video feed. */
    @Test
    public void ksRowOpensTheLittleVideoFeed() {
        loginGuest();
        openTaskTab();
        view(row("day_view_ks"), "rlNormal").performClick();
        assertEquals(2, started(SquareDetailListActivity.class).getIntExtra("fromSdkVideo", 0));
    }

    /** TASK-7, TASK-8: invite row copies the code, opens records, shares; shares count for 分享3次. */
    @Test
    public void inviteRowCopiesTheCodeOpensRecordsAndShares() {
        loginGuest();
        openTaskTab();
        View share = row("day_invite_new");
        SuperTextView code = view(share, "stvInviteCode");
        assertTrue(shows(code, UserInfoUtil.getUserId()));

        code.performClick();
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().contains(UserInfoUtil.getUserId()));

        pass(1600);
        view(share, "tvLookDetail").performClick();
        Intent records = started(ShareDetailActivity.class);
        assertFalse(records.getBooleanExtra("needShowFlag", true));
        assertEquals("", records.getStringExtra("h5AppScheme"));

        pass(1600);
        view(share, "tvShareInvite").performClick();
        runUntil(() -> "分享成功".equals(toast()), 10000);

        // each share is reported, so the 分享3次 row counts it; the row itself shares too
        runUntil(() -> serverTask("day_total_share").totalSum == 1, 10000);
        pass(1600);
        view(row("day_total_share"), "rlNormal").performClick();
        runUntil(() -> serverTask("day_total_share").totalSum == 2, 10000);
        taskPage().taskFreshLayout.autoRefresh();
        runUntil(() -> "(2/3)".equals(text(row("day_total_share"), "tvProgress")), 10000);
    }
}
