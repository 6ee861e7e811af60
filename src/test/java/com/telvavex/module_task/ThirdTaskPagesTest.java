/*
 * Hosts the news page and the partner task page each on their own plain screen, with a guest
 * signed in, and checks what they show and how they are laid out. The news test reports reads to
 * the server through readNews, then hides and shows the page to simulate returning to it. The
 * progress text shows how often the page asks the server again.
 */
package com.telvavex.module_task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.belraren.common.api.ApiUtils;
import com.belraren.common.widget.NewsRewardProView;
import com.ns.pidemo.AdWebFragment;
import com.telvavex.module_task.ui.fragment.HomeTaskKuwenFragment;
import com.telvavex.module_task.ui.fragment.HomeTaskYyzFragment;
import com.yalantis.ucrop.util.ScreenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** TASK-26, 27: the news and partner task pages. */
@RunWith(RobolectricTestRunner.class)
public class ThirdTaskPagesTest extends TaskTestBase {

    /**
     * Assumes the view sits in a RelativeLayout; the cast throws otherwise.
     */
    private static int bottomMargin(View v) {
        return ((RelativeLayout.LayoutParams) v.getLayoutParams()).bottomMargin;
    }

    /**
     * Reports one news read; call returns 1 only on a successful reply.
     */
    private static void readNews() {
        assertEquals(1, call(o -> ApiUtils.eventReport(app(), "day_see_news", "1", o)));
    }

    /** TASK-26: news page progress and query timing. */
    @Test
    public void newsPageShowsReadingProgressAndRequeriesEverySecondReturn() {
        loginGuest();
        HomeTaskKuwenFragment page = hostAlone(HomeTaskKuwenFragment.newInstance());
        NewsRewardProView progress = page.progressView;
        runUntil(() -> progress.getVisibility() == View.VISIBLE && shows(progress, "阅读资讯 0/5"), 10000);
        assertTrue(shows(progress, "+200金币"));
        assertTrue(page.getChildFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof AdWebFragment);
        // short screens keep the page clear of the bottom bar
        assertEquals(ScreenUtils.dip2px(page.getActivity(), 100), bottomMargin(progress));
        assertEquals(ScreenUtils.dip2px(page.getActivity(), 50), bottomMargin(page.fragmentContainer));

        readNews();
        hideAndShow(page);
        runUntil(() -> shows(progress, "阅读资讯 1/5"), 10000);
        // After this second read and return the text stays at 1/5, even after 2000 ms. Only the
        // following return brings 2/5, so a read shows only on every second return.
        readNews();
        hideAndShow(page);
        run(2000);
        assertTrue(shows(progress, "阅读资讯 1/5"));
        hideAndShow(page);
        runUntil(() -> shows(progress, "阅读资讯 2/5"), 10000);
    }

    /** TASK-27: partner task page. */
    @Test
    public void partnerPageListsItsTasksInFourColumns() {
        loginGuest();
        HomeTaskYyzFragment page = hostAlone(HomeTaskYyzFragment.newInstance());
        // The list must become visible with exactly one item, and the span count below lays items
        // out four to a row.
        runUntil(() -> page.rvyuyue.getVisibility() == View.VISIBLE && page.rvyuyue.getChildCount() == 1, 10000);
        assertTrue(shows(page.rvyuyue.getChildAt(0), "广告任务"));
        assertEquals(4, ((GridLayoutManager) page.rvyuyue.getLayoutManager()).getSpanCount());
        assertTrue(page.getChildFragmentManager().findFragmentById(R.id.fragmentContainer) != null);
        assertEquals(ScreenUtils.dip2px(page.getActivity(), 70), bottomMargin(page.rvyuyue));
        assertEquals(ScreenUtils.dip2px(page.getActivity(), 50), bottomMargin(page.fragmentContainer));
    }
}
