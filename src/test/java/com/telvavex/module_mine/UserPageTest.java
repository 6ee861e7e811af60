/*
 * Robolectric tests cover the user profile page, follow toggling, the photo gallery, the fans and
 * following lists and the collections count, all against live server calls. Data is seeded through
 * ApiUtils using two sign-ins: the first user's state is kept, a second user is signed in to act,
 * and UserInfoUtil.setUserInfo switches back where a test needs it. Profile pages are reached
 * through userPage, which waits for the fragment's response before any assertion. EventBus serves
 * both ways: the test registers itself to collect follow events, and it posts FreshEvent refreshes
 * for the page to react to.
 */
package com.telvavex.module_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.event.BaseEvent;
import com.belraren.common.event.FreshEvent;
import com.belraren.common.providers.IModuleMineProvider;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.custom.widget.textview.SuperTextView;
import com.belraren.net.http.response.UserInfoResponse;
import com.telvavex.module_mine.ui.activity.MyCollectActivity;
import com.telvavex.module_mine.ui.activity.MyFocusActivity;
import com.telvavex.module_mine.ui.activity.UserGalleryActivity;
import com.telvavex.module_mine.ui.activity.UserInfoActivity;
import com.telvavex.module_mine.ui.fragment.MyFocusChildFragment;
import com.telvavex.module_mine.ui.fragment.UserInfoFragment;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A user's page, following, the photo gallery, fans and following lists, collections. */
@RunWith(RobolectricTestRunner.class)
public class UserPageTest extends MineTestSupport {

    /**
     * Holds the data of each key-50 event received while this test is registered, in arrival
     * order; the follow test expects one entry per follow tap.
     */
    private final List<Object> follows = new ArrayList<>();

    /**
     * EventBus only calls this while register(this) is in effect, so follows fills only inside
     * that window; events with other keys are ignored.
     */
    @Subscribe
    public void onEvent(BaseEvent<?> event) {
        if (event.getKey() == 50) {
            follows.add(event.getData());
        }
    }

    /**
     * Opens the profile activity, with a userId extra when one is given, finds the fragment in its
     * container, then polls for up to 5000 ms until userInfoResponse is set and returns the
     * fragment.
     */
    private static UserInfoFragment userPage(String userId) {
        Intent intent = new Intent(app(), UserInfoActivity.class);
        // A null id leaves the extra out entirely, and the own-page test relies on that.
        if (userId != null) {
            intent.putExtra("userId", userId);
        }
        UserInfoActivity host = open(UserInfoActivity.class, intent);
        UserInfoFragment page = (UserInfoFragment) host.getSupportFragmentManager().findFragmentById(R.id.flUserInfo);
        runUntil(() -> page.userInfoResponse != null, 5000);
        return page;
    }

    /** MINE-38, MINE-39, MINE-40, MINE-41 (opener): another user's page, follow, gallery. */
    @Test
    public void anotherUsersPageShowsTheProfileAndFollows() {
        loginPhone();
        // The two photo URLs are joined with '|'; the same string is expected back unchanged in
        // the gallery intent.
        String photos = FILES + "p1.jpg|" + FILES + "p2.jpg";
        // The first sign-in owns the profile edited below, and the second sign-in views it as
        // another user.
        String owner = UserInfoUtil.getUserId();
        // The JSON sets two photos, a signature, two '|'-separated tags and sex "2", which the
        // assertions below expect to be shown as 女 with two tag views.
        call(r -> ApiUtils.modifyUserInfo(app(), "{\"photos\":\"" + photos + "\",\"signature\":\"你好\",\"tags\":\"美食|旅行\",\"sex\":\"2\"}", r));
        loginPhone();
        // Registered only after setup, so only the follow taps below add to follows.
        EventBus.getDefault().register(this);

        UserInfoFragment page = userPage(owner);
        assertEquals("你好", text(page.tvSignature));
        assertEquals("ID：" + owner, text(page.tvId));
        assertTrue(text(page.tvInfo).startsWith("女"));
        assertEquals(2, page.lvUserTags.getChildCount());
        assertEquals(View.VISIBLE, page.bvIndicator.getVisibility()); // two photos
        assertEquals("关注", text(page.tEdit));
        tap(page.tEdit);
        assertEquals("已关注", text(page.tEdit));
        tap(page.tEdit);
        assertEquals("关注", text(page.tEdit));
        // The follow tap posted 1 and the unfollow tap posted 2.
        assertEquals("[1, 2]", follows.toString());
        // Unregistered before the gallery taps so later events don't reach follows and the bus no
        // longer holds this test instance.
        EventBus.getDefault().unregister(this);

        // The pager is moved to its second page before child 1 is tapped.
        page.bvUserPics.getViewPager().setCurrentItem(1);
        tap(page.bvUserPics.getViewPager().getChildAt(1)); // a tap on the second photo
        Intent gallery = started("UserGalleryActivity");
        assertEquals(photos, gallery.getStringExtra("show_photos"));
        UserGalleryActivity big = open(UserGalleryActivity.class, gallery);
        // The gallery splits the '|' string back into two pages.
        assertEquals(2, big.bvUserPics.getViewPager().getAdapter().getCount());
        tap(big.bvUserPics.getViewPager().getChildAt(0));
        assertTrue(big.isFinishing()); // a tap closes it

        tap(page.getView().findViewById(R.id.tvFocus));
        // getIntExtra's default of 0 makes this fail if the lists are opened without the extra.
        assertEquals(1, started("MyFocusActivity").getIntExtra("fans_income_view", 0));
        tap(page.ivBack);
        assertTrue(page.getActivity().isFinishing());
    }

