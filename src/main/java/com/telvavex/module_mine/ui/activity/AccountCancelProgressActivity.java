/*
 * Waiting page of account cancellation: it plays a Lottie animation and runs a 6-second countdown.
 * When the countdown completes it calls loginOut with a LoginOutObserver bound to this activity.
 * logout reports the click, clears user info, signs off the analytics profile, finishes all
 * activities and opens the login page.
 */
package com.telvavex.module_mine.ui.activity;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telvavex.module_mine.R;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.basemvp.activity.BaseUIActivity;
import com.belraren.common.basemvp.present.BaseMvpPresent;
import com.belraren.common.utils.ActivityManagerUtil;
import com.belraren.common.utils.PMReportEventUtils;
import com.belraren.common.utils.UserInfoUtil;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import unnamed.LoginOutObserver;

/**
 * 注销等待页
 */
@Route(path = "/module_mine/activity/acclogoff_loading")
public class AccountCancelProgressActivity extends BaseUIActivity {
    @BindView(R.id.animationView)
    public LottieAnimationView animationView;

    /**
     * Kept so onDestroy can dispose it; leaving the page early cancels the pending loginOut.
     */
    private Disposable countdownDisposable;

    // 供退出登录回调调用
    public static void performLogout(AccountCancelProgressActivity activity) {
        activity.logout();
    }

    @Override
    public int getContentViewId() {
        return R.layout.module_mine_activity_acclogoff_loading;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        animationView.playAnimation();
        // The countdown starts with the animation as soon as data is initialised.
        startCountdownLogout(6L);
    }

    @Override
    protected void onDestroy() {
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
        super.onDestroy();
    }

    @Override
    public BaseMvpPresent ProvidePresent() {
        return null;
    }

    @Override
    public CharSequence getBarTitle() {
        return "确认注销";
    }

    public final void startCountdownLogout(final long countdownTimes) {
        // interval emits from 0 and take(1 + n) keeps n + 1 ticks. For n = 6 that is ticks 0 to 6
        // over about 6 seconds, mapped to labels from "6秒" down to "0秒". Labels and errors are
        // ignored, and loginOut runs only on completion, so an error means no logout call.
        countdownDisposable = Observable.interval(0L, 1L, TimeUnit.SECONDS).take(1L + countdownTimes).map(aLong -> (String.format("%s秒", (countdownTimes - aLong)))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(v -> {
        }, throwable -> {
        }, () -> ApiUtils.loginOut(AccountCancelProgressActivity.this, "1", new LoginOutObserver(AccountCancelProgressActivity.this)));
    }

    public final void logout() {
        // 上报退出按钮点击
        PMReportEventUtils.reportButtonClick(this, "", "logout");
        UserInfoUtil.clearUserInfo();
        MobclickAgent.onProfileSignOff();
        // Every activity is finished before the login route opens with is_main_exist false.
        ActivityManagerUtil.getAppManager().finishAllActivity();
        ARouter.getInstance().build("/module_mine/activity/loginAndRegister").withBoolean("is_main_exist", false).navigation();
    }
}
