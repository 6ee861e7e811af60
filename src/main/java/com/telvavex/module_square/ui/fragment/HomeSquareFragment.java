/*
 * Square home page that asks its presenter for the square category list and, when setSquareType
 * delivers it, builds a pager of child fragments with a scrolling title indicator. The first one
 * or two pages depend on the plan code from TaskUtils.get28PLan and a stored hide flag. One
 * HomeSquareChildFragment per returned category follows them. currentPos and lastPos track the
 * selected page and drive content reporting over EventBus, refreshes of the visible child, and a
 * long-video guide whose display count is stored in the CommonConfig preferences. Location events
 * are turned into presenter calls that update user info, and the fragment stays registered as the
 * FeedConfig item click listener until it is destroyed.
 */
package com.telvavex.module_square.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.telvavex.module_square.R;
import com.telvavex.module_square.R2;
import com.telvavex.module_square.mvp.contract.HomeSquareContract;
import com.telvavex.module_square.mvp.presenter.HomeSquarePresenter;
import com.telvavex.module_square.ui.activity.HTLongVideoDetailActivity;
import com.telvavex.module_square.ui.fragment.yl.ks.HTKuaiShouListFragment;
import com.belraren.common.adapter.BaseMagicIndicatorFragmentAdapter;
import com.belraren.common.adapter.BaseNavigatorAdapter;
import com.belraren.common.basemvp.fragment.BaseLazyFragment;
import com.belraren.common.constants.TaskUtils;
import com.belraren.common.event.BaseEvent;
import com.belraren.common.event.LocationDisableEvent;
import com.belraren.common.event.LocationSucEvent;
import com.belraren.common.event.MainEvent;
import com.belraren.common.event.ReportContentEvent;
import com.belraren.common.utils.TransparentBarUtil;
import com.belraren.custom.widget.CustomViewPager;
import com.belraren.net.http.response.DynamicTypeResponse;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.yilan.sdk.data.entity.Channel;
import com.yilan.sdk.data.entity.MediaInfo;
import com.yilan.sdk.ui.configs.FeedConfig;
import com.yilan.sdk.ui.feed.YLFeedFragment;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 广场首页
 */
public class HomeSquareFragment extends BaseLazyFragment<HomeSquarePresenter> implements HomeSquareContract.View, FeedConfig.OnClickListener {

    @BindView(R2.id.llTop)
    public LinearLayout llTop;

    @BindView(R2.id.viewPager)
    public CustomViewPager viewPager;

    @BindView(R2.id.magic_indicator)
    public MagicIndicator magicIndicator;

    public BaseMagicIndicatorFragmentAdapter fragmentAdapter;

    public BaseNavigatorAdapter navigatorAdapter;
    public CommonNavigator commonNavigator;

    /**
     * The page being left; it stays -1 until the first page change and is what ReportContentEvent
     * carries.
     */
    public int lastPos = -1;
    /**
     * Index into fragmentAdapter's fragment list for the selected page; the refresh methods
     * bounds-check it against that list.
     */
    public int currentPos;
    /**
     * Page selected without animation right after the pager is built; it comes from the
     * "defaultPos" argument.
     */
    public int defaultPos = 0;



