/*
 * Sends the account-binding requests for phone, WeChat and QQ through ApiUtils, passing the
 * activity to each call, and reports success to the view. Phone binding needs a code requested
 * through bindPhoneGetMarkCode first. The WeChat and QQ replies carry updated user info, which
 * saveUserInfo stores before the view is told, so the view reads the new name from stored data.
 * Any task reward in that reply is posted on EventBus.
 */
package com.telvavex.module_mine.present;

import com.telvavex.module_mine.contract.BindPhoneContract;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.basemvp.present.BaseMvpPresent;
import com.belraren.common.event.TaskRewardEvent;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.UserInfoResponse;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 账号绑定：手机号（验证码）、微信、QQ
 */
public class BindPhonePresent extends BaseMvpPresent<BindPhoneContract.IBindPhoneView> {

    //外层Activity
    public RxAppCompatActivity activity;

    public BindPhonePresent(BindPhoneContract.IBindPhoneView view, RxAppCompatActivity activity) {
        super(view);
        this.activity = activity;
    }

    /**
     * 获取绑定手机号的验证码（core/login/getPhoneCode）
     */
    public void bindPhoneGetMarkCode(String phone) {
        // The success handler is empty because only the sending matters; a failure goes to
        // DefaultObserver's own onFail, which is not overridden here.
        ApiUtils.getPhoneCode(activity, phone, new DefaultObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
            }
        });
    }

    /**
     * 提交绑定手机号（core/login/bindPhone）
     */
    public void bindPhoneSureSubmit(final String phone, String code) {
        // Note the argument order: ApiUtils.bindPhone takes the code before the phone.
        ApiUtils.bindPhone(activity, code, phone, new DefaultObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The view may be detached by the time the reply arrives, hence the null check.
                if (mvpView != null) {
                    mvpView.bindPhoneSuccess(phone);
                }
            }
        });
    }

    /**
     * 绑定微信（core/login/bindWeiXin），参数为微信授权结果
     */
    public void bindWX(String headPic, String nickname, String openId, String sex, String unionId) {
        ApiUtils.bindWeiXin(activity, headPic, nickname, openId, sex, unionId, new DefaultObserver<BaseResponse<UserInfoResponse>>() {
            @Override
            public void onSuccess(BaseResponse<UserInfoResponse> response) {
                // This is saved before bindWXSuccess so the view finds the new wxName already in
                // the stored user info; a null payload is skipped inside saveUserInfo.
                saveUserInfo(response.getData());
                if (mvpView != null) {
                    mvpView.bindWXSuccess();
                }
            }
        });
    }

    /**
     * 绑定QQ（core/login/bindQq），参数为QQ授权结果
     */
    public void bindQq(String headPic, String nickname, String openId, String sex, String unionId) {
        ApiUtils.bindQq(activity, headPic, nickname, openId, sex, unionId, new DefaultObserver<BaseResponse<UserInfoResponse>>() {
            @Override
            public void onSuccess(BaseResponse<UserInfoResponse> response) {
                // Same order as for WeChat: store first, then notify, so qqName is readable in
                // bindQQSuccess.
                saveUserInfo(response.getData());
                if (mvpView != null) {
                    mvpView.bindQQSuccess();
                }
            }
        });
    }

    /**
     * 保存服务端返回的用户信息（页面随后读取 wxName / qqName），绑定奖励交给奖励弹窗
     */
    public final void saveUserInfo(UserInfoResponse info) {
        // A reply without data changes nothing locally, but the caller still reports success to
        // the view.
        if (info == null) {
            return;
        }
        UserInfoUtil.setUserInfo(info);
        if (info.taskReward != null) {
            EventBus.getDefault().post(new TaskRewardEvent(info.taskReward));
        }
    }
}
