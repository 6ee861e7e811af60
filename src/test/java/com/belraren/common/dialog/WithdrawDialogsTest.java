/*
 * Robolectric tests drive the cash-out dialogs through a signed-in account. They cover the slide
 * puzzle that reloads after a wrong answer, the quick cash-out sheet whose later tier waits for
 * the first, the invite reward that leads to that sheet, and the withdraw screen's
 * bind-then-requirements path. Each test logs in with the shared support helpers and starts the
 * flow from a presenter or a screen. It then picks up the dialog that opened with shown and acts
 * on it with tap, click or the slider helper below. Results are read from view state, toasts and
 * the next started intent.
 */
package com.belraren.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belraren.common.R;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.constants.AppConstant;
import com.belraren.net.http.response.TaskListResponse;
import com.telvavex.module_app.present.MainPresent;
import com.telvavex.module_mine.ui.activity.WithDrawActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WithdrawDialogsTest extends UiTestSupport {

    /**
     * Rows are laid out asynchronously, so the helper waits until the list has more than row
     * children. Before that, getChildAt returns null and findViewById would throw.
     */
    private static void tapRow(RecyclerView list, int row, int id) {
        runUntil(() -> list.getChildCount() > row, 5000);
        tap(list.getChildAt(row).findViewById(id));
    }

    private static String rowText(RecyclerView list, int row, int id) {
        runUntil(() -> list.getChildCount() > row, 5000);
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * Setting the progress from code does not fire onStopTrackingTouch, where the dialog judges
     * the slide. The helper therefore calls the registered listener through the shadow, then runs
     * 50 ms so any posted work can happen.
     */
    private static void slide(BlockPuzzleDialog d, int progress) {
        d.sbPuzzle.setProgress(progress);
        shadowOf(d.sbPuzzle).getOnSeekBarChangeListener().onStopTrackingTouch(d.sbPuzzle);
        run(50);
    }

    /** UI-27: a wrong slide loads a new puzzle and keeps the slider open. */
    @Test
    public void wrongSlideLoadsANewPuzzle() {
        loginWeChat();
        new MainPresent(null, host()).checkShuaZi(2, 30);
        BlockPuzzleDialog d = shown(BlockPuzzleDialog.class);
        String token = d.captcha.token;
        slide(d, 0);
        // A changed captcha token is the sign that a new puzzle was fetched; the old token is
        // captured before the slide so it can be compared.
        runUntil(() -> !token.equals(d.captcha.token), 5000);
        assertTrue(d.isShowing());
        assertEquals(0, d.sbPuzzle.getProgress());
    }

    /** UI-14: a later tier that is unlocked asks to cash the first tier out first (the whole cash-out: MainDialogsTest). */
    @Test
    public void laterTierWaitsForTheFirst() {
        loginWeChat();
        // The ad-view event is reported three times before the sheet opens, so the later tier is
        // already unlocked when the rows are read. The cast is needed because eventReport takes a
        // DefaultObserver.
        for (int i = 0; i < 3; i++) {
            requestData(o -> ApiUtils.eventReport(RuntimeEnvironment.getApplication(), "day_cash_view_ad", "8", (com.belraren.common.api.DefaultObserver) o));
        }
        new MainPresent(null, host()).showQuickWithDialog();
        WithDrawBottomDialog sheet = shown(WithDrawBottomDialog.class);
        // Row 0 is the first tier and row 1 the later one, which is unlocked but must still wait
        // for row 0.
        assertEquals("提现", rowText(sheet.rvBottom, 1, R.id.tvBtn));
        tapRow(sheet.rvBottom, 1, R.id.tvBtn);
        assertEquals("请先提现0.3元", toast());
        assertTrue(sheet.isShowing());
    }

    /** UI-17: the invite reward shares the mini program, and the quick cash-out sheet follows it. */
    @Test
    public void inviteRewardSharesThenTheSheetFollows() {
        loginWeChat();
        MainPresent main = new MainPresent(null, host());
        // Only the first returned invite task is used, so the test needs the server to return at
        // least one.
        java.util.List<TaskListResponse> rows = requestData(o -> ApiUtils.queryMoreTask(RuntimeEnvironment.getApplication(), "day_invite_new", o));
        main.showInviteRewardDialog(rows.get(0));
        InviteRewardDialog d = shown(InviteRewardDialog.class);
        assertEquals("邀请好友", d.tvTips.getText().toString());
        assertEquals("0.1", d.tvReward.getText().toString());
        click(d, R.id.invite);
        runUntil(() -> "分享成功".equals(toast()), 5000);
        run(1300);
        click(d, R.id.ivCloseDialog);
        shown(WithDrawBottomDialog.class);
    }

    /** UI-12, UI-13: a cash-out first binds WeChat, then shows the tier's requirements. */
    @Test
    public void withdrawBindsWeChatThenShowsTheRequirements() {
        // A new phone account is used, so no WeChat is bound yet and the first tap on a tier opens
        // the bind dialog rather than the requirements.
        loginPhone(newPhone());
        installWeChat();
        WithDrawActivity screen = open(WithDrawActivity.class);
        RecyclerView money = screen.findViewById(R.id.rvMoney);
        runUntil(() -> money.getChildCount() > 0, 5000);
        tap(money.getChildAt(0));
        BindWxDialog bind = shown(BindWxDialog.class);
        click(bind, R.id.tvRule);
        assertEquals(AppConstant.WITHDRAW_HELP, nextStarted().getStringExtra("mUrl"));
        click(bind, R.id.btnWithDraw);
        assertFalse(bind.isShowing());
        runUntil(() -> "绑定成功".equals(toast()), 8000);
        run(1300);
        // The same first tier is tapped again after binding; with WeChat now bound, it leads to
        // the requirements dialog.
        tap(money.getChildAt(0));
        WithDrawRequireDialog require = shown(WithDrawRequireDialog.class);
        assertEquals(screen.moneyAdapter.getItem(0).cashoutDesc, require.tvRequire.getText().toString());
        // Checking for a non-empty string keeps the equality above from passing when both texts
        // are empty.
        assertNotEquals("", require.tvRequire.getText().toString());
        click(require, R.id.btnWithDraw);
        assertFalse(require.isShowing());
    }
}
