package com.telvavex.module_task;

import static org.junit.Assert.assertEquals;

import android.view.View;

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

    /** TASK-1: the header shows the server's balance whenever the tab is shown; colours follow the scroll. */
    @Test
    public void headerShowsServerBalanceAndFollowsTheScroll() {
        loginPhone(); // the bind-phone reward waits: the list claims it off screen at the start
        openMain();
        runUntil(() -> serverCoins() == 5500, 10000); // with a daily 500
        tapTaskTab();
        HomeTaskContainerFragment c = container();
        runUntil(() -> "5500".contentEquals(c.tvTotalCoin.getText()), 10000);
        assertEquals(View.VISIBLE, c.llBalance.getVisibility());
        assertEquals("金币", c.tvCoinUnit.getText().toString());
        assertEquals("≈0.05元", c.tvMoney.getText().toString());
        click(main, "rl_mine");
        TaskUtils.TaskFinish(app(), "one_view_ad", ""); // paid while the tab is hidden
        runUntil(() -> serverCoins() == 6500, 10000);
        pass(2000);
        click(main, "rl_task");
        runUntil(() -> "6500".contentEquals(c.tvTotalCoin.getText()), 10000);

        taskPage().taskScrollView.scrollTo(0, DensityUtil.dp2px(120));
        run(100);
        assertEquals(1f, c.llIndicatorBg.getAlpha(), 0.01f);
        assertEquals(main.getColor(R.color.black), c.tvTotalCoin.getCurrentTextColor());
        taskPage().taskScrollView.scrollTo(0, DensityUtil.dp2px(12));
        run(100);
        assertEquals(0.3f, c.llIndicatorBg.getAlpha(), 0.01f);
        assertEquals(main.getColor(R.color.white), c.tvTotalCoin.getCurrentTextColor());
    }

    /** TASK-2: balance events set, add or re-query the total. */
    @Test
    public void balanceEventsChangeTheNumberAfterTheCoinAnimation() {
        loginGuest();
        openTaskTab();
        HomeTaskContainerFragment c = settledHeader();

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

    /** TASK-2: no balance change while another screen is on top. */
    @Test
    public void balanceEventIsIgnoredWhileAnotherScreenIsOnTop() {
        loginGuest();
        openTaskTab();
        HomeTaskContainerFragment c = settledHeader();
        String before = c.tvTotalCoin.getText().toString();
        start(ShareDetailActivity.class, null);
        EventBus.getDefault().post(new FreshBalanceEvent(5000, false));
        run(3000);
        assertEquals(View.GONE, c.animView.getVisibility());
        assertEquals(before, c.tvTotalCoin.getText().toString());
    }

    /** The header once it shows the server's balance, after the start's claims. */
    private HomeTaskContainerFragment settledHeader() {
        HomeTaskContainerFragment c = container();
        runUntil(() -> serverCoins() > 0 && String.valueOf(serverCoins()).contentEquals(c.tvTotalCoin.getText()), 10000);
        return c;
    }

    /** TASK-3: header withdraw button selects tab 2. */
    @Test
    public void withdrawButtonOpensTheWithdrawTab() {
        loginGuest();
        openTaskTab();
        ViewPager2 pager = view(main.getWindow().getDecorView(), "viewPager2");
        assertEquals(1, pager.getCurrentItem());
        view(container().getView(), "tvWithDraw").performClick();
        runUntil(() -> pager.getCurrentItem() == 2, 5000);
    }
}
