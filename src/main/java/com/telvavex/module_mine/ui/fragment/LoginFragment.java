/*
 * Drives a login screen hosted in a LoginActivity that offers phone number plus SMS code login, QQ
 * and WeChat authorization, and a quick verification path. initView reads the fragment arguments
 * and the stored last login type, may start an authorization right away, and chooses which login
 * form is shown; lazyInit then attaches the phone watcher and starts the Lottie animation.
 * Authorization results arrive as MobAuthEvent posts on EventBus and are passed to the
 * LoginPresenter. setLoginResult and the verification callbacks then either open the main screen
 * or post a login-success FreshEvent, and finish the activity. The fields codeCoolingDown,
 * lastLoginType, accountFrozen and activity carry state between these steps.
 */
package com.telvavex.module_mine.ui.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.tools.DoubleUtils;
import com.telvavex.module_mine.R;
import com.telvavex.module_mine.R2;
import com.telvavex.module_mine.ui.activity.LoginActivity;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.basemvp.fragment.BaseLazyFragment;
import com.belraren.common.constants.AppConstant;
import com.belraren.common.event.EventBusKey;
import com.belraren.common.event.FreshEvent;
import com.belraren.common.event.MobAuthEvent;
import com.belraren.common.login.LoginContract;
import com.belraren.common.login.LoginPresenter;
import com.belraren.common.mob.auth.MobAuth;
import com.belraren.common.mob.listener.SecVerifyListener;
import com.belraren.common.mob.secverify.MobSecVerify;
import com.belraren.common.utils.OSUtil;
import com.belraren.common.utils.PhoneWatch;
import com.belraren.common.utils.StringUtil;
import com.belraren.custom.widget.input.OnInputListener;
import com.belraren.custom.widget.input.SplitEditTextView;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.TaskListResponse;
import com.belraren.net.http.response.UserInfoResponse;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lets ARouter resolve this fragment by the path string.
 */
@Route(path = "/module_mine/fragment/login")
public class LoginFragment extends BaseLazyFragment<LoginPresenter> implements LoginContract.View, SecVerifyListener, PhoneWatch.TextChangeListener {
    @BindView(R2.id.etPhoneNum)
    public EditText etPhoneNum;
    @BindView(R2.id.tvPhoneLastLogin)
    public TextView tvPhoneLastLogin;
    @BindView(R2.id.btnGetCode)
    public Button btnGetCode;
    @BindView(R2.id.llWxLogin)
    public LinearLayout llWxLogin;
    @BindView(R2.id.tvWXTip)
    public TextView tvWXTip;
    @BindView(R2.id.tvQQLastLogin)
    public TextView tvQQLastLogin;
    @BindView(R2.id.tvQuickLastLogin)
    public TextView tvQuickLastLogin;
    @BindView(R2.id.quickLogin)
    public TextView quickLogin;
    @BindView(R2.id.qqLogin)
    public TextView qqLogin;
    @BindView(R2.id.otherLogin)
    public TextView otherLogin;
    @BindView(R2.id.rlPhoneType)
    public RelativeLayout rlPhoneType;
    @BindView(R2.id.tvLoginTips)
    public TextView tvLoginTips;
    @BindView(R2.id.animView)
    public LottieAnimationView animView;
    @BindView(R2.id.etCodeInput)
    public SplitEditTextView etCodeInput;
    @BindView(R2.id.llInputNum)
    public LinearLayout llInputNum;
    @BindView(R2.id.tvPhoneNum)
    public TextView tvPhoneNum;
    @BindView(R2.id.accountFib)
    public TextView accountFib;
    @BindView(R2.id.rlPhoneInput)
    public RelativeLayout rlPhoneInput;
    @BindView(R2.id.llWxTips)
    public LinearLayout llWxTips;

    /**
     * Set true when a code is requested; it is cleared only through countDownTimer.onFinish,
     * either after 60 s or when showCodeInput(false) calls it directly.
     */
    public boolean codeCoolingDown;//是否处于验证码倒计时中
    /**
     * Read from the arguments in initView and passed along in the login-success FreshEvent.
     */
    public boolean fromNewPocket;
    /**
     * Loaded from the "times" preferences in initView and compared with "phone_code", "qq",
     * "quick" and "weChat"; the stored value is written only on a successful login in
     * setLoginResult.
     */
    public String lastLoginType;//上次登录方式
    /**
     * Set in onAttach; its isMainExist flag decides whether a finished login opens the main screen
     * or notifies one that already exists.
     */
    public LoginActivity activity;
    /**
     * Comes from the "accountFib" argument; when true the appeal button is shown, and the flag is
     * passed to every MobSecVerify.verify call.
     */
    public boolean accountFrozen;//账号是否被冻结


