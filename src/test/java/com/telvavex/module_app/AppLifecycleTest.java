/*
 * Checks that leaving the app and coming back shows a splash ad only after a long enough absence,
 * and that the splash closes on its own. The helper stops and restarts a screen and fakes the time
 * spent away, and each test then reads the screens that were started, the ad reports the stub
 * server counted, and the app's tracking list.
 */
package com.telvavex.module_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belraren.common.base.BaseApplication;
import com.belraren.common.utils.TractUtil;
import com.dravitro.adlibrary.constants.AdConstants;
import com.dravitro.adlibrary.utils.PreferencesUtil;
import com.telvavex.module_app.ui.activity.SplashAdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** APP-3 warm-start splash ad, APP-24 the Application's foreground/background tracking. */
@RunWith(RobolectricTestRunner.class)
public class AppLifecycleTest extends AppScreens {

    /** The app goes to the background and comes back after the given time. */
    private void awayFor(long millis) {
        // Stopping any screen is seen by the Application as the app going to the background.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        screen.pause().stop();
        assertEquals(TractUtil.BACKGROUND, TractUtil.getInstance().getUrlList().get(0));
        assertTrue(BaseApplication.getBackTime() > 0);
        // Moves the recorded leave time back by millis; the test names put the threshold between 3
        // and 11 seconds.
        BaseApplication.setBackTime(System.currentTimeMillis() - millis);
        screen.restart().resume();
        // Coming back resets the leave time to -1 whether or not a splash follows.
        assertEquals(-1, BaseApplication.getBackTime());
    }

    @Test
    public void returnAfterTenSecondsShowsSplashAdThatClosesItself() {
        loginGuest();
        awayFor(11_000);
        Intent splashRoute = nextStarted(10000);
        assertEquals(SplashAdActivity.class.getName(), className(splashRoute));

        SplashAdActivity first = Robolectric.buildActivity(SplashAdActivity.class, splashRoute).setup().get();
        // The first splash stores the ad strategy, which the wait after it confirms before a
        // second splash can show an ad.
        runUntil(first::isFinishing, 1000); // no stored ad strategy yet: closes at once
        runUntil(() -> !PreferencesUtil.getString(AdConstants.AD_PID_POSITION.PID_SPLASH).isEmpty(), 5000);

        // The count taken before the second splash lets the wait detect this splash's own
        // impression report.
        int shown = server().adReports("pv");
        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class, splashRoute).setup().get();
        assertEquals("SplashAdActivity", TractUtil.getInstance().getUrlList().get(0));
        runUntil(() -> server().adReports("pv") > shown, 5000);
        assertTrue(splash.flAd.getChildCount() > 0);
        // 3.5 s is past the 3 s guard, so the page must still be open; the wait that follows
        // covers the rest of the 5 s countdown.
        run(3500);
        assertTrue("the ad keeps the page past the 3 s guard", !splash.isFinishing());
        runUntil(splash::isFinishing, 10000); // 5 s countdown over
        assertNull("no login, no other screen", shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void quickReturnShowsNoSplashAd() {
        // No sign-in here, and only a short absence, so no screen should start.
        awayFor(3_000);
        run(300);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
