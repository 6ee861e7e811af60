/*
 * A Robolectric test covers ActivityManagerUtil's activity stack. It checks which activity is on
 * top, whether the top one is a MainActivity, lookup by class, finishing one class, and finishing
 * all.
 */
package com.belraren.common.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityManagerUtilTest {

    /**
     * The nested class gives the stack an activity whose class is named MainActivity, so
     * isMainActivityTop has something to recognise.
     */
    static class MainActivity extends Activity {
    }

    @Before
    public void clear() {
        // The stack is a static field shared by the singleton, so it is reset before each test to
        // start from an empty manager.
        ActivityManagerUtil.activityStack = null;
    }

    @Test
    public void stackTracksTopAndFinishesAll() {
        ActivityManagerUtil manager = ActivityManagerUtil.getAppManager();
        assertNull(manager.currentActivity());
        assertFalse(manager.isMainActivityTop());
        Activity first = Robolectric.buildActivity(Activity.class).create().get();
        Activity main = Robolectric.buildActivity(MainActivity.class).create().get();
        manager.addActivity(first);
        manager.addActivity(main);
        // The activity added last is the current one.
        assertSame(main, manager.currentActivity());
        assertTrue(manager.isMainActivityTop());
        assertTrue(manager.findExistActivity(MainActivity.class));

        // Finishing by class removes the MainActivity, which leaves the earlier activity on top.
        manager.finishActivity(MainActivity.class);
        assertSame(first, manager.currentActivity());
        assertFalse(manager.isMainActivityTop());

        manager.addActivity(main);
        // main is pushed again before finishAll, so both activities are on the stack and both must
        // end up finishing.
        manager.finishAllActivity();
        assertNull(manager.currentActivity());
        assertTrue(first.isFinishing());
        assertTrue(main.isFinishing());
    }
}
