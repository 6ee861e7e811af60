/*
 * Adapter for a paged feed of dynamic-detail items. It turns each DynamicDetailListResponse's
 * dynamicType string into an int view type and registers one item provider per layout, so the
 * multi-provider base adapter binds each row with the matching provider. The host screen then
 * calls the public setters with a row's root view, and the data from its own events, to flip
 * visibility, icons, counters and Lottie animations after playback milestones, like results,
 * reward checks or task queries. The ad countdown and style-three countdown are handed to the
 * registered AdItem and GameSyleThree providers, fetched back by view type. The
 * AdapterItemListener is shared with AdItem and also receives H5 scheme events from interactive
 * web ads.
 */
package com.telvavex.module_square.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.dravitro.adlibrary.entity.bean.pmad.AnswerAd;
import com.dravitro.adlibrary.entity.bean.pmad.InteractLinkAd;
import com.gyf.immersionbar.ImmersionBar;
import com.telvavex.module_square.R;
import com.telvavex.module_square.ui.adapter.provider.AdItem;
import com.telvavex.module_square.ui.adapter.provider.AnswerItem;
import com.telvavex.module_square.ui.adapter.provider.DTKItem;
import com.telvavex.module_square.ui.adapter.provider.DayHotItem;
import com.telvavex.module_square.ui.adapter.provider.DrinkItem;
import com.telvavex.module_square.ui.adapter.provider.GameGuideItem;
import com.telvavex.module_square.ui.adapter.provider.GameSyleThree;
import com.telvavex.module_square.ui.adapter.provider.GameSyleTwo;
import com.telvavex.module_square.ui.adapter.provider.GeneralItem;
import com.telvavex.module_square.ui.adapter.provider.H5Item;
import com.telvavex.module_square.ui.adapter.provider.ImgItem;
import com.telvavex.module_square.ui.adapter.provider.InterWebView;
import com.telvavex.module_square.ui.adapter.provider.InteractAdItem;
import com.telvavex.module_square.ui.adapter.provider.NoneItem;
import com.telvavex.module_square.ui.adapter.provider.RecommTaskItem;
import com.telvavex.module_square.ui.adapter.provider.VideoItem;
import com.telvavex.module_square.ui.adapter.provider.ZhiTouItem;
import com.telvavex.module_square.utils.TaskHandleUtil;
import com.belraren.common.utils.SpannableStringUtils;
import com.belraren.common.utils.StringUtil;
import com.belraren.common.web.X5WebView;
import com.belraren.common.widget.DYLikeLayout;
import com.belraren.common.widget.TikTokView;
import com.belraren.custom.widget.HorizontalProgressBar;
import com.belraren.net.http.response.DynamicDetailListResponse;
import com.belraren.net.http.response.TaskCommResponse;
import com.belraren.net.http.response.entity.InterStatus;
import com.belraren.net.http.response.entity.SchemeBean;
import com.zhpan.bannerview.BannerViewPager;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 动态详情列表适配器
 */
public class SquareDetailListAdapter extends BaseProviderMultiAdapter<DynamicDetailListResponse> implements LoadMoreModule {
    /**
     * View types returned by getItemType. 13 is unused, and 0 is returned for null or unknown
     * items. The base adapter binds each row with the provider whose item type equals the returned
     * number.
     */
    public static final int TYPE_ITEM_AD = 1;
    public static final int TYPE_ITEM_IMG = 2;
    public static final int TYPE_ITEM_VIDEO = 3;
    public static final int TYPE_ITEM_INTERACT_AD = 4;
    public static final int TYPE_DTK = 5; //大推客
    public static final int TYPE_H5 = 6;
    public static final int TYPE_RECOMM_TASK = 7; //推荐任务
    public static final int TYPE_GAME_GUIDE = 8; //游戏推广攻略
    public static final int TYPE_ZHITOU = 9; //纸投
    public static final int TYPE_GENERAL = 10; //通用
    public static final int TYPE_DRINK = 11; //喝酒，色子游戏
    public static final int TYPE_ANSWER = 12; //答题游戏
    public static final int TYPE_DAY_HOT = 14; //每日热点
    public static final int TYPE_GAME_STYLE_TWO = 15; //游戏2
    public static final int TYPE_GAME_STYLE_THREE = 16; //游戏3
    /**
     * The same listener is passed to AdItem in the constructor and read by setH5Ad. It may be
     * null, and setH5Ad checks for that.
     */
    public AdapterItemListener adapterItemListener;


