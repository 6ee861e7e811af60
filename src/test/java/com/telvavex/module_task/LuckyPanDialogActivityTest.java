/*
 * Tests the lucky wheel screen against the test server. It checks the remaining-draw label, the
 * eight slot labels and icons, and the ad frame. A tap on rl_button buys a spin, and the checks
 * that follow are the coin balance change, the reward dialog's text and where the pan stops. Other
 * tests use up the day's ten draws, close the app's own reward video before its reward, and
 * destroy the screen right after a draw result to check that the wheel is not left rotating.
 */
package com.telvavex.module_task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.dialog.GoldEggDialog;
import com.belraren.custom.widget.luckpan.LuckySurfaceView;
import com.belraren.net.http.response.FloatCoinResponse;
import com.dravitro.adlibrary.constants.AdConstants;
import com.telvavex.module_task.ui.activity.LuckyPanDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** TASK-22: the lucky wheel screen. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings({"unchecked", "rawtypes"})
public class LuckyPanDialogActivityTest extends TaskTestBase {

    /** TASK-22: video buys a spin that stops on the won slot. */
    @Test
    public void videoBuysASpinThatStopsOnTheServersRewardAndPaysIt() {
        loginGuest();
        LuckyPanDialogActivity wheel = start(LuckyPanDialogActivity.class, null).get();
        // A new guest starts the day with 10 draws.
        runUntil(() -> "今日剩余10次".contentEquals(wheel.tvTag.getText()), 15000);
        assertArrayEquals(new String[]{"少量红包", "中 量 红 包", "少量红包", "海 量 红 包", "0.1 元", "大 量 红 包", "中 量 红 包", "海 量 红 包"},
                wheel.luckyPan.config.mDeses);
        assertEquals(8, wheel.luckyPan.config.mIcons.size());
        assertEquals(View.VISIBLE, wheel.frameAd.getVisibility());

        long before = serverCoins();
        click(wheel, "rl_button");
        // The label drops to 9 once the server records the draw.
        runUntil(() -> "今日剩余9次".contentEquals(wheel.tvTag.getText()), 15000);
        GoldEggDialog reward = dialog(GoldEggDialog.class);
        // The win is measured as the change in the server coin balance across the spin.
        long won = serverCoins() - before;
        assertTrue(won > 0);
        assertTrue(shows(reward.getWindow().getDecorView(), "+" + won));
        // stopped on the won reward's slot (amounts differ per slot; MONEY pays coins)
        int slot = -1;
        // Picks the last slot whose num equals the win; a MONEY slot is taken only while no slot
        // is chosen yet. With no num match, this leaves the first MONEY slot.
        for (int i = 0; i < 8; i++) {
            FloatCoinResponse.RewardListBean r = wheel.floatCoinResponse.rewardList.get(i);
            if (r.num == won || slot < 0 && r.type.equals("MONEY")) slot = i;
        }
        // Each of the 8 slots spans 45 degrees, and the pan stops at (360 − slot·45) mod 360: slot
        // 3 gives 225, and slot 0 gives 0.
        assertEquals((360 - slot * 45) % 360, Math.round(wheel.luckyPan.panView.getRotation()) % 360);
    }

    /** TASK-22: no draws left, close button. */
    @Test
    public void noDrawsLeftOnlyTellsSoAndCloseFinishes() {
        loginGuest();
        // Ten joinUserActivity calls on "day_lucky_fortune" use up the day's draws before the
        // screen opens.
        for (int i = 0; i < 10; i++) call(o -> ApiUtils.joinUserActivity(app(), "day_lucky_fortune", (DefaultObserver) o));
        LuckyPanDialogActivity wheel = start(LuckyPanDialogActivity.class, null).get();
        runUntil(() -> "今日剩余0次".contentEquals(wheel.tvTag.getText()), 15000);
        click(wheel, "rl_button");
        // With 0 draws left, a tap only shows the toast and starts no spin.
        assertEquals("今日抽奖次数已用完，明日再抽奖", toast());
        click(wheel, "iv_close");
        assertTrue(wheel.isFinishing());
    }

    /** TASK-22: the app's own video closed before its reward buys no spin. */
    @Test
    public void videoClosedBeforeItsRewardBuysNoSpin() {
        loginGuest();
        String pid = AdConstants.AD_PID_POSITION.PID_TASK_REWARD_VIDEO;
        // Puts an own REWARD_VIDEO creative with playSec 15 on the task reward video slot, so the
        // spin first plays that video.
        server().putAdSlot(pid, "{\"width\":640,\"height\":360,\"clist\":[{\"name\":\"own\",\"dataType\":\"REWARD_VIDEO\","
                + "\"playSec\":15,\"dataJson\":{\"url\":\"" + FILES + "interact.mp4\"}}]}");
        try {
            LuckyPanDialogActivity wheel = start(LuckyPanDialogActivity.class, null).get();
            runUntil(() -> "今日剩余10次".contentEquals(wheel.tvTag.getText()), 15000);
            long before = serverCoins();
            click(wheel, "rl_button");
            View[] close = new View[1];
            // Scans every shown dialog for the ad's close view, because the video's dialog has no
            // known reference.
            runUntil(() -> {
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    if (d.isShowing()) close[0] = d.findViewById(com.dravitro.adlibrary.R.id.bb_reward_iv_close);
                }
                return close[0] != null;
            }, 10000);
            close[0].performClick();
            // After 1.5 s, neither the draw count nor the server balance may have changed.
            run(1500);
            assertEquals("今日剩余10次", wheel.tvTag.getText().toString());
            assertEquals(before, serverCoins());
        } finally {
            // Clears the slot even if an assertion fails, so later tests get the default ad again.
            server().putAdSlot(pid, null);
        }
    }

    /** TASK-22: closing the screen as the draw result arrives turns no wheel on it. */
    @Test
    public void screenClosedAsTheResultArrivesTurnsNoWheel() {
        loginGuest();
        ActivityController<LuckyPanDialogActivity> screen = start(LuckyPanDialogActivity.class, null);
        LuckyPanDialogActivity wheel = screen.get();
        runUntil(() -> "今日剩余10次".contentEquals(wheel.tvTag.getText()), 15000);
        click(wheel, "rl_button");
        runUntil(() -> "今日剩余9次".contentEquals(wheel.tvTag.getText()), 15000);
        LuckySurfaceView pan = wheel.luckyPan;
        click(wheel, "iv_close");
        // Takes the screen through pause, stop and destroy right after the result arrives; one
        // more second of looper time must then leave the pan not rotating.
        screen.pause().stop().destroy();
        run(1000);
        assertFalse(pan.rotating);
    }
}
