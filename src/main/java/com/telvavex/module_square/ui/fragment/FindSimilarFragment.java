/*
 * Loads a list of dynamic items through the presenter and shows them in a two-column staggered
 * grid, or skips the grid entirely in "justJump" mode. newInstance packs the type and optional
 * ExtraData values into the argument Bundle. initIntentData reads them back into fields, and
 * initView and lazyInit consume those fields, so it must run before either. When data arrives,
 * setDynamicDetailList fills the adapter or shows an empty view. Item taps and the justJump path
 * both open the detail-list route, and the loaded list is handed over through the
 * DynamicDetailLiveData singleton.
 */
package com.telvavex.module_square.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.CollectionUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.kingja.loadsir.callback.Callback;
import com.telvavex.module_square.R;
import com.telvavex.module_square.R2;
import com.telvavex.module_square.livedata.DynamicDetailLiveData;
import com.telvavex.module_square.mvp.contract.FindSimilarFragmentContract;
import com.telvavex.module_square.mvp.presenter.FindSimilarFragmentPresenter;
import com.telvavex.module_square.ui.adapter.FindSimilarAdapter;
import com.belraren.common.basemvp.fragment.BaseLazyFragment;
import com.belraren.common.basemvp.status.CommonEmptyStatus;
import com.belraren.common.utils.PMReportEventUtils;
import com.belraren.common.utils.StringUtil;
import com.belraren.net.http.response.DynamicDetailListResponse;

import java.util.List;

public class FindSimilarFragment extends BaseLazyFragment<FindSimilarFragmentPresenter> implements FindSimilarFragmentContract.View, OnItemChildClickListener {
    public static final String TAG_RANK = "40000";
    public static final String TAG_FIND_SIMILAR = "50000";
    /**
     * Starts empty and is overwritten in initIntentData with the "type" argument, which is then
     * sent with every list request and with click reports.
     */
    public String type = "";

    /**
     * Builds the argument Bundle under the same keys initIntentData reads. When extraData is null,
     * only "type" is stored, so the strings later read back as null and both booleans as false.
     */
    public static FindSimilarFragment newInstance(String type, ExtraData extraData) {
        FindSimilarFragment fragment = new FindSimilarFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        if (extraData != null) {
            args.putString("leaderboard", ExtraData.getLeaderboard(extraData));
            args.putString("leaderboardNum", ExtraData.getLeaderboardNum(extraData));
            args.putString("dynamicId", ExtraData.getDynamicId(extraData));
            args.putBoolean("justJump", ExtraData.isJustJump(extraData));
            args.putBoolean("needShowFlag", ExtraData.isNeedShowFlag(extraData));
        }
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R2.id.recycler_view)
    public RecyclerView recyclerView;
    /**
     * Stays null in justJump mode because initRecyclerView is never called, which is why most uses
     * below check it first.
     */
    public FindSimilarAdapter adapter;
    public String leaderboard;
    public String leaderboardNum;
    public String dynamicId;
    public boolean justJump;
    public boolean needShowFlag;
    /**
     * Inflated on the first empty result and reused for later ones.
     */
    public View emptyView;

