/*
 * Sends each login request through ApiUtils and turns the response into callbacks.
 * LaunchLoginObserver passes yk and session results to the page without saving them.
 * UserLoginObserver saves the user info before calling setLoginResult. Every observer is
 * registered with the base presenter's add before its request starts; the two inner classes do
 * this in their constructors. Quick login reports to a SecVerifyListener instead of the View and
 * records TYPE_QUICK under LOGIN_TYPE in the TIMES preferences. isFrozen turns server code 6 into
 * the frozen flag on launch failures.
 */
package com.belraren.common.login;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.basemvp.present.BaseMvpPresent;
import com.belraren.common.mob.listener.SecVerifyListener;
import com.belraren.common.utils.PreferenceKeys;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.TaskListResponse;
import com.belraren.net.http.response.UserInfoResponse;

import java.util.List;

/**
 * 登录：游客登录、session 登录、验证码登录、微信 / QQ 登录、一键登录，以及新用户任务查询。
 * <p>
 * 启动页的 "yk" / "session" 结果由页面自己决定是否保存用户信息；登录页的几种方式在回调前
 * 由这里保存用户信息（页面随后直接读取 UserInfoUtil）。
 */
public class LoginPresenter extends BaseMvpPresent<LoginContract.View> implements LoginContract.Presenter {

    /**
     * Login type strings passed back in setLoginResult. TYPE_QUICK is only written to preferences
     * and is never passed to the View.
     */
    public static final String TYPE_YK = "yk";
    public static final String TYPE_SESSION = "session";
    public static final String TYPE_WECHAT = "weChat";
    public static final String TYPE_QQ = "qq";
    public static final String TYPE_PHONE_CODE = "phone_code";
    public static final String TYPE_QUICK = "quick";

    /**
     * 服务端冻结账号的返回码
     */
    public static final int CODE_FROZEN = 6;

    public Context context;

    public LoginPresenter(LoginContract.View view, Context context) {
        super(view);
        this.context = context;
    }

    /**
     * 游客登录。启动页的 5 秒兜底计时会在后台线程调用，所以请求从主线程发起。
     */
    @Override
    public void ykLogin() {
        ThreadUtils.runOnUiThread(() -> ApiUtils.youkeLogin(context, new LaunchLoginObserver(TYPE_YK)));
    }

    @Override
    public void sessionLogin() {
        // Posted to the main thread in the same way as ykLogin, so it may also be called from a
        // background thread.
        ThreadUtils.runOnUiThread(() -> ApiUtils.sessionLogin(context, new LaunchLoginObserver(TYPE_SESSION)));
    }

    @Override
    public void queryNreTask() {
        DefaultObserver<BaseResponse<List<TaskListResponse>>> observer = new DefaultObserver<BaseResponse<List<TaskListResponse>>>() {
            @Override
            public void onSuccess(BaseResponse<List<TaskListResponse>> response) {
                // Skips the callback when no view is attached.
                if (mvpView != null) {
                    mvpView.queryNewResult(response.getData());
                }
            }
        };
        // Registered before the request is issued.
        add(observer);
        ApiUtils.queryMoreTask(context, "one_new_user", observer);
    }

    @Override
    public void phoneCodeLogin(String code, String phone) {
        ApiUtils.phoneCodeLogin(context, code, phone, new UserLoginObserver(TYPE_PHONE_CODE));
    }

