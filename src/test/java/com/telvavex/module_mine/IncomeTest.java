/*
 * Robolectric tests check the income page and the older withdraw screen against the test server.
 * The first test completes tasks through the API and then opens MyIncomeActivity. It compares the
 * shown balance with a direct queryBalance reply, reads the coin ledger in the pager's first
 * fragment, waits for the banner ad and a page-view report, and taps the title-bar and footer
 * actions. The second test shows that, before WeChat is bound, the first withdraw tier asks to
 * bind it, and that after binding the same tier opens a different dialog.
 */
package com.telvavex.module_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belraren.common.api.ApiUtils;
import com.belraren.common.dialog.BindWxDialog;
import com.belraren.common.dialog.PromptCenterDialog;
import com.belraren.net.http.response.BalanceResponse;
import com.belraren.net.http.response.entity.IncomeEntity;
import com.telvavex.module_mine.ui.activity.MyIncomeActivity;
import com.telvavex.module_mine.ui.activity.WithDrawActivity;
import com.telvavex.module_mine.ui.fragment.MyIncomeChildFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My income (balance, coin ledger, banner ad, explanation) and the older withdraw screen. */
@RunWith(RobolectricTestRunner.class)
public class IncomeTest extends MineTestSupport {

    /** MINE-11, MINE-12, MINE-13: balance, coin ledger, banner ad, 收益说明. */
    @Test
    public void incomeShowsBalanceLedgerAndAd() {
        loginPhone();
        finishWithdrawTasks(); // four rewards in the coin ledger
        // The count of "pv" reports is taken before the page opens, so the later comparison counts
        // only this page's reports.
        int shown = server().adReports("pv");
        MyIncomeActivity page = open(MyIncomeActivity.class);
        // The pager's first item is the coin ledger.
        MyIncomeChildFragment ledger = (MyIncomeChildFragment) page.pagerAdapter.getItem(0);
        // Four entries are expected, one for each reward that finishWithdrawTasks produced.
        runUntil(() -> ledger.getBaseAdapter().getItemCount() == 4, 5000);
        BalanceResponse balance = call(r -> ApiUtils.queryBalance(page, null, r));
        long coins = balance.totalCoins;
        // totalCoins is shown as a plain number with no separators or scaling.
        assertEquals(String.valueOf(coins), text(page.tvWithdrawCoin));
        assertEquals("金币", text(page.tvCoinUnit2));
        // Index 2 is the third ledger entry.
        assertEquals(20000, ((IncomeEntity) ledger.getBaseAdapter().getItem(2)).coins); // 新人红包

        runUntil(() -> page.fl_ad.getChildCount() > 0, 5000); // the 375:61 banner
        assertTrue(server().adReports("pv") > shown);

        tap(page.titleBar.getActionViewByIndex(0)); // 收益说明
        // The expected text is built from the same string resource with 100000, so a change of
        // wording in the resource changes both sides.
        assertEquals(String.format(app().getString(R.string.income_tips), 100000), text(dialog(PromptCenterDialog.class).tvDialogContent));
        tap(view(page, "tv2"));
        started("WithDrawRecordActivity");
        tap(view(page, "tvShow")); // 去赚钱
        assertTrue(page.isFinishing());
    }

    /** MINE-14: the older withdraw screen (opened only from HomeMineFragment, which nothing opens). */
    @Test
    public void olderWithdrawScreenListsTiersAndAsksForWeChat() {
        installWeChatAndQq();
        loginPhone();
        // The backTo extra decides where the title bar's back button goes.
        WithDrawActivity page = open(WithDrawActivity.class, new Intent(app(), WithDrawActivity.class).putExtra("backTo", true));
        // Waits for all seven withdraw tiers to load.
        runUntil(() -> page.moneyAdapter.getItemCount() == 7, 5000);
        // With no WeChat bound, the first tier opens BindWxDialog.
        tap(page.rvMoney.getChildAt(0));
        tap(dialog(BindWxDialog.class).findViewById(R.id.btnWithDraw));
        runUntil(() -> "绑定成功".equals(toast()), 5000);
        tap(page.rvMoney.getChildAt(0));
        // The dialog is recognised by its class's simple name.
        assertEquals("WithDrawRequireDialog", org.robolectric.shadows.ShadowDialog.getLatestDialog().getClass().getSimpleName());
        tap(page.titleBar.leftImage);
        started("MainActivity"); // backTo: back to the main screen
    }
}