    /**
     * The navigation bar height is read once from the hosting fragment and passed to every
     * provider that takes it. The isCurrent and isColor flags are passed unchanged to each
     * provider except NoneItem.
     */
    public SquareDetailListAdapter(Fragment activity, boolean isCurrent, boolean isColor, DynamicItemCallBack dynamicItemCallBack, AdapterItemListener adapterItemListener) {
        this.adapterItemListener = adapterItemListener;
        int naviHeight = ImmersionBar.getNavigationBarHeight(activity);
        addItemProvider(new ImgItem(dynamicItemCallBack, isCurrent, isColor));
        addItemProvider(new VideoItem(isCurrent, isColor, naviHeight));
        addItemProvider(new DTKItem(isCurrent, isColor, naviHeight));
        addItemProvider(new AdItem(adapterItemListener, isCurrent, isColor));
        addItemProvider(new InteractAdItem(isCurrent, isColor, naviHeight));
        addItemProvider(new H5Item(isCurrent, isColor));
        addItemProvider(new ZhiTouItem(isCurrent, isColor, naviHeight));
        addItemProvider(new RecommTaskItem(isCurrent, isColor));
        addItemProvider(new GameGuideItem(isCurrent, isColor, naviHeight));
        addItemProvider(new GeneralItem(isCurrent, isColor, naviHeight));
        addItemProvider(new DrinkItem(isCurrent, isColor, naviHeight));
        addItemProvider(new AnswerItem(isCurrent, isColor, naviHeight));
        addItemProvider(new DayHotItem(isCurrent, isColor, naviHeight));
        addItemProvider(new GameSyleTwo(isCurrent, isColor, naviHeight));
        addItemProvider(new GameSyleThree(isCurrent, isColor, naviHeight));
        addItemProvider(new NoneItem());
        // Child-click ids from all the item layouts are registered here and in the next call, so
        // clicks on these views reach the adapter's child-click listener.
        addChildClickViewIds(R.id.flCoupon, R.id.civ_head,
                R.id.iv_like, R.id.ivUnLike, R.id.ivFindSame,
                R.id.iv_share, R.id.iv_comment, R.id.tv_nick_name, R.id.mainClose, R.id.tvGetReward, R.id.tvReward, R.id.llBottom,R.id.rlSomeFlag);

        addChildClickViewIds(R.id.llLookDetail2, R.id.tvZhiRePlay, R.id.lldownLoad, R.id.ivZhiClose,
                R.id.rlzhi, R.id.tvZhiPlayGame, R.id.tvDetail,R.id.ll_find_simila);
    }

    /**
     * Returns the listener field. setH5Ad uses it inside its anonymous scheme listener to read the
     * current value when the scheme fires.
     */
    public static AdapterItemListener getAdapterItemListener(SquareDetailListAdapter adapter) {
        return adapter.adapterItemListener;
    }