    /** MINE-38, MINE-39: a fan's page offers 关注 and follows back; an edit of one's own profile leaves it alone. */
    @Test
    public void fansPageOffersFollowBackAndKeepsItsProfile() {
        loginPhone();
        // The first user's response is kept so the local session can be switched back after the
        // second user acts.
        UserInfoResponse me = signedIn;
        loginPhone();
        String fan = UserInfoUtil.getUserId();
        // Signed in as the second user, the fan follows the first user with type "1".
        call(r -> ApiUtils.operateFocus(app(), me.userId, "1", r)); // the fan follows me
        // Restores the first user locally, so the page below is seen by the user being followed.
        UserInfoUtil.setUserInfo(me);

        UserInfoFragment page = userPage(fan);
        String fanName = text(page.tvNickName);
        assertEquals("关注", text(page.tEdit)); // relationType 2: only the fan follows
        tap(page.tEdit);
        // The follow-back tap turns a one-way follow into a mutual one.
        assertEquals("互相关注", text(page.tEdit));

        UserInfoUtil.saveUserInfo("nickName", "新名字");
        EventBus.getDefault().post(new FreshEvent(7)); // one's own profile was saved
        // The new local nickname and FreshEvent 7 leave the fan's shown name unchanged, unlike the
        // own-page case below.
        assertEquals(fanName, text(page.tvNickName));
    }

    /** MINE-38, MINE-48: own page, 编辑, FreshEvent 7, provider's user page. */
    @Test
    public void ownPageEditsAndRereadsTheProfile() {
        loginPhone();
        // Passing null opens one's own page, which offers 编辑 instead of a follow button.
        UserInfoFragment page = userPage(null);
        assertEquals("编辑", text(page.tEdit));
        tap(page.tEdit);
        started("EditUserInfoActivity");
        UserInfoUtil.saveUserInfo("nickName", "新名字");
        EventBus.getDefault().post(new FreshEvent(7)); // the editor saved
        // The nickname was saved locally before the event was posted, and the page is expected to
        // show it after the event.
        assertEquals("新名字", text(page.tvNickName));

        // Fetches the mine module's provider through its ARouter path rather than constructing it.
        IModuleMineProvider provider = (IModuleMineProvider) ARouter.getInstance().build("/module_mine/provider/mine").navigation();
        UserInfoFragment forVideo = (UserInfoFragment) provider.getUserInfoFragment("42", false);
        // The id given to getUserInfoFragment comes back in the fragment's arguments under
        // "userId".
        assertEquals("42", forVideo.getArguments().getString("userId"));
    }

    /** MINE-41: fans and following lists. */
    @Test
    public void fansCanBeFollowedBackAndFollowingsDropped() {
        loginPhone();
        UserInfoResponse me = signedIn;
        loginPhone();
        String fan = UserInfoUtil.getUserId();
        // Same setup as the fan-page test: the second user follows the first, then the first user
        // is restored locally.
        call(r -> ApiUtils.operateFocus(app(), me.userId, "1", r)); // a new fan
        UserInfoUtil.setUserInfo(me);

        MyFocusActivity lists = open(MyFocusActivity.class);
        MyFocusChildFragment fans = (MyFocusChildFragment) lists.pagerAdapter.getItem(0);
        // Waits for exactly one fan row, which is the follow made above.
        runUntil(() -> fans.getBaseAdapter().getItemCount() == 1, 5000);
        assertEquals("回关", text(fans.mRecyclerView.getChildAt(0).findViewById(R.id.tv_attention)));
        tap(fans.mRecyclerView.getChildAt(0).findViewById(R.id.tv_attention));
        // The tap's result comes from the server, so the label change is polled for up to 10 s.
        runUntil(() -> "互相关注".equals(text(fans.mRecyclerView.getChildAt(0).findViewById(R.id.tv_attention))), 10000);
        // The count sits in a nested view: the pager title view's first child's first child is the
        // SuperTextView.
        SuperTextView fanTitle = (SuperTextView) ((android.view.ViewGroup) ((CommonPagerTitleView) lists.commonNavigator.getPagerTitleView(0)).getChildAt(0)).getChildAt(0);
        assertEquals("粉丝(1)", text(fanTitle.centerTV));

        lists.viewPager.setCurrentItem(1);
        MyFocusChildFragment following = (MyFocusChildFragment) lists.pagerAdapter.getItem(1);
        // The only following is the follow-back made on the fans tab, hence one row.
        runUntil(() -> following.getBaseAdapter().getItemCount() == 1, 5000);
        tap(following.mRecyclerView.getChildAt(0).findViewById(R.id.tv_attention)); // unfollow
        // No wait: the unfollow tap is expected to drop the row from the adapter at once.
        assertEquals(0, following.getBaseAdapter().getItemCount());
        // The fan's row was not removed, and tapping its avatar opens that user's page with their
        // id.
        tap(fans.mRecyclerView.getChildAt(0).findViewById(R.id.iv_userHead));
        assertEquals(fan, started("UserInfoActivity").getStringExtra("userId"));
    }

    /** MINE-42, MINE-48 (setUpTitleText): collections. */
    @Test
    public void collectionsListPicturesAndCountBoth() {
        loginPhone();
        // Collects post 10005 with the arguments "1", "1"; the page should then count it under tv1
        // and nothing under tv2.
        call(r -> ApiUtils.click_to_collect(app(), "10005", "1", "1", r)); // the first seeded picture post
        MyCollectActivity page = open(MyCollectActivity.class);
        runUntil(() -> "(1)".equals(text(page.tv1)), 5000);
        assertEquals("(0)", text(page.tv2));
    }
}
