/*
 * Tests that TodayFirstLoginUtils.isTodayFirstOpen answers true once per calendar day, using the
 * timestamp it stores under "todayFirstOpen".
 */
package com.belraren.common.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belraren.common.CommonTestSupport;
import com.blankj.utilcode.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** COM-39: the optional prompts of the main screen come once a calendar day. */
@RunWith(RobolectricTestRunner.class)
public class TodayFirstLoginUtilsTest extends CommonTestSupport {

    @Test
    public void firstCheckOfTheDayOnly() {
        assertTrue(TodayFirstLoginUtils.isTodayFirstOpen());
        assertFalse(TodayFirstLoginUtils.isTodayFirstOpen());
        // Moves the stored timestamp back 24 hours to simulate the previous day. The next check
        // counts as the first of the day again, and the one after it does not.
        SPUtils.getInstance(PreferenceKeys.TIMES).put("todayFirstOpen", System.currentTimeMillis() - 24 * 3600_000L);
        assertTrue(TodayFirstLoginUtils.isTodayFirstOpen());
        assertFalse(TodayFirstLoginUtils.isTodayFirstOpen());
    }
}
