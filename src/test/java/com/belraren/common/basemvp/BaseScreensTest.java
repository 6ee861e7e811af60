/*
 * Drives the withdrawal-record list screen under Robolectric to check its screen base: the title
 * bar, the no-network, empty and content pages, presenter detachment on destroy, and paging with
 * its load-more states. Network loss is faked by setting the shadow ConnectivityManager's active
 * network to null, then restoring the saved NetworkInfo. Each test waits with runUntil for the
 * screen to settle on a page before acting on it.
 */
package com.belraren.common.basemvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belraren.common.CommonTestSupport;
import com.belraren.common.R;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.telvavex.module_mine.ui.activity.WithDrawRecordActivity;
import com.telvavex.module_mine.present.WithDrawRecordPresent;
import com.belraren.net.http.response.entity.IncomeEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** APP-26 the MVP screen base (title bar, status pages, presenter) and APP-27 the list screen base, seen through the withdrawal records. */
@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest extends CommonTestSupport {

    /**
     * Builds n blank records. Only the count matters to the paging checks, where ten counts as a
     * full page and fewer marks the end.
     */
    private static List<IncomeEntity> records(int n) {
        List<IncomeEntity> list = new ArrayList<>();
        for (int i = 0; i < n; i++) list.add(new IncomeEntity());
        return list;
    }

    /**
     * True only if the view with this id exists and it and every ancestor up to the decor root are
     * VISIBLE, since a hidden parent hides the child. The walk stops at root or at null, and only
     * reaching root counts, so a view not attached under root gives false.
     */
    private static boolean shown(View root, int id) {
        View v = root.findViewById(id);
        for (; v != null && v != root; v = (View) v.getParent()) {
            if (v.getVisibility() != View.VISIBLE) return false;
        }
        return v == root;
    }

    private static ConnectivityManager network() {
        return (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Test
    public void statusPagesTitleAndPresenterFollowTheScreen() {
        loginGuest();
        NetworkInfo online = network().getActiveNetworkInfo();
        // With no active network the first load fails, so the no-network page with its retry
        // button is expected.
        shadowOf(network()).setActiveNetworkInfo(null);
        ActivityController<WithDrawRecordActivity> controller = Robolectric.buildActivity(WithDrawRecordActivity.class).setup();
        WithDrawRecordActivity screen = controller.get();
        View root = screen.getWindow().getDecorView();
        assertEquals("提现记录", screen.titleBar.titleText.getText().toString());
        assertTrue(screen.flContainer.findViewById(screen.mRecyclerView.getId()) != null);
        runUntil(() -> shown(root, R.id.btnNoNetRetry), 10000);
        shadowOf(network()).setActiveNetworkInfo(online);
        root.findViewById(R.id.btnNoNetRetry).performClick();
        // Once back online, the retry is expected to end on the empty page, with the no-network
        // page gone.
        runUntil(() -> shown(root, R.id.tvEmptyTip) && !shown(root, R.id.btnNoNetRetry), 5000);

        screen.showEmptyLayout("还没有提现");
        // The content switch is delayed: 50 ms later the empty page is still up with the new text,
        // and only after another 1100 ms is the list visible.
        screen.showContentLayout();
        run(50);
        assertEquals("还没有提现", ((TextView) root.findViewById(R.id.tvEmptyTip)).getText().toString());
        assertTrue(shown(root, R.id.tvEmptyTip));
        run(1100);
        assertTrue(shown(root, screen.mRecyclerView.getId()));

        WithDrawRecordPresent present = screen.getPresent();
        controller.pause().stop().destroy();
        // Destroying the activity must clear the presenter's reference to its view.
        assertNull(present.mvpView);
    }

    @Test
    public void listPagesByTenAndShowsTheEmptyPageWhenNothingCame() {
        loginGuest();
        WithDrawRecordActivity screen = Robolectric.buildActivity(WithDrawRecordActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        runUntil(() -> shown(root, R.id.tvEmptyTip), 5000);
        // Page numbers are compared with the value after the first load, not a fixed start. A full
        // page of ten raises it by one and leaves load-more Complete.
        int pages = screen.getPageNo();
        screen.refreshUI(records(10));
        run(50);
        assertEquals(pages + 1, screen.getPageNo());
        assertEquals(LoadMoreStatus.Complete, screen.adapter.getLoadMoreModule().getLoadMoreStatus());
        NetworkInfo online = network().getActiveNetworkInfo();
        shadowOf(network()).setActiveNetworkInfo(null);
        screen.onLoadMore();
        run(50);
        // An offline load-more fails with a toast and leaves the page number where it was, so the
        // later successful load still gives pages + 2.
        assertEquals(LoadMoreStatus.Fail, screen.adapter.getLoadMoreModule().getLoadMoreStatus());
        assertTrue(toasted("网络异常 ，请检查网络"));
        shadowOf(network()).setActiveNetworkInfo(online);
        screen.loadMore(records(3));
        // 10 + 3 = 13 rows. Three is fewer than a page of ten, so load-more ends with End.
        assertEquals(13, screen.adapter.getData().size());
        assertEquals(pages + 2, screen.getPageNo());
        assertEquals(LoadMoreStatus.End, screen.adapter.getLoadMoreModule().getLoadMoreStatus());
        screen.onRefresh(screen.mRefreshLayout);
        // A refresh resets the page number to 0 before reloading, and the reload again ends on the
        // empty page.
        assertEquals(0, screen.getPageNo());
        runUntil(() -> shown(root, R.id.tvEmptyTip), 5000);
    }

    /** A page that comes within the content delay is not covered by it; failed loads leave paging and pull-to-refresh on. */
    @Test
    public void newerEmptyPageStaysAndFailedLoadsKeepTheListUsable() {
        loginGuest();
        WithDrawRecordActivity screen = Robolectric.buildActivity(WithDrawRecordActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        runUntil(() -> shown(root, R.id.tvEmptyTip), 5000);
        // Ten records are followed at once by an empty list. The empty page from the second call
        // must still show after the 1100 ms content delay started by the first.
        screen.refreshUI(records(10));
        screen.refreshUI(new ArrayList<>());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(shown(root, R.id.tvEmptyTip));

        // Offline, the refresh and load-more both fail. The checks are that load-more is enabled
        // again and that autoRefresh still returns true.
        shadowOf(network()).setActiveNetworkInfo(null);
        screen.onRefresh(screen.mRefreshLayout);
        assertTrue("paging is back on", screen.adapter.getLoadMoreModule().isEnableLoadMore());
        screen.refreshUI(records(10));
        screen.onLoadMore();
        assertEquals(LoadMoreStatus.Fail, screen.adapter.getLoadMoreModule().getLoadMoreStatus());
        assertTrue("pull-to-refresh is back on", screen.mRefreshLayout.autoRefresh());
    }
}
