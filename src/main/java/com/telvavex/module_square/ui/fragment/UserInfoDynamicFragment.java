/*
 * Shows one user's dynamic posts in a two-column staggered grid with paging, and opens the detail
 * list screen when a post or its gold area is tapped. lazyInit reads the user id and type that
 * newInstance stored and asks the presenter for the first page. onLoadMore asks for later pages.
 * The presenter answers through setDynamicList, which replaces or appends the adapter data.
 * setDynamicList and both click handlers use the adapter that initView creates through
 * setupRecyclerView.
 */
package com.telvavex.module_square.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.telvavex.module_square.R;
import com.telvavex.module_square.R2;
import com.telvavex.module_square.mvp.contract.HomeSquareChildContract;
import com.telvavex.module_square.mvp.presenter.HomeSquareChildPresenter;
import com.telvavex.module_square.ui.adapter.HomeSquareChildAdapter;
import com.belraren.common.basemvp.fragment.BaseLazyFragment;
import com.belraren.common.utils.PMReportEventUtils;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.net.http.response.DynamicListResponse;

import java.util.List;

public class UserInfoDynamicFragment extends BaseLazyFragment<HomeSquareChildPresenter> implements HomeSquareChildContract.View, OnLoadMoreListener, OnItemChildClickListener {

    @BindView(R2.id.recycler_dynamic)
    public RecyclerView recyclerDynamic;

    public HomeSquareChildAdapter adapter;
    public String userId;
    public String dynamicTypeEnum;

    /**
     * Stores both values in the fragment arguments so they survive recreation; lazyInit reads them
     * back under the same keys.
     */
    public static UserInfoDynamicFragment newInstance(String userId,String dynamicTypeEnum) {
        UserInfoDynamicFragment fragment = new UserInfoDynamicFragment();
        Bundle args = new Bundle();
        args.putString("userId",userId);
        args.putString("dynamicTypeEnum",dynamicTypeEnum);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 4dp side padding frames the two grid columns. The adapter's load-more module is tied to this
     * fragment's onLoadMore, and child-view clicks go to onItemChildClick.
     */
    public final void setupRecyclerView() {
        recyclerDynamic.setPadding(SizeUtils.dp2px(4), 0, SizeUtils.dp2px(4), 0);
        adapter = new HomeSquareChildAdapter(getContext());
        recyclerDynamic.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerDynamic.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener's own adapter parameter shadows the field, so the outer instance is
                // named explicitly. The tapped post's id and the profile's userId are sent with
                // fromTagId "mine" and needShowUserPage false.
                ARouter.getInstance().build("/module_square/activity/squareDetailList")
                        .withString("dynamicId", UserInfoDynamicFragment.this.adapter.getData().get(position).dynamicId)
                        .withString("fromTagId",  "mine")
                        .withString("otherUserId", userId)
                        .withBoolean("needShowUserPage", false)
                        .navigation();
            }
        });
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void addTractUrl() {

    }

    @Override
    public int getContentLayoutID() {
        return R.layout.module_square_fragment_userinfo_dynamic ;
    }

    @Override
    public void initView() {
        setupRecyclerView();
    }

    @Override
    public void lazyInit() {
        // The userId argument must be present, since equals is called on it directly. On one's own
        // profile userId becomes an empty string, so this request and every later onLoadMore send
        // "" instead of the own id.
        userId = getArguments().getString("userId");
        dynamicTypeEnum = getArguments().getString("dynamicTypeEnum");
        if (userId.equals(UserInfoUtil.getUserId())) {
            userId = "";
        }
        // First page: passes "up" with true, whereas onLoadMore passes "down" with false.
        getPresent().getDynamicList(null, "USER", "up", null, userId, true, dynamicTypeEnum, "", "",null);
    }

    @Override
    public HomeSquareChildPresenter createPresenter() {
        return new HomeSquareChildPresenter(this,this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the gold area is handled; clicks on any other child view are ignored here.
        if (view.getId() == R.id.fl_gold_root) {
            if (!TextUtils.isEmpty(this.adapter.getData().get(position).dynamicId)) {
                String taskId = "";
                String recordId = "";
                // Without task info both ids stay empty, so the report below receives "t_" and the
                // detail screen receives empty taskId and recordId.
                if (this.adapter.getData().get(position).taskInfoVO != null){
                    taskId = this.adapter.getData().get(position).taskInfoVO.taskId ;
                    recordId = this.adapter.getData().get(position).taskInfoVO.recordId ;
                }

                PMReportEventUtils.setViewStackExit0(-1, "t_"+taskId);
                ARouter.getInstance().build("/module_square/activity/squareDetailList")
                        .withString("dynamicId", this.adapter.getData().get(position).dynamicId)
                        .withString("taskId", taskId)
                        .withString("fromTagId", "mine")
                        .withString("recordId", recordId)
                        .withString("otherUserId", userId)
                        .navigation();
            }
            // Runs whether or not navigation happened, so the task info is used up by a single
            // tap. notifyItemChanged redraws the row without it, and a second tap opens the screen
            // with empty ids.
            this.adapter.getData().get(position).taskInfoVO = null;

            this.adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onLoadMore() {
        getPresent().getDynamicList(null, "USER", "down", null, userId, false, dynamicTypeEnum, "", "",null);
    }

    @Override
    public void setDynamicList(List<DynamicListResponse> datas, boolean isRefresh, boolean hasMore) {
        // On refresh, a non-empty list replaces all data and a null or empty one shows the empty
        // layout. Otherwise a non-empty page is appended, and a null or empty one ends loading so
        // the footer stops requesting more.
        if (isRefresh) {
            if (datas != null && datas.size() != 0) {
                showContentLayout();
                adapter.setNewData(datas);
                adapter.getLoadMoreModule().loadMoreComplete();
            } else {
                showEmptyLayout();
            }
        } else {
            if (datas != null && datas.size() != 0) {
                adapter.addData(datas);
                adapter.getLoadMoreModule().loadMoreComplete();
            } else {
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        }
    }

    @Override
    public void finishFresh(boolean isSuccess) {

    }

    @Override
    public void guideHighViewClick() {

    }

}
