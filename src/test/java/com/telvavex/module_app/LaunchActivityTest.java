/*
 * Robolectric tests of the launch screen's routing: each test sets up device and account state,
 * builds LaunchActivity through setup(), then checks which activity it starts next, the extras it
 * passes and that it finishes itself. The login cases are a new guest, a returning guest with a
 * session, a known phone with wiped data, and an expired session. The splash-ad cases share
 * agreedAndAdStrategyCached, which runs one launch so a splash ad position gets stored. A second
 * launch must then show the ad in flAd and hold the next screen back until the ad ends, or until
 * the user returns from a clicked ad, or the ad is skipped after a short absence.
 */
package com.telvavex.module_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.belraren.common.base.BaseApplication;
import com.belraren.common.utils.UserInfoUtil;
import com.dravitro.adlibrary.constants.AdConstants;
import com.dravitro.adlibrary.utils.PreferencesUtil;
import com.belraren.net.http.response.UserInfoResponse;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.telvavex.module_app.ui.activity.LaunchActivity;
import com.telvavex.module_app.ui.activity.MainActivity;
import com.telvavex.module_mine.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** APP-1 cold start and login routing, APP-2 cold-start splash ad (NET-3, COM-17 guest/session login). */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest extends AppScreens {

    /**
     * setup() takes the activity through create, start and resume, so routing that begins in those
     * callbacks is already under way when this returns.
     */
    private LaunchActivity launch() {
        return Robolectric.buildActivity(LaunchActivity.class).setup().get();
    }

    @Test
    public void newGuestLandsOnLoginPage() throws Exception {
        newDevice();
        LaunchActivity launch = launch();
        Intent next = nextStarted(10000);
        assertEquals(LoginActivity.class.getName(), className(next));
        // Both reads default to true, so these asserts pass only if the launch put the extras
        // explicitly as false.
        assertFalse(next.getBooleanExtra("is_main_exist", true));
        assertFalse(next.getBooleanExtra("accountFib", true));
        assertTrue(launch.isFinishing());
        // the one-key ("yk") result of a new guest is not stored: the login page signs in
        assertEquals("", UserInfoUtil.getSessionId());
    }

    @Test
    public void returningGuestWithSessionOpensMainWithNewUserTasks() {
        UserInfoResponse guest = loginGuest();
        LaunchActivity launch = launch();
        Intent next = nextStarted(10000);
        assertEquals(MainActivity.class.getName(), className(next));
        // Having newData tells this route apart from the no-session route below, which passes the
        // user as userInfoData instead.
        assertTrue(next.hasExtra("newData"));
        assertTrue(launch.isFinishing());
        assertEquals(guest.userId, UserInfoUtil.getUserId());
    }

    @Test
    public void knownPhoneWithoutSessionOpensMainWithUserJson() {
        UserInfoResponse guest = loginGuest();
        UserInfoUtil.clearUserInfo(); // app data wiped, same phone
        LaunchActivity launch = launch();
        Intent next = nextStarted(10000);
        assertEquals(MainActivity.class.getName(), className(next));
        // The user comes through as JSON; parsing it back and comparing userId shows the same
        // guest was recognised by its phone.
        UserInfoResponse passed = new Gson().fromJson(next.getStringExtra("userInfoData"), UserInfoResponse.class);
        assertEquals(guest.userId, passed.userId);
        assertTrue(launch.isFinishing());
        // Unlike the session case above, the stored userId is filled in after the handoff, so it
        // is polled for up to 10000 ms instead of asserted at once.
        runUntil(() -> guest.userId.equals(UserInfoUtil.getUserId()), 10000);
    }

    @Test
    public void expiredSessionGoesToLoginPage() {
        // A stored userId and sessionId that the server no longer accepts, so the launch meets a
        // session that fails.
        UserInfoUtil.saveUserInfo("userId", "nobody");
        UserInfoUtil.saveUserInfo("sessionId", "expired-session");
        launch();
        Intent next = nextStarted(10000);
        assertEquals(LoginActivity.class.getName(), className(next));
        // A plain expired session must not be treated as the frozen-account case, which sets
        // accountFib to true.
        assertFalse(next.getBooleanExtra("accountFib", true));
    }

    /** The splash ad is shown from the ad strategy stored by an earlier start. */
    private void agreedAndAdStrategyCached() {
        loginGuest();
        // Marks the privacy terms as accepted, as tapping agree in the privacy dialog does.
        SPUtils.getInstance().put("sp_launch_protocol", true);
        LaunchActivity first = launch();
        // The first launch has no stored strategy, so it routes on at once and leaves the ad
        // container empty; the strategy is stored later, hence the poll for a non-empty splash
        // position id.
        assertEquals("no stored strategy: login at once", MainActivity.class.getName(), className(nextStarted(10000)));
        assertEquals(0, first.flAd.getChildCount());
        runUntil(() -> !PreferencesUtil.getString(AdConstants.AD_PID_POSITION.PID_SPLASH).isEmpty(), 5000);
    }

    @Test
    public void splashAdShowsThenLoginStarts() {
        agreedAndAdStrategyCached();
        // Impressions counted before this launch, so the wait below needs a new pv report rather
        // than an earlier one.
        int shown = server().adReports("pv");
        LaunchActivity launch = launch();
        runUntil(() -> server().adReports("pv") > shown, 5000);
        assertTrue(launch.flAd.getChildCount() > 0);
        assertNull("login waits for the ad", shadowOf(app).getNextStartedActivity());
        Intent next = nextStarted(8000); // 5 s countdown, then login
        assertEquals(MainActivity.class.getName(), className(next));
    }

    @Test
    public void clickedSplashAdHoldsLoginResultUntilUserReturns() {
        agreedAndAdStrategyCached();
        // The controller is kept, unlike in launch(), so the test can pause, stop and restart the
        // activity around the ad click.
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
        LaunchActivity launch = controller.get();
        runUntil(() -> launch.flAd.getChildCount() > 0, 5000);
        run(300);
        // The click goes to the deepest first child, the ad's own content, not the container.
        firstLeaf(launch.flAd).performClick();
        controller.pause().stop(); // the ad's page covers the start screen
        // type being set means the login result arrived while the screen was stopped; the assert
        // after it shows nothing was started for it yet.
        runUntil(() -> launch.type != null, 10000);
        run(500);
        assertNull(shadowOf(app).getNextStartedActivity());
        // Coming back to the foreground releases the held result and the main screen starts.
        controller.restart().resume();
        assertEquals(MainActivity.class.getName(), className(nextStarted(10000)));
    }

    @Test
    public void returnWithinTenSecondsSkipsSplashAd() {
        agreedAndAdStrategyCached();
        // A back time 3000 ms in the past lies inside the ten-second window, so this launch goes
        // straight on without an ad.
        BaseApplication.setBackTime(System.currentTimeMillis() - 3000);
        LaunchActivity launch = launch();
        Intent next = nextStarted(10000);
        assertEquals(MainActivity.class.getName(), className(next));
        assertEquals(0, launch.flAd.getChildCount());
    }

    /**
     * Follows child 0 down each level; a view that is not a ViewGroup, or an empty group, ends the
     * walk and is returned.
     */
    private static android.view.View firstLeaf(android.view.View v) {
        while (v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0) {
            v = ((ViewGroup) v).getChildAt(0);
        }
        return v;
    }
}