    /**
     * The position goes into the arguments under "defaultPos", and initView reads it back, so
     * instances built another way have no arguments to read.
     */
    public static HomeSquareFragment newInstance(int pos) {
        HomeSquareFragment fragment = new HomeSquareFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("defaultPos", pos);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initView() {
        TransparentBarUtil.addStatusBarPadding(llTop);

        // The position is read before the type request is sent, so it is already set when
        // setupViewPager runs on the response.
        defaultPos = getArguments().getInt("defaultPos", 0);
        // The result comes back through setSquareType, which builds the whole pager.
        getPresent().getSquareType(false,false);
    }

    @Override
    public void lazyInit() {
        // showTimes is loaded here, and refreshGuide compares it against 2 to decide whether to
        // show the guide or keep counting.
        showTimes = SPUtils.getInstance("CommonConfig").getInt("showTimes",0);
    }

    @Override
    public int getContentLayoutID() {
        return R.layout.module_square_fragment_home_square;
    }

    @Override
    public HomeSquarePresenter createPresenter() {
        return new HomeSquarePresenter(this, getActivity());
    }

    //上报上一个页面的内容
    public final void reportContent() {
        // Posts lastPos, so the event names the page being left, not the one just selected.
        EventBus.getDefault().post(new ReportContentEvent(lastPos));
    }

    @Override
    public void onNetWorkErrorClick() {
        // Retrying after a network error repeats the exact request made in initView.
        getPresent().getSquareType(false,false);
    }

    @Override
    public void setSquareType(List<DynamicTypeResponse> list) {
        setupViewPager(list);
    }

    @Override
    public void setLocationType(List<DynamicTypeResponse> list) {

    }

    @Override
    public void onEvent(BaseEvent event) {
        // Only events with key 4 act, and only while the fragment is visible.
        if(event.getKey() == 4 && isVisibleToUser()) {
            refreshChildData();
        }
    }

    /**
     * A long-video page, a page that is not a HomeSquareChildFragment, or an out-of-range or
     * missing adapter all post MainEvent("freshEnd") and stop; otherwise the child reloads with
     * refreshData(false). For example, in the default plan with both fixed pages, page 1 is the
     * long-video feed, so it only posts freshEnd.
     */
    public final void refreshChildData(){
        //长视频 不刷新上面
        if (fragmentAdapter != null && fragmentAdapter.getFragmentList().size() > currentPos && fragmentAdapter.getFragmentList().get(currentPos) instanceof YLFeedFragment){
            EventBus.getDefault().post(new MainEvent("freshEnd"));
            return;
        }
        if (fragmentAdapter == null || fragmentAdapter.getFragmentList().size() == 0 || fragmentAdapter.getFragmentList().size() <= currentPos || !(fragmentAdapter.getFragmentList().get(currentPos) instanceof HomeSquareChildFragment)){
            EventBus.getDefault().post(new MainEvent("freshEnd"));

        }else {
            ((HomeSquareChildFragment) fragmentAdapter.getFragmentList().get(currentPos)).refreshData(false);
        }
    }

    /**
     * 刷新当前广场页
     */
    @Override
    public void freshPage() {
        // Unlike refreshChildData, this returns silently on any unusable page, and the child
        // refreshes only if it has already loaded.
        if (fragmentAdapter == null || fragmentAdapter.getFragmentList().size() == 0 || fragmentAdapter.getFragmentList().size() <= currentPos || !(fragmentAdapter.getFragmentList().get(currentPos) instanceof HomeSquareChildFragment)) return;
        HomeSquareChildFragment fragment =  (HomeSquareChildFragment)fragmentAdapter.getFragmentList().get(currentPos);
        if (fragment.isLoaded()){
            fragment.refreshData(true);
        }
    }

    /**
     * Every long-video page is created with a channel built from these same fixed values.
     */
    public final Channel createChannel(){
        Channel temp = new Channel();
        temp.setId("15594");
        temp.setName("15594");
        return temp;
    }

    /**
     * Runs on every setSquareType response and replaces the adapter, navigator and indicator
     * binding each time.
     */
    public final void setupViewPager(final List<DynamicTypeResponse> data) {
        viewPager.setSquarePage(true);
        viewPager.setDispatchTouch(true);
        //底部margin
        if(fullScreen()){
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
            layoutParams.bottomMargin = DensityUtil.dp2px(51);
            viewPager.setLayoutParams(layoutParams);
        }
        // Number of fixed pages placed before the category pages; it offsets each category's index
        // and raises the offscreen limit.
        int fragmentCount = 2;
        String code = TaskUtils.get28PLan();
        // Fragments and titles go into two parallel lists that every branch below fills in
        // matching pairs, so titles line up with pages.
        fragmentAdapter = new BaseMagicIndicatorFragmentAdapter(getChildFragmentManager(), 1);
        boolean hiddenGold = SPUtils.getInstance().getBoolean("sp_hinden_gold", false);

        // This fragment takes long-video item clicks through onClick until onDestroy clears the
        // registration.
        FeedConfig.getInstance().setOnItemClickListener(this);

        switch (code){
            case "28C":
            case "28D":
            case "28A":
                fragmentAdapter.getFragmentList().add(HTKuaiShouListFragment.newInstance());
                fragmentAdapter.getTitleList().add("推荐");
                //长视频
                fragmentAdapter.getFragmentList().add(YLFeedFragment.newInstance(createChannel()));
                fragmentAdapter.getTitleList().add("长视频");
                break;
            // Only one fixed page is added here, so fragmentCount is set to 1.
            case "28G":
                fragmentAdapter.getFragmentList().add(KSContentListFragment.newInstance());
                fragmentAdapter.getTitleList().add("推荐");
                fragmentCount = 1;

                break;
            // Two fixed pages are added, so fragmentCount keeps its initial value of 2.
            case "28B":
                //快手视频
                fragmentAdapter.getFragmentList().add(KSContentListFragment.newInstance());
                fragmentAdapter.getTitleList().add("推荐");
                //长视频
                fragmentAdapter.getFragmentList().add(YLFeedFragment.newInstance(createChannel()));
                fragmentAdapter.getTitleList().add("长视频");
                break;
            // With the hide flag set, only the long-video page stays fixed and fragmentCount
            // becomes 1. Without it, the realtime page comes first and fragmentCount is 2.
            default:
                if(!hiddenGold) {
                    //实时榜
                    fragmentAdapter.getFragmentList().add(HomeSquareChildFragment.newInstance("RECOMMEND", 0, true,null));
                    fragmentAdapter.getTitleList().add("实时榜");
                }

                //长视频
                fragmentAdapter.getFragmentList().add(YLFeedFragment.newInstance(createChannel()));
                fragmentAdapter.getTitleList().add("长视频榜");
                fragmentCount = hiddenGold ? 1 : 2;
                break;
        }
        // Category i is passed index i + fragmentCount, its position in the pager. For example,
        // with 2 fixed pages the first category sits at 2.
        for (int i = 0; i < data.size(); i++) {
            fragmentAdapter.getFragmentList().add(HomeSquareChildFragment.newInstance(data.get(i).id, i + fragmentCount,false,null));
            fragmentAdapter.getTitleList().add(data.get(i).typeName);
        }

        // The limit covers every page, so all pages stay alive: for example, 3 categories plus 2
        // fixed pages give a limit of 5.
        viewPager.setOffscreenPageLimit(data.size() + fragmentCount);
        viewPager.setAdapter(fragmentAdapter);

        // Tapping a title selects the matching pager page; the indexes match because titles and
        // fragments were added in pairs.
        navigatorAdapter = new BaseNavigatorAdapter(fragmentAdapter.getTitleList(), new BaseNavigatorAdapter.IndicatorTitleClickListener() {
            @Override
            public void onTitleClick(int index) {
                viewPager.setCurrentItem(index);
            }
        });

        commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdjustMode(false);
        //左padding
        commonNavigator.setLeftPadding(SizeUtils.dp2px(6));
        commonNavigator.setAdapter(navigatorAdapter);

        magicIndicator.setNavigator(commonNavigator);

        ViewPagerHelper.bindWithListener(magicIndicator, viewPager, new ViewPagerHelper.PageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // lastPos must take the old currentPos before it is overwritten, because
                // reportContent sends lastPos.
                lastPos = currentPos;
                currentPos = position;
                reportContent();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The field and the pager's current item both move to defaultPos.
        this.currentPos = defaultPos;
        // Selecting without smooth scrolling moves straight to the start page, which the line
        // above has already stored in currentPos.
        viewPager.setCurrentItem(defaultPos, false);

        // 延迟显示标题栏并刷新导航
        magicIndicator.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The runnable fires 200 ms later, when the view may already be unbound, so a null
                // indicator just ends it.
                if (null == magicIndicator) {
                    return;
                }
                magicIndicator.setVisibility(View.VISIBLE);
                commonNavigator.notifyDataSetChanged();
                // Passing false shows the guide if it is due but never adds to the display count.
                refreshGuide(false);
            }
        }, 200);

    }

    //之前广场显示的次数
    public int showTimes;
    /**
     * 显示和刷新导航引导
     */
    public final void refreshGuide(boolean isShow) {
        // Nothing happens until the fragment has loaded.
        if (!isLoaded()) return;
        // Once showTimes reaches 2 the guide is shown, anchored to the second title view, and only
        // while currentPos is 4 or less. Below 2, each onResume call (isShow true) adds one and
        // stores it. For example, resumes with showTimes at 0 and 1 raise it to 2, and the next
        // call shows the guide.
        if (commonNavigator != null && showTimes >= 2) {//显示引导
            View v = commonNavigator.getTitleContainer().getChildAt(1);
            if(currentPos <= 4){
                getPresent().showLongVideoGuide(v);
            }
        } else {
            //判断引导展示次数
            if (showTimes < 2 && isShow) {
                showTimes ++;
                SPUtils.getInstance("CommonConfig").put("showTimes", showTimes);
            }
        }
    }

    /**
     * 判断屏幕高宽比是否小于2
     */
    public boolean fullScreen() {
        // Integer division drops the fraction before the float conversion, which still gives the
        // right answer for a threshold of 2. For example, 2340/1080 gives 2, so false, and
        // 1920/1080 gives 1, so true. A width below 2 is replaced by 1 so the division cannot fail
        // on zero.
        int screenHeight = ScreenUtils.getScreenHeight();
        int screenWidth = ScreenUtils.getScreenWidth();
        int divisor = screenWidth > 1 ? screenWidth:1;
        float ratio =  screenHeight / divisor;
        if(ratio < 2){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Key 33 sends the new location to the presenter only with a city name and a positive
     * latitude. An adCode of 6 or more characters is cut to its first four plus "00", so "123456"
     * becomes "123400".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationEvent(LocationSucEvent event) {
        if (event.getKey() == 33) {
            if(!TextUtils.isEmpty(event.getCityName()) && event.getLatitude()>0){
                getPresent().editUserInfo(event.getLatitude(), event.getLongitude(), event.getAdCode().length()>=6?event.getAdCode().substring(0,4)+"00":event.getAdCode(),event.isFreshData());
            }

        } else if (event.getKey() == 32 ) {
            // Key 32 uses the stored location only when a "同城" title exists and an adCode was
            // saved, but it posts LocationDisableEvent(40) either way.
            if(null != navigatorAdapter && null != navigatorAdapter.getTitleList() && navigatorAdapter.getTitleList().contains("同城")){
                float latitude = SPUtils.getInstance("CommonConfig").getFloat("latitude");
                float longitude = SPUtils.getInstance("CommonConfig").getFloat("longitude");
                String adCode = SPUtils.getInstance("CommonConfig").getString("adCode");

                if(!TextUtils.isEmpty(adCode)){
                    getPresent().editUserInfo(latitude,longitude,adCode.length()>=6?adCode.substring(0,4)+"00":adCode,false);
                }
            }
            EventBus.getDefault().post(new LocationDisableEvent(40));
        }else if (event.getKey() == 48){
            // Key 48 reports lastPos again.
            reportContent();
        } else if (event.getKey() == 66){
            // Key 66 records 2 as the default page and jumps to the index carried by the event.
            defaultPos = 2;
            if (viewPager != null){
                viewPager.setCurrentItem(event.getSquareIndex(), false);
            }
        }
    }

    @Override
    public void onClickBubble() {
        if (viewPager != null){
            // The bubble always leads to page index 2, whatever pages exist there.
            viewPager.setCurrentItem(2, false);
        }
    }

    @Override
    public boolean onClick(Context context, MediaInfo info) {
        // Opens the long-video detail screen for the tapped item and returns true.
        HTLongVideoDetailActivity.start(getActivity(),info);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume passes true, so it counts toward the guide threshold while showTimes is
        // still below 2.
        refreshGuide(true);
    }

    @Override
    public void onDestroy() {
        // The FeedConfig singleton would otherwise keep referencing this destroyed fragment as its
        // click listener.
        FeedConfig.getInstance().setOnItemClickListener(null);
        super.onDestroy();
    }
}
