package com.telvavex.module_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belraren.common.api.ApiUtils;
import com.belraren.common.dialog.BindWxDialog;
import com.belraren.common.dialog.PromptCenterDialog;
import com.belraren.net.http.response.BalanceResponse;
import com.telvavex.module_mine.ui.activity.MyIncomeActivity;
import com.telvavex.module_mine.ui.activity.WithDrawActivity;
import com.telvavex.module_mine.ui.fragment.MyIncomeChildFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My income (balance, coin ledger, banner ad, explanation) and the older withdraw screen. */
@RunWith(RobolectricTestRunner.class)
public class IncomeTest extends MineTestSupport {

    @Test
    public void olderWithdrawScreenListsTiersAndAsksForWeChat() {
        installWeChatAndQq();
        loginPhone();
        WithDrawActivity page = open(WithDrawActivity.class, new Intent(app(), WithDrawActivity.class).putExtra("backTo", true));
        runUntil(() -> page.moneyAdapter.getItemCount() == 7, 5000);
        tap(page.rvMoney.getChildAt(0));
        tap(dialog(BindWxDialog.class).findViewById(R.id.btnWithDraw));
        runUntil(() -> "绑定成功".equals(toast()), 5000);
        tap(page.rvMoney.getChildAt(0));
        assertEquals("WithDrawRequireDialog", org.robolectric.shadows.ShadowDialog.getLatestDialog().getClass().getSimpleName());
        tap(page.titleBar.leftImage);
        started("MainActivity"); // backTo: back to the main screen
    }
}
