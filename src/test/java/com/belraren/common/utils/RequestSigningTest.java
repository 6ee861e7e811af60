/*
 * Robolectric tests cover request signing and the page trail. The first test builds sign sources
 * and signatures and checks that a changed value or a different interface changes the result. The
 * second builds a two-screen trail and checks that it fills the s_page and s_prevPage common
 * parameters and the URL placeholders. It also checks that BACKGROUND is used when requested, that
 * the same page added twice is one visit, and that the trail reaches the report host as a
 * viewStack event.
 */
package com.belraren.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.belraren.common.CommonTestSupport;
import android.app.Activity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** COM-22 request signing (the wrapping: api.RequestSigningTest), COM-21 the page trail, COM-20 analytics reaching the report host. */
@RunWith(RobolectricTestRunner.class)
public class RequestSigningTest extends CommonTestSupport {

    @Test
    public void signCoversEveryValueAndTheInterface() {
        Map<String, String> a = new HashMap<>(Collections.singletonMap("content", "a b"));
        // A copy of the map is passed in, so the original stays unchanged for the commonParam call
        // below.
        String source = SignUtil.buildSignSource(new HashMap<>(a), false, "release");
        // The space in the value is percent-encoded as %20 in the sign source.
        assertTrue(source.contains("a%20b"));
        assertTrue(source.endsWith("YOUR_SIGN_SECRETrelease"));
        Map<String, String> signed = SignUtil.commonParam(a, "core/dynamic/release");
        // The signature is 32 uppercase hexadecimal characters.
        assertTrue(signed.get("sign").matches("[0-9A-F]{32}"));
        assertEquals("com.tiandong.qss", signed.get("s_host"));
        Map<String, String> b = new HashMap<>(Collections.singletonMap("content", "a c"));
        // Changing only the value from "a b" to "a c" must change the signature, so every value is
        // covered by it.
        assertNotEquals(signed.get("sign"), SignUtil.commonParam(b, "core/dynamic/release").get("sign"));
        assertNotEquals(SignUtil.h5Sign(new HashMap<>(a), "http://h/v1/render"), SignUtil.h5Sign(new HashMap<>(a), "http://h/v1/task"));
    }

    @Test
    public void pageTrailFeedsEveryRequestAndUrlAndIsReportedAsViewStack() throws Exception {
        host();
        // A plain Activity is set up after the host, which makes it the current page and the host
        // the previous one.
        Robolectric.buildActivity(Activity.class).setup();
        TractUtil.getInstance().addTrackUrl(TractUtil.BACKGROUND, app());
        assertEquals("Activity", TractUtil.getInstance().getFirstPageNoBackGround());
        Map<String, String> common = SignUtil.getCommonParams(new HashMap<>(), false);
        assertEquals("Activity", common.get("s_page"));
        assertEquals("Host", common.get("s_prevPage"));
        // getRealUrl fills the {s_page} and {s_prevPage} placeholders from the same trail as the
        // common parameters.
        assertEquals("p=Activity&q=Host", SchemeUtils.getRealUrl("p={s_page}&q={s_prevPage}"));
        assertEquals(TractUtil.BACKGROUND, SignUtil.getCommonParams(new HashMap<>(), true).get("s_page"));
        int before = TractUtil.getInstance().getUrlList().size();
        TractUtil.getInstance().addTrackUrl(TractUtil.BACKGROUND, app());
        assertEquals("the same page twice is one visit", before, TractUtil.getInstance().getUrlList().size());
        runUntil(() -> {
            // serverEvents throws a checked exception, which the condition cannot pass on, so it
            // is rethrown as an AssertionError. The pattern makes sure s_page=Activity ends at a
            // comma or a closing brace, so a longer page name does not match.
            try {
                return SchemeDispatchTest.serverEvents().stream().anyMatch(e -> e.contains("viewStack") && e.matches(".*s_page=Activity[,}].*"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 5000);
    }
}