    /**
     * The data argument is ignored and getData() is read instead. A negative position or a null
     * item gives 0, and a position past the list size throws from get(). Server types "1" to "11"
     * map to fixed constants, but from "14" on the numbers shift: "14" gives 9 (TYPE_ZHITOU), "15"
     * gives 14, "16" gives 15 and "17" gives 16.
     */
    @Override
    public int getItemType(@NotNull List<? extends DynamicDetailListResponse> data, int position) {
        if (position < 0) {
            return 0;
        }
        DynamicDetailListResponse dataItem = getData().get(position);
        if (dataItem == null) {
            return 0;
        }
        if ("3".equals(dataItem.dynamicType)) {
            return TYPE_ITEM_AD;
        }
        if ("4".equals(dataItem.dynamicType)) {
            return TYPE_ITEM_INTERACT_AD;
        }
        if ("1".equals(dataItem.dynamicType)) {
            return TYPE_ITEM_IMG;
        }
        if ("2".equals(dataItem.dynamicType)) {
            return TYPE_ITEM_VIDEO;
        }
        if ("5".equals(dataItem.dynamicType)) { //DTK
            return TYPE_DTK;
        }
        if ("6".equals(dataItem.dynamicType)) {
            return TYPE_H5;
        }
        if ("7".equals(dataItem.dynamicType)) { //推荐任务
            return TYPE_RECOMM_TASK;
        }
        if ("8".equals(dataItem.dynamicType)) { //游戏推广
            return TYPE_GAME_GUIDE;
        }
        if ("9".equals(dataItem.dynamicType)) { //纸投
            return TYPE_ZHITOU;
        }
        if ("10".equals(dataItem.dynamicType)) { //通用
            return TYPE_GENERAL;
        }
        if ("11".equals(dataItem.dynamicType)) { //喝酒，掷筛子
            return TYPE_DRINK;
        }
        if ("12".equals(dataItem.dynamicType)) { //答题
            // For type "12", pageData must be an AnswerAd or the cast throws. A backgroundType of
            // 1 sends the item to the H5 provider instead of the answer layout.
            if (((AnswerAd) dataItem.pageData).backgroundType == 1) {
                return TYPE_H5;
            }
            return TYPE_ANSWER;
        }
        // Type "13" shares the game-guide provider with type "8".
        if ("13".equals(dataItem.dynamicType)) { //图文攻略
            return TYPE_GAME_GUIDE;
        }
        if ("14".equals(dataItem.dynamicType)) {
            // Returns the raw number 9, which equals TYPE_ZHITOU, so type "14" is bound by the
            // same provider as type "9".
            return 9;
        }
        // From here the raw returns are one below the server type: 14 is TYPE_DAY_HOT, 15 is
        // TYPE_GAME_STYLE_TWO and 16 is TYPE_GAME_STYLE_THREE.
        if ("15".equals(dataItem.dynamicType)) { //每日热点
            return 14;
        }
        if ("16".equals(dataItem.dynamicType)) { //游戏2
            return 15;
        }
        if ("17".equals(dataItem.dynamicType)) { //游戏3
            return 16;
        }
        return 0;
    }

    /**
     * item is the adapter position. The item's ad data must be an InteractLinkAd. Work is done
     * only when that ad's cached view is an InterWebView; otherwise the method does nothing.
     */
    public void setH5Ad(View itemView, int item) {
        DynamicDetailListResponse infoBean = getItem(item);
        InteractLinkAd interactLinkAd = (InteractLinkAd) infoBean.getAdData();
        if (interactLinkAd.getCacheView() instanceof InterWebView) {

            InterWebView webView = (InterWebView) interactLinkAd.getCacheView();

            // When the page opens a scheme, the adapter listener is notified with the web view,
            // the scheme and the position. The scheme's clean-screen flag is then stored on the
            // ad, and the web view is hidden.
            webView.setSchemeListener(new X5WebView.H5SchemeListener() {
                @Override
                public void onOpenScheme(SchemeBean schemeBean) {
                    if (getAdapterItemListener(SquareDetailListAdapter.this) != null) {
                        getAdapterItemListener(SquareDetailListAdapter.this).onH5OpenSchme(webView, schemeBean, item);
                        // This is set after the listener call, so the listener still sees the old
                        // flag. It is also skipped entirely when no listener is set.
                        interactLinkAd.setCleanCurrentScreen(schemeBean.isCleanCurrentScreen());
                    }
                    if (webView != null) {
                        webView.onH5Hide();
                    }
                }
            });
            // Show is called after the scheme listener is attached.
            webView.onH5Show();
        }
    }

