/*
 * One tab of the income screen: a paged list of income records for a single money type, drawn by
 * IncomeAdapter. PagedListFragment triggers queryPage, which fetches the current page through
 * ApiUtils and hands it to pageLoaded or pageFailed. The fragment also subscribes to
 * FreshIncomeEvent on EventBus and reloads from the start when the event arrives after the first
 * load.
 */
package com.telvavex.module_mine.ui.fragment;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telvavex.module_mine.R;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.event.FreshIncomeEvent;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.entity.IncomeEntity;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的收入-收益明细（core/finance/queryCashSheet），按币种分页，例如 "C1" 金币收益
 */
public class MyIncomeChildFragment extends PagedListFragment<IncomeEntity> {

    public static final String KEY_MONEY_TYPE = "moneyType";

    /**
     * 币种，"C1" 为金币
     */
    public String moneyType;

    public static MyIncomeChildFragment newInstance(String moneyType) {
        return withArgument(new MyIncomeChildFragment(), KEY_MONEY_TYPE, moneyType);
    }

    @Override
    public void initIntentData() {
        // Both missing arguments and a missing key default to "C1".
        moneyType = getArguments() == null ? "C1" : getArguments().getString(KEY_MONEY_TYPE, "C1");
    }

    @Override
    public boolean useEventBus() {
        // Turned on so the FreshIncomeEvent subscriber below can receive events.
        return true;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new IncomeAdapter();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    /**
     * MyIncomeActivity 的重试会发出此事件，从第一页重新加载
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFreshIncome(FreshIncomeEvent event) {
        // An event that arrives before isLoaded() is true is ignored, leaving the first page to
        // lazyInit.
        if (!isLoaded()) {
            return;
        }
        // pageNumber is reset before the query, the same way a network-error retry starts over;
        // first is false, so this reload does not ask for the network-error page.
        pageNumber = 0;
        queryPage(false);
    }

    /**
     * 页码取 getPageNo()：刷新后为 0，之后每收到一页加 1
     */
    @Override
    public void queryPage(boolean first) {
        final int pageNo = getPageNo();
        ApiUtils.queryCashSheet(this, moneyType, pageNo, new DefaultObserver<BaseResponse<List<IncomeEntity>>>(this, first) {
            @Override
            public void onSuccess(BaseResponse<List<IncomeEntity>> response) {
                pageLoaded(pageNo, response.getData());
            }

            @Override
            public void onFail(BaseResponse<List<IncomeEntity>> response) {
                super.onFail(response);
                // pageFailed only runs while the adapter exists.
                if (mAdapter != null) {
                    pageFailed(pageNo);
                }
            }
        });
    }

    /**
     * 收益明细行：说明、时间、金币变动（收入为正，支出为负）
     */
    public static class IncomeAdapter extends BaseQuickAdapter<IncomeEntity, BaseViewHolder> implements LoadMoreModule {

        public IncomeAdapter() {
            super(R.layout.module_mine_item_income);
        }

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, IncomeEntity item) {
            // The row shows reason, or cashDesc when reason is empty, and createTime, or applyTime
            // when createTime is empty.
            String title = TextUtils.isEmpty(item.reason) ? item.cashDesc : item.reason;
            String time = TextUtils.isEmpty(item.createTime) ? item.applyTime : item.createTime;
            // Positive coins get a plus sign and orange text, while zero and negative amounts show
            // as they are in dark grey: 50 gives "+50" and -20 gives "-20".
            baseViewHolder.setText(R.id.tvIncomeReason, title)
                    .setText(R.id.tvIncomeTime, time)
                    .setText(R.id.tvIncomeNum, item.coins > 0 ? "+" + item.coins : String.valueOf(item.coins))
                    .setTextColor(R.id.tvIncomeNum, item.coins > 0 ? Color.parseColor("#FF6A19") : Color.parseColor("#333333"));
        }
    }
}
