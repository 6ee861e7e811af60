/*
 * Shows a user's profile page: a photo banner, name and info lines, a follow or edit button, and a
 * two-tab pager of the user's video and image posts. initView reads the userId argument, builds
 * the pager through squareProvider, links title styling to the app bar's collapse, and asks the
 * presenter for the profile, which comes back through setUserInfo. userInfoResponse keeps the last
 * profile, and its relationType drives both the button text and which follow request a click
 * sends. EventBus events also change the view: FreshEvent key 7 re-reads the logged-in user's
 * cached fields, and a sticky key 53 event stores a new userId that is loaded only when a later
 * FreshUserEvent arrives. setupDynamicPager must run before setUserInfo, because updateTabCounts
 * reads the navigator it creates.
 */
package com.telvavex.module_mine.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.donkingliang.labels.LabelsView;
import com.google.android.material.appbar.AppBarLayout;
import com.telvavex.module_mine.R;
import com.telvavex.module_mine.contract.UserInfoContract;
import com.telvavex.module_mine.present.UserInfoPresenter;
import com.telvavex.module_mine.ui.viewholder.UserHeadPictureViewHolder;
import com.belraren.common.adapter.BaseMagicIndicatorFragmentAdapter;
import com.belraren.common.adapter.BaseNavigatorAdapter;
import com.belraren.common.basemvp.fragment.BaseLazyFragment;
import com.belraren.common.event.BaseEvent;
import com.belraren.common.event.FreshEvent;
import com.belraren.common.event.FreshUserEvent;
import com.belraren.common.providers.IModuleSquareProvider;
import com.belraren.common.utils.ImageLoaderUtil;
import com.belraren.common.utils.PMReportEventUtils;
import com.belraren.common.utils.PMUtils;
import com.belraren.common.utils.BelraRenTimeUtils;
import com.belraren.common.utils.StringUtil;
import com.belraren.common.utils.TractUtil;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.custom.widget.DINBoldTypeFaceTextView;
import com.belraren.custom.widget.TitleBarLayout;
import com.belraren.net.http.response.UserInfoResponse;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.yalantis.ucrop.util.ScreenUtils;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.adapter.OnPageChangeListenerAdapter;
import com.zhpan.indicator.IndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/module_mine/fragment/userinfo_fragment")
public class UserInfoFragment extends BaseLazyFragment<UserInfoPresenter> implements UserInfoContract.View {

    /**
     * Static entry used by the app bar listener; it forwards both arguments unchanged to
     * applyTitleStyle on the given instance.
     */
    public static void updateTitleStyle(UserInfoFragment userInfoFragment, float percentage, int colorType) {
        userInfoFragment.applyTitleStyle(percentage, colorType);
    }



    /**
     * The three title styles chosen by applyTitleStyle; the scroll listener passes the literal 0
     * for the default style while the bar is partly collapsed.
     */
    public static final int COLOR_TYPE_WHITE = 1;//白色版
    public static final int COLOR_TYPE_DEFAULT = 0;//默认版 黑色
    public static final int COLOR_TYPE_FULL_BLACK = 2;//全黑

    @BindView(2131427701)
    public CoordinatorLayout container;
    @BindView(2131429892)
    public DINBoldTypeFaceTextView tvFansNum;
    @BindView(2131429895)
    public DINBoldTypeFaceTextView tvFocusNum;
    @BindView(2131427677)
    public CircleImageView civHead;
    @BindView(2131427678)
    public CircleImageView civ_head_on_top;
    @BindView(2131429905)
    public TextView tvInfo;
    @BindView(2131429931)
    public TextView tvNickName;
    @BindView(2131429932)
    public TextView tv_nick_name_on_top;
    @BindView(2131429957)
    public TextView tvSignature;
    @BindView(2131429389)
    public TextView tEdit;
    @BindView(2131429160)
    public RelativeLayout rlUserPics;
    @BindView(2131429156)
    public RelativeLayout rlTop;//有渐变背景的在上边
    @BindView(2131428101)
    public ImageView ivBack;//有渐变背景的在上边
    @BindView(2131429750)
    public TextView tvId;
    @BindView(2131427528)
    public AppBarLayout appbarLayout;
    @BindView(2131429478)
    public Toolbar toolbar;

