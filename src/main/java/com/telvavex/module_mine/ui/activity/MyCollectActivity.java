/*
 * Shows the user's collected items in two tabs, album and video, each a MyCollectChildFragment
 * filtered by a type string. initPager wires the fragment adapter, a CommonNavigator title bar and
 * the ViewPager together, so tapping a title or swiping keeps them in step. setUpTitleText
 * positions two badge TextViews, tv1 and tv2, over the tab titles and sets their text. It relies
 * on initPager having created commonNavigator.
 */
package com.telvavex.module_mine.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.telvavex.module_mine.R;
import com.telvavex.module_mine.R2;
import com.telvavex.module_mine.ui.fragment.MyCollectChildFragment;
import com.belraren.common.adapter.BaseMagicIndicatorFragmentAdapter;
import com.belraren.common.adapter.BaseNavigatorAdapter;
import com.belraren.common.basemvp.activity.BaseUIActivity;
import com.belraren.common.basemvp.present.BaseMvpPresent;
import com.belraren.common.utils.PMUtils;
import com.yalantis.ucrop.util.ScreenUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

@Route(path = "/module_mine/fragment/collect")
public class MyCollectActivity extends BaseUIActivity {
    @BindView(R2.id.magicIndicator)
    public MagicIndicator magicIndicator;
    @BindView(R2.id.viewpager)
    public ViewPager viewpager;
    @BindView(R2.id.tv1)
    public TextView tv1;
    @BindView(R2.id.tv2)
    public TextView tv2;

    public BaseMagicIndicatorFragmentAdapter pagerAdapter;
    public CommonNavigator commonNavigator;

    @Override
    public CharSequence getBarTitle() {
        return "我的收藏";
    }

    @Override
    public BaseMvpPresent ProvidePresent() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.layout.module_mine_activity_collect;
    }

    @Override
    public void initView() {
        initPager();
    }

    public final void initPager() {
        pagerAdapter = new BaseMagicIndicatorFragmentAdapter(getSupportFragmentManager(), 1);
        // Fragment order and title order must match: index 0 is the PIC_DYNAMIC list titled 相册,
        // and index 1 is the VIDEO_DYNAMIC list titled 视频.
        pagerAdapter.getFragmentList().add(MyCollectChildFragment.newInstance("PIC_DYNAMIC"));
        pagerAdapter.getFragmentList().add(MyCollectChildFragment.newInstance("VIDEO_DYNAMIC"));
        pagerAdapter.getTitleList().add(0, "相册");
        pagerAdapter.getTitleList().add(1, "视频");
        viewpager.setAdapter(pagerAdapter);
        BaseNavigatorAdapter navigatorAdapter = new BaseNavigatorAdapter(pagerAdapter.getTitleList(), new BaseNavigatorAdapter.IndicatorTitleClickListener() {
            @Override
            public void onTitleClick(int index) {
                viewpager.setCurrentItem(index);
            }
        });
        commonNavigator = new CommonNavigator(getActivity());
        // Adjust mode spreads the titles evenly across the width. That is what lets
        // adjustTitleMargin place the tab centres at one quarter and three quarters of the screen.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // bindWithListener keeps the indicator in sync with page changes; the listener's own
        // callbacks are empty.
        ViewPagerHelper.bindWithListener(magicIndicator, viewpager, new ViewPagerHelper.PageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewpager.setCurrentItem(0);
    }


    public void setUpTitleText(String tvString1, String tvString2) {
        // Both badge positions are computed from the title view at index 0, so both use the width
        // of that first title's text.
        ViewGroup titleContainer = (ViewGroup) commonNavigator.getPagerTitleView(0); // 得到下标为0的指示器标题
        View root1 = titleContainer.getChildAt(0); // 得到下标为0的tab布局
        adjustTitleMargin(root1, ScreenUtils.getScreenWidth(this), tv1, 0, 10);
        tv1.setText(tvString1);

        adjustTitleMargin(root1, ScreenUtils.getScreenWidth(this), tv2, 1, 10);
        tv2.setText(tvString2);
    }

    public final void adjustTitleMargin(final View titleContainer, final int screenWidth, final TextView textView, final int index, final int padding) {
        // Posting to the view defers the measurement until the tab layout has run, when the title
        // text width is known.
        titleContainer.post(() -> {   // 在tab布局加载完成后调整角标位置
            if (index == 0) {
                //获取标题文字的宽度
                int textWidth = PMUtils.getTextWidth((TextView) titleContainer);
                // The badge goes just right of the centred first title. Example: screenWidth 1080,
                // textWidth 60 and padding 10 give 270 + 30 + 10 = 310 pixels of left margin.
                int offset = screenWidth / 4 + textWidth / 2 + padding; // 计算偏移量的大小
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams(); // 得到角标的margin布局
                layoutParams.setMargins(offset, 0, 0, 0);  // 重新设置左边距
                textView.setLayoutParams(layoutParams);//通过布局的参数，重新设置布局

            } else if (index == 1) {
                int textWidth = PMUtils.getTextWidth((TextView) titleContainer);
                // Same rule around the second tab's centre: 1080 * 3 / 4 + 30 + 10 = 850.
                int offset = screenWidth * 3 / 4 + textWidth / 2 + padding; // 计算偏移量的大小
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams(); // 得到角标的margin布局
                layoutParams.setMargins(offset, 0, 0, 0);  // 重新设置左边距
                textView.setLayoutParams(layoutParams);
            }
        });

    }


}
