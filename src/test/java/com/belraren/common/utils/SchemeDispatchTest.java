/*
 * Robolectric tests that feed scheme JSON strings to SchemeUtils.goScheme and check which screen
 * each one starts, then record a push click and a restored MobLink scene and check that the main
 * screen replays them. The helpers drain started intents from the application shadow while the
 * main looper runs, find one intent by class-name suffix, and read the test server's event log by
 * reflection. The replay test depends on call order: the push and the scene are recorded before
 * MainActivity is built, and a second MainActivity must start neither screen again.
 */
package com.belraren.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belraren.common.CommonTestSupport;
import com.belraren.common.event.MainEvent;
import com.belraren.common.mob.moblink.SceneListener;
import com.belraren.common.push.PushNotificationClickHandler;
import com.blankj.utilcode.util.SPUtils;
import com.mob.moblink.Scene;
import com.telvavex.module_app.ui.activity.MainActivity;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** COM-2 scheme dispatch, COM-4 push click replay, COM-5 scene restore, COM-29 push registration (APP-21 on the main screen). */
@RunWith(RobolectricTestRunner.class)
public class SchemeDispatchTest extends CommonTestSupport {

    /** Every screen started while the main looper runs for the given time. */
    private static List<Intent> startedWithin(long millis) {
        List<Intent> all = new ArrayList<>();
        // The loop is bounded by wall-clock time. It runs the looper in 50 ms slices and after
        // each slice drains getNextStartedActivity until it returns null, so screens started by
        // delayed posts are still collected; a zero or negative time returns an empty list.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            run(50);
            for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) {
                all.add(i);
            }
        }
        return all;
    }

    private static Intent find(List<Intent> intents, String screen) {
        for (Intent i : intents) {
            // Matching on "." plus the name means "IncomeActivity" does not match
            // "x.MyIncomeActivity". Intents without a component, such as a browser ACTION_VIEW,
            // are skipped.
            if (i.getComponent() != null && i.getComponent().getClassName().endsWith("." + screen)) return i;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static List<String> serverEvents() throws Exception {
        // Reaches the private "store" of the test server and then its "eventLog" list. A copy is
        // taken while holding the store's monitor, so callers iterate a snapshot and not the live
        // list.
        Field store = server().getClass().getDeclaredField("store");
        store.setAccessible(true);
        Object s = store.get(server());
        Field log = s.getClass().getDeclaredField("eventLog");
        log.setAccessible(true);
        synchronized (s) {
            return new ArrayList<>((List<String>) log.get(s));
        }
    }

    @Test
    public void schemesOpenTheirScreens() {
        Activity host = host();
        // Each goScheme is followed by started(), which consumes the next started intent, so the
        // assertions follow the order of the calls.
        SchemeUtils.goScheme(host, "{\"SchemeName\":\"withdrawStatus\",\"recordId\":\"w1\"}");
        Intent record = started();
        assertTrue(record.getComponent().getClassName().endsWith("WithDrawControlActivity"));
        assertEquals("w1", record.getStringExtra("withdraw_id"));
        SchemeUtils.goScheme(host, "{\"SchemeName\":\"square\"}");
        assertEquals(1, started().getIntExtra("squarePosition", -1));
        SchemeUtils.goScheme(host, "{\"SchemeName\":\"dynamicDetail\",\"dynamicId\":\"d1\"}");
        assertEquals("d1", started().getStringExtra("dynamicId"));
        SchemeUtils.goScheme(host, "{\"SchemeName\":\"homeTask\"}");
        assertEquals("MainActivity", startedClass());
        // homeTask opens MainActivity and also posts a MainEvent that selects position 1.
        assertEquals(1, event(MainEvent.class).getPosition());
        SchemeUtils.goScheme(host, "{\"SchemeName\":\"publishDynamic\"}");
        // No one is signed in here, so publishDynamic goes to LoginActivity instead of its own
        // screen.
        assertEquals("a guest is asked to sign in first", "LoginActivity", startedClass());
        SchemeUtils.goScheme(host, "{\"SchemeName\":\"openExternalUrlEx\",\"webUrl\":\"https://example.com/a\"}");
        Intent browser = started();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/a", browser.getDataString());
        // Malformed JSON and an unknown scheme name must start nothing; the 300 ms window gives
        // delayed starts time to appear.
        SchemeUtils.goScheme(host, "not json");
        SchemeUtils.goScheme(host, "{\"SchemeName\":\"noSuchScheme\"}");
        assertTrue(startedWithin(300).isEmpty());
    }

    @Test
    public void pushClickAndRestoredSceneAreReplayedOnceByTheMainScreen() throws Exception {
        // Waits up to 10 s for push registration to save a deviceToken in the "umeng_push"
        // preferences before the guest signs in.
        runUntil(() -> !SPUtils.getInstance("umeng_push").getString("deviceToken").isEmpty(), 10000);
        loginGuest();
        UMessage push = new UMessage();
        push.msg_id = "m77";
        push.title = "提现到账";
        push.extra.put("appScheme", "{\"SchemeName\":\"withdrawStatus\",\"recordId\":\"w7\"}");
        new PushNotificationClickHandler().launchApp(app(), push);
        HashMap<String, Object> params = new HashMap<>();
        params.put("appScheme", "{\"SchemeName\":\"myIncome\"}");
        params.put("s_coid", "c1");
        // An empty s_spid is expected to be left out of the common request parameters, as checked
        // further down.
        params.put("s_spid", "");
        new SceneListener(app()).willRestoreScene(new Scene("/invite", params));
        // Discards anything started by the click handler or the scene listener themselves, so that
        // `first` holds only what the main screen replays.
        startedWithin(200);

        Robolectric.buildActivity(MainActivity.class).setup();
        List<Intent> first = startedWithin(1500);
        assertEquals("w7", find(first, "WithDrawControlActivity").getStringExtra("withdraw_id"));
        assertTrue(find(first, "MyIncomeActivity") != null);
        // After the replay, the stored push scheme is cleared to an empty string. The second
        // MainActivity below relies on this to start nothing.
        assertEquals("", SPUtils.getInstance("umeng_push").getString("pushSchemeData"));
        Map<String, String> common = SignUtil.getCommonParams(new HashMap<>(), false);
        assertEquals("c1", common.get("s_coid"));
        assertFalse(common.containsKey("s_spid"));
        runUntil(() -> {
            try {
                // Waits until the server has logged a pushClick event whose ext4 carries the
                // message id m77. Reflection errors are rethrown as AssertionError so the wait
                // fails instead of looping.
                return serverEvents().stream().anyMatch(e -> e.contains("pushClick") && e.contains("ext4=m77"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 5000);

        Robolectric.buildActivity(MainActivity.class).setup();
        List<Intent> again = startedWithin(1500);
        assertTrue(find(again, "WithDrawControlActivity") == null && find(again, "MyIncomeActivity") == null);
    }
}
