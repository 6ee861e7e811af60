/*
 * Sets up a quick-adapter RecyclerView inside a pull-to-refresh layout and tracks paging for list
 * screens. initView takes the subclass's adapter, adds an optional header and footer, wires
 * clicks, animation, refresh and load-more, and pauses Glide image loading while the list scrolls.
 * A refresh goes through onRefresh, which resets pageNumber, turns load-more off and calls
 * onDataRefresh; the subclass answers with refreshUI or onRefreshFail. A page load goes through
 * onLoadMore, which turns refresh off and calls onDataLoadMore; the subclass answers with loadMore
 * or onloadMoreFail, and each answer turns the paused feature back on.
 */
package com.belraren.common.basemvp.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.animation.BaseAnimation;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.belraren.common.R;
import com.belraren.common.basemvp.activity.IRecyclerView;
import com.belraren.common.basemvp.present.BaseMvpPresent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * T is the list item type; P is the presenter type passed up to the base fragment.
 */
public abstract class BaseRecycleViewFragment<T, P extends BaseMvpPresent> extends BaseLazyFragment<P> implements IRecyclerView<T>, OnItemChildClickListener, OnRefreshListener, OnItemClickListener, OnLoadMoreListener {

    /**
     * Set in initView from getAdapter; when that returns null, initView stops early.
     */
    public BaseQuickAdapter mAdapter;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.mRefreshLayout)
    public SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.llBaseLayout)
    public LinearLayout llBaseLayout;

    /**
     * Incremented for every non-null page in refreshUI or loadMore and reset to 0 in onRefresh;
     * after a refresh and two more pages it is 3.
     */
    public int pageNumber;

    public View reHeaderView;
    public View reFooterView;

    @Override
    public void finishRefresh(){
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

    }

    @Override
    public void initHeaderView(View headerView) {

    }

    @Override
    public void initFooterView(View footerView) {

    }

    @Override
    public void initView() {
        mAdapter = getAdapter();
        // With no adapter the recycler gets no adapter, layout manager or listeners.
        if (mAdapter == null) {
            return;
        }
        // Header and footer are inflated with no parent, and each is passed to its init hook after
        // being added to the adapter.
        if (getReHeaderViewID() != 0) {
            reHeaderView = LayoutInflater.from(getActivity()).inflate(getReHeaderViewID(), null, false);
            mAdapter.addHeaderView(reHeaderView);
            initHeaderView(reHeaderView);
        }

        if (getReFooterViewID() != 0) {
            reFooterView = LayoutInflater.from(getActivity()).inflate(getReFooterViewID(), null, false);
            mAdapter.addFooterView(reFooterView);
            initFooterView(reFooterView);
        }
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);

        if (getAdapterAnimtion() != null) {

            mAdapter.setAdapterAnimation(getAdapterAnimtion());

        }
        //开启上下拉刷新
        mRefreshLayout.setEnableRefresh(enableRefresh());
        // The refresh layout's own load-more is always off; paging goes through the adapter's
        // load-more module instead.
        mRefreshLayout.setEnableLoadMore(false);
        if (enableRefresh()) {
            mRefreshLayout.setOnRefreshListener(this);
        }

        if (customLoadMoreView() != null) {
            mAdapter.getLoadMoreModule().setLoadMoreView(customLoadMoreView());
        }

        mAdapter.getLoadMoreModule().setEnableLoadMore(enableLoadMore());
        if (enableLoadMore()) {
            mAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        }
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image requests resume only when the list is idle and pause while dragging or
                // settling; the activity check skips Glide once the fragment is detached.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if ((getActivity() != null)) {
                        // 恢复图片加载
                        Glide.with(getActivity()).resumeRequests();
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // 停止
                    if ((getActivity() != null)) {
                        Glide.with(getActivity()).pauseRequests();
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    // 停止
                    if ((getActivity() != null)) {
                        Glide.with(getActivity()).pauseRequests();
                    }
                }
            }
        });
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(getLayoutManager());
        mRecyclerView.setAdapter(mAdapter);
        // rootLayoutBackgroundColor returns a colour resource ID, which is resolved here.
        llBaseLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), rootLayoutBackgroundColor()));
    }

    @Override
    public int rootLayoutBackgroundColor() {
        return  R.color.white;
    }

    /**
     * 返回recycleview footerview
     *
     * @return
     */
    @Override
    public int getReFooterViewID() {
        return 0;
    }

    @Override
    public int getReHeaderViewID() {
        return 0;
    }


    /**
     * 获取当前页码
     *
     * @return
     */
    @Override
    public int getPageNo() {
        return pageNumber;
    }


    @Override
    public void refreshUI(List<T> data) {
        refreshUI(data, true);

    }


    @Override
    public void setSelectPosition(int selectPosition) {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(selectPosition);
        }
    }


    @Override
    public void refreshUI(List<T> data, boolean isHideLoadMore) {
        // The refresh spinner stops even when data is null.
        mRefreshLayout.finishRefresh();
        // Null data leaves the adapter and page count as they are, but load-more is still set
        // again below.
        if (data != null) {

            pageNumber++;
            mAdapter.setNewData(data);
            if (data.size() == 0) {
                // An empty page still shows content when a header or footer is configured, so they
                // stay visible; otherwise the empty page appears.
                if (getReHeaderViewID() != 0 || getReFooterViewID() != 0) {
                    showContentLayout();
                } else {
                    showEmptyLayout("");
                }

            } else {
                // Fewer than 10 items is taken as the last page: with 7 items, loadMoreEnd
                // receives isHideLoadMore, which the one-argument refreshUI sets to true.
                if (data.size() < 10) {
                    mAdapter.getLoadMoreModule().loadMoreEnd(isHideLoadMore);
                }
                showContentLayout();
            }
        }
        if (mAdapter != null) {
            // Turns load-more back on after onRefresh turned it off.
            mAdapter.getLoadMoreModule().setEnableLoadMore(enableLoadMore());
        }
    }

    @Override
    public void loadMore(List<T> data) {
        if (data != null) {

            pageNumber++;
            mAdapter.addData(data);
            // The zero case is already inside the under-10 test; with exactly 10 items
            // loadMoreComplete runs, so another page can be requested.
            if (data.size() == 0 || data.size() < 10) {
                mAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                mAdapter.getLoadMoreModule().loadMoreComplete();
            }
        }
        // Turns refresh back on after onLoadMore turned it off.
        mRefreshLayout.setEnableRefresh(enableRefresh());
    }


    @Override
    public void onLoadMore() {
        // Pull-to-refresh is off while a page loads so both cannot run together. It stays off
        // until loadMore or onloadMoreFail runs.
        mRefreshLayout.setEnableRefresh(false);
        onDataLoadMore();
    }

    @Override
    public void onDataLoadMore() {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onDataRefresh() {

    }

    @Override
    public void onRefreshFail() {
        mRefreshLayout.finishRefresh();
        // Turns load-more back on, and when the adapter reports no items the empty page is shown.
        mAdapter.getLoadMoreModule().setEnableLoadMore(enableLoadMore());
        if (mAdapter.getItemCount() == 0) {
            showEmptyLayout();
        }
    }

    @Override
    public void onloadMoreFail() {
        // Marks the page load as failed and turns refresh back on.
        mAdapter.getLoadMoreModule().loadMoreFail();
        mRefreshLayout.setEnableRefresh(enableRefresh());
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reset so the refreshUI that answers this refresh counts the first page as 1.
        pageNumber = 0;
        // Load-more stays off during a refresh, and refreshUI or onRefreshFail re-enables it.
        mAdapter.getLoadMoreModule().setEnableLoadMore(false);
        onDataRefresh();
    }


    @Override
    public BaseLoadMoreView customLoadMoreView() {
        return null;
    }

    /**
     * 控制刷新是否可用
     *
     * @return
     */
    @Override
    public boolean enableRefresh() {
        return false;
    }

    /**
     * 控制加载更多
     *
     * @return
     */
    @Override
    public boolean enableLoadMore() {
        return false;
    }


    @Override
    public BaseAnimation getAdapterAnimtion() {
        return null;
    }

    public BaseQuickAdapter getBaseAdapter() {
        return mAdapter;
    }

    @Override
    public int getContentLayoutID() {
        // Subclasses that return another layout must keep the mRecyclerView, mRefreshLayout and
        // llBaseLayout IDs that the bound fields need.
        return R.layout.activity_base_recycler;
    }
}
