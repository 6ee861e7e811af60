/*
 * Base RxJava observer for requests whose results carry a status code. onStart checks connectivity
 * first: offline, it shows an error layout or a toast, disposes itself and calls onFail(null);
 * online, it may show a loading dialog. Responses with the success code go to the abstract
 * onSuccess and all others to onFail. onFail toasts the decoded server message and posts logout
 * events for two codes. Transport errors are mapped to an ExceptionReason for onException, and
 * onCompleteRequest runs on both terminal paths.
 */
package com.belraren.common.api;

import com.bbsdk.net.R;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonParseException;
import com.belraren.common.basemvp.activity.IRecyclerView;
import com.belraren.common.basemvp.contract.BaseMvpContract;
import com.belraren.common.event.EventBusKey;
import com.belraren.common.event.LoginOutEvent;
import com.belraren.net.http.BaseResponse;

import io.reactivex.observers.ResourceObserver;

import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import retrofit2.HttpException;

public abstract class DefaultObserver<T extends BaseResponse> extends ResourceObserver<T> {

    /**
     * Categories that onError derives from the thrown exception's type and hands to onException.
     */
    public enum ExceptionReason {
        /*解析错误*/
        PARSE_ERROR,
        /*网络错误*/
        BAD_NETWORK,
        /*连接错误*/
        CONNECT_ERROR,
        /*连接超时*/
        CONNECT_TIMEOUT,
        /*未知错误*/
        UNKNOWN_ERROR,

    }

    public boolean showLoading;
    /**
     * Cleared after the error layout is shown once in onStart, so a later offline onStart on this
     * same observer falls back to the toast.
     */
    public boolean showNetError;
    public BaseMvpContract.IVIew view;
    public String tagStr;






    /**
     * tag and tagStr are plain markers stored for callers; nothing in this class reads them.
     */
    public int tag;

    public int getTag() {
        return tag;
    }

    public String getTagStr() {
        return tagStr;
    }


    /**
     * No view is attached, so this observer never shows a loading dialog or error layout; offline
     * it only toasts.
     */
    public DefaultObserver() {
        this(null, false, false);
    }


    public DefaultObserver(BaseMvpContract.IVIew view, boolean showNetError, boolean showLoading) {
        this.view = view;
        this.showLoading = showLoading;
        this.showNetError = showNetError;
    }


    public DefaultObserver(BaseMvpContract.IVIew view, boolean showNetError) {
        this(view, showNetError, false);
    }

    @Override
    public void onStart() {
        // When showNetError is set, the error-layout branch wins, and an IRecyclerView view then
        // gets no finishRefresh or onloadMoreFail call. Page 0 ends the refresh; any other page
        // reports a load-more failure.
        if (!NetworkUtils.isConnected()) {
            if (view != null && showNetError) {
                view.showNetErrorLayout();
                showNetError = false;
            } else {
                if (view instanceof IRecyclerView) {
                    if (((IRecyclerView) view).getPageNo() == 0) {
                        ((IRecyclerView) view).finishRefresh();
                    } else ((IRecyclerView) view).onloadMoreFail();
                }
                ToastUtils.showShort("网络异常 ，请检查网络");

            }
            // The request is disposed before it starts, and onFail(null) lets subclasses react;
            // the base onFail ignores null. The loading dialog is never shown on this path.
            dispose();
            onFail(null);
        } else {
            if (view != null && showLoading) {
                view.showLoadingDialog("");
            }
        }

        // Runs on both paths, including after dispose.
        super.onStart();
    }

    @Override
    public void onNext(T response) {
        // Only code 1 (SUCCESS) counts as success; every other code, known or not, goes to onFail
        // with the response attached.
        if (response.getCode() == StatusCode.SUCCESS.getCode()) {
            onSuccess(response);
        } else {
            onFail(response);
        }
    }

    @Override
    public void onError(Throwable e) {
        // The hook, dialog dismissal and onFail(null) all run before the exception is classified.
        // Checks go in order: HttpException gives BAD_NETWORK; ConnectException or
        // UnknownHostException give CONNECT_ERROR; InterruptedIOException, which includes socket
        // timeouts, gives CONNECT_TIMEOUT; the three parse exceptions give PARSE_ERROR; anything
        // else gives UNKNOWN_ERROR.
        onCompleteRequest();
        if (view != null && showLoading) {
            view.dismissLoadingDialog();
        }
        onFail(null);
        if (e instanceof HttpException) {
            onException(ExceptionReason.BAD_NETWORK);
        } else if (e instanceof ConnectException
                || e instanceof UnknownHostException) {
            onException(ExceptionReason.CONNECT_ERROR);
        } else if (e instanceof InterruptedIOException) {
            onException(ExceptionReason.CONNECT_TIMEOUT);
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            onException(ExceptionReason.PARSE_ERROR);
        } else {
            onException(ExceptionReason.UNKNOWN_ERROR);
        }
    }

    @Override
    public void onComplete() {
        // The reactive contract ends a stream with at most one of onError or onComplete, so this
        // hook runs once per finished request. A request disposed in onStart may reach neither.
        onCompleteRequest();
        if (view != null && showLoading) {
            view.dismissLoadingDialog();
        }
    }

    /**
     * Empty hook that subclasses override to run when a request ends, successfully or not.
     */
    public void onCompleteRequest() {

    }

    public abstract void onSuccess(T response);

    /**
     * Only the three network reasons toast here; PARSE_ERROR and UNKNOWN_ERROR stay silent unless
     * a subclass overrides this.
     */
    public void onException(ExceptionReason reason) {
        switch (reason) {
            case CONNECT_ERROR:
                ToastUtils.showShort(R.string.connect_error);
                break;
            case CONNECT_TIMEOUT:
                ToastUtils.showShort(R.string.connect_timeout);
                break;
            case BAD_NETWORK:
                ToastUtils.showShort(R.string.bad_network);
                break;

            default:
                break;
        }
    }

