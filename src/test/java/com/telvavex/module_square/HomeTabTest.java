package com.telvavex.module_square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.telvavex.AppTestSupport;
import com.telvavex.module_app.ui.activity.MainActivity;
import com.telvavex.module_square.ui.fragment.HomeFragment;
import com.telvavex.module_square.ui.fragment.HomeSquareFragment;
import com.telvavex.module_square.ui.fragment.VideoPlayFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** SQ-1..SQ-3: the home tab of the main screen, its hot feed and the square channels. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest extends AppTestSupport {

    @Test
    public void homeTabShowsHotFeedThenSquareChannels() {
        loginGuest();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        run(1000);
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("f0");
        assertTrue(home.rbtnHot.isChecked());
        VideoPlayFragment hot = (VideoPlayFragment) home.getChildFragmentManager().findFragmentByTag("f0");
        runUntil(() -> hot.squareDetailFragment != null && hot.squareDetailFragment.getAdapter() != null
                && hot.squareDetailFragment.getAdapter().getData().size() > 0, 10000);

        home.rbtnSquare.performClick();
        run(500);
        assertEquals(1, home.viewPager.getCurrentItem());
        HomeSquareFragment square = (HomeSquareFragment) home.getChildFragmentManager().findFragmentByTag("f1");
        runUntil(() -> square.fragmentAdapter != null, 10000);
        assertTrue(square.fragmentAdapter.getTitleList().toString(), square.fragmentAdapter.getTitleList().contains("生活"));
    }
}
