/*
 * Drives the search screen through its text box and search button, then checks what the test
 * server returns. In the first test, a one-character keyword is refused with a toast. A real
 * keyword then fills the post list and heads the history cloud, a tap on the hit opens the detail
 * screen, and the history is cleared once a dialog is confirmed. In the second test, a logged-in
 * user switches to the user page, follows a hit, sees the follow kept on a new search, and
 * unfollows.
 */
package com.telvavex.module_square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telvavex.module_square.ui.activity.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** SQ-13: search for posts and users, the history cloud, follows from the results. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends SquareTestSupport {

    /**
     * Types the keyword, taps search and runs the looper for 300 ms so the request starts. It
     * returns the same activity, but results arrive later, so callers still wait with runUntil.
     */
    private SearchActivity search(SearchActivity activity, String keyword) {
        activity.etSearch.setText(keyword);
        activity.tvSearch.performClick();
        run(300);
        return activity;
    }

    /** SQ-13: post search, history cloud, detail. */
    @Test
    public void postSearchListsHitsKeepsHistoryAndOpensDetail() {
        // A new guest gives this test its own server user.
        newGuest();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        run(300);

        // A single character is refused before any result shows: the toast appears and the search
        // root stays visible.
        search(activity, "面");
        assertEquals("搜索内容过于简单，请编辑后重试", toast());
        assertEquals(View.VISIBLE, activity.scrollSearchRoot.getVisibility());

        search(activity, "牛肉面");
        // Waits up to 10 s for exactly one post hit on this keyword.
        runUntil(() -> activity.dynamicFragment.adapter.getData().size() == 1, 10000);
        assertEquals("路边小店的牛肉面", activity.dynamicFragment.adapter.getItem(0).title);
        // the newest search heads the history cloud
        runUntil(() -> activity.tagSearchHistory.getChildCount() > 0
                && "牛肉面".equals(((TextView) activity.tagSearchHistory.getChildAt(0)).getText().toString()), 5000);

        // Tapping the first hit must start the detail list screen, passing that hit's dynamicId as
        // the "dynamicId" extra.
        activity.dynamicFragment.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = nextStarted();
        assertTrue(detail.getComponent().getClassName().endsWith("SquareDetailListActivity"));
        assertEquals(activity.dynamicFragment.adapter.getItem(0).dynamicId, detail.getStringExtra("dynamicId"));

        // clearing the history after confirming
        activity.findViewById(R.id.iv_delete_history).performClick();
        // Lets the confirm dialog show before it is read as the latest dialog.
        run(100);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The history is cleared only after the dialog's right-hand button is tapped; the emptied
        // cloud is then set to GONE.
        confirm.findViewById(R.id.tvDialogRight).performClick();
        runUntil(() -> activity.tagSearchHistory.getVisibility() == View.GONE, 5000);
    }

    /** SQ-13: user search and follows. */
    @Test
    public void userSearchFollowsAndUnfollows() {
        // Follows need a logged-in user, so this test uses a phone user, not a guest.
        newPhoneUser();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        run(300);
        // Page 1 of the pager holds the user results, so the search below fills userFragment.
        activity.viewpager.setCurrentItem(1);
        run(300);

        search(activity, "吃货");
        runUntil(() -> activity.userFragment.adapter.getData().size() == 1, 10000);
        View row = activity.userFragment.baserecycleView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("+ 关注", ((TextView) row.findViewById(R.id.tv_focus)).getText().toString());

        // The follow counts as done when the item's focusFlag turns true. The row is then read
        // again from the recycler after 200 ms rather than reusing the earlier view.
        row.findViewById(R.id.ll_focus).performClick();
        runUntil(() -> activity.userFragment.adapter.getItem(0).focusFlag, 10000);
        run(200);
        row = activity.userFragment.baserecycleView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("已关注", ((TextView) row.findViewById(R.id.tv_focus)).getText().toString());

        // a new search shows the follow the server kept
        search(activity, "吃货老王");
        // The longer keyword must return the same user at position 0, with the follow that the
        // server kept.
        runUntil(() -> activity.userFragment.adapter.getItem(0).focusFlag, 10000);

        // A second tap on the same button unfollows, so focusFlag goes back to false.
        activity.userFragment.baserecycleView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_focus).performClick();
        runUntil(() -> !activity.userFragment.adapter.getItem(0).focusFlag, 10000);
    }
}
