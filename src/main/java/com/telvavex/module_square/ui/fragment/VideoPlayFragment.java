/*
 * Hosts a pager whose first page is the video detail list and whose optional second page is a user
 * profile fragment from the mine module's provider. lazyInit builds the pages from this fragment's
 * own arguments. A page listener then records the current page in
 * SquareDetailListActivity.curMainPage, reports tracking and posts play or pause events. Other
 * components steer the pager through event key 55, which locks or unlocks swiping or calls
 * handleBack. handleBack steps back from the profile to the list before it finishes the host
 * activity.
 */
package com.telvavex.module_square.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.telvavex.module_square.R;
import com.telvavex.module_square.R2;
import com.telvavex.module_square.ui.activity.SquareDetailListActivity;
import com.telvavex.module_square.ui.adapter.CommPagerAdapter;
import com.belraren.common.basemvp.fragment.BaseLazyFragment;
import com.belraren.common.basemvp.present.BaseMvpPresent;
import com.belraren.common.event.BaseEvent;
import com.belraren.common.event.FreshUserEvent;
import com.belraren.common.providers.IModuleMineProvider;
import com.belraren.common.utils.TractUtil;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.custom.widget.CustomViewPager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class VideoPlayFragment extends BaseLazyFragment {

    @BindView(R2.id.view_pager)
    public CustomViewPager viewPager;
    @BindView(R2.id.content)
    public LinearLayout content;

    public SquareDetailListFragment squareDetailFragment ;
    public CommPagerAdapter pagerAdapter;
    /**
     * Defaults to true; lazyInit overwrites it from the arguments, and it decides whether the
     * profile page is added.
     */
    public boolean needShowUserPage = true ;

    //服务接口
    @Autowired(name = "/module_mine/provider/mine")
    public IModuleMineProvider mineProvider;



    /**
     * Copies needBack into needShowUserPage as well, so callers of this overload get the profile
     * page only when they ask for back navigation.
     */
    public static VideoPlayFragment newInstance(String fromTagId, boolean needBack) {
        VideoPlayFragment fragment = new VideoPlayFragment();
        Bundle args = new Bundle();
        args.putString("fromTagId", fromTagId);
        args.putBoolean("needBack", needBack);
        args.putBoolean("needShowUserPage", needBack);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Does not store needBack, so lazyInit falls back to true for it; here the needBack parameter
     * only sets needShowUserPage.
     */
    public static VideoPlayFragment newInstance(String otherUserId, String dynamicId, String fromTagId, String taskId, String recordId, String fromType, boolean needBack) {
        VideoPlayFragment fragment = new VideoPlayFragment();
        Bundle args = new Bundle();
        args.putString("otherUserId", otherUserId);
        args.putString("dynamicId", dynamicId);
        args.putString("fromTagId", fromTagId);
        args.putString("taskId", taskId);
        args.putString("recordId", recordId);
        args.putString("fromType", fromType);
        args.putBoolean("needShowUserPage", needBack);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Pages in pager order: index 0 is the detail list, and index 1 is the profile when it is
     * added.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>() ;
    @Override
    public void lazyInit() {
        Bundle arguments = getArguments();
        viewPager.setVisibility(View.VISIBLE);
        content.setVisibility(View.GONE);
        needShowUserPage = arguments.getBoolean("needShowUserPage",true);
        boolean needBack = arguments.getBoolean("needBack",true);
        // Any of these keys missing from this fragment's bundle is passed on as null.
        squareDetailFragment = SquareDetailListFragment.newInstance(arguments.getString("otherUserId"),arguments.getString("dynamicId"),arguments.getString("fromTagId")
        ,arguments.getString("taskId"),arguments.getString("recordId"),arguments.getString("fromType"),needBack);
        // Neither newInstance sets these four keys, so they arrive only if a caller added them to
        // the bundle; otherwise the detail fragment receives false, 0, null and null.
        squareDetailFragment.getArguments().putBoolean("onlyShow",arguments.getBoolean("onlyShow",false)) ;
        squareDetailFragment.getArguments().putInt("index",arguments.getInt("index",0)) ;
        squareDetailFragment.getArguments().putString("type",arguments.getString("type"));
        squareDetailFragment.getArguments().putString("leaderboard",arguments.getString("leaderboard"));

        // Touch dispatch is enabled when needBack is false and disabled when it is true.
        viewPager.setDispatchTouch(!needBack);
        fragments.add(squareDetailFragment);
        if (needShowUserPage){
            // The profile is built for the signed-in user's id, not for the otherUserId argument.
            // The title array length matches the page count: two empty titles for two pages, one
            // for a single page.
            fragments.add( mineProvider.getUserInfoFragment(UserInfoUtil.getUserId(),needBack)) ;
            pagerAdapter = new CommPagerAdapter(getChildFragmentManager(),fragments, new String[]{"", ""});
        }else {
            pagerAdapter = new CommPagerAdapter(getChildFragmentManager(),fragments, new String[]{""});
        }
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    // back on the video list: track the page and resume playback
                    SquareDetailListActivity.curMainPage = 0;
                    // The tracking name depends on needBack: "SquareDetailList" when true,
                    // "HotPage" when false.
                    TractUtil.getInstance().addTrackUrl(needBack?"SquareDetailList":"HotPage", getActivity());
                    EventBus.getDefault().post(new BaseEvent<>(54,"play"));
                } else if (position == 1) {
                    // Each time the profile page is selected, this records page 1, posts "pause"
                    // under key 54 and posts a FreshUserEvent.
                    SquareDetailListActivity.curMainPage = 1;
                    TractUtil.getInstance().addTrackUrl("UserInfo",getActivity());
                    EventBus.getDefault().post(new BaseEvent<>(54,"pause"));
                    EventBus.getDefault().post(new FreshUserEvent());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * On the profile page this returns to the list. On the list it finishes the host only when
     * that host is a SquareDetailListActivity, and otherwise does nothing.
     */
    public final void handleBack() {
        if (viewPager.getCurrentItem() == 1) {
            viewPager.setCurrentItem(0);
        } else {
            if (getActivity() != null && getActivity() instanceof SquareDetailListActivity) {
                getActivity().finish();
            }
        }
    }
    @Override
    public boolean useEventBus() {
        return true ;
    }

    @Override
    public void onEvent(BaseEvent event) {
        super.onEvent(event);
        // Key 55 data must be a String, because it is cast directly; unknown strings are ignored.
        // "canscroll" enables paging and lets parents intercept touches again, and "noscroll"
        // disables paging and asks parents not to intercept.
        if (event.getKey() == 55) {
            String key = (String) event.getData();
            if ("canscroll".equals(key)) {
                viewPager.setScanScroll(true);
                viewPager.requestDisallowInterceptTouchEvent(false);
            } else if ("noscroll".equals(key)) {
                viewPager.setScanScroll(false);
                viewPager.requestDisallowInterceptTouchEvent(true);
            } else if ("pressback".equals(key)) {
                handleBack();
            }
        }
    }

    /**
     * No presenter is used; nothing in this fragment calls getPresent.
     */
    @Override
    public BaseMvpPresent createPresenter() {
        return null;
    }

    @Override
    public void addTractUrl() {

    }

    @Override
    public int getContentLayoutID() {
        return R.layout.module_square_activity_square_detail_container;
    }

    @Override
    public void initView() {

    }
}
