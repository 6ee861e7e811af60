/*
 * Shows one tab of a two-column staggered feed of dynamic items, loading pages through
 * HomeSquareChildPresenter and drawing them with HomeSquareChildAdapter. Every request (first lazy
 * load, pull-to-refresh, reload, load-more, delete refresh) goes through getDynamicList, and all
 * but the reload first rebuild dynamicIds from the items the adapter holds. The presenter answers
 * through setDynamicList, which replaces the data on refresh and appends it on load-more. Scroll
 * tracking keeps maxLastPosition so reportExposure can send the items seen before a refresh
 * replaces them. EventBus subscribers react to deletions, location and wifi changes, coin
 * collection and report requests, and a main-looper handler hides the new-content tip after it has
 * shown.
 */
package com.telvavex.module_square.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.dravitro.adlibrary.sdk.BBAdNative;
import com.google.gson.GsonBuilder;
import com.kingja.loadsir.callback.Callback;
import com.luck.picture.lib.tools.DoubleUtils;
import com.telvavex.module_square.R;
import com.telvavex.module_square.R2;
import com.telvavex.module_square.mvp.contract.HomeSquareChildContract;
import com.telvavex.module_square.mvp.presenter.HomeSquareChildPresenter;
import com.telvavex.module_square.ui.activity.FindSimilarActivity;
import com.telvavex.module_square.ui.activity.RankActivity;
import com.telvavex.module_square.ui.adapter.HomeSquareChildAdapter;
import com.telvavex.module_square.utils.CustomExclusionStrategy;
import com.belraren.common.basemvp.fragment.BaseLazyFragment;
import com.belraren.common.basemvp.status.CityEmptyStatus;
import com.belraren.common.basemvp.status.CommonEmptyStatus;
import com.belraren.common.event.CollectBagEvent;
import com.belraren.common.event.DeleteFreshEvent;
import com.belraren.common.event.LocationDisableEvent;
import com.belraren.common.event.MainEvent;
import com.belraren.common.event.ReportContentEvent;
import com.belraren.common.utils.AnimationUtil;
import com.belraren.common.utils.OSUtil;
import com.belraren.common.utils.PMReportEventUtils;
import com.belraren.common.utils.StringUtil;
import com.belraren.common.utils.TractUtil;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.net.http.response.DynamicListResponse;
import com.belraren.net.http.response.TaskListResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the contract View for presenter callbacks, plus the adapter's load-more and
 * child-click listeners, which initView registers on the adapter.
 */
public class HomeSquareChildFragment extends BaseLazyFragment<HomeSquareChildPresenter> implements HomeSquareChildContract.View,OnLoadMoreListener, OnItemChildClickListener {


    @BindView(R2.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R2.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R2.id.t_tips)
    public TextView t_tips;
    @BindView(R2.id.scrollview)
    public ScrollView scrollview;
    @BindView(R2.id.iv_location_bg)
    public ImageView ivLocationBg;
    @BindView(R2.id.btnOpen)
    public Button btnOpen;

    /**
     * Inflated once by showEmptyView and reused for every later empty state of a non-city feed.
     */
    public View emptyView;

    /**
     * 区分标签
     */
    public String tagType = "";
    /**
     * 索引
     */
    public int tabIndex;
    /**
     * 来源 FOCUS(关注) RECOMMEND(推荐) TAG(标签)
     */
    public String channel;
    /**
     * 动态id
     */
    public String dynamicIds;
    /**
     * 最大可见位置
     */
    public int maxLastPosition = 0;
    /**
     * Null until initView creates it, which is why the event handlers and the refresh path check
     * it before use.
     */
    public HomeSquareChildAdapter adapter;
    /**
     * Lazily inflated by showEmptyView for city tabs; its camera button opens the publish page.
     */
    public View emptyCityView;

    /*排行榜参数*/
    public String leaderboard, leaderboardNum, dynamicId;