    /**
     * The server message is URL-decoded and shown unless its code is in the listed set. A missing
     * or malformed message is not shown.
     */
    public void onFail(T response) {
        // Null arrives from the offline path in onStart and from onError, and is ignored here.
        if (response != null) {

            String str = null;
            try {
                // A null message or a malformed percent escape throws here. It is caught below, so
                // the logout events still post.
                str = URLDecoder.decode(response.getMsg(), "UTF-8");
                // Codes 99, 53, 21, 16, 9, 2, 3, 6 and 13 are never toasted. For example, code 12
                // shows its message, while code 13 stays silent but posts a logout event.
                if (response.getCode() != 99
                        && response.getCode() != 53
                        && response.getCode() != 21
                        && response.getCode() != 16
                        && response.getCode() != 9
                        && response.getCode() != 2
                        && response.getCode() != 3
                        && response.getCode() != 6
                        && response.getCode() != 13) {
                    ToastUtils.showShort(str);
                }
            } catch (UnsupportedEncodingException | IllegalArgumentException | NullPointerException e) {
                e.printStackTrace();
            }


            // Code 13 posts KEY_LOGOUT and code 6 posts a LoginOutEvent with 72; neither depends
            // on whether the message decoded.
            if (response.getCode() == 13) {
                EventBus.getDefault().post(new LoginOutEvent(EventBusKey.KEY_LOGOUT));
            } else if (response.getCode() == 6) {
                EventBus.getDefault().post(new LoginOutEvent(72));
            }

        }
    }


    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setTagStr(String tagStr) {
        this.tagStr = tagStr;
    }

    /**
     * 状态码
     */
    public enum StatusCode {
        /*成功*/
        SUCCESS(1, "成功"),
        /*参数错误*/
        FAIL(2, "参数错误"),
        /*用户被冻结*/
        USER_BLOCK(3, "用户被冻结"),
        /*用户不存在*/
        USER_NOT_EXIST(4, "用户不存在"),
        /*用户不存在*/
        OTHERUSER_NOT_EXIST(55, "用户不存在"),
        /*用户已经存在*/
        USER_EXIST(5, "用户已经存在"),
        /*登录密码错误*/
        USER_PASSWORD_ERROR(6, "登录密码错误"),
        /*IP被限制访问*/
        IP_LIMIT(7, "IP被限制访问"),
        /*访问的服务不存在*/
        SERVICE_NOT_EXIT(8, "访问的服务不存在"),
        /*服务器DB异常*/
        SERVICE_DB_ANOMALY(9, "服务器DB异常"),
        /*服务器系统错误*/
        SERVICE_ERROR(10, "服务器系统错误"),
        /*网络异常*/
        NET_ANOMALY(11, "网络异常"),
        /*手机验证码错误*/
        VERIFY_CODE_ERROR(12, "手机验证码错误"),
        /*验证码已过期*/
        VERIFY_CODE_EXPIRED(13, "验证码已过期"),
        /*手机号已被绑定*/
        PHONE_HAS_BOUND(14, "手机号已被绑定"),
        /*已经绑定手机*/
        PHONE_ALREADY_BOUND(15, "已经绑定手机"),
        /*图片验证码错误*/
        VERIFY_IMAGE_CODE_ERROR(16, "图片验证码错误"),
        /*用户未登录*/
        USER_UNLOGIN(17, "用户未登录"),
        /*登录态过期*/
        LOGON_STATUS_EXPIRED(18, "登录态过期"),
        /*授权失败*/
        INSUFFICIENT_ACCOUNT_BALANCE(19, "授权失败"),
        /* 账号余额不足*/
        AUTHORIZATION_FAILURE(20, "账号余额不足"),
        /*账号冻结金额不足*/
        FREEZE_AMOUNT_INSUFFICIENT(21, "账号冻结金额不足"),
        /*版本号过低*/
        VERSION_TOO_LOW(22, "版本号过低"),
        /*服务器正在维护*/
        SERVICE_PRESERVE(23, "服务器正在维护"),
        /*签名错误*/
        SIGNA_ERROR(24, "签名错误"),
        /*账号未绑定手机*/
        ACCOUNT_NOT_BIND_PHONE(25, "账号未绑定手机"),
        /*限制游客账号*/
        RESTRICTED_VISITOR_ACCOUNT(26, "限制游客账号"),
        /*邀请码不正确*/
        INVITATION_CODE_ERROR(27, "邀请码不正确"),


        FAILED(99, "失败"),
        BOOK_NO_EXIT(101, "书籍不存在"),

        JOIN_CLUB_NEED_VERIFY(140, "加入书会需要验证"),

        CLUBMEMBER(211, "已经是书会成员"),

        INTRGRAL_NOT_ENOUGH(147, "积分不足"),
        NUM_NOT_ENOUGH(151, "商品已达到兑换上限"),

        SIGNED(231, "已签到"),
        ;
        // 成员变量
        public String msg;
        public int code;

        StatusCode(int code, String msg) {
            this.msg = msg;
            this.code = code;
        }


        /**
         * Scans every constant and returns the msg of the one whose code matches, or null when
         * none does. The codes listed are distinct, so at most one can match.
         */
        public static String getName(int index) {
            for (StatusCode item : StatusCode.values()) {
                if (item.getCode() == index) {
                    return item.msg;
                }
            }
            return null;
        }


        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        /**
         * Enum constants are shared app-wide, so these setters change them for every caller.
         * Calling setCode on SUCCESS changes what onNext accepts.
         */
        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }
}
