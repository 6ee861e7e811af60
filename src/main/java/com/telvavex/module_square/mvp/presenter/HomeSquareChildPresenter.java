/*
 * Loads one page of the dynamic feed through ApiUtils.queryDynamicList and hands it to the view,
 * keeping the last loaded page in pageNo. The page sent is derived from pageNo and isRefresh, and
 * pageNo only moves after a successful response, so a failed load leaves the next request pointing
 * at the same page. openGps, set from outside, and the system location switch together decide the
 * position flag; task cards go to TaskUtils with the fragment's activity.
 */
package com.telvavex.module_square.mvp.presenter;

import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.basemvp.present.BaseMvpPresent;
import com.belraren.common.constants.TaskUtils;
import com.belraren.common.location.LocationUtils;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.DynamicListResponse;
import com.belraren.net.http.response.TaskListResponse;
import com.telvavex.module_square.mvp.contract.HomeSquareChildContract;
import com.trello.rxlifecycle3.components.support.RxFragment;

import java.util.List;

/**
 * 广场频道瀑布流、个人主页动态（core/dynamic/list）。
 * 刷新（"up"）从第 0 页开始，加载更多（"down"）页码加一；已展示的 dynamicIds 一并上传用于去重。
 */
public class HomeSquareChildPresenter extends BaseMvpPresent<HomeSquareChildContract.View> {

    /**
     * Also the hasMore threshold: a page with fewer than 10 items tells the view there is nothing
     * further to load.
     */
    public static final int PAGE_SIZE = 10;

    public RxFragment fragment;
    /**
     * Last page that loaded successfully; starts at 0 and goes back to 0 after a successful
     * refresh.
     */
    public int pageNo = 0;
    /**
     * 为 true 时按已开启定位请求（isOpenPosition），否则取系统定位开关
     */
    public boolean openGps;

    public HomeSquareChildPresenter(HomeSquareChildContract.View view, RxFragment fragment) {
        super(view);
        this.fragment = fragment;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /**
     * @param tag             频道（标签 id、RECOMMEND、FOCUS）
     * @param queryType       RECOMMEND / FOCUS / TAG / USER
     * @param pullType        "up" 刷新，"down" 加载更多
     * @param dynamicIds      已展示的动态 id
     * @param otherUserId     个人主页的用户，空为自己
     * @param isRefresh       是否刷新
     * @param dynamicTypeEnum VIDEO / IMAGE，空为全部
     */
    public void getDynamicList(String tag, String queryType, String pullType, String dynamicIds, String otherUserId,
                               final boolean isRefresh, String dynamicTypeEnum, String leaderboard, String leaderboardNum, String dynamicId) {
        // Example: with pageNo 2, a load-more requests page 3; a refresh always requests page 0.
        final int page = isRefresh ? 0 : pageNo + 1;
        // openGps true skips the system check; otherwise the flag follows
        // LocationUtils.isLocationEnable for the fragment's activity.
        boolean isPos = openGps || LocationUtils.isLocationEnable(fragment.getActivity());
        ApiUtils.queryDynamicList(fragment, String.valueOf(page), String.valueOf(PAGE_SIZE), tag, queryType, pullType, dynamicIds,
                otherUserId, isPos, dynamicTypeEnum, leaderboard, leaderboardNum, dynamicId,
                new DefaultObserver<BaseResponse<List<DynamicListResponse>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<DynamicListResponse>> response) {
                        if (mvpView == null) {
                            return;
                        }
                        // Committed only here, after the view is known to be present.
                        pageNo = page;
                        List<DynamicListResponse> data = response.getData();
                        // A full page of 10 reports more to load; 7 items or a null list reports
                        // none.
                        mvpView.setDynamicList(data, isRefresh, data != null && data.size() >= PAGE_SIZE);
                        mvpView.finishFresh(true);
                    }

                    @Override
                    public void onFail(BaseResponse<List<DynamicListResponse>> response) {
                        super.onFail(response);
                        if (mvpView == null) {
                            return;
                        }
                        mvpView.finishFresh(false);
                        if (isRefresh) {
                            // 错误页盖住列表和刷新头，点击重试重新刷新
                            mvpView.showErrorLayout();
                        } else {
                            // 空页：列表保持原样，页码不前进
                            mvpView.setDynamicList(null, false, false);
                        }
                    }
                });
    }

    /**
     * 任务卡片按钮：按任务类型跳转或领取
     */
    public void handlerTaskClick(TaskListResponse taskInfo) {
        // getActivity() is null while the fragment is not attached, so the click is dropped then.
        if (taskInfo == null || fragment.getActivity() == null) {
            return;
        }
        TaskUtils.handleTaskInfo(fragment.getActivity(), taskInfo, false);
    }
}
