package com.telvavex.module_task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.dialog.GoldEggDialog;
import com.belraren.net.http.response.FloatCoinResponse;
import com.telvavex.module_task.ui.activity.LuckyPanDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** TASK-22: the lucky wheel screen. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class LuckyPanDialogActivityTest extends TaskTestBase {

    /** TASK-22: video buys a spin that stops on the won slot. */
    @Test
    public void videoBuysASpinThatStopsOnTheServersRewardAndPaysIt() {
        loginGuest();
        LuckyPanDialogActivity wheel = start(LuckyPanDialogActivity.class, null).get();
        runUntil(() -> "今日剩余10次".contentEquals(wheel.tvTag.getText()), 15000);
        assertArrayEquals(new String[]{"少量红包", "中 量 红 包", "少量红包", "海 量 红 包", "0.1 元", "大 量 红 包", "中 量 红 包", "海 量 红 包"},
                wheel.luckyPan.config.mDeses);
        assertEquals(8, wheel.luckyPan.config.mIcons.size());
        assertEquals(View.VISIBLE, wheel.frameAd.getVisibility());

        long before = serverCoins();
        click(wheel, "rl_button");
        runUntil(() -> "今日剩余9次".contentEquals(wheel.tvTag.getText()), 15000);
        GoldEggDialog reward = dialog(GoldEggDialog.class);
        long won = serverCoins() - before;
        assertTrue(won > 0);
        assertTrue(shows(reward.getWindow().getDecorView(), "+" + won));
        // stopped on the won reward's slot (amounts differ per slot; MONEY pays coins)
        int slot = -1;
        for (int i = 0; i < 8; i++) {
            FloatCoinResponse.RewardListBean r = wheel.floatCoinResponse.rewardList.get(i);
            if (r.num == won || slot < 0 && r.type.equals("MONEY")) slot = i;
        }
        assertEquals((360 - slot * 45) % 360, Math.round(wheel.luckyPan.panView.getRotation()) % 360);
    }

    /** TASK-22: no draws left, close button. */
    @Test
    public void noDrawsLeftOnlyTellsSoAndCloseFinishes() {
        loginGuest();
        for (int i = 0; i < 10; i++) call(o -> ApiUtils.joinUserActivity(app(), "day_lucky_fortune", (DefaultObserver) o));
        LuckyPanDialogActivity wheel = start(LuckyPanDialogActivity.class, null).get();
        runUntil(() -> "今日剩余0次".contentEquals(wheel.tvTag.getText()), 15000);
        click(wheel, "rl_button");
        assertEquals("今日抽奖次数已用完，明日再抽奖", toast());
        click(wheel, "iv_close");
        assertTrue(wheel.isFinishing());
    }
}
