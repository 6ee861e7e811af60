/*
 * Checks the task list's rewarded video through TaskUtils.loadRewartVideo. A loading dialog
 * appears, the reward reaches the rewards list through the callback, and the creative's pv and
 * pvEnd reports are counted. Each test first swaps in a strategy for PID_TASK_REWARD_VIDEO, and
 * the fallback cases also swap one in for PID_NO_AD, so the slot calls set which creatives the
 * library can try. openTaskScreen signs in a guest and builds a plain activity before every test.
 * The last test turns ads off and back on, a state restoreAds also resets.
 */
package com.dravitro.adlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.TextView;

import com.belraren.common.constants.TaskUtils;
import com.belraren.net.http.response.LookVideoResponse;
import com.dravitro.adlibrary.constants.AdConstants;
import com.dravitro.adlibrary.dialog.AdLoadingDialog;
import com.dravitro.adlibrary.sdk.BBAdSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * AD-5 the rewarded video of the task list (TaskUtils.loadRewartVideo, "day_view_ad"): the reward
 * is asked for only after a verified close. AD-6 a failed network falls back to the PID_NO_AD pool;
 * AD-16 Coral's reward video; AD-13 ads switched off.
 */
@RunWith(RobolectricTestRunner.class)
public class AdRewardVideoTest extends AdTestSupport {
    private static final String PID = AdConstants.AD_PID_POSITION.PID_TASK_REWARD_VIDEO;

    private Activity activity;
    /**
     * Holds each LookVideoResponse passed to the callback, so a size above one means the reward
     * was granted twice.
     */
    private final List<LookVideoResponse> rewards = new ArrayList<>();

    @Before
    public void openTaskScreen() {
        loginGuest();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void watchVideo() {
        // Every test enters through this one call with fixed arguments and rewards::add as the
        // reward callback.
        TaskUtils.loadRewartVideo(activity, "day_view_ad", "", rewards::add, false);
    }

    @Test
    public void verifiedVideoGrantsTheRewardOnceWhileLoadingIgnoresRepeats() {
        slot(PID, creative("THIRD_AD", "CSJ", "tt-reward", "", "r5"));
        watchVideo();
        // Read straight after the call, so the loading dialog must already be showing before the
        // video loads.
        AdLoadingDialog loading = (AdLoadingDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("加载中...", ((TextView) loading.findViewById(R.id.bb_loading_tv_message)).getText().toString());
        // A second tap while loading. The later run(500) gives any duplicate reward time to arrive
        // before the size is checked.
        watchVideo();
        runUntil(() -> !rewards.isEmpty(), 8000);
        run(500);
        assertEquals("the second tap while loading is ignored", 1, rewards.size());
        assertEquals(500, rewards.get(0).videoRewardVO.coin);
        assertFalse(loading.isShowing());
        // toastShown matches the exact text in a plain toast or inside a custom toast view.
        assertTrue(toastShown("观看完整视频即可领取奖励"));
        // pv and pvEnd must each be counted exactly once for tag r5.
        runUntil(() -> reports("pv", "r5") == 1 && reports("pvEnd", "r5") == 1, 10000);
    }

    @Test
    public void skippableFullScreenVideoClosesTheLoadingDialogAndRewardsOnCompletion() {
        // subType C_REWARD_VIDEO sends this creative down the full-screen video path. The dialog
        // must be closed by the time the reward arrives.
        slot(PID, creative("THIRD_AD", "CSJ", "tt-full", "C_REWARD_VIDEO", "s5"));
        watchVideo();
        AdLoadingDialog loading = (AdLoadingDialog) ShadowDialog.getLatestDialog();
        runUntil(() -> !rewards.isEmpty(), 10000);
        assertFalse("load success closes the dialog, not its 8 s timeout", loading.isShowing());
        runUntil(() -> reports("pv", "s5") == 1, 10000);
    }

    @Test
    public void failedNetworkFallsBackToAnotherPlatformOfTheNoAdPool() {
        // An empty adid makes this CSJ load fail, which must report noAd for f6a and move on to
        // the PID_NO_AD pool.
        slot(PID, creative("THIRD_AD", "CSJ", "", "", "f6a"));
        // The pool lists CSJ before GDT. Since CSJ already failed, the pv is expected from f6c
        // while f6b stays at zero.
        slot(AdConstants.AD_PID_POSITION.PID_NO_AD, creative("THIRD_AD", "CSJ", "tt-other", "", "f6b"),
                creative("THIRD_AD", "GDT", "gdt-reward", "", "f6c"));
        watchVideo();
        runUntil(() -> !rewards.isEmpty(), 8000);
        runUntil(() -> reports("noAd", "f6a") == 1 && reports("pv", "f6c") == 1, 10000);
        assertEquals("the failed platform is dropped from the pool", 0, reports("pv", "f6b"));
    }

    @Test
    public void allPlatformsFailingEndsInErrorFiveWithoutReward() {
        // Both the pid and the pool have empty adids, so every platform fails. The failure toast
        // is shown, the dialog closes, and noAd is reported for e6b.
        slot(PID, creative("THIRD_AD", "CSJ", "", "", "e6a"));
        slot(AdConstants.AD_PID_POSITION.PID_NO_AD, creative("THIRD_AD", "GDT", "", "", "e6b"));
        watchVideo();
        AdLoadingDialog loading = (AdLoadingDialog) ShadowDialog.getLatestDialog();
        runUntil(() -> toastShown("视频加载失败，请稍后再试"), 8000);
        assertFalse(loading.isShowing());
        runUntil(() -> reports("noAd", "e6b") == 1, 10000);
        // Gives a late reward time to arrive before asserting that none did.
        run(300);
        assertTrue(rewards.isEmpty());
    }

    @Test
    public void coralRewardVideoStartsTheEngineAndRewards() {
        // The permissions are granted on the application shadow before the Coral load starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        slot(PID, creative("THIRD_AD", "CORAL", "coral-104", "", "c16"));
        watchVideo();
        runUntil(() -> !rewards.isEmpty(), 8000);
        runUntil(() -> reports("pv", "c16") == 1, 10000);
    }

    @Test
    public void adsSwitchedOffGiveNoStrategyAndThePreparingToast() {
        // With ads closed, fetch returns no strategy and the video path ends in the preparing
        // toast rather than a load.
        BBAdSdk.setADClose(true);
        assertTrue(fetch(PID).isEmpty());
        watchVideo();
        runUntil(() -> toastShown("视频准备中,请稍后重试"), 10000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        BBAdSdk.setADClose(false);
        // Once ads are reopened, the untouched default slot yields its single creative again.
        assertEquals(1, fetch(PID).size());
    }
}
