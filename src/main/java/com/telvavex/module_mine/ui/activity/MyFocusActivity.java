/*
 * Shows a user's fans and followed accounts in two tabs over a ViewPager, using the queryUserId
 * extra for both lists. initPager builds the fragments, titles and navigator, and initData selects
 * the tab named by a launch extra. FocusTitleEvents from the event bus rewrite a tab title to
 * include its count. The standard title bar is turned off, and the back button finishes the
 * activity.
 */
package com.telvavex.module_mine.ui.activity;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.telvavex.module_mine.R;
import com.telvavex.module_mine.R2;
import com.telvavex.module_mine.adapter.MyFocusNavigatorAdapter;
import com.telvavex.module_mine.ui.fragment.MyFocusChildFragment;
import com.belraren.common.adapter.BaseMagicIndicatorFragmentAdapter;
import com.belraren.common.basemvp.activity.BaseUIActivity;
import com.belraren.common.basemvp.present.BaseMvpPresent;
import com.belraren.common.event.FocusTitleEvent;
import com.belraren.custom.widget.textview.SuperTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/module_mine/fragment/focus")
public class MyFocusActivity extends BaseUIActivity {

    @BindView(R2.id.magicIndicator)
    public MagicIndicator magicIndicator;
    @BindView(R2.id.rlTitle)
    public RelativeLayout rlTitle;
    @BindView(R2.id.viewPager)
    public ViewPager viewPager;


    public BaseMagicIndicatorFragmentAdapter pagerAdapter;
    public CommonNavigator commonNavigator;


    @Override
    public CharSequence getBarTitle() {
        return null;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public BaseMvpPresent ProvidePresent() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.module_mine_activity_focus;
    }

    @Override
    public void initData() {
        super.initData();
        // Index 0 is the fans tab and 1 the follows tab; without the extra the first tab is
        // selected.
        int position = getIntent().getIntExtra("fans_income_view",0);
        viewPager.setCurrentItem(position);
    }

    @Override
    public void initView() {
        setTitleBarEnable(false);
        initPager();
    }

    public final void initPager() {
        String queryId = getIntent().getStringExtra("queryUserId");
        pagerAdapter = new BaseMagicIndicatorFragmentAdapter(getSupportFragmentManager(), 1);
        // Tab 0 lists fans with type "2" and tab 1 lists follows with type "1". The titles are
        // inserted at the same indices so they line up.
        pagerAdapter.getFragmentList().add(MyFocusChildFragment.newInstance("2", queryId));
        pagerAdapter.getFragmentList().add(MyFocusChildFragment.newInstance("1", queryId));
        pagerAdapter.getTitleList().add(0, "粉丝");
        pagerAdapter.getTitleList().add(1, "关注");
        viewPager.setAdapter(pagerAdapter);
        MyFocusNavigatorAdapter navigatorAdapter = new MyFocusNavigatorAdapter(pagerAdapter.getTitleList(), new MyFocusNavigatorAdapter.IndicatorTitleClickListener() {
            @Override
            public void onTitleClick(int index) {
                viewPager.setCurrentItem(index);
            }
        });
        commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Binding makes swipes move the indicator, while the title click listener above makes taps
        // move the pager.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        viewPager.setCurrentItem(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabTitleEvent(FocusTitleEvent event) {
        // Reaches the title text through the navigator's view tree: a CommonPagerTitleView whose
        // first child is a LinearLayout holding a SuperTextView. A count of zero shows the bare
        // title; otherwise a count of 12 gives 粉丝(12). Any exception from the lookup or the casts
        // is caught and ignored, leaving the title unchanged.
        try {
            CommonPagerTitleView titleView = (CommonPagerTitleView) commonNavigator.getPagerTitleView(event.getIndex());
            SuperTextView view = (SuperTextView) (((LinearLayout) titleView.getChildAt(0))).getChildAt(0);
            if (event.getIndex() == 0) {
                view.setCenterString(event.getNums() == 0 ? "粉丝" : String.format("粉丝(%s)", event.getNums()));
            } else if (event.getIndex() == 1) {
                view.setCenterString(event.getNums() == 0 ? "关注" : String.format("关注(%s)", event.getNums()));
            }
        } catch (Exception e) {

        }
    }

    @OnClick(R2.id.ivContainerBack)
    public void onViewClicked() {
        finish();
    }
}
