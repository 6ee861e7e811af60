/*
 * Presenter for a user's profile page that loads the profile and follows or unfollows that user
 * through ApiUtils, using the held activity for each request. Results reach the view only while
 * mvpView is set. The follow call reports both success and failure with the same operation type
 * and user id it was given, so the page knows which user and which action the result belongs to.
 */
package com.telvavex.module_mine.present;

import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.basemvp.present.BaseMvpPresent;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.UserInfoResponse;
import com.telvavex.module_mine.contract.UserInfoContract;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

/**
 * 个人主页：查询主页资料（core/user/queryMainPage），关注/取消关注（core/focus/operateFocus）
 */
public class UserInfoPresenter extends BaseMvpPresent<UserInfoContract.View> {

    //外层Activity
    public RxAppCompatActivity activity;

    public UserInfoPresenter(RxAppCompatActivity activity, UserInfoContract.View view) {
        super(view);
        this.activity = activity;
    }

    /**
     * 查询用户主页。ApiUtils sends one's own id as "", so the server answers with "me" set.
     *
     * @param userId 被查看的用户，null 按空串处理（即自己）
     */
    public void getUserInfo(String userId) {
        // A null userId is sent as an empty string; any other value, including an empty one,
        // passes through unchanged.
        ApiUtils.queryMainPage(activity, userId == null ? "" : userId, new DefaultObserver<BaseResponse<UserInfoResponse>>() {
            @Override
            public void onSuccess(BaseResponse<UserInfoResponse> response) {
                // A null response is dropped, but a response whose data is null is still passed
                // on, so setUserInfo must accept null.
                if (mvpView != null && response != null) {
                    mvpView.setUserInfo(response.getData());
                }
            }
        });
    }

    /**
     * 关注/取消关注
     *
     * @param userId      被操作的用户
     * @param operateType "1" 关注，"2" 取消关注
     */
    public void operateFocus(String userId, String operateType) {
        ApiUtils.operateFocus(activity, userId, operateType, new DefaultObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (mvpView != null) {
                    mvpView.setFocusResult(true, operateType, userId);
                }
            }

            @Override
            public void onFail(BaseResponse response) {
                // The base class's failure handling runs before the view hears the false result.
                super.onFail(response);
                if (mvpView != null) {
                    mvpView.setFocusResult(false, operateType, userId);
                }
            }
        });
    }
}
