/*
 * Shows user search results in a paged list, with follow or unfollow and profile opening per row.
 * searchUser stores the keyword and, when asked, starts the first page. onResume runs that search
 * if the last searchUser call did not. Pages come back through setSearchUserList, which replaces
 * or appends rows and reports each outcome, and follow changes come back through setFocusResult,
 * which updates that row's focusFlag.
 */
package com.telvavex.module_square.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.telvavex.module_square.R;
import com.telvavex.module_square.R2;
import com.telvavex.module_square.mvp.contract.SearchContract;
import com.telvavex.module_square.mvp.presenter.SearchPresenter;
import com.telvavex.module_square.ui.adapter.SearchUserAdapter;
import com.belraren.common.basemvp.fragment.BaseLazyFragment;
import com.belraren.common.utils.PMReportEventUtils;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.net.http.response.DynamicListResponse;
import com.belraren.net.http.response.SearchUserResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class SearchUserFragment extends BaseLazyFragment<SearchPresenter> implements SearchContract.View, OnItemChildClickListener, OnLoadMoreListener {

    @BindView(R2.id.ll_base_layout)
    public LinearLayout llBaseLayout;
    @BindView(R2.id.base_refreshLayout)
    public SmartRefreshLayout baserefreshLayout;
    @BindView(R2.id.base_recycleView)
    public RecyclerView baserecycleView;


    /**
     * Last non-empty keyword; load-more reuses it for later pages.
     */
    public String keyword;
    /**
     * True only when the last searchUser call sent a request. For example, searchUser("abc",
     * false) stores the keyword with searched false, so the next onResume searches "abc".
     */
    public boolean searched;

    public SearchUserAdapter adapter;


    @Override
    public SearchPresenter createPresenter() {
        return new SearchPresenter(this,this);
    }

    public static SearchUserFragment newInstance() {
        return new SearchUserFragment();
    }

    public final void initRecyclerView() {
        adapter = new SearchUserAdapter(getContext());
        baserecycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        baserecycleView.setAdapter(adapter);
        // Without an item animator, notifyItemChanged after a follow change redraws the row
        // without a change animation.
        baserecycleView.setItemAnimator(null);
        adapter.setOnItemChildClickListener(this);
        // Reaching the list end calls onLoadMore, which asks for the next page with the same
        // keyword.
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                    // Rows without a userId are not opened.
                    if(!TextUtils.isEmpty(SearchUserFragment.this.adapter.getData().get(position).userId)){
                        ARouter.getInstance().build("/module_mine/activity/userInfo")
                                .withString("userId",SearchUserFragment.this.adapter.getData().get(position).userId)
                                .navigation();
                    }
            }
        });
    }

    @Override
    public void lazyInit() {

    }

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_base_recycler;
    }

    @Override
    public void initView() {
        initRecyclerView();
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // The follow button needs a login. An already-followed row sends "2" and any other row
        // sends "1", and the position comes back in setFocusResult.
        if (view.getId() == R.id.ll_focus){
                if(UserInfoUtil.isLogin(true)){
                    if(this.adapter.getData().get(position).focusFlag){//已关注
                        getPresent().operateFocus(this.adapter.getData().get(position).userId, "2",position);
                    }else{
                        getPresent().operateFocus(this.adapter.getData().get(position).userId, "1",position);
                    }
                }

        }else if(view.getId() == R.id.civ_head){
            if(!TextUtils.isEmpty(this.adapter.getData().get(position).userId)){
                ARouter.getInstance().build("/module_mine/activity/userInfo")
                        .withString("userId",this.adapter.getData().get(position).userId)
                        .navigation();
            }

        }
    }

    @Override
    public void onLoadMore() {
        // false marks this as a later page, so setSearchUserList appends rather than replaces.
        getPresent().getSearchUser(keyword,false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers a keyword stored without a request.
        if (!searched) {
            searchUser(keyword, true);
        }
    }

    public void searchUser(String key, boolean search) {
        // An empty key changes nothing: keyword and searched keep their old values.
        if (TextUtils.isEmpty(key)) return;
        this.keyword = key;
        if (search) getPresent().getSearchUser(keyword,true);
        // Recorded after the request, so a call with search false leaves a pending search for
        // onResume.
        this.searched = search;
    }

    @Override
    public void setSearchDynamicList(List<DynamicListResponse> list, boolean firstPage) {

    }

    @Override
    public void setSearchUserList(List<SearchUserResponse.ListEntity> list, boolean firstPage) {
        // On the first page an empty result shows the empty layout; otherwise the rows replace the
        // old data and loading is marked complete. Both outcomes are reported.
        if (firstPage) {
            if(list == null || list.size() == 0) {
                showEmptyLayout();
                PMReportEventUtils.reportSearchSuc(getActivity(),keyword,"无数据","首页");
            }else {
                showContentLayout();
                adapter.setNewData(list);
                adapter.getLoadMoreModule().loadMoreComplete();

                PMReportEventUtils.reportSearchSuc(getActivity(),keyword,"有数据","首页");
            }
        } else {
            // On later pages an empty result ends load-more for good, while a non-empty one is
            // appended.
            if(list == null || list.size() == 0) {
                adapter.getLoadMoreModule().loadMoreEnd();
                PMReportEventUtils.reportSearchSuc(getActivity(),keyword,"无数据","首页");
            } else {
                adapter.addData(list);
                adapter.getLoadMoreModule().loadMoreComplete();

                PMReportEventUtils.reportSearchSuc(getActivity(),keyword,"有数据","首页");
            }
        }

    }

    @Override
    public void setFocusResult(boolean result, String focusType, int position) {
        if (result) {
            // Only a successful result changes the row, and focusFlag becomes true exactly when
            // focusType is "1". Then only that row is redrawn and the follow or unfollow is
            // reported.
            adapter.getData().get(position).focusFlag = focusType.equals("1");
            adapter.notifyItemChanged(position);
            if (TextUtils.equals("1", focusType)) {
                PMReportEventUtils.reportFollow(getActivity(), adapter.getData().get(position).userId, "Main");
            } else {
                PMReportEventUtils.reportUnfollow(getActivity(), adapter.getData().get(position).userId);
            }

        }

    }

}
