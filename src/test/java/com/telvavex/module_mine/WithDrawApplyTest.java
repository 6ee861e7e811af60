/*
 * Robolectric tests walk through withdrawal: the apply page started with an amount in fen, its
 * puzzle check, WeChat binding, the progress page, the records list and the red-packet dialog
 * shown while an application is under review. Server state is set first (withdraw tasks finished,
 * quick cash unlocked, or left undone), then the page is opened and each server-dependent step is
 * awaited with runUntil. Order matters: the puzzle is solved before the WeChat tap, and the first
 * attempt with an unbound account only yields a toast.
 */
package com.telvavex.module_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.belraren.common.api.ApiUtils;
import com.belraren.common.constants.AppConstant;
import com.belraren.common.dialog.BlockPuzzleDialog;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.custom.widget.textview.SuperTextView;
import com.belraren.net.http.response.ApplyWithResponse;
import com.belraren.net.http.response.TaskListResponse;
import com.telvavex.module_mine.dialog.WithDrawDialog;
import com.telvavex.module_mine.ui.activity.WithDrawControlActivity;
import com.telvavex.module_mine.ui.activity.WithDrawRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Applying for a withdrawal, its progress page and the withdrawal records. */
@RunWith(RobolectricTestRunner.class)
public class WithDrawApplyTest extends MineTestSupport {

    /**
     * Starts the apply page with the amount under "rmbs" in fen; 30 fen is shown as 0.3.
     */
    private static WithDrawControlActivity apply(int fen) {
        return open(WithDrawControlActivity.class, new Intent(app(), WithDrawControlActivity.class).putExtra("rmbs", fen));
    }

    /** MINE-07, MINE-08: apply (puzzle, WeChat bound on the way), then the progress page. */
    @Test
    public void applicationBindsWeChatAppliesAndShowsProgress() {
        installWeChatAndQq();
        loginPhone();
        finishWithdrawTasks();
        WithDrawControlActivity page = apply(30);
        assertEquals("0.3", text(page.tvMoney));
        solvePuzzle(dialog(BlockPuzzleDialog.class));
        // The puzzle alone does not apply for an unbound account; the WeChat tap below binds and
        // then applies.
        assertEquals("请先绑定微信账号", toast());

        tap(page.tvWeChatName); // WeChat authorisation, then bind and apply
        // Waits up to 10 s for the status panel, which appears once the application exists.
        runUntil(() -> page.rlStatus.getVisibility() == View.VISIBLE, 10000);
        assertTrue(UserInfoUtil.isBindWX());
        assertEquals("提现申请进度", text(page.titleBar.titleText));
        assertEquals("0.3元", page.stvWithDrawMoney.getRightString());
        // Step 0 is shown while under review, and the confirm row stays hidden.
        assertEquals(View.VISIBLE, page.lvWithdrawStep0.getVisibility()); // under review
        assertEquals(View.GONE, page.rlConfirm.getVisibility());
    }

    /** MINE-07: a refused application closes the page. */
    @Test
    public void refusedApplicationClosesThePage() {
        installWeChatAndQq();
        loginPhone(); // no withdraw tasks done
        WithDrawControlActivity page = apply(30);
        solvePuzzle(dialog(BlockPuzzleDialog.class));
        tap(page.tvWeChatName);
        // On refusal the page finishes itself, and the toast gives the reason.
        runUntil(page::isFinishing, 10000);
        assertEquals("请先完成提现任务", toast());
    }

    /** MINE-10, MINE-08, MINE-09: records, a paid withdrawal's progress, help, 赚10元. */
    @Test
    public void recordsListWithdrawalsAndOpenTheirProgress() {
        loginPhone();
        // Quick cash is unlocked first so that applyFastCashout is accepted.
        unlockQuickCash();
        // A nanoTime-based WeChat id keeps each run's binding separate from earlier ones.
        String wx = "wx" + System.nanoTime();
        // A 30-fen fast cash-out is created directly; its orderId is later matched against the
        // record's intent.
        ApplyWithResponse paid = call(r -> ApiUtils.applyFastCashout(app(), 30, "", "微信用户", wx, "1", wx, "7", r));
        String orderId = paid.orderId;
        WithDrawRecordActivity records = open(WithDrawRecordActivity.class);
        runUntil(() -> records.adapter.getItemCount() == 1, 10000);
        SuperTextView row = records.mRecyclerView.getChildAt(0).findViewById(R.id.stvIncome);
        assertEquals("0.3元提现", text(row.leftTV));
        tap(row);
        Intent progress = started("WithDrawControlActivity");
        // The record row opens the progress page keyed by withdraw_id, which equals the order id.
        assertEquals(orderId, progress.getStringExtra("withdraw_id"));

        WithDrawControlActivity page = open(WithDrawControlActivity.class, progress);
        runUntil(() -> page.rlStatus.getVisibility() == View.VISIBLE, 10000);
        // For a paid withdrawal, step 1 and the final status text are shown.
        assertEquals(View.VISIBLE, page.ivWithdrawStep1.getVisibility()); // paid
        assertEquals("审核通过，已到账", text(page.tvWithdrawStatusLast));
        tap(page.titleBar.getActionViewByIndex(0)); // 反馈&帮助
        assertEquals(AppConstant.APP_FEEDBACK, started("WebViewActivity").getStringExtra("mUrl"));

        tap(page.findViewById(R.id.tvGetMoney)); // 赚10元: the task wall opens
        // The task wall opens as a dialog; the first child of its content view carries the
        // placeholder text.
        ViewGroup wall = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        assertEquals("缤纷赚（占位页）", text(wall.getChildAt(0)));
    }

    /** Today's claims of the video tasks the server's red packets stand for. */
    private static int redPacketTasksDone() {
        // Queries the three task ids in one call and sums their completeNum, so each finished
        // red-packet video raises the total by one.
        List<TaskListResponse> rows = call(r -> ApiUtils.queryMoreTask(app(), "day_red_envelope,day_golden_egg,day_pig_ad", r));
        return rows.stream().mapToInt(t -> t.completeNum).sum();
    }

    /** MINE-47: an application in review offers red packets; each tap plays a video whose task is then finished, and clickNum taps close them. */
    @Test
    public void reviewStatusOffersRedPacketsThatFinishVideoTasks() {
        installWeChatAndQq();
        loginPhone();
        finishWithdrawTasks();
        WithDrawControlActivity page = apply(30);
        solvePuzzle(dialog(BlockPuzzleDialog.class));
        tap(page.tvWeChatName);
        // While under review the apply page shows the red-packet dialog and also holds it in
        // withDrawDialog.
        WithDrawDialog packets = dialog(WithDrawDialog.class);
        assertEquals(packets, page.withDrawDialog);
        assertEquals("送900金币红包", text(packets.tvCoinReward));
        // Taps children 1 to 3 in turn. Each tap waits until the server total equals i, so a
        // packet is tapped only after the previous video's task has been counted.
        for (int i = 1; i <= 3; i++) {
            assertTrue(packets.isShowing());
            tap(packets.rvRedpacket.getChildAt(i));
            // done copies i because the lambda needs an effectively final value.
            int done = i;
            runUntil(() -> redPacketTasksDone() == done, 15000); // video closed, task finished
        }
        // The dialog is expected to close on its own after the third packet.
        runUntil(() -> !packets.isShowing(), 10000);
    }
}