    //切换纸投底部栏与下载栏
    public void setZHITouAfter3s(View helper, boolean a) {
        if (helper == null) {
            return;
        }
        // Exactly one bar is visible: true shows llBottom and hides lldownLoad, false does the
        // reverse. Both views must exist in the layout.
        LinearLayout llBottom = helper.findViewById(R.id.llBottom);
        LinearLayout lldownLoad = helper.findViewById(R.id.lldownLoad);
        llBottom.setVisibility(a ? View.VISIBLE : View.GONE);
        lldownLoad.setVisibility(a ? View.GONE : View.VISIBLE);
    }

    /**
     * 设置纸投下载完成
     *
     * @param helper
     * @param is3s       广告播放时间是否超过3s
     * @param isPlayGame 是否玩游戏
     */
    public void setZHITouAfterDown(View helper, boolean is3s, boolean isPlayGame) {
        if (helper == null) {
            return;
        }
        // The download bar is always hidden here. is3s chooses between the bottom bar (true) and
        // the rlzhi panel (false).
        LinearLayout llBottom = helper.findViewById(R.id.llBottom);
        LinearLayout lldownLoad = helper.findViewById(R.id.lldownLoad);
        RelativeLayout rlzhi = helper.findViewById(R.id.rlzhi);
        llBottom.setVisibility(is3s ? View.VISIBLE : View.GONE);
        lldownLoad.setVisibility(View.GONE);
        rlzhi.setVisibility(is3s ? View.GONE : View.VISIBLE);

        // When the user is not going to play the game, the video UI is toggled through the row's
        // TikTokView.
        if (!isPlayGame) {
            toggleVideo(helper);
        }
    }

    public void toggleVideo(View helper) {
        if (helper == null) {
            return;
        }
        // Rows without a view under the id tiltok are left untouched.
        TikTokView tikTokView = helper.findViewById(R.id.tiltok);
        if (tikTokView == null) {
            return;
        }
        tikTokView.onClickUiToggle();
    }

    //设置大推客视频状态
    public void setDTKAfter10s(View helper, boolean a) {
        if (helper == null) {
            return;
        }
        // flCoupon is declared as a RelativeLayout, so the layout's flCoupon view must be one.
        // Both views must exist.
        LinearLayout llBottom = helper.findViewById(R.id.llBottom);
        RelativeLayout flCoupon = helper.findViewById(R.id.flCoupon);
        //若播放超过10s 展示推客
        llBottom.setVisibility(a ? View.VISIBLE : View.GONE);
        //关掉推客
        flCoupon.setVisibility(a ? View.GONE : View.VISIBLE);
    }

    /**
     * 设置全屏播放时间
     *
     * @param helper
     * @param currentSecond
     */
    public void setFullVideoAd(View helper, int position, int currentSecond) {
        // Fetches the provider registered for TYPE_ITEM_AD, which the constructor adds as an
        // AdItem. It passes the row's data, position and current second to its countdown.
        AdItem adItem = (AdItem) getItemProvider(TYPE_ITEM_AD);
        adItem.startCoundow(helper, getItem(position), position, currentSecond);
    }

    /**
     * Any failure is caught and only printed. This covers a non-numeric or null rate or coin
     * string, null specialTaskInfo, or a missing view, and the views updated before the failure
     * keep their new values.
     */
    public void queryTaskListResult(View helper, TaskCommResponse taskCommResponse) {
        try {
            // Example: completionRate "45" sets the bar to 45 and shows the label in white
            // followed by "45%" in color_fee04f.
            int completionRate = Integer.valueOf(taskCommResponse.specialTaskInfo.completionRate);
            int leftReceiveCoins = Integer.valueOf(taskCommResponse.specialTaskInfo.leftReceiveCoins);

            HorizontalProgressBar taskHP = helper.findViewById(R.id.taskHP);
            taskHP.setProgress(completionRate);
            TextView tvPerCent = helper.findViewById(R.id.tvPerCent);
            tvPerCent.setText(SpannableStringUtils.getBuilder("").append("已完成").setForegroundColor(ContextCompat.getColor(getContext(), R.color.white))
                    .append(completionRate + "%").setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_fee04f))
                    .create());

