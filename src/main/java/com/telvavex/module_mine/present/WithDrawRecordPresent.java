/*
 * Presenter for the paged withdrawal record list that reads the page number from the view, queries
 * that page through ApiUtils and routes the answer back by page. Page 0 replaces the list and any
 * later page is appended. Failures end the refresh or the load-more, and on a first load with no
 * response the network-error layout is shown.
 */
package com.telvavex.module_mine.present;

import com.telvavex.module_mine.contract.WithDrawRecordContract;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.basemvp.present.BaseMvpPresent;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.entity.IncomeEntity;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import java.util.List;

/**
 * 提现记录（core/finance/queryCashout），每页 10 条
 */
public class WithDrawRecordPresent extends BaseMvpPresent<WithDrawRecordContract.IRecordView<IncomeEntity>> {

    //外层Activity
    public RxAppCompatActivity activity;

    public WithDrawRecordPresent(WithDrawRecordContract.IRecordView<IncomeEntity> view, RxAppCompatActivity activity) {
        super(view);
        this.activity = activity;
    }

    /**
     * 查询提现记录。页码取自列表页：刷新后为 0，之后每收到一页加 1。
     *
     * @param first 是否首次加载，首次加载失败时展示网络错误页
     */
    public void queryWithDrawRecord(boolean first) {
        if (mvpView == null) {
            return;
        }
        // The page is captured before the request, so success and failure are routed by the page
        // that was asked for even if the view's page number changes while the call is in flight.
        final int pageNo = mvpView.getPageNo();
        ApiUtils.queryCashout(activity, pageNo, new DefaultObserver<BaseResponse<List<IncomeEntity>>>(mvpView, first) {
            @Override
            public void onSuccess(BaseResponse<List<IncomeEntity>> response) {
                if (mvpView == null) {
                    return;
                }
                // For example pageNo 0 calls refreshUI, while pageNo 2 calls loadMore with the
                // received list.
                if (pageNo == 0) {
                    mvpView.refreshUI(response.getData());
                } else {
                    mvpView.loadMore(response.getData());
                }
            }

            @Override
            public void onFail(BaseResponse<List<IncomeEntity>> response) {
                super.onFail(response);
                if (mvpView == null) {
                    return;
                }
                if (pageNo == 0) {
                    // 首次加载没有拿到任何回复（断网、超时）时给出重试页，否则结束刷新
                    if (first && response == null) {
                        mvpView.finishRefresh();
                        mvpView.showNetErrorLayout();
                    } else {
                        mvpView.onRefreshFail();
                    }
                } else {
                    mvpView.onloadMoreFail();
                }
            }
        });
    }
}