    /**
     * Runs for 60 s (60 * 1000 ms) with 1000 ms ticks; the ticks do nothing, and only the finish
     * callback matters because it lifts the resend lock.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            codeCoolingDown = false;
        }

    };


    /**
     * Only fromNewPocket goes into the bundle here, so initView's reads of "accountFib" and
     * "autoLoginType" fall back to false and -1.
     */
    public static LoginFragment newInstance(boolean newPocket) {
        LoginFragment fragment = new LoginFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromNewPocket", newPocket);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Called by PhoneWatch on each edit, so the button state follows the current text.
     */
    @Override
    public void afterTextChange(Editable editable) {
        //手机号输入发生改变
        updateGetCodeButton();
    }

    /**
     * Type 1 is the same value onAuthComplete treats as a QQ result.
     */
    public void autoLoginQQ() {
        MobAuth.auth(1);
    }


    /**
     * Type 2 is the same value onAuthComplete treats as a WeChat result.
     */
    public void autoLoginWechat() {
        MobAuth.auth(2);
    }

    /**
     * 改变获取验证码按钮的UI状态
     */
    public final void updateGetCodeButton() {
        // Spaces are removed before validation, so an entry such as "138 0013 8000" is checked as
        // 13800138000.
        String phoneNum = etPhoneNum.getText().toString().trim().replace(" ", "");
        // An empty field disables the button without running the phone pattern check.
        if (TextUtils.isEmpty(phoneNum)) {
            btnGetCode.setEnabled(false);
            return;
        }
        if (StringUtil.matchesPhone(phoneNum)) {
            btnGetCode.setEnabled(true);
        } else {
            btnGetCode.setEnabled(false);
        }
    }

    /**
     * 登录方式相关的UI
     */
    public final void refreshLoginTypeUi() {
        // Unused badges are INVISIBLE rather than GONE, so they keep their layout space.
        tvPhoneLastLogin.setVisibility(TextUtils.equals(lastLoginType, "phone_code") ? View.VISIBLE : View.INVISIBLE);
        tvQQLastLogin.setVisibility(TextUtils.equals(lastLoginType, "qq") ? View.VISIBLE : View.INVISIBLE);
        tvQuickLastLogin.setVisibility(TextUtils.equals(lastLoginType, "quick") ? View.VISIBLE : View.INVISIBLE);
        tvWXTip.setText(TextUtils.equals(lastLoginType, "weChat") ? "微信登录(上次登录)" : "微信登录");


        // The phone form is shown only when the last login used an SMS code; any other value,
        // including an empty one, shows the WeChat and other-login options instead.
        showPhoneLogin(TextUtils.equals(lastLoginType, "phone_code"));
        // With preSecVerify on and a previous quick login, verification starts at once instead of
        // waiting for a tap.
        if (AppConstant.preSecVerify && TextUtils.equals(lastLoginType, "quick")) {
            MobSecVerify.verify(getActivity(), this, activity.isMainExist, false, lastLoginType, accountFrozen);
        }

        //显示申诉按钮
        accountFib.setVisibility(accountFrozen ? View.VISIBLE : View.GONE);
        if (accountFrozen) {
            ToastUtils.showShort("账号因安全问题被冻结，如有疑惑可进行账号申诉");
        }

    }

    @Override
    public int getContentLayoutID() {
        return R.layout.module_mine_phone_login;
    }

    @Override
    public void initView() {
        // getArguments() must be non-null here; newInstance always sets a bundle.
        fromNewPocket = getArguments().getBoolean("fromNewPocket", false);
        accountFrozen = getArguments().getBoolean("accountFib", false);
        //进入登录页时按传入的方式直接拉起授权登录
        int autoLogin = getArguments().getInt("autoLoginType", -1);
        if (autoLogin == 2) autoLoginWechat();
        else if (autoLogin == 1) autoLoginQQ();

        // Must be read before the refreshLoginTypeUi call at the end of this method, which depends
        // on it.
        lastLoginType = SPUtils.getInstance("times").getString("loginType");

        // Colors the span from index 7 to 10 of the tip text red.
        tvLoginTips.setText(StringUtil.getColorSpan(getString(R.string.text_login_tips), 7, 10, ContextCompat.getColor(getActivity(), R.color.color_red)));


        // Fires when the split code field is complete; the phone number is validated again here,
        // and only a valid number reaches phoneCodeLogin.
        etCodeInput.setOnInputListener(new OnInputListener() {
            @Override
            public void onInputFinished(String code) {
                String phoneNum = etPhoneNum.getText().toString().trim().replace(" ", "");
                if (TextUtils.isEmpty(phoneNum)) {
                    ToastUtils.showShort("请输入手机号");
                } else {
                    if (StringUtil.matchesPhone(phoneNum)) {
                        getPresent().phoneCodeLogin(code, phoneNum);
                    } else {
                        ToastUtils.showShort("请输入正确的手机号");
                    }
                }
            }
        });

        refreshLoginTypeUi();
    }

    @Override
    public void lazyInit() {
        // PhoneWatch reports back to afterTextChange on this fragment.
        etPhoneNum.addTextChangedListener(new PhoneWatch(etPhoneNum, this));

        // The first pass plays the whole animation; each repeat narrows playback to frames 48
        // through 130, so after the intro only that section loops.
        animView.playAnimation();
        animView.setRepeatCount(ValueAnimator.INFINITE);
        animView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                animView.setMinAndMaxFrame(48, 130);
                animView.playAnimation();
            }
        });
    }

    @Override
    public void queryNewResult(List<TaskListResponse> responses) {

    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The fragment must be attached to a LoginActivity; any other host makes this cast throw
        // ClassCastException.
        activity = (LoginActivity) context;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthComplete(MobAuthEvent event) {
        // Type 2 with MobAuth.LoginType is a WeChat result and type 1 a QQ result; both show a
        // loading dialog and pass the profile fields to the presenter.
        if (event.getType() == 2 && event.getAuthType() == MobAuth.LoginType) {//wx登录
            showLoadingDialog("正在登录...");
            getPresent().wxLogin(event.getHeadPic(), event.getNickname(), event.getOpenId(), event.getSex(), event.getUnionId());
        } else if (event.getType() == 1 && event.getAuthType() == MobAuth.LoginType) {
            showLoadingDialog("正在登录...");
            getPresent().qqLogin(event.getHeadPic(), event.getNickname(), event.getOpenId(), event.getSex(), event.getUnionId());
        } else if (event.getType() == 73) {//手动切换为验证码登录
            showPhoneLogin(true);
        } else if (event.getType() == 80) {//拉起QQ授权
            // Ignored when the previous request came within 1000 ms, so repeated events open only
            // one authorization.
            if (!DoubleUtils.isFastDoubleClick(1000))
                MobAuth.auth(1);
        } else if (event.getType() == 81) {//切换为其他登陆方式
            showPhoneLogin(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling keeps onFinish from running after the fragment is destroyed.
        if (null != countDownTimer) countDownTimer.cancel();
    }

    @OnClick({R2.id.btnGetCode, R2.id.llWxLogin, R2.id.qqLogin, R2.id.ivCloseCode, R2.id.quickLogin, R2.id.tvUserProtocal, R2.id.tvPrivacy, R2.id.accountFib, R2.id.otherLogin})
    public void onViewClicked(View view) {
        // Taps within 1000 ms of the previous one are dropped before any branch runs.
        if (DoubleUtils.isFastDoubleClick(1000)) return;
        if (view.getId() == R.id.btnGetCode) {//获取验证码
            // While the 60 s timer runs, further requests are refused.
            if (codeCoolingDown) {
                ToastUtils.showShort("验证码获取过于频繁，请60S后再试");
                return;
            }

            String phoneNum = etPhoneNum.getText().toString().trim().replace(" ", "");
            if (TextUtils.isEmpty(phoneNum)) {
                ToastUtils.showShort("请输入手机号");
            } else {
                if (StringUtil.matchesPhone(phoneNum)) {
                    // Timer and flag are set before the request goes out, so a tap during the
                    // network call is already blocked.
                    countDownTimer.start();
                    codeCoolingDown = true;
                    getPresent().getPhoneCode(phoneNum);
                    showCodeInput(true, phoneNum);
                } else {
                    ToastUtils.showShort("请输入正确的手机号");
                }
            }

        } else if (view.getId() == R.id.llWxLogin) {//微信登录
            MobAuth.auth(2);
        } else if (view.getId() == R.id.qqLogin) {//qq登录
            MobAuth.auth(1);
        } else if (view.getId() == R.id.quickLogin) {
            // This fragment is the listener, so the outcome returns through verifyComplete,
            // verifyFailure or verifyClose.
            MobSecVerify.verify(getActivity(), this, activity.isMainExist, false, lastLoginType, accountFrozen);
        } else if (view.getId() == R.id.tvUserProtocal) {//用户服务协议
            ARouter.getInstance().build("/module_common/activity/web").withString("mUrl", AppConstant.APP_USER_PROTOCOL).withString("title", "用户协议").navigation();
        } else if (view.getId() == R.id.tvPrivacy) {//隐私协议
            ARouter.getInstance().build("/module_common/activity/web").withString("mUrl", AppConstant.APP_PRIVACY_PROTOCOL).withString("title", "隐私政策").navigation();
        } else if (view.getId() == R.id.ivCloseCode) {
            showCodeInput(false, "");
        } else if (view.getId() == R.id.accountFib) {//账号申诉
            // Only success is handled here: the toast and the notification request run after the
            // appeal is accepted.
            ApiUtils.addUserAppeal(activity, new DefaultObserver<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse result) {
                    ToastUtils.showShort("申诉成功，开启推送通知关注申诉结果");
                    OSUtil.requestNotify(getActivity());
                }
            });
        } else if (view.getId() == R.id.otherLogin) {//其他方式登录验证
            // Same verification call as the quick login button.
            MobSecVerify.verify(getActivity(), this, activity.isMainExist, false, lastLoginType, accountFrozen);
        }
    }


    @Override
    public void setLoginResult(UserInfoResponse info, String loginType, boolean isNew, boolean phoneBinded, boolean isOldPhone) {
        // Only "qq", "weChat" and "phone_code" act; any other loginType leaves the screen open and
        // the stored type unchanged.
        switch (loginType) {
            case "qq":
            case "weChat":
            case "phone_code":
                // Without a main screen behind the login the main activity is opened; otherwise
                // the existing one is told through a FreshEvent carrying fromNewPocket.
                if (!activity.isMainExist) {
                    ARouter.getInstance().build("/module_app/activity/main").navigation();
                } else {
                    EventBus.getDefault().post(new FreshEvent(EventBusKey.KEY_LOGIN_SUCCESS, fromNewPocket));
                }
                // Saved before finishing, so the next visit can mark this method as the last login
                // in refreshLoginTypeUi.
                SPUtils.getInstance("times").put("loginType", loginType);
                activity.finish();
                break;
        }
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter(this, getContext());
    }

    @Override
    public void verifyComplete() {
        // Same navigation as setLoginResult, but no login type is written here.
        if (!activity.isMainExist) {
            ARouter.getInstance().build("/module_app/activity/main").navigation();
        } else {
            EventBus.getDefault().post(new FreshEvent(EventBusKey.KEY_LOGIN_SUCCESS, fromNewPocket));
        }
        activity.finish();
    }

    @Override
    public void verifyFailure() {
        // A failed verification falls back to the phone code form.
        showPhoneLogin(true);
    }


    @Override
    public void verifyClose() {

    }

    /**
     * true shows the phone form and hides the WeChat entries and otherLogin; false flips the same
     * six views exactly the other way.
     */
    public final void showPhoneLogin(boolean isShow) {
        if (isShow) {
            rlPhoneInput.setVisibility(View.VISIBLE);
            btnGetCode.setVisibility(View.VISIBLE);
            llWxTips.setVisibility(View.GONE);
            llWxLogin.setVisibility(View.GONE);
            rlPhoneType.setVisibility(View.VISIBLE);
            otherLogin.setVisibility(View.GONE);
        } else {
            rlPhoneInput.setVisibility(View.GONE);
            btnGetCode.setVisibility(View.GONE);
            llWxTips.setVisibility(View.VISIBLE);
            llWxLogin.setVisibility(View.VISIBLE);
            rlPhoneType.setVisibility(View.GONE);
            otherLogin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @param code true时隐藏手机号输入，显示验证码相关UI；false时恢复手机号输入并结束倒计时
     * @param msg  显示在手机号文本上的内容
     */
    public final void showCodeInput(boolean code, String msg) {

        // Set in both branches; callers passing false use "" to clear it.
        tvPhoneNum.setText(msg);

        if (code) {
            btnGetCode.setText("重新发送");
            llInputNum.setVisibility(View.VISIBLE);
            etCodeInput.setVisibility(View.VISIBLE);
            etCodeInput.requestFocus();

            etPhoneNum.setVisibility(View.GONE);
            tvPhoneLastLogin.setVisibility(View.INVISIBLE);

        } else {
            // cancel alone would skip onFinish, so it is called directly to clear codeCoolingDown
            // and allow an immediate new request.
            if (null != countDownTimer) {
                countDownTimer.cancel();
                countDownTimer.onFinish();
            }

            btnGetCode.setText("获取验证码");
            llInputNum.setVisibility(View.GONE);
            etCodeInput.setVisibility(View.GONE);

            etPhoneNum.setVisibility(View.VISIBLE);
            // Restores the badge by the same rule as refreshLoginTypeUi.
            tvPhoneLastLogin.setVisibility(TextUtils.equals(lastLoginType, "phone_code") ? View.VISIBLE : View.INVISIBLE);

        }
    }
}