    /**
     * Reads needShowFlag, so the arguments must already be loaded into the fields.
     */
    public final void initRecyclerView() {
        adapter = new FindSimilarAdapter();
        adapter.setNeedShowFlag(needShowFlag);
        //-----------瀑布流部分-----------
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the layout manager from moving items between the two columns to
        // close gaps after scrolling.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Glide image loading is paused while the list is dragged or settling and resumed at rest,
        // and the idle state also updates scrollPosition.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (getActivity() != null) {
                            Glide.with(getActivity()).resumeRequests();
                        }
                        try {
                            StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                            if (layoutManager == null) {
                                return;
                            }
                            // Keeps the largest last-visible position ever reached. For example,
                            // if it was 7 and the user scrolls back so 5 is the furthest visible,
                            // it stays 7. Any exception leaves it unchanged.
                            scrollPosition = Math.max(scrollPosition, (StringUtil.findMaxLastPosition(layoutManager)));
                        } catch (Exception e) {
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        if (getActivity() != null) {
                            Glide.with(getActivity()).pauseRequests();
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        if (getActivity() != null) {
                            Glide.with(getActivity()).pauseRequests();
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Items whose dynamicType is "3" or whose dynamicId is empty do nothing. Otherwise the
        // view-stack exit is reported as "d_" plus the id, the detail list opens at this position,
        // and the whole adapter list is posted so that index can be resolved against it.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (this.adapter != null && !TextUtils.equals("3", this.adapter.getData().get(position).dynamicType)) {
                if (!TextUtils.isEmpty(this.adapter.getData().get(position).dynamicId)) {
                    PMReportEventUtils.setViewStackExit0(-1, "d_" + this.adapter.getData().get(position).dynamicId);
                    ARouter.getInstance().build("/module_square/activity/squareDetailList")
                            .withBoolean("onlyShow", true)
                            .withInt("index", position)
                            .navigation();
                    DynamicDetailLiveData.getInstance().postValue(this.adapter.getData());
                    DynamicDetailListResponse item = this.adapter.getData().get(position);
                    // Only items with dynamicType "2" also send a content-click report, with the
                    // title, id, fragment type and position.
                    if (TextUtils.equals("2", item.dynamicType)) {
                        PMReportEventUtils.reportContentClick(getActivity(), item.title, item.dynamicId, type, position);
                    }
                }
            }
        });
        adapter.setOnItemChildClickListener(this);
    }

    /**
     * The empty view is inflated with the RecyclerView as parent for layout params but not
     * attached to it. It is handed to the adapter, so in justJump mode, with no adapter, nothing
     * is shown.
     */
    public final void showEmptyView() {
        if (emptyView == null) {
            emptyView = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.view_empty, recyclerView, false);
        }
        if (adapter != null) {
            adapter.setEmptyView(emptyView);
        }
    }

    @Override
    public int getContentLayoutID() {
        return R.layout.module_square_fragment_find_similar;
    }

    /**
     * Highest last-visible index seen so far. It starts at 0 and only grows.
     */
    public int scrollPosition = 0;

    @Override
    public void initView() {
        // In justJump mode no grid is built. The detail list opens immediately at index 0, and its
        // data follows once setDynamicDetailList posts it.
        if (!justJump) {
            initRecyclerView();
        } else {
            ARouter.getInstance().build("/module_square/activity/squareDetailList")
                    .withBoolean("onlyShow", true)
                    .withInt("index", 0)
                    .navigation();
        }
    }

    @Override
    public Callback getLoadingStatus() {
        return new HomeSquareChildFrontLoadingPage();
    }

    @Override
    public Callback getEmptyStatus() {
        return new CommonEmptyStatus();
    }

    /**
     * Returns true both when there is no adapter, as in justJump mode, and when the adapter holds
     * no items.
     */
    @Override
    public boolean isEmpty() {
        if (adapter == null) {
            return true;
        }
        return adapter == null || adapter.getData().size() == 0;
    }

    /**
     * Assumes arguments were set, as newInstance always does. A fragment created without arguments
     * would throw a NullPointerException here.
     */
    @Override
    public void initIntentData() {
        Bundle bundle = getArguments();
        type = bundle.getString("type");
        leaderboard = bundle.getString("leaderboard");
        leaderboardNum = bundle.getString("leaderboardNum");
        dynamicId = bundle.getString("dynamicId");
        justJump = bundle.getBoolean("justJump");
        needShowFlag = bundle.getBoolean("needShowFlag");
    }

    @Override
    public void lazyInit() {
        showLoadingLayout();
        // Requests the list anchored on dynamicId with direction "down" and empty strings in the
        // unused slots. onReloadClick repeats exactly this request, without showing the loading
        // layout.
        getPresent().getDynamicDetailList(dynamicId, "down", "", type, "", leaderboard, leaderboardNum);
    }

    @Override
    public void addTractUrl() {

    }

    /**
     * A non-empty list gets a black background and replaces the adapter data, and in justJump mode
     * it is also posted to DynamicDetailLiveData. A null or empty list gets a white background, is
     * still passed to the adapter, and triggers the empty view.
     */
    @Override
    public void setDynamicDetailList(List<DynamicDetailListResponse> dynamicDetailListResponses) {
        showContentLayout();
        if (!CollectionUtils.isEmpty(dynamicDetailListResponses)) {
            recyclerView.setBackgroundColor(getResources().getColor(R.color.black));
            if (adapter != null) {
                adapter.setNewInstance(dynamicDetailListResponses);
            }
            if (justJump) {
                DynamicDetailLiveData.getInstance().postValue(dynamicDetailListResponses);
            }
        } else {
            if (adapter != null) {
                adapter.setNewInstance(dynamicDetailListResponses);
            }
            recyclerView.setBackgroundColor(getResources().getColor(R.color.white));
            showEmptyView();
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onReloadClick() {
        getPresent().getDynamicDetailList(dynamicId, "down", "", type, "", leaderboard, leaderboardNum);
    }

    @Override
    public FindSimilarFragmentPresenter createPresenter() {
        return new FindSimilarFragmentPresenter(this, this);
    }

    /**
     * Child-view clicks open the detail list by dynamicId and pass the fragment type as fromTagId,
     * unlike whole-item clicks, which pass an index.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        ARouter.getInstance().build("/module_square/activity/squareDetailList")
                .withString("dynamicId", this.adapter.getData().get(position).dynamicId)
                .withString("fromTagId", type)
                .navigation();
    }

    /**
     * Carries the five values newInstance needs, copied from a Builder at construction. The
     * Builder setters return the builder so calls can be chained before build().
     */
    public static class ExtraData {
        public String leaderboard;
        public String leaderboardNum;

        public String dynamicId;

        public boolean justJump;

        public boolean needShowFlag;

        public ExtraData(Builder builder) {
            leaderboard = builder.getLeaderboard();
            leaderboardNum = builder.getLeaderboardNum();
            builder.getRecTags();
            dynamicId = builder.getDynamicId();
            justJump = builder.isJustJump();
            needShowFlag = builder.isNeedShowFlag();
        }

        public static class Builder {
            public String leaderboard;
            public String leaderboardNum;

            public String recTags;
            public String dynamicId;
            public String leaderboardPrefix;


            public boolean justJump;

            public boolean needShowFlag;

            public String getLeaderboardPrefix() {
                return leaderboardPrefix;
            }

            public Builder setLeaderboardPrefix(String leaderboardPrefix) {
                this.leaderboardPrefix = leaderboardPrefix;
                return this;
            }

            public Builder setNeedShowFlag(boolean needShowFlag) {
                this.needShowFlag = needShowFlag;
                return this;
            }

            public boolean isNeedShowFlag() {
                return needShowFlag;
            }

            public Builder setDynamicId(String dynamicId) {
                this.dynamicId = dynamicId;
                return this;
            }

            public String getDynamicId() {
                return dynamicId;
            }

            public Builder setJustJump(boolean justJump) {
                this.justJump = justJump;
                return this;
            }

            public boolean isJustJump() {
                return justJump;
            }

            public Builder setRecTags(String recTags) {
                this.recTags = recTags;
                return this;
            }

            public String getRecTags() {
                return recTags;
            }

            public Builder setLeaderboard(String leaderboard) {
                this.leaderboard = leaderboard;
                return this;
            }

            public String getLeaderboard() {
                return leaderboard;
            }

            public Builder setLeaderboardNum(String leaderboardNum) {
                this.leaderboardNum = leaderboardNum;
                return this;
            }

            public String getLeaderboardNum() {
                return leaderboardNum;
            }


            public ExtraData build() {
                return new ExtraData(this);
            }

        }

        /**
         * These static readers use the fields directly and would throw on a null argument, so
         * newInstance checks extraData before calling them.
         */
        public static String getLeaderboard(ExtraData arg) {
            return arg.leaderboard;
        }

        public static String getLeaderboardNum(ExtraData arg) {
            return arg.leaderboardNum;
        }

        public static boolean isJustJump(ExtraData arg) {
            return arg.justJump;
        }

        public static String getDynamicId(ExtraData arg) {
            return arg.dynamicId;
        }

        public static boolean isNeedShowFlag(ExtraData arg) {
            return arg.needShowFlag;
        }

    }

}