    @Override
    public void getPhoneCode(String phone) {
        DefaultObserver<BaseResponse> observer = new DefaultObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
            }
        };
        // The response body is ignored; only DefaultObserver's default handling applies.
        add(observer);
        ApiUtils.getPhoneCode(context, phone, observer);
    }

    @Override
    public void wxLogin(String headPic, String nickname, String openId, String sex, String unionId) {
        UserLoginObserver observer = new UserLoginObserver(TYPE_WECHAT);
        ApiUtils.weiXinLogin(context, headPic, nickname, openId, sex, unionId, observer);
    }

    @Override
    public void qqLogin(String headPic, String nickname, String openId, String sex, String unionId) {
        UserLoginObserver observer = new UserLoginObserver(TYPE_QQ);
        // ApiUtils.qqLogin takes (headPic, nickname, sex, unionId, openId).
        ApiUtils.qqLogin(context, headPic, nickname, sex, unionId, openId, observer);
    }

    /**
     * 一键登录：把 SecVerify 的取号结果交给服务端换取用户信息，成功后保存用户信息和本次登录方式，
     * 再通知 listener（成功 verifyComplete，失败 verifyFailure）。
     */
    @Override
    public void phoneQuickLogin(String opToken, String operator, String token, SecVerifyListener listener) {
        DefaultObserver<BaseResponse<UserInfoResponse>> observer = new DefaultObserver<BaseResponse<UserInfoResponse>>() {
            @Override
            public void onSuccess(BaseResponse<UserInfoResponse> response) {
                // A success with no data is routed to onFail(null). The listener then gets
                // verifyFailure and nothing is saved.
                if (response.getData() == null) {
                    onFail(null);
                    return;
                }
                UserInfoUtil.setUserInfo(response.getData());
                // Records that the current session came from quick login.
                SPUtils.getInstance(PreferenceKeys.TIMES).put(PreferenceKeys.LOGIN_TYPE, TYPE_QUICK);
                if (listener != null) {
                    listener.verifyComplete();
                }
            }

            @Override
            public void onFail(BaseResponse<UserInfoResponse> response) {
                // super runs first, so DefaultObserver's default failure handling happens before
                // the listener is told.
                super.onFail(response);
                if (listener != null) {
                    listener.verifyFailure();
                }
            }
        };
        add(observer);
        ApiUtils.phoneQuickLogin(context, opToken, operator, token, observer);
    }

    public static boolean isFrozen(BaseResponse<?> response) {
        // Null-safe: a failure with no body, such as onFail(null), is never frozen. Example: code
        // 6 gives true; code 0 gives false.
        return response != null && response.getCode() == CODE_FROZEN;
    }

    /**
     * 启动页的登录（yk / session）：结果原样交给页面，页面自己决定去主页还是登录页。
     */
    public class LaunchLoginObserver extends DefaultObserver<BaseResponse<UserInfoResponse>> {
        public String loginType;

        public LaunchLoginObserver(String loginType) {
            this.loginType = loginType;
            // Registers itself on construction, so creating the observer is enough and callers do
            // not add it again.
            LoginPresenter.this.add(this);
        }

        @Override
        public void onSuccess(BaseResponse<UserInfoResponse> response) {
            UserInfoResponse data = response.getData();
            if (mvpView != null) {
                // success here means the body had data, and exist is false whenever data is null.
                // Example: null data gives (null, type, false, false, false).
                mvpView.setLoginResult(data, loginType, data != null && data.exist, data != null, false);
            }
        }

        @Override
        public void onFail(BaseResponse<UserInfoResponse> response) {
            super.onFail(response);
            if (mvpView != null) {
                // A failure always reports null info and success false; only the frozen flag
                // depends on the response code.
                mvpView.setLoginResult(null, loginType, false, false, isFrozen(response));
            }
        }
    }

    /**
     * 登录页的登录（验证码 / 微信 / QQ）：成功时先保存用户信息再回调页面；
     * 失败时只关闭"正在登录..."提示（错误提示由 DefaultObserver 给出）。
     */
    public class UserLoginObserver extends DefaultObserver<BaseResponse<UserInfoResponse>> {
        public String loginType;

        public UserLoginObserver(String loginType) {
            this.loginType = loginType;
            LoginPresenter.this.add(this);
        }

        @Override
        public void onSuccess(BaseResponse<UserInfoResponse> response) {
            UserInfoResponse data = response.getData();
            // Null data counts as failure, so the page only sees setLoginResult with non-null info
            // and success true.
            if (data == null) {
                onFail(null);
                return;
            }
            UserInfoUtil.setUserInfo(data);
            if (mvpView != null) {
                mvpView.dismissLoadingDialog();
                // frozen is always false from this observer, because onFail never calls
                // setLoginResult.
                mvpView.setLoginResult(data, loginType, data.exist, true, false);
            }
        }

        @Override
        public void onFail(BaseResponse<UserInfoResponse> response) {
            super.onFail(response);
            if (mvpView != null) {
                // On failure the view gets no setLoginResult; only the loading dialog is closed.
                mvpView.dismissLoadingDialog();
            }
        }
    }
}
