/*
 * Starts SplashAdActivity under Robolectric to check the splash for PID_SPLASH. With an empty
 * cached strategy the page finishes at once, and a fresh strategy is written to PreferencesUtil
 * under the pid. With a cached strategy the ad is drawn into flAd. fetch stores the pid's strategy
 * as a side effect, so it must run before the activity is built. Skip, and a tap on a GDT splash,
 * each finish the page, and the server counts the pv and click reports.
 */
package com.dravitro.adlibrary;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dravitro.adlibrary.constants.AdConstants;
import com.dravitro.adlibrary.sdk.view.BBSplashContainerLayout;
import com.dravitro.adlibrary.utils.PreferencesUtil;
import com.telvavex.module_app.ui.activity.SplashAdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * AD-1: the splash screen asks for PID_SPLASH; without a cached strategy it closes at once and only
 * fills the cache, with one it shows the network's splash (CSJ by default) in fl_ad.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSplashTest extends AdTestSupport {
    private static final String PID = AdConstants.AD_PID_POSITION.PID_SPLASH;

    @Test
    public void firstStartHasNoSplashButFillsTheCache() {
        // Clearing the cached strategy for the pid forces the no-strategy path.
        PreferencesUtil.putString(PID, "");
        SplashAdActivity activity = Robolectric.buildActivity(SplashAdActivity.class).setup().get();
        // A short run lets the activity react before isFinishing is read.
        run(100);
        assertTrue("no cached strategy: onError closes the page", activity.isFinishing());
        // The background fetch must fill the cache. THIRD_AD is the dataType the slot's creatives
        // carry.
        runUntil(() -> PreferencesUtil.getString(PID, "").contains("THIRD_AD"), 5000);
    }

    @Test
    public void cachedStrategyShowsTheSplashAndSkipCloses() {
        fetch(PID);
        // The pv count is taken before the activity starts, so the later wait looks for an
        // increase rather than an exact value.
        int pv = server().adReports("pv");
        SplashAdActivity activity = Robolectric.buildActivity(SplashAdActivity.class).setup().get();
        runUntil(() -> activity.flAd.getChildCount() > 0, 5000);
        runUntil(() -> server().adReports("pv") > pv, 5000);
        assertFalse("an ad callback keeps the page past 3 s", activity.isFinishing());
        TextView skip = activity.flAd.findViewById(R.id.bb_splash_tv_skip);
        assertTrue(skip.getText().toString().startsWith("跳过 "));
        // run(3200) goes past the 3 s mark, and the page must still be open while the ad is on
        // screen.
        run(3200);
        assertFalse(activity.isFinishing());
        skip.performClick();
        // A short run lets the skip callback finish the page before it is checked.
        run(50);
        assertTrue("skip → onAdSkip closes the page", activity.isFinishing());
    }

    @Test
    public void gdtSplashIsShownInItsLayoutAndATapEndsIt() {
        slot(PID, creative("THIRD_AD", "GDT", "gdt-splash", "", "g1"));
        fetch(PID);
        SplashAdActivity activity = Robolectric.buildActivity(SplashAdActivity.class).setup().get();
        runUntil(() -> reports("pv", "g1") == 1, 5000);
        BBSplashContainerLayout layout = (BBSplashContainerLayout) activity.flAd.getChildAt(0);
        // For GDT the tappable view is the first child of the container's getFlAdView, one level
        // inside BBSplashContainerLayout.
        layout.getFlAdView().getChildAt(0).performClick();
        runUntil(() -> reports("click", "g1") == 1 && activity.isFinishing(), 5000);
    }
}
