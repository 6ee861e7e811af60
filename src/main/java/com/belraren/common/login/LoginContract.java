/*
 * Declares the contract between the launch and login pages and their presenter. The View receives
 * login results and new-user task lists. The Presenter has one method per login way, plus the code
 * request and the task query. The loginType string in setLoginResult tells the shared View
 * callback which Presenter call produced the result.
 */
package com.belraren.common.login;

import com.belraren.common.basemvp.contract.BaseMvpContract;
import com.belraren.common.mob.listener.SecVerifyListener;
import com.belraren.net.http.response.TaskListResponse;
import com.belraren.net.http.response.UserInfoResponse;

import java.util.List;

/**
 * 登录契约：启动页（游客 / session 登录）与登录页（验证码、微信、QQ、一键登录）共用。
 */
public class LoginContract {

    public interface View extends BaseMvpContract.IVIew {
        /**
         * 登录结果
         *
         * @param info      服务端返回的用户信息，失败时为 null
         * @param loginType "yk"、"session"、"weChat"、"qq"、"phone_code"
         * @param exist     是否老用户
         * @param success   请求是否成功
         * @param frozen    账号是否被冻结（服务端 code 6）
         */
        void setLoginResult(UserInfoResponse info, String loginType, boolean exist, boolean success, boolean frozen);

        /**
         * 新用户任务（one_new_user）查询结果
         */
        void queryNewResult(List<TaskListResponse> list);
    }

    public interface Presenter extends BaseMvpContract.IPresent {
        void ykLogin();

        void sessionLogin();

        /**
         * Queries the "one_new_user" tasks; the list comes back through View.queryNewResult.
         */
        void queryNreTask();

        void phoneCodeLogin(String code, String phone);

        void getPhoneCode(String phone);

        void wxLogin(String headPic, String nickname, String openId, String sex, String unionId);

        void qqLogin(String headPic, String nickname, String openId, String sex, String unionId);

        /**
         * The outcome goes to listener (verifyComplete or verifyFailure), not to the View.
         */
        void phoneQuickLogin(String opToken, String operator, String token, SecVerifyListener listener);
    }
}
