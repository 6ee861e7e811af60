package com.belraren.common.utils;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.belraren.common.CommonTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** COM-39: the ad task's button counts down its wait as mm:ss, as the task list binds it, and stops when the list reloads. */
@RunWith(RobolectricTestRunner.class)
public class AutoCountDownUtilsTest extends CommonTestSupport {

    @After
    public void stop() {
        AutoCountDownUtils.dispose();
    }

    @Test
    public void buttonCountsDownThenShowsItsNameAgain() {
        TextView button = new TextView(app());
        AutoCountDownUtils.autoCountDown(65, button, "看视频");
        assertEquals("01:05", button.getText().toString());
        runUntil(() -> "01:04".equals(button.getText().toString()), 10000);
        // the list binds the row again with the same data: the wait goes on, it does not start over
        TextView rebound = new TextView(app());
        AutoCountDownUtils.autoCountDown(65, rebound, "看视频");
        assertEquals("01:04", rebound.getText().toString());

        AutoCountDownUtils.autoCountDown(1, button, "看视频");
        assertEquals("00:01", button.getText().toString());
        runUntil(() -> "看视频".equals(button.getText().toString()), 10000);
        AutoCountDownUtils.autoCountDown(0, button, "已完成");
        assertEquals("已完成", button.getText().toString());
    }

    @Test
    public void listReloadStopsTheCountdown() {
        TextView button = new TextView(app());
        AutoCountDownUtils.autoCountDown(2, button, "看视频");
        AutoCountDownUtils.dispose();
        run(2500);
        assertEquals("00:02", button.getText().toString());
    }
}
