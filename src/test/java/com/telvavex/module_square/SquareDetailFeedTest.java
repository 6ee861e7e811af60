package com.telvavex.module_square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belraren.custom.widget.FloatView;
import com.telvavex.module_square.ui.dialog.LongPressDialogFragment;
import com.telvavex.module_square.ui.fragment.SquareDetailListFragment;
import com.telvavex.module_square.ui.view.ContentTagSelectView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** SQ-6..SQ-8, SQ-10, SQ-11: the full-screen detail feed opened on one post. */
@RunWith(RobolectricTestRunner.class)
public class SquareDetailFeedTest extends SquareTestSupport {

    @Before
    public void playableVideos() {
        // every video URL plays for two minutes
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(120_000, 0));
    }

    @Test
    public void likeOnOpenedPostCountsOnServerAndScreen() {
        newGuest();
        String id = postVideo("like");
        SquareDetailListFragment feed = open(id, "RECOMMEND");
        assertEquals(id, feed.getAdapter().getItem(0).dynamicId);
        View item = feed.getLayoutManger().findViewByPosition(0);

        item.findViewById(R.id.iv_like).performClick();
        runUntil(() -> feed.getAdapter().getItem(0).praiseStatus == 1, 10000);

        assertTrue(item.findViewById(R.id.iv_like).isShown());
        assertEquals("1", ((TextView) item.findViewById(R.id.tv_like_num)).getText().toString());
        assertEquals(1, serverPost(id).praiseNum);
    }

    @Test
    public void dislikeMovesToNextItemAndHidesPostFromFeed() {
        newGuest();
        postVideo("after");
        String id = postVideo("dislike");
        SquareDetailListFragment feed = open(id, "RECOMMEND");
        runUntil(() -> current(feed) == 0, 5000);

        feed.getLayoutManger().findViewByPosition(0).findViewById(R.id.ivUnLike).performClick();
        runUntil(() -> current(feed) == 1, 10000);

        assertEquals(2, feed.getAdapter().getItem(0).praiseStatus);
        assertEquals(2, serverPost(id).praiseStatus);
    }

    @Test
    public void longPressNotInterestedReportsAndMovesOn() {
        newGuest();
        postVideo("next");
        String id = postVideo("longpress");
        SquareDetailListFragment feed = open(id, "RECOMMEND");
        runUntil(() -> current(feed) == 0, 5000);

        feed.longClick();
        run(300);
        LongPressDialogFragment dialog = (LongPressDialogFragment) feed.getChildFragmentManager().findFragmentByTag("LongPressDialog");
        dialog.getDialog().findViewById(R.id.tvNotInterested).performClick();
        runUntil(() -> current(feed) == 1, 10000);

        assertEquals("将减少此类内容推荐", toast());
        assertEquals(2, serverPost(id).praiseStatus);
    }

    @Test
    public void watchingFillsFloatTimerAndTapClaimsCoins() {
        newGuest();
        String id = postVideo("earn");
        SquareDetailListFragment feed = open(id, "RECOMMEND");
        FloatView floatView = (FloatView) field(feed, "floatView");
        runUntil(() -> (boolean) field(feed, "videoStarted") && field(feed, "redBagResponse") != null, 10000);
        assertFalse(floatView.isCanClick());
        // the floating interactive ad comes with the playing video; its close button removes it
        View close = (View) field(feed, "ivInteractiveAdClose");
        runUntil(close::isShown, 10000);
        assertEquals(1, ((android.view.ViewGroup) field(feed, "flInteractiveAd")).getChildCount());
        close.performClick();
        assertEquals(View.GONE, ((View) field(feed, "flInteractiveAdRoot")).getVisibility());

        // thirty seconds of playing fill the timer and report the watch time
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        runUntil(floatView::isCanClick, 10000);

        floatView.performClick();
        TextView coin = (TextView) field(feed, "tvRewardCoin");
        runUntil(() -> coin.isShown(), 10000);
        assertEquals("50 金币", coin.getText().toString());
    }
}