            TextView tvLeftCoin = helper.findViewById(R.id.tvLeftCoin);
            // The coin count is colored the same way, between two white text segments.
            tvLeftCoin.setText(SpannableStringUtils.getBuilder("").append("还有").setForegroundColor(ContextCompat.getColor(getContext(), R.color.white))
                    .append(leftReceiveCoins + "").setForegroundColor(ContextCompat.getColor(getContext(), R.color.color_fee04f))
                    .append("金币待完成")
                    .setForegroundColor(ContextCompat.getColor(getContext(), R.color.white)).create());

            RecyclerView recyclerView = helper.findViewById(R.id.recyclerView);
            // The task list RecyclerView is filled from taskInfoList, with the final flag passed
            // as false.
            TaskHandleUtil.initTaskRv(getContext(), recyclerView, taskCommResponse.taskInfoList, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A praiseFlag of 2 lights the dislike icon, and any other value shows it off. The like icon
     * is always reset to off. If ivUnLike is missing, nothing changes.
     */
    public void setUnLikeResult(int praiseFlag, int praise, View helper) {
        if (helper == null) {
            return;
        }

        ImageView ivUnLike = helper.findViewById(R.id.ivUnLike);
        ImageView iv_like = helper.findViewById(R.id.iv_like);
        if (ivUnLike == null) {
            return;
        }
        ivUnLike.setImageResource(praiseFlag == 2 ? R.drawable.icon_dislike_on : R.drawable.icon_dislike);
        // iv_like is not null-checked, so it must exist whenever ivUnLike does.
        iv_like.setImageResource(R.drawable.icon_like_off);
        TextView likeNum = helper.findViewById(R.id.tv_like_num);
        if (likeNum == null) {
            return;
        }
        // The praise count is formatted by formatIntegerNum2TenThousand with its flag set to
        // false.
        likeNum.setText(StringUtil.formatIntegerNum2TenThousand(praise, false));
    }

    /**
     * A praiseFlag of 1 lights the like icon and resets dislike to off. The heart animation plays
     * only for a new like (queryList false), not when the state is restored from a list query.
     */
    public void setPraiseAnim(int praiseFlag, int praise, View helper, boolean queryList) {
        if (helper == null) {
            return;
        }
        ImageView iv_like = helper.findViewById(R.id.iv_like);
        TextView likeNum = helper.findViewById(R.id.tv_like_num);
        if (iv_like == null) {
            return;
        }
        iv_like.setImageResource(praiseFlag == 1 ? R.drawable.icon_like_on : R.drawable.icon_like_off);
        if (praiseFlag == 1 && !queryList) {
            DYLikeLayout view = helper.findViewById(R.id.likeView);
            if (view != null) {//播放动画
                // The heart is placed at the screen center; for example, a 1080x2340 screen gives
                // (540, 1170).
                view.addHeartView(ScreenUtils.getScreenWidth() / 2, ScreenUtils.getScreenHeight() / 2);
            }
        }
        ImageView ivUnLike = helper.findViewById(R.id.ivUnLike);
        // If ivUnLike is missing, the method returns before the count is updated, even when
        // likeNum exists.
        if (ivUnLike == null) {
            return;
        }
        ivUnLike.setImageResource(R.drawable.icon_dislike);
        if (likeNum == null) {
            return;
        }
        likeNum.setText(StringUtil.formatIntegerNum2TenThousand(praise, false));

    }

    /**
     * 设置看视频是否悬浮显示，还是隐藏显示
     *
     * @param itemView
     * @param b        是否拖动滑块
     */
    //设置拖拽条隐藏或者展示
    public void setVideoDraging(View itemView, boolean b) {
        if (itemView == null) {
            return;
        }
        LinearLayout llBottomVideo = itemView.findViewById(R.id.llBottomVideo);

        LinearLayout llRight = itemView.findViewById(R.id.llRight);
        // true hides the bottom info and the right column, and false shows them. llRight is
        // changed only when llBottomVideo exists, and it must exist then.
        if (llBottomVideo != null) {
            llBottomVideo.setVisibility(b ? View.GONE : View.VISIBLE);
            llRight.setVisibility(b ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 设置游戏样式2
     */
    public void setGameStayleTwoView(View itemView) {
        // Nothing here is null-checked, so the layout must contain all three views. The method
        // swaps in the style-two icons and starts the color Lottie animation.
        ImageView ivFindSame = itemView.findViewById(R.id.iv_game_sytle_two_find_similar);
        ImageView ivLeft = itemView.findViewById(R.id.ivLeft);
        ivLeft.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_game_small_style2));
        ivFindSame.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon_find_same));

        LottieAnimationView lottieView = itemView.findViewById(R.id.lottieView);
        lottieView.setVisibility(View.VISIBLE);
        lottieView.setAnimation("icon_color.json");
        lottieView.playAnimation();
    }

