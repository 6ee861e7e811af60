/*
 * Subclasses implement only queryPage plus their adapter and layout manager, and report each
 * answer through pageLoaded or pageFailed, which turn the requested page number into a replace or
 * an append. Refresh and load-more are both switched on.
 */
package com.telvavex.module_mine.ui.fragment;

import android.os.Bundle;

import com.belraren.common.basemvp.fragment.BaseRecycleViewFragment;
import com.belraren.common.basemvp.present.BaseMvpPresent;

import java.util.List;

/**
 * 自行请求 ApiUtils 的分页列表页（无 presenter）：首次加载、下拉、上拉和网络错误重试都请求
 * getPageNo() 那一页；第 0 页替换列表，之后的页追加。
 */
public abstract class PagedListFragment<T> extends BaseRecycleViewFragment<T, BaseMvpPresent> {

    /**
     * @param first 首次加载或重试，没有网络时展示网络错误页
     */
    public abstract void queryPage(boolean first);

    /**
     * The page with one string argument, which initIntentData reads back.
     */
    public static <F extends PagedListFragment<?>> F withArgument(F fragment, String key, String value) {
        Bundle args = new Bundle();
        args.putString(key, value);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BaseMvpPresent createPresenter() {
        return null;
    }

    @Override
    public void lazyInit() {
        queryPage(true);
    }

    @Override
    public boolean enableRefresh() {
        return true;
    }

    @Override
    public void onDataRefresh() {
        queryPage(false);
    }

    @Override
    public boolean enableLoadMore() {
        return true;
    }

    @Override
    public void onDataLoadMore() {
        queryPage(false);
    }

    @Override
    public void onNetWorkErrorClick() {
        // The retry starts from page 0 and passes true, so a second failure can show the error
        // page again.
        pageNumber = 0;
        queryPage(true);
    }

    public final void pageLoaded(int pageNo, List<T> data) {
        // For example page 0 calls refreshUI and page 3 calls loadMore.
        if (pageNo == 0) {
            refreshUI(data);
        } else {
            loadMore(data);
        }
    }

    public final void pageFailed(int pageNo) {
        // A failed page 0 ends the refresh; any later page ends the load-more.
        if (pageNo == 0) {
            onRefreshFail();
        } else {
            onloadMoreFail();
        }
    }
}