    /**
     * Stores type, index and guide flag plus the optional ExtraData fields in the arguments
     * bundle, which initIntentData reads back. With extraData null the three leaderboard keys are
     * absent, so getString returns null for them and every request carries null leaderboard
     * values.
     */
    public static HomeSquareChildFragment newInstance(String type, int index, boolean guide, ExtraData extraData) {
        HomeSquareChildFragment fragment = new HomeSquareChildFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putInt("index", index);
        bundle.putBoolean("guide", guide);
        if (extraData != null) {
            bundle.putString("leaderboard", extraData.leaderboard);
            bundle.putString("leaderboardNum", extraData.leaderboardNum);
            bundle.putString("dynamicId", extraData.dynamicId);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getContentLayoutID() {
        return R.layout.module_square_fragment_home_square_child;
    }

    @Override
    public void initIntentData() {
        // Assumes the fragment was built through newInstance; without arguments getArguments() is
        // null and these reads throw.
        tagType = getArguments().getString("type");
        tabIndex = getArguments().getInt("index");
        leaderboard = getArguments().getString("leaderboard");
        leaderboardNum = getArguments().getString("leaderboardNum");
        dynamicId = getArguments().getString("dynamicId");
    }

    @Override
    public void initView() {
        // Maps tagType to the channel sent with each request: exact "FOCUS" and "RECOMMEND" pass
        // through, and any other value, the empty string included, becomes "TAG".
        if (tagType.equals("FOCUS")) {
            channel = "FOCUS";
        } else if (tagType.equals("RECOMMEND")) {
            //推荐
            channel = "RECOMMEND";
        } else {
            channel = "TAG";
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Ids are rebuilt before the request so the presenter gets the ids of the list
                // about to be replaced. Exposure goes first because setDynamicList replaces the
                // adapter data, after which maxLastPosition and the visible range would point at
                // new items.
                updateDynamicIds();
                // 先触发上报 再refresh
                if (adapter != null) {
                    reportExposure();
                }
                // Direction "up" with isRefresh true, so the response reaches setDynamicList as a
                // replacement of the whole list.
                getPresent().getDynamicList(tagType, channel, "up", dynamicIds, null, true, "", leaderboard, leaderboardNum, dynamicId);
            }
        });
        adapter = new HomeSquareChildAdapter(getActivity());
        adapter.setNeedShowCoinWarn(true);
        // The flag is shown only when tagType is empty.
        adapter.setNeedShowFlag(TextUtils.isEmpty(tagType));
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        // 设置瀑布流 item间无空白
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Pauses Glide while dragging or flinging and resumes it at idle, so images load once
        // scrolling stops; the idle state also records the furthest position reached.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 滑动的空闲状态 恢复 glide请求
                    if (getActivity() != null) {
                        Glide.with(getActivity()).resumeRequests();
                    }
                    try {
                        //记录最大可见位置
                        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                        if (layoutManager == null) {
                            return;
                        }
                        // Keeps the maximum over every idle moment since the last report: stopping
                        // at 7 and then at 4 leaves 7. An exception from the layout manager lookup
                        // is swallowed, so a failure only skips this update.
                        maxLastPosition = Math.max(maxLastPosition, StringUtil.findMaxLastPosition(layoutManager));
                    } catch (Exception e) {
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // 滑动/拖动状态 取消 glide请求
                    if (getActivity() != null) {
                        Glide.with(getActivity()).pauseRequests();
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    // 有惯性的滑动或回弹状态 取消 glide请求
                    if (getActivity() != null) {
                        Glide.with(getActivity()).pauseRequests();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeSquareChildAdapter childAdapter = HomeSquareChildFragment.this.adapter;
                if (childAdapter != null) {
                    // Items with dynamicType "3" or without a dynamicId ignore taps; the rest open
                    // the detail list with this tab's tag, and dynamicType "2" also reports a
                    // content click with title and position.
                    if (!TextUtils.equals("3", childAdapter.getData().get(position).dynamicType)) {
                        if (!TextUtils.isEmpty(childAdapter.getData().get(position).dynamicId)) {
                            // Records the exit on the view stack as "d_" plus the dynamicId before
                            // navigating.
                            PMReportEventUtils.setViewStackExit0(-1, "d_" + childAdapter.getData().get(position).dynamicId);
                            ARouter.getInstance().build("/module_square/activity/squareDetailList")
                                    .withString("dynamicId", childAdapter.getData().get(position).dynamicId)
                                    .withString("fromTagId", tagType)
                                    .navigation();
                            /**
                             * 统计动态点击
                             */
                            DynamicListResponse dynamicListResponse = childAdapter.getData().get(position);
                            if (TextUtils.equals("2", dynamicListResponse.dynamicType)) {
                                PMReportEventUtils.reportContentClick(HomeSquareChildFragment.this.getActivity(), dynamicListResponse.title, dynamicListResponse.dynamicId, tagType, position);
                            }
                        }
                    }
                }
            }
        });

        adapter.setOnItemChildClickListener(this);
        // Load-more is wired only when tagType and dynamicId are not both set; otherwise the list
        // stays at the first page.
        if (!hasTagAndDynamicId()) {
            // 带标签和dynamicId进入时不开启加载更多
            adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        }

        // 拦截ScrollView的触摸事件
        scrollview.setOnTouchListener((v, event) -> true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFreshEvent(DeleteFreshEvent deleteFreshEvent) {
        // Only a tab that is already loaded and whose tagType equals the event tag re-requests;
        // this uses refresh semantics but shows no loading page and reports no exposure.
        if (isLoaded()) {
            if (TextUtils.equals(tagType, deleteFreshEvent.getTag())) {
                updateDynamicIds();
                getPresent().getDynamicList(tagType, channel, "up", dynamicIds, null, true, "", leaderboard, leaderboardNum, dynamicId);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocadiableEvent(LocationDisableEvent locationDisableEvent) {
        // Key 34 swaps a city tab from the feed to the placeholder: the image gets screen width
        // and twice that height (a 1080 px wide screen gives 1080 by 2160). The button then
        // requests location permission for disType 1 or GPS for disType 2; any other disType is
        // only tracked. Each new key 34 event replaces the listener with one bound to that event.
        if (locationDisableEvent.getKey() == 34) {
            if (isCityChannel()) {
                scrollview.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivLocationBg.getLayoutParams();
                layoutParams.width = ScreenUtils.getScreenWidth();
                layoutParams.height = ScreenUtils.getScreenWidth() * 2;
                btnOpen.setOnClickListener(view -> {
                    if (locationDisableEvent.getDisType() == 1) {
                        OSUtil.requestLocationPermiss(getActivity());

                    } else if (locationDisableEvent.getDisType() == 2) {
                        OSUtil.requestGps(getActivity());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
            }
        } else if (locationDisableEvent.getKey() == 35) {//wifi
            if (adapter != null) {
                if (isLoaded()) {
                    // Pushes the event's wifi state into the adapter and rebinds the whole list,
                    // but only once the tab has loaded.
                    adapter.setWifiConnect(locationDisableEvent.isWifiOpend());
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (locationDisableEvent.getKey() == 40) {
            // Key 40 refreshes a loaded city tab through refreshData(true).
            if (isCityChannel() && isLoaded() && adapter != null) {
                refreshData(true);
            }
        }
    }

    /**
     * Returns false in this class, so the city-only branches (placeholder, CityEmptyStatus, city
     * empty view) run only when a subclass returns true.
     */
    public boolean isCityChannel() {
        return false;
    }

    /**
     * Returns quietly before views are bound. With b true it first tells the presenter GPS is
     * open; it then scrolls to the top and starts the refresh after 100 ms, which fires the
     * onRefresh listener from initView, so exposure reporting and the "up" request follow the same
     * path as a manual pull.
     */
    public void refreshData(boolean b) {

        if (recyclerView == null || refreshLayout == null) {
            return;
        }
        if (b) {
            getPresent().setOpenGps(true);
        }
        recyclerView.scrollToPosition(0);
        refreshLayout.autoRefresh(100);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectBagEvent(CollectBagEvent collectBagEvent) {
        if (adapter == null) {
            return;
        }
        // Key 52 adds the event's coins to completeCoin on every item of dynamicType "1" that has
        // task info, rebinding each changed item: completeCoin 10 with 5 coins becomes 15 on each
        // such item.
        if (collectBagEvent.getKey() == 52) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (TextUtils.equals("1", adapter.getItem(i).dynamicType) && adapter.getItem(i).taskInfoVO != null) {
                    adapter.getItem(i).taskInfoVO.completeCoin += collectBagEvent.getCoins();
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    @Override
    public void lazyInit() {
        // First load: shows the loading page from getLoadingStatus until setDynamicList calls
        // showContentLayout on the refresh response.
        updateDynamicIds();
        showLoadingLayout();
        getPresent().getDynamicList(tagType, channel, "up", dynamicIds, null, true, "", leaderboard, leaderboardNum, dynamicId);
    }

    @Override
    public Callback getEmptyStatus() {
        // The empty page follows the channel kind: CityEmptyStatus only when isCityChannel is
        // true.
        if (isCityChannel()) {
            return new CityEmptyStatus();
        }
        return new CommonEmptyStatus();
    }

    @Override
    public Callback getLoadingStatus() {
        return new HomeSquareChildFrontLoadingPage();
    }

    @Override
    public void onReloadClick() {
        // Unlike the other requests, sends an empty id string instead of rebuilding dynamicIds.
        getPresent().getDynamicList(tagType, channel, "up", "", null, true, "", leaderboard, leaderboardNum, dynamicId);
    }

    @Override
    public void finishFresh(boolean isLoadSucess) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void setDynamicList(List<DynamicListResponse> datas, boolean isRefresh, boolean isNotComment) {
        // If the location placeholder was showing, any response brings the feed back.
        if (refreshLayout.getVisibility() == View.GONE) {
            scrollview.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
        // On refresh, an empty result shows the empty view only if the adapter ends up with no
        // data. A non-empty result shows the count tip, reopens load-more, and a batch under 8
        // ends it at once (5 items end it, 8 keep it open). MainEvent("freshEnd") is posted after
        // every refresh response, empty or not.
        if (isRefresh) {
            showContentLayout();
            refreshLayout.finishRefresh();
            if (datas == null || datas.size() == 0) {
                adapter.setNewData(datas);
                if (adapter.getData().size() == 0) {
                    showEmptyView();
                }
            } else {
                //增加刷新结果提示
                showNewContentTips(datas.size());
                adapter.setNewData(datas);
                adapter.getLoadMoreModule().loadMoreComplete();
                if (datas.size() < 8) {
                    adapter.getLoadMoreModule().loadMoreEnd(true);
                }
            }
            EventBus.getDefault().post(new MainEvent("freshEnd"));
        } else {
            // On load-more, a null batch changes nothing. An empty or short batch ends load-more
            // (0 or 7 items end it), while 8 or more leave it open for the next onLoadMore.
            if (datas != null && datas.size() != 0) {
                adapter.addData(datas);
                adapter.getLoadMoreModule().loadMoreComplete();
            }

            if (datas != null && datas.size() < 8) {
                adapter.getLoadMoreModule().loadMoreEnd(false);
            }
        }
    }

    @Override
    public boolean isEmpty() {
        // True before initView creates the adapter and whenever it holds no items.
        return adapter == null || adapter.getData().size() == 0;
    }


    @Override
    public HomeSquareChildPresenter createPresenter() {
        return new HomeSquareChildPresenter(this, this);
    }


    public final boolean hasTagAndDynamicId() {
        // True only when both tagType and dynamicId are non-empty; initView then leaves load-more
        // off.
        return !TextUtils.isEmpty(tagType) && !TextUtils.isEmpty(dynamicId);
    }


    /**
     * 更新
     */
    public final void updateDynamicIds() {
        // Serializes the adapter's current items to JSON with Gson, using CustomExclusionStrategy
        // built for BBAdNative, then collects the "dynamicId" values with StringUtil into the
        // string sent with each request. It reads adapter directly, so it must run after initView.
        dynamicIds = StringUtil.getJsonValueByKey("dynamicId", new GsonBuilder().setExclusionStrategies(new CustomExclusionStrategy(BBAdNative.class)).create().toJson(adapter.getData()));
    }


    /**
     * 隐藏tips
     */
    public final void hideTipsView() {
        // Hides the tip at once, without animation, and only when it is visible; messages already
        // queued on handler stay queued.
        if (t_tips != null && t_tips.getVisibility() == View.VISIBLE && handler != null) {
            t_tips.setVisibility(View.GONE);
        }
    }

    /**
     * 曝光上报
     */
    @SuppressWarnings("unchecked")
    public final void reportExposure() {
        // Two modes. If scrolling recorded a maxLastPosition inside the data, items 0 to
        // maxLastPosition are reported and the mark resets: a mark of 5 in 20 items sends 6 items.
        // Otherwise only the visible range from findRangeStaggeredGrid is sent, so [3,9] sends
        // items 3 to 9. A missing, negative or out-of-bounds range reports nothing.
        if (adapter.getData().size() <= 0) {
            return;
        }
        if (maxLastPosition > 0 && maxLastPosition < adapter.getData().size()) {
            PMReportEventUtils.reportExposeCon(getActivity(), adapter.getData().subList(0, maxLastPosition + 1));
            maxLastPosition = 0;
        } else {
            //只上报展示的数据
            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager == null) {
                return;
            }
            int[] range = StringUtil.findRangeStaggeredGrid(layoutManager);
            if (range == null || range.length < 2 || range[0] < 0 || range[1] < 0 || range[1] + 1 > adapter.getData().size()) {
                return;
            }
            PMReportEventUtils.reportExposeCon(getActivity(), adapter.getData().subList(range[0], range[1] + 1));
        }
    }

    @Override
    public void onLoadMore() {
        updateDynamicIds();
        // Direction "down" with isRefresh false, so the response is appended to the list.
        getPresent().getDynamicList(tagType, channel, "down", dynamicIds, null, false, "", leaderboard, leaderboardNum, dynamicId);
    }


    public final void showEmptyView() {
        // Each kind of empty view is inflated once, given recyclerView's layout params without
        // being attached to it, and then handed to the adapter.
        if (isCityChannel()) {
            if (emptyCityView == null) {
                emptyCityView = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.view_empty_city, recyclerView, false);
                Button btnCamera = emptyCityView.findViewById(com.belraren.common.R.id.btnCamera);
                if (btnCamera != null) {
                    btnCamera.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            onPublishDynamicClick();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }

            }
            adapter.setEmptyView(emptyCityView);
        } else {
            if (emptyView == null) {
                emptyView = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.view_empty, recyclerView, false);
            }
            adapter.setEmptyView(emptyView);
        }
    }

    public final void showNewContentTips(int contentCount) {
        // Clears any current tip, then after 800 ms shows the count text sliding in from the top,
        // unless the host is RankActivity or FindSimilarActivity. When the slide-in ends, message
        // 1 is sent to handler 2000 ms later to slide it out. With 12 items the text reads
        // "为你推荐12条新内容". The t_tips null check covers views that were unbound during the delay.
        hideTipsView();
        t_tips.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (t_tips == null) {
                    return;
                }
                if (getActivity() instanceof RankActivity) {
                    return;
                }
                if (getActivity() instanceof FindSimilarActivity) {
                    return;
                }
                t_tips.setText(String.format("为你推荐%d条新内容", contentCount));
                t_tips.setVisibility(View.VISIBLE);
                t_tips.setAnimation(AnimationUtil.showFromTop(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        handler.sendEmptyMessageDelayed(1, 2000);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                }));
            }
        }, 800);
    }


    /**
     * Runs on the main looper: what 1 always slides the tip out, what 2 only when it is visible,
     * and both set it GONE when the animation ends. Other what values do nothing, and onDestroy
     * clears any pending messages.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (t_tips == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    t_tips.startAnimation(AnimationUtil.hideToTop(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            t_tips.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    }));
                    break;
                case 2:
                    if (t_tips.getVisibility() == View.VISIBLE) {
                        t_tips.startAnimation(AnimationUtil.hideToTop(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                t_tips.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        }));
                    }
                    break;
            }
        }
    };


    @Override
    public void addTractUrl() {
        // Builds the tracking key from the class's simple name, "_" and tabIndex, adding "_" and
        // tagType only above index 1: index 1 gives "HomeSquareChildFragment_1", and index 3 with
        // tagType "pets" gives "HomeSquareChildFragment_3_pets".
        StringBuffer buffer = new StringBuffer();
        buffer.append(HomeSquareChildFragment.class.getSimpleName());
        buffer.append("_");
        buffer.append(tabIndex);
        if (tabIndex > 1) {
            buffer.append("_");
            buffer.append(tagType);
        }
        TractUtil.getInstance().addTrackUrl(buffer.toString(), getActivity());
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Gold area: when the item has a dynamicId, records "t_" plus taskId and opens the detail
        // list with task and record ids, which are empty strings when there is no task info. The
        // item's task info is then cleared and the item rebound, even without a dynamicId.
        if (view.getId() == R.id.fl_gold_root) {
            if (!TextUtils.isEmpty(this.adapter.getData().get(position).dynamicId)) {
                String taskId = "", recordId = "";
                TaskListResponse taskInfoVO = this.adapter.getData().get(position).taskInfoVO;
                if (taskInfoVO != null) {
                    taskId = this.adapter.getData().get(position).taskInfoVO.taskId;
                    recordId = this.adapter.getData().get(position).taskInfoVO.recordId;
                }
                PMReportEventUtils.setViewStackExit0(-1, "t_" + taskId);
                ARouter.getInstance().build("/module_square/activity/squareDetailList")
                        .withString("dynamicId", this.adapter.getData().get(position).dynamicId)
                        .withString("fromTagId", tagType)
                        .withString("taskId", taskId)
                        .withString("recordId", recordId)
                        .navigation();
            }
            this.adapter.getData().get(position).taskInfoVO = null;
            this.adapter.notifyItemChanged(position);
        } else if (view.getId() == R.id.btnOperate) {
            // A click within 1000 ms of the previous one is ignored. Logged-in users hand the
            // item's task info to the presenter; others record the task on the view stack when
            // there is one and are sent to login.
            if (!DoubleUtils.isFastDoubleClick(1000)) {
                if (UserInfoUtil.isLogin()) {
                    getPresent().handlerTaskClick(this.adapter.getData().get(position).taskInfoVO);
                    return;
                }
                if (this.adapter.getData().get(position).taskInfoVO != null) {
                    PMReportEventUtils.setViewStackExit0(-1, "t_" + this.adapter.getData().get(position).taskInfoVO.taskId);
                }
                ARouter.getInstance().build("/module_mine/activity/loginAndRegister").navigation();
            }
        }
    }

    /**
     * 引导视图点击
     */
    @Override
    public void guideHighViewClick() {
        // Opens the first item, so the adapter must already hold data.
        ARouter.getInstance().build("/module_square/activity/squareDetailList")
                .withString("dynamicId", adapter.getData().get(0).dynamicId)
                .withString("fromTagId", tagType)
                .navigation();
    }

    @Override
    public void onPublishDynamicClick() {
        ARouter.getInstance().build("/module_square/activity/dynamicPublish").navigation();
    }

    @Override
    public void onDestroy() {
        // Drops pending tip messages so none run on the handler after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportEvent(ReportContentEvent reportEvent) {
        // Reports only when the event's page equals this tab's tabIndex and the tab has loaded.
        if (adapter != null && isLoaded() && tabIndex == reportEvent.getReportPage()) {
            reportExposure();
        }
    }

    /**
     * Carries the leaderboard values that newInstance copies into the arguments bundle.
     */
    public static class ExtraData {
        public String leaderboard;
        public String leaderboardNum;
        public String dynamicId;

        /**
         * Copies three of the builder's fields; leaderboardPrefix and recTags stay only on the
         * Builder.
         */
        public ExtraData(Builder builder) {
            this.leaderboard = builder.leaderboard;
            this.leaderboardNum = builder.leaderboardNum;
            this.dynamicId = builder.dynamicId;
        }

        /**
         * Each setter returns the builder itself so calls can be chained before build().
         */
        public static class Builder {
            /*排行榜*/
            public String leaderboard;
            public String leaderboardNum;
            /*排行榜配置前缀*/
            public String leaderboardPrefix;
            /*推荐标签*/
            public String recTags;
            /*动态id*/
            public String dynamicId;

            public ExtraData build() {
                return new ExtraData(this);
            }

            public String getDynamicId() {
                return dynamicId;
            }

            public String getLeaderboard() {
                return leaderboard;
            }

            public String getLeaderboardNum() {
                return leaderboardNum;
            }

            public String getLeaderboardPrefix() {
                return leaderboardPrefix;
            }

            public String getRecTags() {
                return recTags;
            }

            public Builder setDynamicId(String dynamicId) {
                this.dynamicId = dynamicId;
                return this;
            }

            public Builder setLeaderboard(String leaderboard) {
                this.leaderboard = leaderboard;
                return this;
            }

            public Builder setLeaderboardNum(String leaderboardNum) {
                this.leaderboardNum = leaderboardNum;
                return this;
            }

            public Builder setLeaderboardPrefix(String leaderboardPrefix) {
                this.leaderboardPrefix = leaderboardPrefix;
                return this;
            }

            public Builder setRecTags(String recTags) {
                this.recTags = recTags;
                return this;
            }
        }

    }
}
