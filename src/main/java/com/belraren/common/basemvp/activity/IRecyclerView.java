/*
 * Contract for a paged list screen built on BaseQuickAdapter. The implementer supplies the
 * adapter, layout manager, optional header and footer layouts, animation and load-more view, and
 * switches refresh and load-more on or off. It receives data through refreshUI for a first or
 * refreshed page and through loadMore for later pages, with a failure hook for each.
 */
package com.belraren.common.basemvp.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.animation.BaseAnimation;
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;

import java.util.List;

/**
 * 列表页面：刷新、加载更多与分页
 */
public interface IRecyclerView<T> {

    BaseQuickAdapter getAdapter();

    RecyclerView.LayoutManager getLayoutManager();

    int getPageNo();

    void finishRefresh();

    void onloadMoreFail();

    void onRefreshFail();

    void refreshUI(List<T> data);

    void refreshUI(List<T> data, boolean isEnd);

    void loadMore(List<T> data);

    void setSelectPosition(int position);

    void initHeaderView(View headerView);

    void initFooterView(View footerView);

    int getReHeaderViewID();

    int getReFooterViewID();

    int rootLayoutBackgroundColor();

    BaseAnimation getAdapterAnimtion();

    BaseLoadMoreView customLoadMoreView();

    boolean enableRefresh();

    boolean enableLoadMore();

    void onDataRefresh();

    void onDataLoadMore();
}
