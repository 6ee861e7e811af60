package com.telvavex.module_mine.present;

import android.text.TextUtils;

import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.basemvp.present.BaseMvpPresent;
import com.belraren.common.event.FocusTitleEvent;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.UserInfoResponse;
import com.belraren.net.http.response.entity.FocusEntity;
import com.telvavex.module_mine.contract.FocusContract;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle3.components.support.RxFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 关注 / 粉丝列表：分页查询（core/focus/queryFocusOrFansList），关注/取消关注（core/focus/operateFocus）
 */
@SuppressWarnings("unchecked")
public class FocusPresent extends BaseMvpPresent<FocusContract.IFocusView> {

    public RxFragment fragment;

    /**
     * Whose lists these are (last asked for); a follow change re-reads the tab counts.
     */
    public String queryUserId;

    public FocusPresent(FocusContract.IFocusView view, RxFragment fragment) {
        super(view);
        this.fragment = fragment;
    }

    /**
     * One call serves the first load, refresh and load-more: the page comes from the view's
     * counter (0 after a refresh), page 0 replaces the list and later pages are appended.
     *
     * @param relationType "2" 粉丝，"1" 关注
     * @param queryUserId  被查看的用户，空为自己
     */
    public void queryFocusOrFansList(String relationType, String queryUserId) {
        if (mvpView == null) {
            return;
        }
        this.queryUserId = queryUserId;
        final int page = mvpView.getPageNo();
        ApiUtils.queryFocusOrFansList(fragment, page, relationType, queryUserId, new DefaultObserver<BaseResponse<List<FocusEntity>>>(mvpView, page == 0) {
            @Override
            public void onSuccess(BaseResponse<List<FocusEntity>> response) {
                if (mvpView == null) {
                    return;
                }
                List<FocusEntity> data = response.getData();
                if (page == 0) {
                    mvpView.refreshUI(data);
                    // 首页时更新页签上的人数
                    queryTitleCount(queryUserId);
                } else {
                    mvpView.loadMore(data);
                }
            }

            @Override
            public void onFail(BaseResponse<List<FocusEntity>> response) {
                super.onFail(response);
                if (mvpView == null) {
                    return;
                }
                if (page == 0) {
                    mvpView.onRefreshFail();
                } else {
                    mvpView.onloadMoreFail();
                }
            }
        });
    }

    /**
     * The list reply carries no total, so the tab counts come from the profile of the user whose
     * lists these are (core/user/queryMainPage): fansNum for tab 0, focusNum for tab 1. Both are
     * posted, so the tab not yet opened shows its count too.
     */
    public final void queryTitleCount(String queryUserId) {
        if (!(fragment.getActivity() instanceof RxAppCompatActivity)) {
            return;
        }
        String userId = TextUtils.isEmpty(queryUserId) ? UserInfoUtil.getUserId() : queryUserId;
        ApiUtils.queryMainPage((RxAppCompatActivity) fragment.getActivity(), userId == null ? "" : userId,
                new DefaultObserver<BaseResponse<UserInfoResponse>>() {
                    @Override
                    public void onSuccess(BaseResponse<UserInfoResponse> response) {
                        if (response == null || response.getData() == null) {
                            return;
                        }
                        EventBus.getDefault().post(new FocusTitleEvent(0, response.getData().fansNum));
                        EventBus.getDefault().post(new FocusTitleEvent(1, response.getData().focusNum));
                    }
                });
    }

    /**
     * 关注/取消关注
     *
     * @param userId   被操作的用户
     * @param operate  "1" 关注，"2" 取消关注
     * @param position 列表位置，原样回传
     */
    public void operateFocus(String userId, String operate, int position) {
        ApiUtils.operateFocus(fragment.getActivity(), userId, operate, new DefaultObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (mvpView != null) {
                    mvpView.operateFocusResult(operate, position);
                    queryTitleCount(queryUserId);
                }
            }
        });
    }
}
