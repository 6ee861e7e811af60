/*
 * Opens the full-screen detail feed on freshly published video posts and checks like, dislike,
 * long-press "not interested", the watch timer with its floating ad and coin reward, content-tag
 * picking, and two ad rows set on the test server. Each test signs in a new guest, publishes with
 * postVideo and opens the feed with open. It then waits with runUntil on adapter data or on the
 * private currentPosition, and cross-checks the server through serverPost or direct ApiUtils
 * requests. A before-hook makes every video playable, and an after-hook puts the feed ad slot back
 * to a third-party stub.
 */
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

import com.belraren.common.api.ApiUtils;
import com.belraren.custom.widget.FloatView;
import com.belraren.net.http.response.DynamicDetailListResponse;
import com.belraren.net.http.response.entity.InterStatus;
import com.dravitro.adlibrary.constants.AdConstants;
import com.telvavex.module_square.ui.dialog.LongPressDialogFragment;
import com.telvavex.module_square.ui.fragment.SquareDetailListFragment;
import com.telvavex.module_square.ui.view.ContentTagSelectView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.List;

/** SQ-6..SQ-11: the full-screen detail feed opened on one post. */
@RunWith(RobolectricTestRunner.class)
public class SquareDetailFeedTest extends SquareTestSupport {

    /**
     * Robolectric's ShadowMediaPlayer needs media info for each data source; this provider answers
     * every source with a 120 000 ms duration and no preparation delay.
     */
    @Before
    public void playableVideos() {
        // every video URL plays for two minutes
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(120_000, 0));
    }

    /** SQ-6, SQ-7: the detail screen on a post; like. */
    @Test
    public void likeOnOpenedPostCountsOnServerAndScreen() {
        newGuest();
        // The post just published is opened. open waits until the feed holds more than one item
        // and item 0 has a view.
        String id = postVideo("like");
        SquareDetailListFragment feed = open(id, "RECOMMEND");
        assertEquals(id, feed.getAdapter().getItem(0).dynamicId);
        View item = feed.getLayoutManger().findViewByPosition(0);

        item.findViewById(R.id.iv_like).performClick();
        // praiseStatus 1 marks a like, set on the item once the request completes.
        runUntil(() -> feed.getAdapter().getItem(0).praiseStatus == 1, 10000);

        assertTrue(item.findViewById(R.id.iv_like).isShown());
        assertEquals("1", ((TextView) item.findViewById(R.id.tv_like_num)).getText().toString());
        // The new post's server praiseNum goes from 0 to 1.
        assertEquals(1, serverPost(id).praiseNum);
    }

    /** SQ-7: dislike. */
    @Test
    public void dislikeMovesToNextItemAndHidesPostFromFeed() {
        newGuest();
        // Publishing one post before the disliked one gives the feed a next item to move to.
        postVideo("after");
        String id = postVideo("dislike");
        SquareDetailListFragment feed = open(id, "RECOMMEND");
        runUntil(() -> current(feed) == 0, 5000);

        feed.getLayoutManger().findViewByPosition(0).findViewById(R.id.ivUnLike).performClick();
        runUntil(() -> current(feed) == 1, 10000);

        // Item 0 keeps the disliked post with praiseStatus 2, the same value the server returns.
        assertEquals(2, feed.getAdapter().getItem(0).praiseStatus);
        assertEquals(2, serverPost(id).praiseStatus);
    }

    /** SQ-10. */
    @Test
    public void longPressNotInterestedReportsAndMovesOn() {
        newGuest();
        postVideo("next");
        String id = postVideo("longpress");
        SquareDetailListFragment feed = open(id, "RECOMMEND");
        runUntil(() -> current(feed) == 0, 5000);

        // longClick shows the dialog in the child fragment manager under the tag
        // "LongPressDialog"; run(300) lets that commit finish before the lookup.
        feed.longClick();
        run(300);
        LongPressDialogFragment dialog = (LongPressDialogFragment) feed.getChildFragmentManager().findFragmentByTag("LongPressDialog");
        dialog.getDialog().findViewById(R.id.tvNotInterested).performClick();
        runUntil(() -> current(feed) == 1, 10000);

        // "Not interested" leaves the same server status 2 as a dislike and confirms with a toast.
        assertEquals("将减少此类内容推荐", toast());
        assertEquals(2, serverPost(id).praiseStatus);
    }

    /** SQ-8; SQ-9/SQ-26: the floating interactive ad. */
    @Test
    public void watchingFillsFloatTimerAndTapClaimsCoins() {
        newGuest();
        String id = postVideo("earn");
        SquareDetailListFragment feed = open(id, "RECOMMEND");
        // Private fields of the fragment are read by reflection through field.
        FloatView floatView = (FloatView) field(feed, "floatView");
        // The timer is checked only after the video has started and the red packet response has
        // loaded; it is not yet clickable at that point.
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

        // The tap claims the reward, and the shown label reads 50 coins.
        floatView.performClick();
        TextView coin = (TextView) field(feed, "tvRewardCoin");
        runUntil(() -> coin.isShown(), 10000);
        assertEquals("50 金币", coin.getText().toString());
    }

    /** SQ-11: a new user's first item offers content tags; the picked ones are saved and not offered again. */
    @Test
    public void contentTagPopupSavesPickedTags() {
        newGuest();
        String id = postVideo("tags");
        SquareDetailListFragment feed = open(id, "RECOMMEND");
        ContentTagSelectView tags = (ContentTagSelectView) field(feed, "contentTagSelectView");
        // Waits until at least two tag rows are bound (the holder at position 1 exists), because
        // the loop below taps positions 0 and 1.
        runUntil(() -> tags.isShown() && tags.rvTag.findViewHolderForAdapterPosition(1) != null, 5000);
        assertEquals("美食", tags.tagAdapter.getItem(0));

        for (int i = 0; i < 2; i++) {
            tags.rvTag.findViewHolderForAdapterPosition(i).itemView.performClick();
            run(100);
        }
        // The confirm button counts picks against a maximum of 3, so two taps read "2/3".
        assertEquals("确定（2/3）", tags.tvSelectNum.getText().toString());
        tags.tvSelectNum.performClick();
        runUntil(() -> "保存成功".equals(toast()) && !tags.isShown(), 10000);

        // Both the loaded item and a fresh first load (direction "in" on this id) must come
        // without customizeTag.
        assertNull(feed.getAdapter().getItem(0).customizeTag);
        // a first load now comes without the offer
        assertNull(SquareTestSupport.<List<DynamicDetailListResponse>>requestData(o ->
                ApiUtils.queryDynamicDetailList(app(), id, "in", "", "RECOMMEND", "", 0, null, null, o)).get(0).customizeTag);
    }

    /**
     * The ad position id of the detail feed's waterfall slot, which the tests below configure.
     */
    private static final String FEED_AD = AdConstants.AD_PID_POSITION.PID_DETAIL_WATERFALL_FLOW;

    /**
     * Sets the feed slot to one creative named "feed". dataJson is pasted unquoted, so it must be
     * JSON object text; for example ("THIRD_AD", "{...}") gives clist
     * [{"name":"feed","dataType":"THIRD_AD","dataJson":{...}}].
     */
    private static void feedAdSlot(String dataType, String dataJson) {
        server().putAdSlot(FEED_AD, "{\"width\":720,\"height\":1280,\"clist\":[{\"name\":\"feed\",\"dataType\":\"" + dataType
                + "\",\"dataJson\":" + dataJson + "}]}");
    }

    @After
    public void defaultFeedAd() {
        // Runs after each test so a slot changed by an ad test does not carry into the next one;
        // adid is "stub-" followed by the position id.
        feedAdSlot("THIRD_AD", "{\"thirdAdPlatforms\":\"CSJ\",\"adid\":\"stub-" + FEED_AD + "\",\"subType\":\"\"}");
    }

    /** A new guest's feed moved to the ad slot the server puts after the fifth post, once the ad strategy filled it as rowType. */
    private static SquareDetailListFragment feedAtAdSlot(String rowType) {
        // Publishes five posts and then opens a sixth. Once item 5 has the expected dynamicType,
        // the feed is scrolled there, and the method returns after currentPosition reaches 5.
        newGuest();
        for (int i = 0; i < 5; i++) postVideo("before-ad" + i);
        SquareDetailListFragment feed = open(postVideo("first"), "RECOMMEND");
        runUntil(() -> rowType.equals(feed.getAdapter().getItem(5).dynamicType), 10000);
        ((RecyclerView) field(feed, "recyclerView")).smoothScrollToPosition(5);
        runUntil(() -> current(feed) == 5, 5000);
        return feed;
    }

    /** SQ-9: an interact-link video in the feed; its button plays a reward video that finishes the task. */
    @Test
    public void inFeedInteractAdRewardVideoFinishesTheTask() {
        // An interact-link creative playing interact.mp4, whose sepid names the task reward video
        // position; the feed shows it as row type "4".
        feedAdSlot("INTERACT_LINK", "{\"subType\":\"1\",\"title\":\"互动视频\",\"url\":\"" + FILES + "interact.mp4\",\"sepid\":\""
                + AdConstants.AD_PID_POSITION.PID_TASK_REWARD_VIDEO + "\"}");
        SquareDetailListFragment feed = feedAtAdSlot("4");
        View ad = feed.getLayoutManger().findViewByPosition(5);
        runUntil(ad.findViewById(R.id.tvGetReward)::isShown, 10000);
        // The row offers 100 coins before the button is tapped.
        assertEquals("100", ((TextView) ad.findViewById(R.id.tvRewardCoins)).getText().toString());
        ad.findViewById(R.id.tvGetReward).performClick();

        // the verified video counts on the server, finishes the task and moves the feed on
        runUntil(() -> current(feed) == 6, 15000);
        assertEquals(1, (int) SquareTestSupport.<Integer>requestData(o -> ApiUtils.getWatchVideoAdTimes(app(), o)));
        assertEquals(1, SquareTestSupport.<List<InterStatus>>requestData(o -> ApiUtils.interactAdStatus(app(), o)).get(0).todayTotal);
    }

    /** SQ-9: a task card in the feed shows the page's task group, asked for when the card comes on screen (FreshEvent 71). */
    @Test
    public void inFeedTaskCardShowsDetailTasks() {
        // A TASK subtype in this slot becomes row type "7", a task card.
        feedAdSlot("THIRD_AD", "{\"thirdAdPlatforms\":\"BELRAREN\",\"subType\":\"TASK\"}");
        View card = feedAtAdSlot("7").getLayoutManger().findViewByPosition(5);
        TextView left = card.findViewById(R.id.tvLeftCoin);
        // The left-coin text fills once the card's task group loads. The card then shows 0% done,
        // 1600 coins left and two tasks.
        runUntil(() -> left.length() > 0, 5000);
        assertEquals("已完成0%", ((TextView) card.findViewById(R.id.tvPerCent)).getText().toString());
        assertEquals("还有1600金币待完成", left.getText().toString());
        assertEquals(2, ((RecyclerView) card.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
