/*
 * Checks the coin grid on three SDK video screens and a timed ad in the Kuaishou feed.
 * userWithACoin signs in a new phone user and reports thirty seconds of reading, after which each
 * screen should show one coin. claimTheCoin waits for that cell, taps it, and expects the grid to
 * empty and the balance to rise by 50. openSdkFeed starts the detail list screen with a
 * fromSdkVideo value and builds the activity from the captured intent. Further tests cover a
 * six-coin grid that keeps no duplicates after a refresh event, and an ad that shows after one
 * watching round and hides after its display time.
 */
package com.telvavex.module_square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belraren.common.api.ApiUtils;
import com.belraren.common.event.FreshEvent;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.net.http.response.BalanceResponse;
import com.dravitro.adlibrary.constants.AdConstants;
import com.telvavex.module_square.ui.activity.HTLongVideoDetailActivity;
import com.telvavex.module_square.ui.activity.SquareDetailListActivity;
import com.telvavex.module_square.ui.adapter.GoldCoinsAdapter;
import com.telvavex.module_square.ui.fragment.KSContentAllianceFragment;
import com.telvavex.module_square.ui.fragment.yl.HTLittleVideoFragment;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.yilan.sdk.data.entity.MediaInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/**
 * SQ-5, SQ-21, SQ-22, SQ-26: the SDK video screens. Their players show no videos here, so the timer
 * stays still; their coin grid holds what reading earned elsewhere and a tap claims a coin.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkFeedsTest extends SquareTestSupport {

    /** A signed-in user with one coin bubble: thirty seconds of reading reported as the feeds do. */
    private static void userWithACoin() {
        newPhoneUser();
        // Reports 30 seconds of reading; the cast fits the untyped observer that requestData hands
        // over to the call's observer parameter.
        requestData(o -> ApiUtils.dynamicViewReport(app(), "30", "1", (com.belraren.common.api.DefaultObserver) o));
    }

    private static long coins(Activity host) {
        return SquareTestSupport.<BalanceResponse>requestData(o -> ApiUtils.queryBalance((RxAppCompatActivity) host, null, o)).totalCoins;
    }

    private static void claimTheCoin(Activity host, Supplier<GoldCoinsAdapter> grid, Supplier<RecyclerView> cells) {
        // Both suppliers are read anew on every poll, because the adapter and the list may be
        // created after the screen is built.
        runUntil(() -> grid.get() != null && grid.get().getItemCount() == 1
                && cells.get().findViewHolderForAdapterPosition(0) != null, 10000);
        long before = coins(host);
        cells.get().findViewHolderForAdapterPosition(0).itemView.performClick();
        runUntil(() -> grid.get().getItemCount() == 0, 10000);
        // A claimed coin must add exactly 50 to the server's balance.
        assertEquals(before + 50, coins(host));
    }

    private static Activity openSdkFeed(int fromSdkVideo) {
        forgetStarted();
        // The fromSdkVideo value decides which fragment sits in R.id.content, going by the casts
        // in the tests: 2 for the Kuaishou feed, 1 for the little videos.
        SquareDetailListActivity.start(app(), null, fromSdkVideo);
        Activity screen = Robolectric.buildActivity(SquareDetailListActivity.class, nextStarted()).setup().get();
        // Gives the hosted fragment time to attach before callers look it up by id.
        run(300);
        return screen;
    }

    /** SQ-22 (SQ-6 with fromSdkVideo 2). */
    @Test
    public void kuaishouFeed() {
        userWithACoin();
        Activity screen = openSdkFeed(2);
        KSContentAllianceFragment feed = (KSContentAllianceFragment) ((SquareDetailListActivity) screen)
                .getSupportFragmentManager().findFragmentById(R.id.content);
        claimTheCoin(screen, () -> feed.goldAdapter, () -> feed.rvGold);
    }

    /** SQ-22: a full grid of six coins fetched again, as a sign-in does, still shows each coin once. */
    @Test
    public void kuaishouFeedKeepsSixCoinsOnceEach() {
        newPhoneUser();
        // 180 seconds is six times the 30 seconds that earn one coin, so the grid should fill with
        // six coins.
        requestData(o -> ApiUtils.dynamicViewReport(app(), "180", "1", (com.belraren.common.api.DefaultObserver) o));
        KSContentAllianceFragment feed = (KSContentAllianceFragment) ((SquareDetailListActivity) openSdkFeed(2))
                .getSupportFragmentManager().findFragmentById(R.id.content);
        runUntil(() -> feed.goldAdapter != null && feed.goldAdapter.getItemCount() == 6, 10000);
        // Posts the refresh. The second load must not add the same coins again, which the distinct
        // check on recordId below detects.
        EventBus.getDefault().post(new FreshEvent(9));
        run(1000);
        List<String> coins = feed.goldAdapter.getData().stream().map(c -> c.recordId).collect(Collectors.toList());
        // Any repeated recordId would make the distinct count smaller than the list size.
        assertEquals(coins.size(), coins.stream().distinct().count());
    }

    /** SQ-21 (SQ-6 with fromSdkVideo 1). */
    @Test
    public void yilanLittleVideos() {
        userWithACoin();
        Activity screen = openSdkFeed(1);
        HTLittleVideoFragment feed = (HTLittleVideoFragment) ((SquareDetailListActivity) screen)
                .getSupportFragmentManager().findFragmentById(R.id.content);
        claimTheCoin(screen, () -> feed.goldAdapter, () -> feed.rvGold);
    }

    /** SQ-5. */
    @Test
    public void longVideoDetail() {
        userWithACoin();
        MediaInfo video = new MediaInfo();
        // A MediaInfo with only its video id set is what the detail screen is opened with here.
        video.setVideo_id("v1");
        forgetStarted();
        HTLongVideoDetailActivity.start(app(), video);
        Intent intent = nextStarted();
        HTLongVideoDetailActivity screen = Robolectric.buildActivity(HTLongVideoDetailActivity.class, intent).setup().get();
        claimTheCoin(screen, () -> screen.goldAdapter, () -> screen.rvGold);
    }

    /** SQ-26 in SQ-22: plan 14B's self-rendered ad slides in once a round of the server's nextTime has passed, and out after disappearTime. */
    @Test
    public void shortLinkAdOfPlan14B() {
        String pid = AdConstants.AD_PID_POSITION.PID_SHORT_LINK_B_AD;
        // For the rest of the test, this ad position on the server holds a single GDT entry.
        server().putAdSlot(pid, "{\"width\":640,\"height\":360,\"clist\":[{\"name\":\"gdt\",\"dataType\":\"THIRD_AD\","
                + "\"dataJson\":{\"thirdAdPlatforms\":\"GDT\",\"adid\":\"gdt-short\",\"subType\":\"\"}}]}");
        try {
            newGuest();
            UserInfoUtil.saveUserInfo("userPlan", "6A-7A-14B-28A");
            KSContentAllianceFragment feed = (KSContentAllianceFragment) ((SquareDetailListActivity) openSdkFeed(2))
                    .getSupportFragmentManager().findFragmentById(R.id.content);
            // A positive shortLinkNextTime means the slot's timing has loaded; until then the ad
            // container must stay hidden.
            runUntil(() -> feed.shortLinkNextTime > 0, 5000);
            assertEquals(View.GONE, feed.containerShortShainAd.getVisibility());

            // Moving lastShowTime back by nextTime plus one second, in milliseconds, makes a full
            // round look elapsed; with a nextTime of 30, the shift is 31000 ms.
            feed.lastShowTime -= (feed.shortLinkNextTime + 1) * 1000L; // a round of watching has passed
            // The ad counts as shown once its text has been filled in.
            runUntil(() -> feed.tvAdText.length() > 0, 5000);
            assertEquals(1, feed.flShortChainAd.getChildCount()); // the ad's picture beside its text
            assertTrue(feed.srlShortChain14B.isShown());
            // Plan 14B uses its own layout only; the 14E frame and the video frame stay hidden.
            assertEquals(View.GONE, feed.flShortChain14E.getVisibility());
            assertEquals(View.GONE, feed.flShortchainAdVideo.getVisibility());

            // Advances to one second short of disappearTime, when the ad must still show. The next
            // second must hide it, which pins the cutoff to disappearTime seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(feed.shortLinkDisappearTime - 1));
            assertTrue(feed.containerShortShainAd.isShown());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(View.GONE, feed.containerShortShainAd.getVisibility());
        } finally {
            // Puts a CSJ stub entry on this position whether or not the test passed, so later
            // tests do not inherit the GDT entry.
            server().putAdSlot(pid, "{\"width\":640,\"height\":360,\"clist\":[{\"name\":\"csj\",\"dataType\":\"THIRD_AD\","
                    + "\"dataJson\":{\"thirdAdPlatforms\":\"CSJ\",\"adid\":\"stub-" + pid + "\",\"subType\":\"\"}}]}");
        }
    }
}
