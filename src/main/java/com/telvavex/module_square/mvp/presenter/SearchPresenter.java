/*
 * Runs paged keyword searches for users and for dynamics, each with its own page counter, plus
 * follow and unfollow. The page to request comes from the counter and firstPage, and the counter
 * is written only after a successful response with the view present. Results and follow outcomes
 * are pushed to SearchContract.View together with firstPage, type and position so the view knows
 * which list and row to update.
 */
package com.telvavex.module_square.mvp.presenter;

import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.basemvp.present.BaseMvpPresent;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.SearchDynamicResponse;
import com.belraren.net.http.response.SearchUserResponse;
import com.telvavex.module_square.mvp.contract.SearchContract;
import com.trello.rxlifecycle3.components.support.RxFragment;

/**
 * 搜索：动态（core/search/dynamic）、用户（core/search/user）分页查询，关注/取消关注（core/focus/operateFocus）。
 * 页码从 0 开始，firstPage 为 true 时重置。
 */
public class SearchPresenter extends BaseMvpPresent<SearchContract.View> {

    /**
     * Sent as the page size for both searches.
     */
    public static final int PAGE_SIZE = 20;

    public RxFragment fragment;
    /**
     * Separate counters, so paging users never shifts the dynamic search page and the other way
     * round.
     */
    public int userPageNo = 0;
    public int dynamicPageNo = 0;

    public SearchPresenter(SearchContract.View view, RxFragment fragment) {
        super(view);
        this.fragment = fragment;
    }

    /**
     * 搜索用户
     *
     * @param firstPage true 为新的关键字（第 0 页），false 为下一页
     */
    public void getSearchUser(String keyword, final boolean firstPage) {
        // Example: after pages 0 and 1 loaded, userPageNo is 1 and a load-more asks for page 2; a
        // new keyword asks for page 0.
        final int page = firstPage ? 0 : userPageNo + 1;
        ApiUtils.userSearch(fragment, keyword, String.valueOf(page), String.valueOf(PAGE_SIZE),
                new DefaultObserver<BaseResponse<SearchUserResponse>>() {
                    @Override
                    public void onSuccess(BaseResponse<SearchUserResponse> response) {
                        if (mvpView == null) {
                            return;
                        }
                        // A failed request leaves userPageNo unchanged, so retrying load-more asks
                        // for the same page.
                        userPageNo = page;
                        SearchUserResponse data = response.getData();
                        // A null payload reaches the view as a null list.
                        mvpView.setSearchUserList(data == null ? null : data.list, firstPage);
                    }

                    @Override
                    public void onFail(BaseResponse<SearchUserResponse> response) {
                        super.onFail(response);
                        // 第一页失败只提示（DefaultObserver 已 toast）；下一页失败结束加载更多
                        if (mvpView != null && !firstPage) {
                            mvpView.setSearchUserList(null, false);
                        }
                    }
                });
    }

    /**
     * 搜索动态
     *
     * @param firstPage true 为新的关键字（第 0 页），false 为下一页
     */
    public void getSearchDynamic(String keyword, final boolean firstPage) {
        // Same derivation as for users: dynamicPageNo 0 after the first page means the next
        // load-more requests page 1.
        final int page = firstPage ? 0 : dynamicPageNo + 1;
        ApiUtils.dynamicSearch(fragment, keyword, String.valueOf(page), String.valueOf(PAGE_SIZE),
                new DefaultObserver<BaseResponse<SearchDynamicResponse>>() {
                    @Override
                    public void onSuccess(BaseResponse<SearchDynamicResponse> response) {
                        if (mvpView == null) {
                            return;
                        }
                        dynamicPageNo = page;
                        SearchDynamicResponse data = response.getData();
                        mvpView.setSearchDynamicList(data == null ? null : data.list, firstPage);
                    }

                    @Override
                    public void onFail(BaseResponse<SearchDynamicResponse> response) {
                        super.onFail(response);
                        // 第一页失败只提示（DefaultObserver 已 toast）；下一页失败结束加载更多
                        if (mvpView != null && !firstPage) {
                            mvpView.setSearchDynamicList(null, false);
                        }
                    }
                });
    }

    /**
     * 关注/取消关注
     *
     * @param type "1" 关注，"2" 取消关注
     */
    public void operateFocus(String userId, final String type, final int position) {
        // Uses the fragment's activity as the request context.
        ApiUtils.operateFocus(fragment.getActivity(), userId, type, new DefaultObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (mvpView != null) {
                    // type and position are returned in both outcomes so the view can update or
                    // restore that row's follow state.
                    mvpView.setFocusResult(true, type, position);
                }
            }

            @Override
            public void onFail(BaseResponse response) {
                super.onFail(response);
                if (mvpView != null) {
                    mvpView.setFocusResult(false, type, position);
                }
            }
        });
    }
}
