/*
 * Tests two screens reached from a freshly posted video in the detail feed. The rank test checks
 * the flag on the video's row and opens the board it leads to. It then checks that the rows fall
 * in non-increasing praise count and that the second row is labelled TOP 2. Opening that row must
 * give the detail feed in onlyShow mode, holding the same rows and standing at index 1. The
 * similar test checks that each listed row shares the video's theme and excludes the video itself,
 * and that a tap on the first row's user area opens that row's post.
 */
package com.telvavex.module_square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belraren.net.http.response.DynamicDetailListResponse;
import com.telvavex.module_square.ui.activity.FindSimilarActivity;
import com.telvavex.module_square.ui.activity.RankActivity;
import com.telvavex.module_square.ui.activity.SquareDetailListActivity;
import com.telvavex.module_square.ui.fragment.FindSimilarFragment;
import com.telvavex.module_square.ui.fragment.SquareDetailListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** SQ-14, SQ-15 and SQ-6's single-list mode: the rank page and "find similar", both opened from a video. */
@RunWith(RobolectricTestRunner.class)
public class RankAndSimilarTest extends SquareTestSupport {

    /**
     * Shared by both screens, which host the same list fragment in fragmentContainer. Waiting for
     * a view holder at position 1 means at least two rows are laid out before the tests read or
     * click them.
     */
    private static FindSimilarFragment listOf(androidx.fragment.app.FragmentActivity activity) {
        FindSimilarFragment list = (FindSimilarFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        runUntil(() -> list.adapter != null && list.adapter.getData().size() > 1
                && list.recyclerView.findViewHolderForAdapterPosition(1) != null, 10000);
        return list;
    }

    /** SQ-14 from SQ-7's rank flag; SQ-6 in onlyShow mode. */
    @Test
    public void rankFlagOpensBoardByPraisesAndAnItemOpensTheBoardInDetail() {
        newGuest();
        String id = postVideo("rank");
        // open is given the new post's id and the HOT source; the row at position 0 is the one
        // whose flag is checked.
        View item = open(id, "HOT").getLayoutManger().findViewByPosition(0);
        assertTrue(item.findViewById(R.id.rlSomeFlag).isShown());
        // The fresh video is expected to stand first on the board, so the flag text must name
        // first place.
        assertEquals("今日热门排行榜 - 第1名", ((TextView) item.findViewById(R.id.tvSomeTxt)).getText().toString());

        item.findViewById(R.id.rlSomeFlag).performClick();
        RankActivity rank = Robolectric.buildActivity(RankActivity.class, nextStarted()).setup().get();
        assertEquals("今日热门排行榜", rank.tvTitle.getText().toString());
        assertTrue(rank.tvSubTitle.getText().toString().endsWith(" 正式发榜"));
        FindSimilarFragment board = listOf(rank);
        List<DynamicDetailListResponse> rows = board.adapter.getData();
        // Compares each neighbouring pair of rows; equal praise counts pass, so tied rows may
        // appear in either order.
        for (int i = 1; i < rows.size(); i++) assertTrue(rows.get(i - 1).praiseNum >= rows.get(i).praiseNum);
        View second = board.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        // Position 1 is the second row, so its label must read TOP 2.
        assertEquals("TOP 2", ((TextView) second.findViewById(R.id.tv_rank_flag)).getText().toString());

        // the detail shows the same board, without loading, at the tapped row
        second.performClick();
        Intent detail = nextStarted();
        assertTrue(detail.getBooleanExtra("onlyShow", false));
        SquareDetailListFragment feed = detailOf(Robolectric.buildActivity(SquareDetailListActivity.class, detail).setup().get());
        // A matching row count together with current index 1 shows that the detail reused the
        // board and opened at the tapped row.
        runUntil(() -> feed.getAdapter().getData().size() == rows.size() && current(feed) == 1, 5000);
        assertEquals(rows.get(1).dynamicId, feed.getAdapter().getItem(1).dynamicId);
    }

    /** SQ-15 from SQ-7's "查看相似视频". */
    @Test
    public void findSimilarListsOtherPostsOfTheThemeAndAuthorTapOpensOne() {
        newGuest();
        String id = postVideo("similar");
        View item = open(id, "RECOMMEND").getLayoutManger().findViewByPosition(0);

        item.findViewById(R.id.ll_find_simila).performClick();
        Intent intent = nextStarted();
        assertEquals(id, intent.getStringExtra("dynamicId"));
        FindSimilarFragment similar = listOf(Robolectric.buildActivity(FindSimilarActivity.class, intent).setup().get());
        // listOf has already waited for at least two rows, so this loop cannot pass on an empty
        // list.
        for (DynamicDetailListResponse row : similar.adapter.getData()) {
            assertEquals("搞笑", row.recTags);
            assertNotEquals(id, row.dynamicId);
        }

        // The tap goes to the ll_user view inside the row, not to the row itself, and must still
        // open that row's post.
        similar.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_user).performClick();
        assertEquals(similar.adapter.getItem(0).dynamicId, nextStarted().getStringExtra("dynamicId"));
    }
}
