/*
 * Loads one page of detail-list rows for a fragment and passes it to the view, using
 * fragment.getActivity() as the request context.
 */
package com.telvavex.module_square.mvp.presenter;

import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.basemvp.present.BaseMvpPresent;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.DynamicDetailListResponse;
import com.telvavex.module_square.mvp.contract.FindSimilarFragmentContract;
import com.trello.rxlifecycle3.components.support.RxFragment;

import java.util.List;

/**
 * 相似视频（tag "50000"）/ 排行榜（tag "40000"）：core/dynamic/detailList 的一页
 */
public class FindSimilarFragmentPresenter extends BaseMvpPresent<FindSimilarFragmentContract.View> {

    /**
     * Its activity is the context of the request.
     */
    public RxFragment fragment;

    public FindSimilarFragmentPresenter(FindSimilarFragmentContract.View view, RxFragment fragment) {
        super(view);
        this.fragment = fragment;
    }

    /**
     * 只取第 0 页，结果（包括空列表）原样交给页面
     */
    public void getDynamicDetailList(String dynamicId, String pullType, String dynamicIds, String tag, String otherUserId,
                                     String leaderboard, String leaderboardNum) {
        // The page argument is fixed at 0, so repeated calls reload the same first page instead of
        // paging on.
        ApiUtils.queryDynamicDetailList(fragment.getActivity(), dynamicId, pullType, dynamicIds, tag, otherUserId, 0,
                leaderboard, leaderboardNum, new DefaultObserver<BaseResponse<List<DynamicDetailListResponse>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<DynamicDetailListResponse>> response) {
                        if (mvpView != null) {
                            // The data may be null or empty; the view decides how to show that.
                            mvpView.setDynamicDetailList(response.getData());
                        }
                    }

                    @Override
                    public void onFail(BaseResponse<List<DynamicDetailListResponse>> response) {
                        super.onFail(response);
                        // The error layout appears only when the view has nothing shown, so a
                        // failed reload keeps existing rows on screen.
                        if (mvpView != null && mvpView.isEmpty()) {
                            mvpView.showErrorLayout();
                        }
                    }
                });
    }
}
