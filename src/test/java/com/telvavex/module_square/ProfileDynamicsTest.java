/*
 * Checks a user's profile screen against the test server. One guest publishes a picture post and a
 * video post, then a second guest opens the first one's profile and waits for the video tab and
 * then the picture tab to list one post each. Tapping the video must start the detail feed with
 * the user page turned off. Built from that intent, the detail screen must hold both of the
 * author's posts with the video first, and back must finish it.
 */
package com.telvavex.module_square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.telvavex.module_mine.ui.activity.UserInfoActivity;
import com.telvavex.module_mine.ui.fragment.UserInfoFragment;
import com.telvavex.module_square.ui.activity.SquareDetailListActivity;
import com.telvavex.module_square.ui.fragment.SquareDetailListFragment;
import com.telvavex.module_square.ui.fragment.UserInfoDynamicFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** SQ-16, SQ-25 and SQ-6 without the user page: a user's video and picture tabs on the profile screen. */
@RunWith(RobolectricTestRunner.class)
public class ProfileDynamicsTest extends SquareTestSupport {

    /** SQ-16, SQ-25; SQ-6 with needShowUserPage=false. */
    @Test
    public void profileTabsListTheAuthorsVideosAndPicturesAndOpenThem() {
        // The first guest's id is kept as the author, because the later newGuest call switches the
        // session to a second guest, so the profile is viewed by someone other than its owner.
        String author = newGuest().userId;
        String picture = post("1", "profile-picture");
        String video = postVideo("profile-video");
        newGuest();

        Intent profile = new Intent(app(), UserInfoActivity.class).putExtra("userId", author);
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class, profile).setup().get();
        UserInfoFragment page = (UserInfoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.flUserInfo);
        // The tab adapter exists only after the profile has loaded, so the two tab fragments can
        // be read from it only once this wait ends.
        runUntil(() -> page.magicIndicatorAdapter != null, 10000);
        UserInfoDynamicFragment videos = (UserInfoDynamicFragment) page.magicIndicatorAdapter.getFragmentList().get(0);
        UserInfoDynamicFragment pictures = (UserInfoDynamicFragment) page.magicIndicatorAdapter.getFragmentList().get(1);
        runUntil(() -> videos.adapter != null && videos.adapter.getData().size() == 1, 10000);
        assertEquals(video, videos.adapter.getItem(0).dynamicId);
        // The picture tab is switched to before its list is awaited; the video tab's list was
        // checked while it was the current page.
        page.viewpager.setCurrentItem(1);
        runUntil(() -> pictures.adapter != null && pictures.adapter.getData().size() == 1, 10000);
        assertEquals(picture, pictures.adapter.getItem(0).dynamicId);

        // a tap opens the author's posts in the detail feed alone, without the user page beside it
        run(300);
        forgetStarted();
        videos.recyclerDynamic.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = nextStarted();
        assertFalse(detail.getBooleanExtra("needShowUserPage", true));
        SquareDetailListActivity screen = Robolectric.buildActivity(SquareDetailListActivity.class, detail).setup().get();
        run(300);
        Fragment content = screen.getSupportFragmentManager().findFragmentById(R.id.content);
        assertTrue(content instanceof SquareDetailListFragment);
        SquareDetailListFragment feed = (SquareDetailListFragment) content;
        // Two rows means the detail feed carries both of the author's posts, the video and the
        // picture, not just the tapped one; the video stays at index 0.
        runUntil(() -> feed.getAdapter().getData().size() == 2, 10000);
        assertEquals(video, feed.getAdapter().getItem(0).dynamicId);

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