    /**
     * 开始游戏样式3的倒计时
     *
     * @param item
     */
    public void setGameStyleThree(View itemView, int item) {
        // Same pattern as setFullVideoAd: item is the adapter position, and the countdown runs in
        // the GameSyleThree provider registered in the constructor.
        GameSyleThree gameSyleThree = (GameSyleThree) getItemProvider(TYPE_GAME_STYLE_THREE);
        gameSyleThree.startCounDown(itemView, getItem(item), item);
    }


    //容器内向右滑动：图集回到上一张
    public void setGesLayoutPage(View itemView) {
        BannerViewPager banner = itemView == null ? null : itemView.findViewById(R.id.bannerImages);
        // Steps back one page only when the current page is above 0. At the first image nothing
        // happens.
        if (banner != null && banner.getViewPager().getCurrentItem() > 0) banner.setCurrentItem(banner.getViewPager().getCurrentItem() - 1);
    }

    /**
     * 刷新互动广告的奖励状态
     *
     * @param itemView
     * @param interStatuses
     */
    public void setInterReward(View itemView, List<InterStatus> interStatuses) {
        if (itemView == null) {
            return;
        }
        // The whole update runs only when tvRewardCoins exists. The other views are then assumed
        // to exist for the branch taken.
        LinearLayout llBottomReward = itemView.findViewById(R.id.llBottomReward);
        TextView tvRewardCoins = itemView.findViewById(R.id.tvRewardCoins);
        ImageView ivScrollUp = itemView.findViewById(R.id.ivScrollUp);

        LinearLayout tvScrollUp = itemView.findViewById(R.id.tvScrollUp);
        TextView tvReward = itemView.findViewById(R.id.tvReward);
        TextView tv_title = itemView.findViewById(R.id.tv_title);
        TextView tvName = itemView.findViewById(R.id.tvName);

        LinearLayout llRight = itemView.findViewById(R.id.llRight);
        FrameLayout flRewardAnim = itemView.findViewById(R.id.flRewardAnim);
        LinearLayout llBottomVideo = itemView.findViewById(R.id.llBottomVideo);

        ImageView iv_like = itemView.findViewById(R.id.iv_like);
        ImageView ivUnLike = itemView.findViewById(R.id.ivUnLike);
        ImageView ivFindSame = itemView.findViewById(R.id.ivFindSame);

        // This is true when a status's todayTotal equals its topLimit, and it hides the reward
        // views below.
        boolean canReward = false;
        if (tvRewardCoins != null) {
            // The loop stops at the first RECEIVE status after writing its coin into both texts.
            // Before that, canReward is rewritten for every status it passes. Example: [A with
            // todayTotal 3 and topLimit 3, then B RECEIVE with coin 50] gives canReward true and
            // shows 50. When the first status is RECEIVE, canReward stays false.
            for (int i = 0; i < interStatuses.size(); i++) {
                if (TextUtils.equals("RECEIVE", interStatuses.get(i).rewardFlag)) {
                    tvRewardCoins.setText(String.valueOf(interStatuses.get(i).taskReward.coin));
                    tvReward.setText(String.format("看视频领取 %s金币", interStatuses.get(i).taskReward.coin));
                    break;
                }
                canReward = interStatuses.get(i).todayTotal == interStatuses.get(i).topLimit;
            }

            // Only the first status decides the layout. An empty list skips the loop and falls to
            // the else branch with canReward false, so the bottom reward bar is shown.
            if (interStatuses.size() > 0 && TextUtils.equals("4B", interStatuses.get(0).viewType)) {
                llBottomReward.setVisibility(View.GONE);
                llRight.setVisibility(View.VISIBLE);
                llBottomVideo.setVisibility(View.VISIBLE);

                tv_title.setText(interStatuses.get(0).content);
                tvName.setText(interStatuses.get(0).nickname);

                // A praiseFlag of 0 shows both icons off, 1 lights like and 2 lights dislike. Any
                // other value leaves the icons as they were.
                if (interStatuses.get(0).praiseFlag == 0) {
                    iv_like.setImageResource(R.drawable.icon_like_off);
                    ivUnLike.setImageResource(R.drawable.icon_dislike);
                } else if (interStatuses.get(0).praiseFlag == 1) {
                    iv_like.setImageResource(R.drawable.icon_like_on);
                    ivUnLike.setImageResource(R.drawable.icon_dislike);
                } else if (interStatuses.get(0).praiseFlag == 2) {
                    iv_like.setImageResource(R.drawable.icon_like_off);
                    ivUnLike.setImageResource(R.drawable.icon_dislike_on);
                }

                flRewardAnim.setVisibility(canReward ? View.GONE : View.VISIBLE);
                // In this layout the white coin icons are set. setInterRewardDown later swaps them
                // for the non-white ones.
                ivFindSame.setImageResource(R.drawable.icon_task_coin_white_36);
                tvReward.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.icon_task_coin_white_28), null, null, null);
            } else {
                // In the non-4B layout, the scroll-up hints are shown, and the video overlay and
                // right column are hidden.
                ivScrollUp.setVisibility(View.VISIBLE);
                tvScrollUp.setVisibility(View.VISIBLE);

                llBottomReward.setVisibility(canReward ? View.GONE : View.VISIBLE);
                llRight.setVisibility(View.GONE);
                llBottomVideo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Acts only on a row where the video overlay is visible, which is the 4B layout set by
     * setInterReward. The find-same icon is always switched to the coin icon. The reward-text icon
     * and the color animation follow only when flRewardAnim is visible, meaning the limit was not
     * reached.
     */
    public void setInterRewardDown(View itemView) {
        if (itemView == null) {
            return;
        }
        LottieAnimationView lottieView = itemView.findViewById(R.id.lottieView);
        ImageView ivFindSame = itemView.findViewById(R.id.ivFindSame);
        TextView tvReward = itemView.findViewById(R.id.tvReward);
        FrameLayout flRewardAnim = itemView.findViewById(R.id.flRewardAnim);

        LinearLayout llBottomVideo = itemView.findViewById(R.id.llBottomVideo);

        if (flRewardAnim == null || llBottomVideo == null) {
            return;
        }
        if (llBottomVideo.getVisibility() == View.GONE) {
            return;
        }
        ivFindSame.setImageResource(R.drawable.icon_task_coin_36);
        if (flRewardAnim.getVisibility() == View.GONE) {
            return;
        }
        tvReward.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.icon_task_coin_28), null, null, null);
        //播放color动画
        lottieView.setVisibility(View.VISIBLE);
        lottieView.setAnimation("icon_color.json");
        lottieView.playAnimation();
    }

    /**
     * Passed only to ImgItem in the constructor.
     */
    public interface DynamicItemCallBack {
        void onImageSelect(int i);

        void onImageLongClick(int i);
    }

    /**
     * Implemented by the host. onH5OpenSchme receives the web view, the opened scheme and the
     * adapter position from setH5Ad.
     */
    public interface AdapterItemListener {
        void onAdClicked(AdInfoBean infoBean);

        void onAdShow(AdInfoBean infoBean);

        void onH5OpenSchme(InterWebView webView, SchemeBean shcemBean, int item);
    }
}
