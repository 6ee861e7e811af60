/*
 * Lists the user's withdrawal records in a pull-to-refresh, load-more list backed by
 * BaseRecyclerViewActivity and WithDrawRecordAdapter. The first load calls
 * queryWithDrawRecord(true). Refresh, load-more and the network-error retry all call it with
 * false, and the presenter receives this activity as its view to deliver the pages.
 */
package com.telvavex.module_mine.ui.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.telvavex.module_mine.R;
import com.telvavex.module_mine.adapter.WithDrawRecordAdapter;
import com.telvavex.module_mine.contract.WithDrawRecordContract;
import com.telvavex.module_mine.present.WithDrawRecordPresent;
import com.belraren.common.basemvp.activity.BaseRecyclerViewActivity;
import com.belraren.common.widget.CustomLoadMoreView;
import com.belraren.net.http.response.entity.IncomeEntity;

@Route(path = "/module_mine/activity/withdrawrecord")
public class WithDrawRecordActivity extends BaseRecyclerViewActivity<IncomeEntity, WithDrawRecordPresent> implements WithDrawRecordContract.IRecordView<IncomeEntity> {

    @Override
    public boolean enableLoadMore() {
        return true;
    }

    @Override
    public boolean enableRefresh() {
        return true;
    }

    @Override
    public int rootLayoutBackgroundColor() {
        // Returns a colour resource id, not a colour value.
        return R.color.color_f2f2f2;
    }

    @Override
    public CharSequence getBarTitle() {
        return "提现记录";
    }

    @Override
    public int getContentViewId() {
        return R.layout.module_mine_activity_withdraw_record;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        return linearLayoutManager;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // A new adapter is returned on each call, so the base class is expected to ask once and
        // keep it.
        return new WithDrawRecordAdapter();
    }

    @Override
    public void initData() {
        // This is the only path that passes true. Refresh below passes false, the same as
        // load-more.
        getPresent().queryWithDrawRecord(true);
    }

    @Override
    public void onDataLoadMore() {
        getPresent().queryWithDrawRecord(false);
    }

    @Override
    public void onDataRefresh() {
        getPresent().queryWithDrawRecord(false);
    }

    @Override
    public BaseLoadMoreView customLoadMoreView() {
        return new CustomLoadMoreView();
    }

    @Override
    public void onNetWorkErrorClick() {
        // Retries with the same argument as refresh and load-more, not the initial true.
        getPresent().queryWithDrawRecord(false);
    }

    @Override
    public WithDrawRecordPresent ProvidePresent() {
        return new WithDrawRecordPresent(this, this);
    }
}
