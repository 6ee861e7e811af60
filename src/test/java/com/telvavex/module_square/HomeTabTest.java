package com.telvavex.module_square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.belraren.common.dialog.WithDrawBottomDialog;
import com.belraren.common.event.BaseEvent;
import com.belraren.common.event.HotChannelEvent;
import com.belraren.common.event.JumpKSDetailEvent;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.common.event.MainMarqueeCoinTaskEvent;
import com.belraren.net.http.response.DynamicDetailListResponse;
import com.telvavex.module_app.ui.activity.MainActivity;
import com.telvavex.module_square.ui.fragment.HomeFragment;
import com.telvavex.module_square.ui.fragment.HomeSquareChildFragment;
import com.telvavex.module_square.ui.fragment.HomeSquareFragment;
import com.telvavex.module_square.ui.fragment.KSContentListFragment;
import com.telvavex.module_square.ui.fragment.SquareDetailListFragment;
import com.telvavex.module_square.ui.fragment.VideoPlayFragment;
import com.telvavex.module_square.ui.fragment.yl.ks.HTKuaiShouListFragment;
import com.yilan.sdk.ui.feed.YLFeedFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** SQ-1..SQ-4: the home tab of the main screen, its hot feed, the square channels and a channel's grid. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest extends SquareTestSupport {

    private static HomeFragment home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        run(1000);
        return (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("f0");
    }

    private static HomeSquareFragment square(HomeFragment home) {
        runUntil(() -> home.getChildFragmentManager().findFragmentByTag("f1") != null
                && ((HomeSquareFragment) home.getChildFragmentManager().findFragmentByTag("f1")).fragmentAdapter != null, 10000);
        return (HomeSquareFragment) home.getChildFragmentManager().findFragmentByTag("f1");
    }

    /** SQ-1..SQ-4, SQ-23 (plan 28A's Kuaishou tab): hot feed first, the square's channels, a channel's grid opening a post. */
    @Test
    public void hotFeedFirstThenSquareChannelsWhoseGridOpensAPost() {
        newGuest();
        HomeFragment home = home();
        assertTrue(home.rbtnHot.isChecked());
        VideoPlayFragment hot = (VideoPlayFragment) home.getChildFragmentManager().findFragmentByTag("f0");
        runUntil(() -> hot.squareDetailFragment != null && hot.squareDetailFragment.getAdapter().getData().size() > 1, 10000);
        SquareDetailListFragment feed = hot.squareDetailFragment;
        List<DynamicDetailListResponse> rows = feed.getAdapter().getData();
        assertEquals("1", rows.get(0).leaderboardNum);
        assertTrue(rows.get(0).praiseNum >= rows.get(1).praiseNum);

        home.rbtnSquare.performClick();
        run(500);
        assertEquals(1, home.viewPager.getCurrentItem());
        assertEquals(View.GONE, home.sllQuickWithdrawal.getVisibility());
        HomeSquareFragment square = square(home);
        // a new user's plan 28A: the Kuaishou and long-video tabs, then the server's channels
        assertEquals(Arrays.asList("推荐", "长视频", "关注", "推荐", "热门", "生活", "搞笑", "美食", "旅行"),
                square.fragmentAdapter.getTitleList());
        assertTrue(square.fragmentAdapter.getFragmentList().get(0) instanceof HTKuaiShouListFragment);
        assertTrue(square.fragmentAdapter.getFragmentList().get(1) instanceof YLFeedFragment);

        // the server's "推荐" channel: a tip tells how many posts came, a tap opens the post
        square.viewPager.setCurrentItem(3);
        HomeSquareChildFragment grid = (HomeSquareChildFragment) square.fragmentAdapter.getFragmentList().get(3);
        runUntil(() -> grid.adapter != null && grid.adapter.getData().size() > 0
                && grid.recyclerView.findViewHolderForAdapterPosition(0) != null, 10000);
        runUntil(() -> grid.t_tips.isShown(), 10000);
        assertEquals("为你推荐" + grid.adapter.getData().size() + "条新内容", grid.t_tips.getText().toString());
        forgetStarted();
        grid.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = nextStarted();
        assertEquals(grid.adapter.getItem(0).dynamicId, detail.getStringExtra("dynamicId"));
        assertEquals("20000", detail.getStringExtra("fromTagId"));
    }

    /** SQ-7 on the hot feed: its top post, a seeded video, is liked. */
    @Test
    public void videoPostOnTopOfTheHotFeedIsLiked() {
        newGuest();
        VideoPlayFragment hot = (VideoPlayFragment) home().getChildFragmentManager().findFragmentByTag("f0");
        runUntil(() -> hot.squareDetailFragment != null && hot.squareDetailFragment.getLayoutManger().findViewByPosition(0) != null, 10000);
        DynamicDetailListResponse top = hot.squareDetailFragment.getAdapter().getItem(0);
        assertEquals("2", top.dynamicType);
        int before = serverPost(top.dynamicId).praiseNum;
        hot.squareDetailFragment.getLayoutManger().findViewByPosition(0).findViewById(R.id.iv_like).performClick();
        runUntil(() -> serverPost(top.dynamicId).praiseNum == before + 1, 10000);
    }

    /** SQ-1: the pocket and quick-withdraw buttons, and the main screen's events that move between and hide the tabs. */
    @Test
    public void homeButtonsAndMainScreenEvents() {
        newGuest();
        HomeFragment home = home();
        home.ivPocket.performClick(); // the pocket dialog opens; the pocket waits for it to close
        assertEquals(View.GONE, home.ivPocket.getVisibility());
        EventBus.getDefault().post(new MainMarqueeCoinTaskEvent(1));
        assertEquals(View.VISIBLE, home.ivPocket.getVisibility());
        run(100); // ButterKnife takes one tap per frame
        home.sllQuickWithdrawal.performClick();
        runUntil(() -> ShadowDialog.getLatestDialog() instanceof WithDrawBottomDialog && ShadowDialog.getLatestDialog().isShowing(), 8000);
        EventBus.getDefault().post(new BaseEvent(41));
        assertEquals(View.GONE, home.sllQuickWithdrawal.getVisibility());

        // a link to a square channel, once the square has been opened; then back to the hot feed
        home.rbtnSquare.performClick();
        HomeSquareFragment square = square(home);
        EventBus.getDefault().post(new HotChannelEvent(69));
        assertTrue(home.rbtnHot.isChecked());
        EventBus.getDefault().post(new HotChannelEvent(66, 4));
        run(300);
        assertEquals(1, home.viewPager.getCurrentItem());
        assertEquals(4, square.viewPager.getCurrentItem());
        EventBus.getDefault().post(new HotChannelEvent(65)); // the server hides the hot feed
        assertEquals(View.GONE, home.rbtnHot.getVisibility());
    }

    /** SQ-1: a link to a square channel before the square was ever opened opens the square on that channel. */
    @Test
    public void channelLinkBeforeTheSquareOpensItOnThatChannel() {
        newGuest();
        HomeFragment home = home();
        EventBus.getDefault().post(new HotChannelEvent(66, 4));
        HomeSquareFragment square = square(home);
        run(300);
        assertEquals(4, square.viewPager.getCurrentItem());
        assertEquals(4, square.currentPos);
    }

    /** SQ-23: plan 28G's square leads with the Kuaishou feed tab alone; a video tapped in it opens the Kuaishou detail feed (SQ-22). */
    @Test
    public void kuaishouFeedTabOfPlan28G() {
        newGuest();
        UserInfoUtil.saveUserInfo("userPlan", "6A-7A-14A-28G"); // the plan the server gave this user
        HomeFragment home = home();
        home.rbtnSquare.performClick();
        HomeSquareFragment square = square(home);
        assertEquals(Arrays.asList("推荐", "关注", "推荐", "热门", "生活", "搞笑", "美食", "旅行"), square.fragmentAdapter.getTitleList());
        KSContentListFragment ks = (KSContentListFragment) square.fragmentAdapter.getFragmentList().get(0);
        runUntil(() -> ks.feedPage != null
                && ks.getChildFragmentManager().findFragmentById(R.id.containerView) == ks.feedPage.getFragment(), 5000);

        forgetStarted();
        EventBus.getDefault().post(new JumpKSDetailEvent()); // what the SDK's feed posts on a tap
        assertEquals(2, nextStarted().getIntExtra("fromSdkVideo", 0));
    }
}