    @BindView(2131430056)
    public ViewPager viewpager;
    @BindView(2131428141)
    public ImageView ivUserPicsNoupload;
    @BindView(2131428886)
    public MagicIndicator magicIndicator;
    @BindView(2131429703)
    public TextView tv1;
    @BindView(2131429704)
    public TextView tv2;
    @BindView(2131427642)
    public BannerViewPager<String, UserHeadPictureViewHolder> bvUserPics;//相册banner
    @BindView(2131427641)
    public IndicatorView bvIndicator;//指示器
    @BindView(2131428880)
    public LabelsView lvUserTags;//个人标签
    @BindView(2131429197)
    public RelativeLayout rl_top_root;//标题背景
    @BindView(2131429181)
    public RelativeLayout rlHeadRoot;

    /**
     * Set from the "userId" argument in initView, and replaced by the data of a sticky key 53
     * event; every follow request and pager rebuild uses the current value.
     */
    public String userId;
    /**
     * Null until the presenter's first non-null setUserInfo call; the click handlers return early
     * while it is null, and setFocusResult updates its relationType in place.
     */
    public UserInfoResponse userInfoResponse;
    //true 代表的是用户信息有更新，要刷新用户信息
    public boolean userInfoUpdated;
    //true 代表收到了新的 userId，等 FreshUserEvent 时刷新用户数据
    public boolean refreshPending = false;

    /**
     * setupDynamicPager calls this provider directly, so it must be non-null before initView runs;
     * the key 53 handler ignores the event while it is null.
     */
    @Autowired(name = "/module_square/provider/square")
    public IModuleSquareProvider squareProvider;


    /**
     * 传入用户id和是否显示返回键到fragment
     */
    public static UserInfoFragment newInstance(String userId,boolean showBack) {
        // Both values travel in the arguments Bundle and are read back in initView; if "showBack"
        // is absent there, it defaults to true.
        UserInfoFragment fragment = new UserInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putBoolean("showBack", showBack);
        fragment.setArguments(bundle);
        return fragment;
    }
    public BaseMagicIndicatorFragmentAdapter magicIndicatorAdapter;
    public CommonNavigator commonNavigator;

    public final void setViewHeightToScreenWidth(View mediaView) {
        // Posting defers the resize until the view's layout params are available; the height
        // becomes the screen width in pixels, so on a 1080-pixel-wide screen the view is 1080
        // pixels tall.
        mediaView.post(() -> {
            ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
            layoutParams.height = ScreenUtils.getScreenWidth(getActivity());
            mediaView.setLayoutParams(layoutParams);
        });
    }


    /**
     * 标签
     */
    public final void showUserTags(String tags) {
        // Tags are pipe-separated: "a|b|c" becomes three labels. An empty or null string leaves
        // the labels already shown unchanged.
        if (!TextUtils.isEmpty(tags)) {
            List<String> data = new ArrayList<>();
            data.addAll(Arrays.asList(tags.split("[|]")));
            lvUserTags.setLabels(data);
        }
    }


    public final void loadTopHeadImage(String headPic) {
        if (!TextUtils.isEmpty(headPic)) {
            // The character class matches a literal pipe. Because split drops trailing empty
            // strings, an input made only of pipes, such as "||", gives a zero-length array and
            // hides the top avatar; otherwise the first entry is loaded.
            String[] splits = headPic.split("[|]");
            if (splits.length == 0) {
                civ_head_on_top.setVisibility(View.GONE);
            } else {
                ImageLoaderUtil.loadCircleImage(splits[0], civ_head_on_top);
            }
        }
    }

    @Override
    public void addTractUrl() {

    }

    @Override
    public int getContentLayoutID() {
        return R.layout.module_mine_activity_user_info;
    }

