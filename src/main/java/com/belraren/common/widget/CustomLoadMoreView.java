/*
 * Supplies the load-more footer for BaseQuickAdapter's load-more module. One layout is inflated
 * per footer, and each state getter returns a child of it by id, so the module can show one
 * state's view and hide the rest.
 */
package com.belraren.common.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belraren.common.R;
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 列表加载更多的底部：加载中 / 上拉加载更多 / 没有更多了 / 加载失败（点击重试）四种状态，
 * 由 BaseQuickAdapter 的 LoadMoreModule 切换显示。
 */
public class CustomLoadMoreView extends BaseLoadMoreView {

    @Override
    public View getRootView(ViewGroup parent) {
        // attachToRoot is false because the adapter adds the view itself; parent is passed only so
        // the XML root's layout params are kept.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_custom_load_more, parent, false);
    }

    @Override
    public View getLoadingView(BaseViewHolder holder) {
        return holder.getView(R.id.loadMoreLoading);
    }

    @Override
    public View getLoadComplete(BaseViewHolder holder) {
        return holder.getView(R.id.loadMoreComplete);
    }

    @Override
    public View getLoadEndView(BaseViewHolder holder) {
        return holder.getView(R.id.loadMoreEnd);
    }

    @Override
    public View getLoadFailView(BaseViewHolder holder) {
        return holder.getView(R.id.loadMoreFail);
    }
}
