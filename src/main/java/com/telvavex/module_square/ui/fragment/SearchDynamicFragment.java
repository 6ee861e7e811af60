/*
 * Shows dynamic search results in a two-column staggered grid and pages through them.
 * searchDynamic stores the keyword and either asks the presenter for results at once or leaves
 * searched false, so the next onResume does it. onLoadMore asks for further pages with the same
 * keyword. The presenter answers through setSearchDynamicList, which replaces or appends data and
 * drives the load-more footer. Tapping a result opens the detail list screen for that dynamic.
 */
package com.telvavex.module_square.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.belraren.common.basemvp.fragment.BaseLazyFragment;
import com.belraren.common.utils.PMReportEventUtils;
import com.belraren.net.http.response.DynamicListResponse;
import com.belraren.net.http.response.SearchUserResponse;
import com.telvavex.module_square.R;
import com.telvavex.module_square.R2;
import com.telvavex.module_square.mvp.contract.SearchContract;
import com.telvavex.module_square.mvp.presenter.SearchPresenter;
import com.telvavex.module_square.ui.adapter.HomeSquareChildAdapter;

import java.util.List;

/**
 * 搜索结果"动态"页，双列瀑布流。关键字由 searchDynamic() 传入；未立即搜索时在 onResume() 补搜。
 */
public class SearchDynamicFragment extends BaseLazyFragment<SearchPresenter> implements SearchContract.View, OnLoadMoreListener {

    @BindView(R2.id.rv_search_dynamic)
    public RecyclerView recyclerView;

    public String keyword;
    public boolean searched;
    public HomeSquareChildAdapter adapter;

    public static SearchDynamicFragment newInstance() {
        return new SearchDynamicFragment();
    }

    @Override
    public SearchPresenter createPresenter() {
        return new SearchPresenter(this, this);
    }

    @Override
    public int getContentLayoutID() {
        return R.layout.module_square_fragment_search_dynamic;
    }

    @Override
    public void initView() {
        adapter = new HomeSquareChildAdapter(getContext());
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With no gap handling, the grid does not move items between columns to close gaps while
        // scrolling.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                DynamicListResponse item = adapter.getData().get(position);
                // Results without an id are ignored on tap; otherwise the view stack is reported
                // before navigating.
                if (!TextUtils.isEmpty(item.dynamicId)) {
                    PMReportEventUtils.setViewStackExit0(-1, "d_" + item.dynamicId);
                    ARouter.getInstance().build("/module_square/activity/squareDetailList")
                            .withString("dynamicId", item.dynamicId)
                            .navigation();
                }
            }
        });
    }

    @Override
    public void lazyInit() {

    }

    @Override
    public void addTractUrl() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers a keyword that was stored with search false, or no keyword at all. With a null
        // keyword, searchDynamic returns early, searched stays false, and every resume tries
        // again.
        if (!searched) {
            searchDynamic(keyword, true);
        }
    }

    /**
     * @param search false 时只记下关键字，下次 onResume() 再搜索
     */
    public void searchDynamic(String key, boolean search) {
        // Empty keys leave both keyword and searched unchanged.
        if (TextUtils.isEmpty(key)) return;
        this.keyword = key;
        if (search) getPresent().getSearchDynamic(keyword, true);
        // Set to the passed flag. Calling with false after a completed search resets it to false,
        // so the stored keyword is searched on the next resume.
        this.searched = search;
    }

    @Override
    public void onLoadMore() {
        // Passes false for a follow-up page, where the fresh search passes true.
        getPresent().getSearchDynamic(keyword, false);
    }

    @Override
    public void setSearchDynamicList(List<DynamicListResponse> list, boolean firstPage) {
        if (firstPage) {
            // Both first-page branches report the search with a has-data or no-data label.
            if (list == null || list.size() == 0) {
                showEmptyLayout();
                PMReportEventUtils.reportSearchSuc(getActivity(), keyword, "无数据", "首页");
            } else {
                showContentLayout();
                adapter.setNewData(list);
                // setNewData replaces any earlier results, and loadMoreComplete re-arms the footer
                // for the next page.
                adapter.getLoadMoreModule().loadMoreComplete();
                PMReportEventUtils.reportSearchSuc(getActivity(), keyword, "有数据", "首页");
            }
        } else {
            if (list == null || list.size() == 0) {
                // An empty later page ends paging, so the footer stops asking for more.
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                adapter.addData(list);
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        }
    }

    /**
     * User-list and follow results are not handled by this tab.
     */
    @Override
    public void setSearchUserList(List<SearchUserResponse.ListEntity> list, boolean firstPage) {

    }

    @Override
    public void setFocusResult(boolean result, String focusType, int position) {

    }
}
