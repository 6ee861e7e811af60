package com.telvavex.module_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belraren.common.api.ApiUtils;
import com.belraren.common.constants.AppConstant;
import com.belraren.common.dialog.BlockPuzzleDialog;
import com.belraren.common.dialog.BindWxDialog;
import com.belraren.common.dialog.QuickWithResultDialog;
import com.belraren.common.dialog.WithDrawBottomDialog;
import com.belraren.common.event.FreshEvent;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.net.http.response.BalanceResponse;
import com.belraren.net.http.response.RewardTaskResponse;
import com.luck.picture.lib.tools.SPUtils;
import com.telvavex.module_app.ui.activity.MainActivity;
import com.telvavex.module_mine.ui.fragment.WithDrawFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The mine tab (WithDrawFragment on the main screen): account, balance, tiers, withdrawal checks, quick cash-out. */
@RunWith(RobolectricTestRunner.class)
public class WithDrawTabTest extends MineTestSupport {

    private ActivityController<MainActivity> main;

    /** Opens the main screen as the app does after sign-in and taps its "我的" tab. */
    private WithDrawFragment mineTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        run(1000);
        view(main.get(), "rl_mine").performClick();
        run(1500);
        for (androidx.fragment.app.Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof WithDrawFragment) {
                return (WithDrawFragment) f;
            }
        }
        throw new AssertionError("the mine tab holds no WithDrawFragment");
    }

    /** Leaves the main screen and comes back to it. */
    private void comeBack() {
        main.pause().resume();
        run(1500);
    }

    /** MINE-01, MINE-05, MINE-48 (the tab from the provider): account, balance, tiers, cards, links. */
    @Test
    public void tabShowsAccountBalanceTiersAndLinks() {
        loginPhone();
        WithDrawFragment tab = mineTab();
        assertEquals("ID：" + UserInfoUtil.getUserId(), text(tab.tvId));
        BalanceResponse balance = call(r -> ApiUtils.queryBalance(main.get(), null, r));
        long coins = balance.totalCoins;
        assertEquals(String.valueOf(coins), text(tab.tvWithdrawCoin));
        assertEquals("金币", text(tab.tvCoinUnit2));
        assertFalse(tab.getView().findViewById(R.id.tvTodayCoin).isShown()); // the legacy screen's row: nothing here fills it
        assertEquals(7, tab.moneyAdapter.getItemCount()); // six tiers and the quick one
        assertEquals("30000", text(tab.tvWithDrawNeed)); // the first tier, 0.3 yuan, is selected
        assertEquals(View.VISIBLE, tab.llTask.getVisibility()); // the "third_program" cards
        assertEquals(2, tab.taskAdapter.getItemCount());
        tap(tab.rvTask.getChildAt(0)); // MINE-05: a card opens its scheme
        assertTrue(started("WebViewActivity").getStringExtra("mUrl").endsWith("/h5/family.html"));

        tap(tab.getView().findViewById(R.id.tvSetting));
        started("SettingActivity");
        tap(tab.getView().findViewById(R.id.tvIncomeRecord));
        started("MyIncomeActivity");
        tap(tab.tv2);
        started("WithDrawRecordActivity");
        tap(tab.getView().findViewById(R.id.tvRule));
        assertEquals(AppConstant.WITHDRAW_HELP, started("WebViewActivity").getStringExtra("mUrl"));

        UserInfoUtil.saveUserInfo("nickName", "改过的名字");
        EventBus.getDefault().post(new FreshEvent(9));
        assertEquals("改过的名字", text(tab.tvNickName));
    }

    /** MINE-02, MINE-04: the button's checks in turn, the withdraw-task panel and its row. */
    @Test
    public void withdrawButtonLeadsThroughLoginWeChatTasksAndBalance() {
        installWeChatAndQq();
        loginGuest();
        WithDrawFragment tab = mineTab();
        assertEquals("登录后立即提现", text(tab.tvWithDraw));
        tap(tab.tvWithDraw);
        started("LoginActivity");

        loginPhone();
        comeBack();
        assertEquals("绑定微信后立即提现", text(tab.tvWithDraw));
        tap(tab.tvWithDraw);
        tap(dialog(BindWxDialog.class).findViewById(R.id.btnWithDraw));
        runUntil(() -> "绑定成功".equals(toast()), 10000);
        assertTrue(UserInfoUtil.isBindWX());

        comeBack();
        assertEquals("请先完成提现任务", text(tab.tvWithDraw));
        tap(tab.tvWithDraw);
        run(1500);
        // MINE-04: the withdraw tasks are listed under the tiers
        assertEquals(View.VISIBLE, tab.llWithDrawTask.getVisibility());
        assertEquals("完成全部任务即可提现", text(tab.groupDesc));
        assertEquals("首次看视频", tab.withTaskAdapter.getItem(0).title);
        tap(tab.rvWithTask.getChildAt(0).findViewById(R.id.rlNormal)); // its video is watched and paid
        java.util.ArrayList<RewardTaskResponse> paid = started("WholeTrasnsDialogActivity").getParcelableArrayListExtra("object");
        assertEquals("one_view_ad", paid.get(0).taskId);

        finishWithdrawTasks();
        comeBack();
        assertEquals("立即提现", text(tab.tvWithDraw));
        tap(tab.tvWithDraw);
        assertEquals(30, started("WithDrawControlActivity").getIntExtra("rmbs", 0));

        tap(tab.rvMoney.getChildAt(1)); // 1 yuan: more than the coins held
        assertEquals("余额不足，去赚钱", text(tab.tvWithDraw));
        tap(tab.tvWithDraw);
        run(1000);
        assertEquals(1, main.get().viewPager2.getCurrentItem()); // off to earn on the task tab
    }

    /** MINE-03: quick cash-out through the sheet, puzzle and WeChat. */
    @Test
    public void quickTierCashesOutAfterPuzzleAndWeChat() {
        installWeChatAndQq();
        loginPhone();
        unlockQuickCash();
        WithDrawFragment tab = mineTab();
        tap(tab.rvMoney.getChildAt(6));
        WithDrawBottomDialog sheet = dialog(WithDrawBottomDialog.class);
        assertEquals(3, sheet.adapter.getItemCount());
        tap(sheet.findViewById(R.id.tvBtn));
        solvePuzzle(dialog(BlockPuzzleDialog.class));
        QuickWithResultDialog result = dialog(QuickWithResultDialog.class);
        assertEquals("0.3", text(result.quickMoney));
        assertTrue(UserInfoUtil.isBindWX()); // bound on the way
    }

    /** MINE-06: hidden-gold mode. */
    @Test
    public void hiddenGoldShowsOnlySettingAndFeedback() {
        SPUtils.getInstance().put("sp_hinden_gold", true);
        loginPhone();
        WithDrawFragment tab = mineTab();
        assertEquals(View.GONE, tab.llWithDrawBtn.getVisibility());
        assertEquals(View.GONE, tab.llCoin2.getVisibility());
        assertEquals(0, tab.moneyAdapter.getItemCount()); // nothing was asked of the server
        assertEquals(View.VISIBLE, tab.rl_feed_back.getVisibility());
        tap(tab.rl_setting);
        started("SettingActivity");
    }
}