    @Override
    public void initView() {
        // The photo area, the banner and the fallback image are all sized to the screen width
        // before any data arrives.
        setViewHeightToScreenWidth(ivUserPicsNoupload);
        setViewHeightToScreenWidth(bvUserPics);
        setViewHeightToScreenWidth(rlUserPics);
        userId = getArguments().getString("userId");
        boolean showBack = getArguments().getBoolean("showBack", true);

        // INVISIBLE rather than GONE keeps the title row's space in the layout when the back row
        // is hidden.
        rlTop.setVisibility(showBack ? View.VISIBLE : View.INVISIBLE);
        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset runs from 0 (fully expanded) down to minus the total scroll
                // range. With a range of 400 and an offset of -100, the fraction is 0.25 and the
                // background alpha is (int)(255 × 0.25) = 63.
                float alphaPercentage = (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();
                rlTop.setBackgroundColor(Color.argb((int) (255 * alphaPercentage), 255, 255, 255));
                // The two end states set fixed styles; any fraction strictly between 0 and 1 uses
                // the default style (type 0).
                if (alphaPercentage == 0) {
                    //展开
                    updateTitleStyle(UserInfoFragment.this, 1, COLOR_TYPE_WHITE);
                } else if (alphaPercentage == 1) {
                    //收缩
                    updateTitleStyle(UserInfoFragment.this, 1, COLOR_TYPE_FULL_BLACK);
                } else {
                    updateTitleStyle(UserInfoFragment.this, alphaPercentage, 0);

                }
            }
        });
        // The pager is built before the request is sent, so commonNavigator exists by the time
        // setUserInfo calls updateTabCounts.
        setupDynamicPager(userId);
        getPresent().getUserInfo(userId);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * 粘性事件
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @Override
    public <T> void onEvent(BaseEvent<T> baseEvent) {
        // The base class handles the event first; only key 53 is handled here. Because the
        // subscription is sticky, a key 53 event posted before this fragment registered is still
        // delivered on registration.
        super.onEvent(baseEvent);
        switch (baseEvent.getKey()) {
            case 53:
                if (squareProvider == null)
                    return;
                // Only the id is stored here; refreshPending makes the next FreshUserEvent rebuild
                // the pager and request the profile for this id.
                userId = (String) baseEvent.getData();
                refreshPending = true;
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFreshEvent(FreshEvent freshEvent) {
        switch (freshEvent.getKey()) {
            case 7:
                // Acts only when this page shows the logged-in user; for anyone else, key 7 is
                // ignored.
                if (!TextUtils.equals(userId, UserInfoUtil.getUserId()))
                    break;
                tvNickName.setText(UserInfoUtil.getUserInfo("nickName"));
                tv_nick_name_on_top.setText(UserInfoUtil.getUserInfo("nickName"));
                // Any sex value other than "1" shows 女. An empty birth value or location drops its
                // " | " segment, so a 25-year-old man with no location shows "男 | 25岁".
                String userSex = UserInfoUtil.getUserInfo("sex").equals("1") ? "男" : "女";
                String userNobirth = UserInfoUtil.getUserInfo("birth");
                String location = UserInfoUtil.getUserInfo("location");
                String userAge = TextUtils.isEmpty(userNobirth) ? "" : " | " + BelraRenTimeUtils.getUserAge(userNobirth) + "岁";
                location = TextUtils.isEmpty(location) ? "" : " | " + location;
                tvInfo.setText(String.format("%s%s%s", userSex, userAge, location));
                // headPic is passed as null, so when the cached photos are empty, showUserPhotos
                // falls through to its own-user branch and loads the cached head picture.
                showUserPhotos(UserInfoUtil.getUserInfo("photos"), null);
                loadTopHeadImage(UserInfoUtil.getUserInfo("headPic"));
                showUserTags(UserInfoUtil.getUserInfo("tags"));
                String userSignature = UserInfoUtil.getUserInfo("signature");
                tvSignature.setVisibility(TextUtils.isEmpty(userSignature) ? View.GONE : View.VISIBLE);
                tvSignature.setText(userSignature);
                // Set after the page has been refreshed from the cache; onResume clears it again.
                userInfoUpdated = true;
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (userInfoUpdated) {
            userInfoUpdated = false;
        }
    }

    /**
     * The same handler serves the follow/edit button, the fans and following counts, and the back
     * arrow; each branch tells them apart by view id.
     */
    @OnClick({2131429389, 2131428823, 2131429740, 2131429742, 2131428101})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.t_edit) {
            if (userInfoResponse == null)
                return;
            //判断是否是我的页面
            if (userInfoResponse.me) {
                if (UserInfoUtil.isLogin(true)) {
                    ARouter.getInstance().build("/module_mine/activity/editUserInfo").navigation();
                }
            } else {
                // relationType 0 or 2 sends a follow request ("1"); 1 or 3 sends an unfollow
                // request ("2"). Any other value sends nothing.
                int relationType = userInfoResponse.relationType;
                switch (relationType) {
                    case 0:
                    case 2:
                        //未关注或者 被关注
                        if (UserInfoUtil.isLogin(true)) {
                            getPresent().operateFocus(userId, "1");
                        }
                        break;
                    case 1:
                    case 3:
                        //已关注或互相关注
                        if (UserInfoUtil.isLogin(true)) {
                            getPresent().operateFocus(userId, "2");
                        }
                        break;
                }
            }
        } else if (view.getId() == R.id.tvFans) {
            if (userInfoResponse == null)
                return;
            // Both count buttons open the same route for the profile's userId; the following list
            // adds fans_income_view = 1 to select its view.
            ARouter.getInstance().build("/module_mine/fragment/focus").withString("queryUserId",userInfoResponse.userId).navigation();
        } else if (view.getId() == R.id.tvFocus) {
            if (userInfoResponse == null)
                return;
            ARouter.getInstance().build("/module_mine/fragment/focus").withInt("fans_income_view", 1).withString("queryUserId",userInfoResponse.userId).navigation();
        }else if (view.getId() == R.id.ivBack) {
            // The back action depends on the host activity's class name: it finishes the activity
            // if the name contains UserInfoActivity, posts BaseEvent 55 if it contains
            // SquareDetailListActivity, and does nothing otherwise.
            if((getActivity().getComponentName().getClassName().contains("UserInfoActivity"))){
                getActivity().finish();
            }else if((getActivity().getComponentName().getClassName().contains("SquareDetailListActivity"))){
                EventBus.getDefault().post(new BaseEvent<>(55,"pressback"));
            }
        }
    }

    /**
     * Runs the same two steps as the end of initView, for an id that may differ from the current
     * field; this is the path taken after a pending key 53 event.
     */
    public void refreshUserInfoById(String userId) {
        setupDynamicPager(userId);
        getPresent().getUserInfo(userId);
    }

    @Override
    public void setFocusResult(boolean result, String isFocus, String operateUserId) {
        if (result) {
            // On success, BaseEvent 50 is posted with the request's isFocus value before the local
            // state changes; on failure, nothing changes.
            EventBus.getDefault().post(new BaseEvent<>(50, isFocus));
            if (isFocus.equals("1")) {
                // isFocus "1" means followed: 0 becomes 1 and 2 becomes 3. Any other relationType
                // keeps both its value and the button text. userInfoResponse must be non-null
                // here.
                int relationType = userInfoResponse.relationType;
                switch (relationType) {
                    case 0:
                        //未关注 变成已关注
                        userInfoResponse.relationType = 1;
                        tEdit.setText("已关注");
                        break;
                    case 2:
                        //被关注 要变为互相关注
                        userInfoResponse.relationType = 3;
                        tEdit.setText("互相关注");
                        break;
                }
                //上报关注行为
                PMReportEventUtils.reportFollow(getActivity(), operateUserId, TractUtil.getInstance().getPrePage());
            } else {
                // Every isFocus value other than "1" is treated as an unfollow: 1 becomes 0, 3
                // becomes 2, and the button shows 关注 whatever the previous type was.
                int relationType = userInfoResponse.relationType;
                switch (relationType) {
                    case 1:
                        //已关注 变成未关注
                        userInfoResponse.relationType = 0;
                        break;
                    case 3:
                        //互相关注 变为被关注
                        userInfoResponse.relationType = 2;
                        break;
                }
                tEdit.setText("关注");
                //上报取消关注行为
                PMReportEventUtils.reportUnfollow(getActivity(), operateUserId);
            }
        }
    }

    @Override
    public void setUserInfo(UserInfoResponse userInfoResponse) {
        if (userInfoResponse == null)
            return;
        // Photos are shown before the field is assigned, using the response's own headPic as the
        // fallback image.
        showUserPhotos(userInfoResponse.photos, userInfoResponse.headPic);
        showUserTags(userInfoResponse.tags);
        this.userInfoResponse = userInfoResponse;
        // Counts go through formatIntegerNum2TenThousand before display; the follow result updates
        // only the button text, not these numbers.
        tvFansNum.setText(StringUtil.formatIntegerNum2TenThousand(userInfoResponse.fansNum));
        tvFocusNum.setText(StringUtil.formatIntegerNum2TenThousand(userInfoResponse.focusNum));
        String userSex = userInfoResponse.sex == 1 ? "男" : "女";
        String userAge = TextUtils.isEmpty(userInfoResponse.birth) ? "" : " | " + BelraRenTimeUtils.getUserAge(userInfoResponse.birth) + "岁";
        String location = userInfoResponse.location;
        String distance = userInfoResponse.distance;
        location = TextUtils.isEmpty(location) ? "" : " | " + location;
        // The distance string is reformatted through formatDouble and given an "m" suffix; empty
        // segments are left out, as in onFreshEvent.
        distance = TextUtils.isEmpty(distance) ? "" : " | " + StringUtil.formatDouble(distance) + "m";
        tvInfo.setText(String.format("%s%s%s%s", userSex, userAge, location, distance));
        ImageLoaderUtil.loadCircleImage(userInfoResponse.headPic, civHead);
        // The same head picture goes to both the large avatar and the one in the collapsed title
        // row; nickname and ID are also written twice, once per row.
        ImageLoaderUtil.loadCircleImage(userInfoResponse.headPic, civ_head_on_top);
        tvNickName.setText(userInfoResponse.nickName);
        tv_nick_name_on_top.setText(userInfoResponse.nickName);
        tvSignature.setVisibility(TextUtils.isEmpty(userInfoResponse.signature) ? View.GONE : View.VISIBLE);
        tvSignature.setText(userInfoResponse.signature);
        tvId.setText(String.format("ID：%s", userInfoResponse.userId));
        titleBar.addAction(new TitleBarLayout.TextAction(String.format("ID：%s", userInfoResponse.userId)) {
            @Override
            public void performAction(View view) {
            }
        });
        // relationType 0 and 2 show 关注; every other value shows 已关注.
        tEdit.setText(userInfoResponse.me ? "编辑" :
                (userInfoResponse.relationType == 0 || userInfoResponse.relationType == 2 ? "关注" : "已关注"));
        tEdit.setVisibility(View.VISIBLE);
        // A count of 12 becomes "(12)"; zero or any negative count becomes "(0)".
        String dynamicVideoNum = userInfoResponse.dynamicVideoNum > 0 ? String.format("(%s)", userInfoResponse.dynamicVideoNum) : "(0)";
        String dynamicPicNum = userInfoResponse.dynamicPicNum > 0 ? String.format("(%s)", userInfoResponse.dynamicPicNum) : "(0)";
        updateTabCounts(dynamicVideoNum, dynamicPicNum);
    }

    public final void setupDynamicPager(String userId) {

        // Each call builds a new adapter and navigator, replacing the previous ones, so calling it
        // again for another userId leaves no old fragments in the pager. With this behavior flag,
        // only the visible page's fragment is resumed.
        magicIndicatorAdapter = new BaseMagicIndicatorFragmentAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // Pager positions 0 (VIDEO) and 1 (IMAGE) must match the title indexes 0 and 1 added
        // below, and tv1 and tv2 in updateTabCounts.
        magicIndicatorAdapter.getFragmentList().add(squareProvider.getUserInfoDynamicFragment(userId, "VIDEO"));
        magicIndicatorAdapter.getFragmentList().add(squareProvider.getUserInfoDynamicFragment(userId, "IMAGE"));
        magicIndicatorAdapter.getTitleList().add(0, "视频");
        magicIndicatorAdapter.getTitleList().add(1, "相册");
        viewpager.setAdapter(magicIndicatorAdapter);
        BaseNavigatorAdapter baseNavigatorAdapter = new BaseNavigatorAdapter(magicIndicatorAdapter.getTitleList(), new BaseNavigatorAdapter.IndicatorTitleClickListener() {
            @Override
            public void onTitleClick(int index) {
                // Tapping a title moves the pager to that page; the helper below keeps the
                // indicator in step when the user swipes.
                viewpager.setCurrentItem(index);
            }
        });
        commonNavigator = new CommonNavigator(getActivity());
        // In adjust mode the two titles share the full width equally, which is what the
        // quarter-width centers in alignTabCountView assume.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(baseNavigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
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
        // Each rebuild starts on the video tab.
        viewpager.setCurrentItem(0);
    }

    @Override
    public CharSequence getBarTitle() {
        return null;
    }


    /**
     * 获取 Presenter 实例对象
     */
    @Override
    public UserInfoPresenter createPresenter() {
        // The host activity must be an RxAppCompatActivity, or this cast throws when the presenter
        // is created.
        return new UserInfoPresenter((RxAppCompatActivity) getActivity(), this);
    }


    public final void applyTitleStyle(float percentage, int colorType) {
        switch (colorType) {
            // The default and full-black styles share the dark back icon and text color;
            // full-black also makes rl_top_root transparent, and the white style leaves its alpha
            // unchanged.
            case COLOR_TYPE_DEFAULT:
                ivBack.setImageResource(R.drawable.icon_black_back_new);
                tvId.setTextColor(getResources().getColor(R.color.color_text1));
                rl_top_root.setAlpha(1f);
                break;
            case COLOR_TYPE_WHITE:
                ivBack.setImageResource(R.drawable.icon_white_back);
                tvId.setTextColor(getResources().getColor(R.color.white));
                break;
            case COLOR_TYPE_FULL_BLACK:
                ivBack.setImageResource(R.drawable.icon_black_back_new);
                tvId.setTextColor(getResources().getColor(R.color.color_text1));
                rl_top_root.setAlpha(0f);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public <T> void onEvent(FreshUserEvent baseEvent) {
        // Only a preceding key 53 event arms this handler; a FreshUserEvent arriving with no
        // pending id does nothing, and the flag is cleared after the reload.
        if (refreshPending) {
            refreshUserInfoById(userId);
            refreshPending = false;
        }
    }

    public final void showUserPhotos(String photos, String headPic) {
        // Three cases: a non-empty photo list fills the banner; otherwise a non-empty headPic is
        // shown as one image; otherwise the cached head picture is used, but only on the user's
        // own page, leaving other views unchanged.
        if (!TextUtils.isEmpty(photos)) {
            ivUserPicsNoupload.setVisibility(View.GONE);
            bvUserPics.setVisibility(View.VISIBLE);
            String[] sources = photos.split("[|]");
            ArrayList<String> strings = new ArrayList<>(Arrays.asList(sources));
            // A single photo, such as "a.jpg" with no pipe, hides the page indicator; two or more
            // show it.
            if (sources.length <= 1) {
                bvIndicator.setVisibility(View.GONE);
            } else {
                bvIndicator.setVisibility(View.VISIBLE);
            }
            bvUserPics.setAutoPlay(false)
                    .setCanLoop(false)
                    .setIndicatorStyle(4)
                    .setIndicatorVisibility(View.VISIBLE)
                    .setIndicatorView(bvIndicator)
                    .setRoundCorner(6)
                    .setIndicatorSliderWidth(SizeUtils.dp2px(8), SizeUtils.dp2px(4))
                    .setIndicatorSliderGap(SizeUtils.dp2px(4))
                    .setIndicatorSliderColor(getResources().getColor(R.color.color_d8d8d8), getResources().getColor(R.color.color_main_tone))
                    .setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
                        @Override
                        public void onPageClick(int position) {
                            // The click passes the whole pipe-separated string and the tapped
                            // index, so the gallery receives the same list the banner shows.
                            ARouter.getInstance().build("/module_mine/activity/usergallery").withString("show_photos", photos)
                                    .withInt("show_photos_index", position).navigation();
                        }
                    }).setOnPageLongClickListener(new BannerViewPager.OnPageLongClickListener() {
                @Override
                public void onPageLongClick(int position) {
                }
            }).setOnPageChangeListener(new OnPageChangeListenerAdapter() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                }
            })
                    .setHolderCreator(UserHeadPictureViewHolder::new)
                    .create(strings);
        } else if (!TextUtils.isEmpty(headPic)) {
            ivUserPicsNoupload.setVisibility(View.VISIBLE);
            bvUserPics.setVisibility(View.GONE);
            bvIndicator.setVisibility(View.GONE);
            ImageLoaderUtil.load(headPic, ivUserPicsNoupload);
        } else {
            if (TextUtils.equals(userId, UserInfoUtil.getUserId())) {
                ivUserPicsNoupload.setVisibility(View.VISIBLE);
                bvUserPics.setVisibility(View.GONE);
                bvIndicator.setVisibility(View.GONE);
                ImageLoaderUtil.load(UserInfoUtil.getUserInfo("headPic"), ivUserPicsNoupload);
            }
        }
    }

    /**
     * 更新 顶部视频照片数量
     *
     * @param videoCounts
     * @param photoCounts
     */
    public final void updateTabCounts(String videoCounts, String photoCounts) {
        // The child at index 0 of the first tab title is used as a TextView; both count labels are
        // placed from this one measured view.
        ViewGroup pagerTitleView = (ViewGroup) commonNavigator.getPagerTitleView(0);
        View childView = pagerTitleView.getChildAt(0);
        int screenWidth = ScreenUtils.getScreenWidth(getActivity());
        alignTabCountView(childView, screenWidth, tv1, 0, 10);
        tv1.setText(videoCounts);

        alignTabCountView(childView, screenWidth, tv2, 1, 10);
        tv2.setText(photoCounts);
    }

    /**
     * @param tabView     标题文字
     * @param screenWidth 屏幕宽度
     * @param textView    数量
     * @param page        哪一个page
     * @param offsetDp    偏移大小
     */
    public final void alignTabCountView(View tabView, int screenWidth, TextView textView, int page, int offsetDp) {
        // Posting waits for layout so the measured text width is available. With a 1080-pixel
        // screen, a 60-pixel title and 10dp equal to 30 pixels, page 0 gets a left margin of 270 +
        // 30 + 30 = 330, and page 1 gets 810 + 30 + 30 = 870.
        tabView.post(() -> {
            if (page == 0) {
                int tvWidth = PMUtils.getTextWidth((TextView) tabView);
                //获取左边文字的中心点
                int cx = screenWidth / 4 + tvWidth / 2;
                cx += SizeUtils.dp2px(offsetDp);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
                layoutParams.setMargins(cx, 0, 0, 0);
                textView.setLayoutParams(layoutParams);
            } else if (page == 1) {
                int tvWidth = PMUtils.getTextWidth((TextView) tabView);
                //获取右边文字的中心点
                int cx = screenWidth * 3 / 4 + tvWidth / 2;
                cx += SizeUtils.dp2px(offsetDp);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
                layoutParams.setMargins(cx, 0, 0, 0);
                textView.setLayoutParams(layoutParams);
            }
        });
    }



    /**
     * Left empty; the first profile request is sent from initView, and later ones from
     * refreshUserInfoById.
     */
    @Override
    public void lazyInit() {

    }
}
