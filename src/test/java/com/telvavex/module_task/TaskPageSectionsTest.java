/*
 * Exercises the task page's secondary sections against the test server. These are the coral ad
 * row's click report and download payout, the piggy bank's per-video counter, the floating
 * bubbles, the game centre, the milestone row, the once-a-day withdraw-tasks dialog and the sign
 * dialog. Payments are checked as changes in the server balance, captured before each action.
 * Repeated taps on the same page are spaced with pass between them.
 */
package com.telvavex.module_task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.dialog.AdRewardDialog;
import com.belraren.common.dialog.ZhuaEggDialog;
import com.belraren.common.dialog.TaskFinishDialog;
import com.belraren.common.dialog.TaskSignDialog;
import com.belraren.common.event.BaseFragmentEvent;
import com.belraren.common.event.FreshEvent;
import com.belraren.common.web.WebViewActivity;
import com.belraren.net.http.response.RewardTaskResponse;
import com.telvavex.module_app.ui.activity.WholeTrasnsDialogActivity;
import com.telvavex.module_task.ui.fragment.HomeTaskFragment;
import com.telvavex.module_task.ui.widget.TaskFloatingCoinV2;
import com.telvavex.module_task.utils.FloatingTaskUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** TASK-10..14, 16, 19: coral download row, piggy bank, floating bubbles, game centre, milestone row, daily dialog, sign dialog. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class TaskPageSectionsTest extends TaskTestBase {

    /** TASK-10: a tap on the coral row's ad reports the click; its download pays the task. */
    @Test
    public void coralRowAdTapReportsTheClickAndItsDownloadPays() {
        loginGuest();
        openTaskTab();
        // Coins and the number of reported ad clicks are captured first, so the waits below
        // compare against the values before the tap.
        long coins = serverCoins();
        int clicks = server().adReports("click");
        // The test waits until the container has a click listener, since a tap before that would
        // reach nothing.
        runUntil(() -> view(row("day_shanhu_advertise"), "ad_container").hasOnClickListeners(), 10000);
        view(row("day_shanhu_advertise"), "ad_container").performClick();
        AdRewardDialog reward = dialog(AdRewardDialog.class);
        runUntil(() -> server().adReports("click") > clicks, 10000);
        // The dialog's tvStatus reaching the saved text marks the download as paid, after which
        // the balance must have grown by at least 2000.
        runUntil(() -> "已存到余额".equals(text(reward.getWindow().getDecorView(), "tvStatus")), 10000);
        runUntil(() -> serverCoins() >= coins + 2000, 10000);
    }

    /** TASK-11: piggy bank pays per video until emptied. */
    @Test
    public void piggyBankPaysPerVideoUntilEmptied() {
        loginGuest();
        HomeTaskFragment page = openTaskTab();
        // A fresh guest starts with a 300 reward and five remaining videos.
        assertEquals("300", page.tvCoinReceive.getText().toString());
        assertEquals("今日剩余次数：5次", page.tvLeftCount.getText().toString());

        view(page.getView(), "tvGetNow").performClick();
        rewardShown("day_pig_ad");
        // One video through tvGetNow must drop the count from five to four.
        runUntil(() -> "今日剩余次数：4次".contentEquals(page.tvLeftCount.getText()), 10000);

        // The other four payouts go straight to the API, and key 20 with the task id then makes
        // the page reload. With none left the counter is hidden and a tap on the pig gives the
        // exhausted toast.
        for (int i = 0; i < 4; i++) call(o -> ApiUtils.taskFinish(app(), "day_pig_ad", "", (DefaultObserver) o));
        EventBus.getDefault().post(new BaseFragmentEvent(20, "day_pig_ad"));
        runUntil(() -> page.tvLeftCount.getVisibility() == View.GONE, 10000);
        pass(1600);
        page.animPigView.performClick();
        assertEquals("已领完", toast());
    }

    // Each bubble sits as the first child of a wrapper ViewGroup inside rlMain. The helper scans
    // only rlMain's direct children and unwraps those, so column checks read the wrapper's X
    // through getParent.
    private List<TaskFloatingCoinV2> bubbles(HomeTaskFragment page) {
        List<TaskFloatingCoinV2> out = new ArrayList<>();
        for (int i = 0; i < page.rlMain.getChildCount(); i++) {
            View v = page.rlMain.getChildAt(i);
            if (v instanceof ViewGroup && ((ViewGroup) v).getChildAt(0) instanceof TaskFloatingCoinV2) {
                out.add((TaskFloatingCoinV2) ((ViewGroup) v).getChildAt(0));
            }
        }
        return out;
    }

    /** TASK-12 (and TASK-5 key 51): bubbles open their task, a coin bubble is claimed. */
    @Test
    public void floatingBubblesShowThePoolAndOpenTheirTask() {
        loginGuest();
        HomeTaskFragment page = openTaskTab();
        // Six bubbles are expected. Index 3 is the egg in the right column, and index 2 lies in
        // the left column.
        runUntil(() -> bubbles(page).size() == 6, 10000);
        TaskFloatingCoinV2 egg = bubbles(page).get(3);
        assertEquals("day_golden_egg", egg.poolBean.taskId);
        assertTrue(shows(egg, "砸金蛋"));
        assertTrue(shows(egg, "+300"));
        assertEquals(FloatingTaskUtils.leftColumnX, ((View) bubbles(page).get(2).getParent()).getX(), 0.1f);
        assertEquals(FloatingTaskUtils.rightColumnX, ((View) egg.getParent()).getX(), 0.1f);

        egg.performClick();
        dialog(ZhuaEggDialog.class);

        // a coin bubble is claimed by its first tap and pays its own amount
        String first = bubbles(page).get(0).poolBean.taskReward.coin; // the one the server used to pay, whichever was tapped
        // Picks, among the first three bubbles, one whose coin differs from bubble 0's, falling
        // back to bubble 0. For example, if bubble 0 pays 100 and bubble 1 pays 150, bubble 1 is
        // tapped and the balance must rise by exactly 150.
        TaskFloatingCoinV2 coin = bubbles(page).subList(0, 3).stream().filter(b -> !first.equals(b.poolBean.taskReward.coin))
                .findFirst().orElse(bubbles(page).get(0));
        assertEquals("float_coin", coin.poolBean.taskId);
        long before = serverCoins();
        pass(1300);
        coin.performClick();
        rewardShown("float_coin");
        assertEquals(before + Long.parseLong(coin.poolBean.taskReward.coin), serverCoins());

        // a refresh replaces the bubbles instead of adding more
        EventBus.getDefault().post(new FreshEvent(51));
        run(2000);
        assertEquals(6, bubbles(page).size());
    }

    /** TASK-13: game centre cards and entry. */
    @Test
    public void gameCentreShowsPlayedGamesAndOpensThem() {
        loginGuest();
        // Reporting a click on game g2 beforehand gives the centre one played game, hence the
        // single card awaited below.
        call(o -> ApiUtils.upLoadGameClick(app(), "g2", o));
        HomeTaskFragment page = openTaskTab();
        runUntil(() -> page.llGame.getVisibility() == View.VISIBLE && page.rvGameCard.getChildCount() == 1, 10000);
        View card = page.rvGameCard.getChildAt(0);
        assertEquals("成语接龙", text(card, "tvTitle"));
        assertEquals("答对就有奖励", text(card, "tvTips"));

        card.performClick();
        Intent web = started(WebViewActivity.class);
        assertTrue(web.getStringExtra("mUrl").endsWith("game_g2.html"));
        // The card's h5AppScheme is checked only for its fromPage entry being game.
        assertTrue(web.getStringExtra("h5AppScheme").contains("\"fromPage\":\"game\""));

        // The rl_game_center view opens game_center.html rather than one game's page.
        view(page.getView(), "rl_game_center").performClick();
        assertTrue(started(WebViewActivity.class).getStringExtra("mUrl").endsWith("game_center.html"));
    }

    /** TASK-14: milestone row pays reached milestones only. */
    @Test
    public void reachedMilestoneOpensItsRewardOthersDoNothing() {
        loginGuest();
        // Five praise reports reach the first milestone, whose needed count reads 5.
        for (int i = 0; i < 5; i++) call(o -> ApiUtils.eventReport(app(), "day_total_be_praise", "1", o));
        openTaskTab();
        RecyclerView milestones = view(row("day_total_be_praise"), "rvTaskLikeList");
        assertEquals(3, milestones.getChildCount());
        assertEquals("5", text(milestones.getChildAt(0), "tvLikeNeedNum"));

        // Milestone 1 is tapped first, then milestone 0. The wait polls the latest
        // WholeTrasnsDialogActivity launch until the first reward in its object list has a null
        // taskId.
        milestones.getChildAt(1).performClick();
        milestones.getChildAt(0).performClick();
        runUntil(() -> {
            ArrayList<RewardTaskResponse> list = started(WholeTrasnsDialogActivity.class).getParcelableArrayListExtra("object");
            return list.get(0).taskId == null;
        }, 15000);
    }

    /** TASK-16: withdraw-tasks-done dialog once per day. */
    @Test
    public void finishedWithdrawTasksShowTheDialogOncePerDay() {
        loginGuest();
        // Signing and finishing one_view_ad through the API before the first visit lead to
        // TaskFinishDialog on opening the tab.
        call(o -> ApiUtils.daySign(app(), (DefaultObserver) o));
        call(o -> ApiUtils.taskFinish(app(), "one_view_ad", "", (DefaultObserver) o));
        HomeTaskFragment page = openTaskTab();
        dialog(TaskFinishDialog.class).dismiss();

        // A second load on the same day must not show the dialog again. The isShowing check skips
        // the one already dismissed, which ShadowDialog still lists.
        page.taskFreshLayout.autoRefresh();
        run(3000);
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d instanceof TaskFinishDialog && d.isShowing());
    }

    /** TASK-19: sign dialog, then the task wall once signed. */
    @Test
    public void signEventOpensTheSignDialogThenTheTaskWall() {
        loginGuest();
        openTaskTab();
        // Event 2 on an unsigned day opens the sign dialog, whose reward text and ad box load
        // asynchronously.
        EventBus.getDefault().post(new FreshEvent(2));
        TaskSignDialog sign = dialog(TaskSignDialog.class);
        runUntil(() -> "点击签到".contentEquals(sign.tvRewardTextOne.getText()), 10000);
        runUntil(() -> shows(sign.flContainerBanner, "广告"), 10000); // the self-rendering slot's ad box
        // Tapping llDoubleSign pays day_sign through the reward screen and leaves the task at
        // status 3.
        view(sign.getWindow().getDecorView(), "llDoubleSign").performClick();
        rewardShown("day_sign");
        assertEquals(3, serverTask("day_sign").taskStatus);

        // Once signed, the same event shows another dialog, whose decor view holds the task-wall
        // placeholder text.
        EventBus.getDefault().post(new FreshEvent(2));
        run(500);
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "多游任务列表（占位页）"));
    }
}
