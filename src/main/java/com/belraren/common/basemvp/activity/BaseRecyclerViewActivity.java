/*
 * Wires a BaseQuickAdapter list into a SmartRefreshLayout for pull-to-refresh and into the
 * adapter's load-more module for paging. initView builds the list once: it takes the adapter from
 * getAdapter(), adds any header or footer, attaches listeners and pauses Glide image requests
 * while the list scrolls. A refresh or load-more gesture calls onDataRefresh or onDataLoadMore,
 * and the result comes back through refreshUI, loadMore, onRefreshFail or onloadMoreFail. The two
 * gestures are kept apart: refresh is disabled while a page loads and load-more is disabled while
 * refreshing, and each is re-enabled when the result arrives. pageNo counts pages delivered since
 * the last refresh.
 */
package com.belraren.common.basemvp.activity;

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
import com.belraren.common.basemvp.present.BaseMvpPresent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * RecyclerView基类
 */
 public abstract class BaseRecyclerViewActivity<T,P extends BaseMvpPresent> extends BaseUIActivity<P> implements IRecyclerView<T>, OnRefreshListener, OnItemClickListener, OnItemChildClickListener, OnLoadMoreListener {

    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;//RecyclerView
    @BindView(R.id.mRefreshLayout)
    public SmartRefreshLayout mRefreshLayout;//刷新控件
    @BindView(R.id.ll_base_layout)
    public LinearLayout llBaseLayout;

    public View headerView;//头部view
    public View footerView;//尾部view
    /**
     * Set to 0 by onRefresh and increased by each non-null list given to refreshUI or loadMore, so
     * after a refresh plus one loaded page it is 2.
     */
    public int pageNo = 0;
    public BaseQuickAdapter adapter;
    public BaseQuickAdapter getBaseAdapter(){
        return adapter;
    }

    /**
     * 获取页码
     */
    public int getPageNo(){
        return pageNo;
    };
    /**
     * 刷新完毕
     **/
    public void finishRefresh(){
        mRefreshLayout.finishRefresh();
    };

    /**
     * 加载失败
     **/
    public void onloadMoreFail(){
        // Mirrors loadMore for the failure case and turns refresh back on, which onLoadMore turned
        // off.
        adapter.getLoadMoreModule().loadMoreFail();
        mRefreshLayout.setEnableRefresh(enableRefresh());
    };

    /**
     * 数据是否可刷新
     **/
    public boolean enableRefresh() {
        // Both switches default to off. initView reads them once to attach listeners, so a
        // subclass must answer true before initView runs.
        return false;
    }

    /**
     * 数据是否可加载更多
     **/
    public boolean enableLoadMore() {
        return false;
    }

    /**
     * 数据加载更多回调
     **/
    public void onDataLoadMore() {
    }

    ;

    /**
     * 数据刷新回调
     **/
    public void onDataRefresh() {
    }

    /**
     * 加载更多自定义样式
     **/
    public BaseLoadMoreView customLoadMoreView() {
        return null;
    }

    /**
     * 获取头部布局
     **/
    public int getReHeaderViewID() {
        return 0;
    }

    /**
     * 获取底部布局
     **/
    public int getReFooterViewID() {
        return 0;
    }

    /**
     * 初始化头部view
     **/
    @Override
    public void initHeaderView(View view) {
    }

    /**
     * 初始化底部view
     **/
    @Override
    public void initFooterView(View view) {
    }

    /**
     * 初始化列表
     **/
    @Override
    public void initView() {
        adapter = getAdapter();
        // Without an adapter, initView returns before any listener, layout manager or adapter is
        // set on the RecyclerView.
        if (adapter == null) return;
        // A layout id of 0 means no header. refreshUI checks the same ids when deciding between
        // the empty page and the content page.
        if (getReHeaderViewID() != 0) {
            headerView = LayoutInflater.from(this).inflate(getReHeaderViewID(), null, false);
            adapter.addHeaderView(headerView);
            initHeaderView(headerView);
        }
        if (getReFooterViewID() != 0) {
            footerView = LayoutInflater.from(this).inflate(getReFooterViewID(), null, false);
            adapter.addFooterView(footerView);
            initFooterView(footerView);
        }
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);

        if (getAdapterAnimtion() != null) {
            adapter.setAdapterAnimation(getAdapterAnimtion());
        }
        mRefreshLayout.setEnableRefresh(enableRefresh());
        // SmartRefreshLayout's own load-more stays off, because paging runs through the adapter's
        // load-more module instead.
        mRefreshLayout.setEnableLoadMore(false);

        if (enableRefresh())
            mRefreshLayout.setOnRefreshListener(this);

        if (customLoadMoreView() != null) {
            adapter.getLoadMoreModule().setLoadMoreView(customLoadMoreView());
        }
        adapter.getLoadMoreModule().setEnableLoadMore(enableLoadMore());
        if (enableLoadMore()) {
            adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        }
        // Image requests pause while the list is dragged or settling and resume once it is idle,
        // so rows that are flung past do not start loads.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) { // 滚动停止
                    Glide.with(getActivity()).resumeRequests();
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) { // 手指拖拽中
                    Glide.with(getActivity()).pauseRequests();
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) { // 滚动中
                    Glide.with(getActivity()).pauseRequests();
                }
            }
        });
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(getLayoutManager());
        mRecyclerView.setAdapter(adapter);
        // rootLayoutBackgroundColor returns a color resource id, which is resolved here. The
        // default is white.
        llBaseLayout.setBackgroundColor(ContextCompat.getColor(this,rootLayoutBackgroundColor()));
    }

    public void setSelectPosition(int position){
       if(mRecyclerView != null){mRecyclerView.scrollToPosition(position);};
    };

    /**
     * 加载更多data数据
     *
     * @param records 更新数据集合
     */
    public void loadMore(List<T> records) {
        // A null list leaves the items and pageNo unchanged, but refresh is still turned back on
        // below.
        if (records != null) {
            pageNo++;
            adapter.addData(records);
            // A page shorter than 10 ends paging. For example, 7 records calls loadMoreEnd, while
            // 10 records calls loadMoreComplete so the next page can be requested. The size 0 case
            // is already covered by the check for fewer than 10.
            if (records.size() == 0 || records.size() < 10) {
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        }
        mRefreshLayout.setEnableRefresh(enableRefresh());
    };

    /**
     * 加载更多回调
     **/
    @Override
    public void onLoadMore() {
        // Refresh stays disabled until loadMore or onloadMoreFail calls setEnableRefresh again.
        mRefreshLayout.setEnableRefresh(false);
        onDataLoadMore();
    }

    @Override
    public int rootLayoutBackgroundColor(){
        return R.color.white;
    };
    /**
     * 刷新回调
     **/
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Paging restarts from 0 and load-more stays off until refreshUI or onRefreshFail turns it
        // back on.
        pageNo = 0;
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        onDataRefresh();
    }

    @Override
    public void onRefreshFail() {
        mRefreshLayout.finishRefresh();
        // The adapter's existing items stay in place. The empty page is shown only when the
        // adapter holds nothing.
        adapter.getLoadMoreModule().setEnableLoadMore(enableLoadMore());
        if(adapter.getItemCount()==0){
            showEmptyLayout();
        }
    }

    /**
     * item点击回调
     **/
    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
    }

    /**
     * item子view点击回调
     **/
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * 获取adapter列表动画
     **/
    @Override
    public BaseAnimation getAdapterAnimtion() {
        return null;
    }

    /**
     * 加载data数据
     *
     * @param data 数据集合
     */
    public void refreshUI(List<T> data) {
        // Defaults to hiding the load-more end view when a short first page ends paging.
        refreshUI(data, true);
    }

    /**
     * 加载data数据
     *
     * @param data 数据集合
     * @param gone 是否隐藏加载更多布局
     */
    public void refreshUI(List<T> data, boolean gone) {
        // The spinner stops even for null data. In that case only the load-more switch below is
        // restored.
        mRefreshLayout.finishRefresh();
        if (data != null) {
            pageNo++;
            // Replaces the whole list, unlike addData in loadMore.
            adapter.setNewData(data);
            if(data.size()==0){
                // An empty list shows the empty page only when there is no header or footer.
                // Otherwise the content page stays, so the header or footer remains visible.
                if(getReHeaderViewID() == 0 && getReFooterViewID() == 0){
                    showEmptyLayout();
                }else{
                    showContentLayout();
                }
            }else{
                // Same threshold of 10 as loadMore. For example, 3 items end paging at once, and
                // gone controls whether the end view is hidden.
                if (data.size() < 10) {
                    adapter.getLoadMoreModule().loadMoreEnd(gone);
                }
                showContentLayout();
            }
        }
        // Re-enables load-more, which onRefresh turned off.
        adapter.getLoadMoreModule().setEnableLoadMore(enableLoadMore());
    }
}
