/*
 * Shows a WaterView of tree coins loaded from the server on a plain screen. A callback adds paid
 * coins to collected and sets finished when the tree ends. show() takes a display mode: 1 shows
 * amounts and allows taps, 0 and 2 show no amount. The tests compare the coins paid through the
 * callback with the balance on the server.
 */
package com.telvavex.module_task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.FloatCoinResponse;
import com.telvavex.module_task.utils.WaterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** TASK-28: the floating tree coins. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class WaterViewTest extends TaskTestBase {

    // Instance fields start at 0 and false for each test, since JUnit makes a new instance per
    // test method; one-element arrays let the anonymous callback change them.
    private final int[] collected = {0};
    private final boolean[] finished = {false};

    // Only onSuccess is overridden, so a failed query leaves the result null and runUntil reaches
    // its limit.
    private static List<FloatCoinResponse.RewardListBean> treeCoins() {
        List<FloatCoinResponse.RewardListBean>[] coins = new List[1];
        ApiUtils.queryUserActivity(app(), new DefaultObserver<BaseResponse<FloatCoinResponse>>() {
            @Override
            public void onSuccess(BaseResponse<FloatCoinResponse> response) {
                coins[0] = response.getData().rewardList;
            }
        });
        runUntil(() -> coins[0] != null, 10000);
        return coins[0];
    }

    // The callback must be set before setWaters, or taps made later would have nowhere to report.
    // The 300 ms run lets the coins lay out so their positions and widths can be read.
    private WaterView show(List<FloatCoinResponse.RewardListBean> coins, int mode) {
        AppCompatActivity screen = plainScreen();
        WaterView water = new WaterView(screen);
        screen.setContentView(water);
        water.setCallBack(new WaterView.TreeCallBack() {
            @Override
            public void receiveCoinResult(int coin) {
                collected[0] += coin;
            }

            @Override
            public void waterFinish() {
                finished[0] = true;
            }
        });
        water.setWaters(coins, mode, 0);
        run(300);
        return water;
    }

    private static String coinText(View coin) {
        return ((TextView) view(coin, "tvNums")).getText().toString();
    }

    /** TASK-28: tapped tree coins are paid; the last ends the tree. */
    @Test
    public void eachTappedCoinIsPaidAndTheLastEndsTheTree() {
        loginGuest();
        WaterView water = show(treeCoins(), 1);
        List<View> coins = new ArrayList<>();
        for (int i = 0; i < water.getChildCount(); i++) coins.add(water.getChildAt(i));
        List<String> texts = new ArrayList<>();
        for (View c : coins) {
            texts.add(coinText(c));
            // Each coin's x as a fraction of the view width must be within 0.01 of one of
            // WaterView.presetXs.
            float fx = c.getX() / water.getWidth();
            assertTrue(WaterView.presetXs.stream().anyMatch(x -> Math.abs(x - fx) < 0.01));
        }
        // These six amounts add up to 250, which is the server gain checked at the end.
        assertEquals(Arrays.asList("20", "30", "50", "30", "20", "100"), texts);

        long before = serverCoins();
        coins.get(0).performClick();
        // A paid coin shows the same text as a mode-0 coin, and the tree is not finished while
        // coins remain.
        runUntil(() -> collected[0] == 20, 10000);
        assertEquals("生成中", coinText(coins.get(0)));
        assertFalse(finished[0]);
        for (int i = 1; i < coins.size(); i++) {
            // Each tap must raise the total by that coin's amount; for the second coin 20 + 30 =
            // 50.
            int want = collected[0] + Integer.parseInt(texts.get(i));
            coins.get(i).performClick();
            runUntil(() -> collected[0] == want, 10000);
        }
        assertTrue(finished[0]);
        // The last paid coin ends the tree, and every coin view is removed.
        assertEquals(0, water.getChildCount());
        assertEquals(before + 250, serverCoins());
    }

    /** TASK-28: modes 0/2 show no amount and are not tappable. */
    @Test
    public void comingCoinsShowNoAmountAndCannotBeTapped() {
        loginGuest();
        // Two trees from the same query: modes 0 and 2 differ only in the text they show, and
        // neither pays when tapped.
        WaterView growing = show(treeCoins(), 0);
        assertEquals("生成中", coinText(growing.getChildAt(0)));
        WaterView unknown = show(treeCoins(), 2);
        assertEquals("", coinText(unknown.getChildAt(0)));
        long before = serverCoins();
        growing.getChildAt(0).performClick();
        unknown.getChildAt(0).performClick();
        run(1000);
        assertEquals(before, serverCoins());
        assertEquals(0, collected[0]);
    }

    /** TASK-28: failed claim ends the tree. */
    @Test
    public void anEmptiedTreeEndsOnTheNextTap() {
        loginGuest();
        List<FloatCoinResponse.RewardListBean> coins = treeCoins();
        // Each coin is claimed directly first. The raw cast fits the observer to receiveTreeCoin's
        // parameter type.
        for (FloatCoinResponse.RewardListBean c : coins) {
            assertEquals(1, call(o -> ApiUtils.receiveTreeCoin(app(), String.valueOf(c.id), (DefaultObserver) o)));
        }
        WaterView water = show(coins, 1);
        // The tree still shows the coins, but the server refuses the claim, so the tap ends the
        // tree and pays nothing.
        water.getChildAt(0).performClick();
        runUntil(() -> finished[0], 10000);
        assertEquals(0, collected[0]);
    }
}
