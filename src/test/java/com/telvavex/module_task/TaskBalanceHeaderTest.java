package com.telvavex.module_task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.belraren.common.constants.TaskUtils;
import com.belraren.common.event.FreshBalanceEvent;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.telvavex.module_task.ui.activity.ShareDetailActivity;
import com.telvavex.module_task.ui.fragment.HomeTaskContainerFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** TASK-1..3: the balance header over the task list. */
@RunWith(RobolectricTestRunner.class)
public class TaskBalanceHeaderTest extends TaskTestBase {

    @Test
    public void balanceEventsChangeTheNumberAfterTheCoinAnimation() {
        loginGuest();
        openTaskTab();
        HomeTaskContainerFragment c = container();
        runUntil(() -> c.llBalance.getVisibility() == View.VISIBLE, 10000);

        String before = c.tvTotalCoin.getText().toString();
        EventBus.getDefault().post(new FreshBalanceEvent(1234567, false));
        assertEquals(View.VISIBLE, c.animView.getVisibility());
        assertEquals(before, c.tvTotalCoin.getText().toString());
        runUntil(() -> c.animView.getVisibility() == View.GONE, 10000);
        assertEquals("123.5", c.tvTotalCoin.getText().toString());
        assertEquals("万金币", c.tvCoinUnit.getText().toString());

        // an increment shows at once when the page pauses mid-animation
        EventBus.getDefault().post(new FreshBalanceEvent(0, false, -1034567));
        c.onPause();
        assertEquals("200000", c.tvTotalCoin.getText().toString());
        assertEquals("≈2元", c.tvMoney.getText().toString());

        // fresh: the number comes from the server again
        EventBus.getDefault().post(new FreshBalanceEvent(0, true));
        String coins = String.valueOf(serverCoins());
        runUntil(() -> coins.contentEquals(c.tvTotalCoin.getText()), 10000);
    }

    @Test
    public void balanceEventIsIgnoredWhileAnotherScreenIsOnTop() {
        loginGuest();
        openTaskTab();
        HomeTaskContainerFragment c = container();
        runUntil(() -> c.llBalance.getVisibility() == View.VISIBLE, 10000);
        String before = c.tvTotalCoin.getText().toString();
        start(ShareDetailActivity.class, null);
        EventBus.getDefault().post(new FreshBalanceEvent(5000, false));
        run(3000);
        assertEquals(View.GONE, c.animView.getVisibility());
        assertEquals(before, c.tvTotalCoin.getText().toString());
    }

    @Test
    public void withdrawButtonOpensTheWithdrawTab() {
        loginGuest();
        openTaskTab();
        ViewPager2 pager = view(main.getWindow().getDecorView(), "viewPager2");
        assertEquals(1, pager.getCurrentItem());
        TextView withdraw = container().getView().findViewById(R.id.tvWithDraw);
        withdraw.performClick();
        runUntil(() -> pager.getCurrentItem() == 2, 5000);
        assertFalse(container().isVisibleToUser());
    }
}
