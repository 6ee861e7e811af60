/*
 * Drives app start-up. If a stored protocol flag is set, it loads a splash ad into flAd; otherwise
 * it starts login at once. Login goes through the presenter as one-key login or session login,
 * depending on whether a session id is stored. The presenter answers through setLoginResult, which
 * records the user, type and exist flag; handleInitResult then picks the main screen or the login
 * page. The ad callbacks, the 5-second fallback timer and the lifecycle methods share the flags
 * canJump, isClicked, isLaunchActivityBack and shouldNavigate, so the timer stays quiet once an ad
 * or login has started, and navigation waits while the screen is paused after an ad click.
 */
package com.telvavex.module_app.ui.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.dravitro.adlibrary.constants.AdConstants;
import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.dravitro.adlibrary.net.BBCoroutineScope;
import com.dravitro.adlibrary.net.BBDispatcher;
import com.dravitro.adlibrary.sdk.BBAdNative;
import com.dravitro.adlibrary.sdk.BBAdSLot;
import com.dravitro.adlibrary.sdk.BBAdSdk;
import com.dravitro.adlibrary.sdk.BBSplashAd;
import com.dravitro.adlibrary.utils.ADSizeUtils;
import com.dravitro.adlibrary.utils.LogUtils;
import com.google.gson.Gson;
import com.telvavex.module_app.R;
import com.telvavex.module_app.R2;
import com.belraren.common.base.BaseApplication;
import com.belraren.common.basemvp.activity.BaseUIActivity;
import com.belraren.common.constants.AppConstant;
import com.belraren.common.event.TaskRewardEvent;
import com.belraren.common.login.LoginContract;
import com.belraren.common.login.LoginPresenter;
import com.belraren.common.mob.listener.SecVerifyListener;
import com.belraren.common.utils.PMReportEventUtils;
import com.belraren.common.utils.BelraRenTimeUtils;
import com.belraren.common.utils.UMengChannelUtil;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.net.http.response.TaskListResponse;
import com.belraren.net.http.response.UserInfoResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.internal.CancelAdapt;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Entry screen. It may show a splash ad, then logs in by session or one-key login, and routes to
 * the main screen or the login page. It finishes itself once the next screen has arrived (ARouter
 * routes) or right after starting MainActivity directly (one-key login, old user).
 */
@Route(path = "/module_app/activity/launch")
public class LaunchActivity extends BaseUIActivity<LoginPresenter> implements SecVerifyListener, LoginContract.View, CancelAdapt {
    @BindView(R2.id.fl_ad)
    public FrameLayout flAd;

    /**
     * Set true only by an ad click. Together with shouldNavigate, it makes onPause and onResume
     * hold a login result while the screen is paused after the click, and replay it on return.
     */
    public boolean isLaunchActivityBack = false;
    /**
     * Filled by queryNewResult. It is handed to the main screen as whatever it holds at that
     * moment, null included if the task query has not answered yet.
     */
    public List<TaskListResponse> newData;
    /**
     * Last login result, kept with type and exist so that onResume can rerun handleInitResult when
     * the screen comes back after an ad click.
     */
    public UserInfoResponse userInfoResponse;
    public boolean exist;
    /**
     * Whichever of click, time-over or skip runs first sets this, and the other two then return at
     * once.
     */
    public boolean isClicked = false;
    /**
     * Starts true and is cleared once an ad is shown or loaded, or once login starts or a result
     * arrives. The 5-second splash timer calls toLogin only while it is still true.
     */
    public boolean canJump = true;

    @Override
    public int getContentViewId() {
        return R.layout.module_app_activity_launch;
    }

    /**
     * Used for session logins. This activity finishes only when the main screen's route reports
     * arrival.
     */
    public final void goToMain() {
        ARouter.getInstance().build("/module_app/activity/main").withParcelableArrayList("newData", (ArrayList<? extends Parcelable>) newData).withTransition(android.R.anim.fade_in, 0).navigation(this, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                LaunchActivity.this.finish();
            }
        });
    }

    @Override
    public void initData() {
        // Until the protocol flag has been stored as true, no splash ad is loaded and login starts
        // right away.
        if (SPUtils.getInstance().getBoolean("sp_launch_protocol", false)) {
            initAD2();
        } else {
            toLogin();
        }
    }

    @Override
    public void initView() {
        // The task query answers through queryNewResult, which fills newData for the main screen.
        getPresent().queryNreTask();
        isLaunchActivityBack = false;
        setTitleBarEnable(false);
        reportSceneRestore();
    }

    /**
     * Reports only when the SceneRestore store has isSceneRestore true and a non-empty SceneData
     * string.
     */
    public final void reportSceneRestore() {
        boolean isSceneRestore = SPUtils.getInstance("SceneRestore").getBoolean("isSceneRestore");
        if (isSceneRestore && !TextUtils.isEmpty(SPUtils.getInstance("SceneRestore").getString("SceneData"))) {
            PMReportEventUtils.reportH5restore(this);
        }

    }

    @Override
    public void onDestroy() {
        // Empties the ad container and drops the reference before the base teardown runs.
        if (flAd != null) {
            flAd.removeAllViews();
            flAd = null;
        }
        super.onDestroy();
    }

    @Override
    public CharSequence getBarTitle() {
        return "";
    }


    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // After an ad click, a pause means the screen has left the foreground. A login result
        // arriving now is stored by setLoginResult but not acted on until onResume.
        if (isLaunchActivityBack) {
            shouldNavigate = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A non-empty type means a result was held during the pause, so it is replayed with both
        // success flags false. For example, a held session result for a new user then goes to the
        // login page even if that login had succeeded. With no result yet, the click flag is
        // cleared, so the coming setLoginResult navigates directly.
        if (isLaunchActivityBack) {
            if (!TextUtils.isEmpty(type)) {
                handleInitResult(userInfoResponse, type, exist, false, false);
            } else {
                isLaunchActivityBack = false;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskRewardEvent(final TaskRewardEvent event) {
        // Waits 3 seconds on an RxJava timer, then opens the dialog route with the event's task
        // list whenever that list is not null.
        Observable.timer(3, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if (event.getList() != null && event.getList().size() >= 0) {
                    ARouter.getInstance()
                            .build("/module_app/activity/dialog")
                            .withParcelableArrayList("object", (ArrayList<? extends Parcelable>) event.getList())
                            .navigation();
                }
            }
        });
    }

    @Override
    public void queryNewResult(List<TaskListResponse> object) {
        newData = object;
    }

    /**
     * type = yk(一键登录)
     * type = session（注册登录失败后根据sessionid多次登录）
     */
    public String type;
    public boolean shouldNavigate = true; // 控制登录结果返回时是否进行跳转

    @Override
    public void setLoginResult(UserInfoResponse data, String type, boolean exist, boolean isScucess, boolean isYk135Accout) {
        LogUtils.e("qdtime setLoginResult: " + TimeUtils.millis2String(System.currentTimeMillis()));
        // Cleared first, so the splash timer cannot start a second login once a result is in.
        canJump = false;

        userInfoResponse = data;
        this.type = type;
        this.exist = exist;
        // The result is always stored above, but it is handled here only if no ad click is pending
        // or the screen has not been paused since the click; otherwise onResume replays it.
        if (!isLaunchActivityBack || shouldNavigate) {
            handleInitResult(data, type, exist, isScucess, isYk135Accout);
        }
    }

    public final void handleInitResult(UserInfoResponse data, String type, boolean exist, boolean isScucess, boolean isYk135Accout) {
        // Only "yk" and "session" are handled, and any other value does nothing. type must not be
        // null, because a switch on a null String throws. Callers pass the value stored by
        // setLoginResult, and onResume checks that it is non-empty first.
        switch (type) {
            case "yk":
                if (exist) { //老用户
                    // The user info save and the launch report run on the background dispatcher,
                    // so they may not have finished when MainActivity starts. The intent therefore
                    // also carries the user data as Gson JSON, together with the task list.
                    BBCoroutineScope.instance.execute(BBDispatcher.BACKGROUND, new Runnable() {
                        @Override
                        public void run() {
                            UserInfoUtil.setUserInfo(data);
                            PMReportEventUtils.reportLaunch(LaunchActivity.this, "0", AppConstant.REPORT_UUID, SPUtils.getInstance("CommonConfig").getString("sp_s_oaid"));
                        }
                    });
                    Intent intent = new Intent(LaunchActivity.this, MainActivity.class);
                    intent.putExtra("userInfoData", new Gson().toJson(data));
                    intent.putParcelableArrayListExtra("newData", (ArrayList<? extends Parcelable>) newData);
                    startActivity(intent);
                    // Unlike the ARouter paths, this branch finishes right after startActivity,
                    // then sets a fade-in enter animation.
                    finish();
                    overridePendingTransition(android.R.anim.fade_in, 0);
                    LogUtils.e("qdtime setResult build: " + TimeUtils.millis2String(System.currentTimeMillis()));
                } else {
                    openLoginActivity(isYk135Accout);
                }
                break;
            case "session":
                if (exist) {//老用户 用session登录
                    // Stored synchronously here, before the route to the main screen starts.
                    UserInfoUtil.setUserInfo(data);
                    goToMain();
                } else { //新用户
                    if (isScucess) {
                        // A successful new-user login still goes to the login page when no user id
                        // is stored.
                        if (TextUtils.isEmpty(UserInfoUtil.getUserId())) {
                            openLoginActivity(isYk135Accout);
                        } else {
                            goToMain();
                        }

                    } else {
                        openLoginActivity(isYk135Accout);

                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    public LoginPresenter ProvidePresent() {
        return new LoginPresenter(this, this);
    }

    @Override
    public void verifyComplete() {
        // One-key verification callbacks. Success routes to the main screen, failure goes to the
        // login page with is_main_exist false, and closing just finishes. In the first two cases
        // this screen finishes on route arrival.
        ARouter.getInstance().build("/module_app/activity/main").navigation(this, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                LaunchActivity.this.finish();
            }
        });
    }

    @Override
    public void verifyFailure() {
        ARouter.getInstance().build("/module_mine/activity/loginAndRegister").withBoolean("is_main_exist", false).navigation(this, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                LaunchActivity.this.finish();
            }
        });
    }

    @Override
    public void verifyClose() {
        this.finish();
    }

    public final void toLogin() {
        // Clearing canJump before login turns the 5-second splash timer into a no-op from here on.
        canJump = false;
        doLogin();
    }

    public final void doLogin() {
        // With no stored session id, one-key login is used; otherwise the stored session is used
        // to log in.
        if (TextUtils.isEmpty(UserInfoUtil.getSessionId())) {
            LogUtils.e("qdtime ykLogin: " + TimeUtils.millis2String(System.currentTimeMillis()));
            getPresent().ykLogin();
        } else {
            LogUtils.e("qdtime sessionLogin: " + TimeUtils.millis2String(System.currentTimeMillis()));
            getPresent().sessionLogin();
        }

    }

    public final void startSplashTimerTask() {
        // Fires once after 5000 ms. onAdShow, onSplashAdLoad and toLogin all clear canJump, so an
        // ad loaded after, say, 2 s leaves login to the skip, click, time-over or error callbacks.
        Observable.timer(5000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                //5s后没有回调将开始登陆流程
                if (canJump) {
                    toLogin();
                }
            }
        });
    }

    /**
     * 开屏广告
     */
    public final void initAD2() {
        LogUtils.e("qdtime initAD loadSplashNative: " + TimeUtils.millis2String(System.currentTimeMillis()));
        long from = System.currentTimeMillis();
        // The ad step is skipped for the channel named here while the sp_hinden_gold preference is
        // true, which is also its default when unset.
        if ("huawei".equals(UMengChannelUtil.getChannel(this)) && SPUtils.getInstance().getBoolean("sp_hinden_gold", true)) {
            //华为渠道包（判断金币卡开关）
            toLogin();
            return;
        }
        long backTime = BaseApplication.getBackTime();
        // A backTime of 0 or less means no time was recorded. A backTime 4000 ms ago gives 4000 <
        // 10000, so the ad is skipped; one 12000 ms ago lets the ad load.
        if (backTime > 0 && System.currentTimeMillis() - backTime < 10 * 1000) {
            //后台热启动，10s间隔内的就不显示开屏广告了
            toLogin();
            return;
        }
        // A positive day count from the registration time puts the skip button on the right; a
        // count of zero puts it bottom right.
        int todayGapCount = BelraRenTimeUtils.getTodayGapCount(UserInfoUtil.getUserInfo("regTime"));
        // The slot uses a countdown of 5 and skip time 0. The accepted image size is passed from
        // the screen size, height first, then width.
        BBAdSLot adSlot = new BBAdSLot.Builder().setAdPid(AdConstants.AD_PID_POSITION.PID_SPLASH)
                .setCountDown(5)
                .setSkipTime(0)
                .setSkipPosition(todayGapCount > 0 ? "right" : "right_bottom")
                .setImageAcceptedSise(ADSizeUtils.getScreenHeight(this), ADSizeUtils.getScreenWidth(this))
                .build();
        // The ad is rendered into flAd. Each callback below either hands over to login or only
        // clears canJump.
        BBAdSdk.getAdManager().createAdNative(LaunchActivity.this).loadSplashAd(adSlot, flAd, new BBAdNative.SplashAdListener() {
            @Override
            public void onAdShow(AdInfoBean adInfoBean) {
                LogUtils.e("广告加载 onAdShow：");
                LogUtils.e("qdtime 开屏广告 onAdShow: " + (System.currentTimeMillis() - from) + "__" + adInfoBean.getName() + TimeUtils.millis2String(System.currentTimeMillis()));
                // Clearing canJump stops the 5-second timer from starting login while the ad is on
                // screen.
                canJump = false;
                //上报是否是缓存广告
                PMReportEventUtils.reportIsAdCache(getActivity(), adInfoBean.isCacheAd);
                //v3广告展示上报
                PMReportEventUtils.reportADExposure(getActivity(), adInfoBean.getReportAdid(), adInfoBean.getPid(), adInfoBean.dataType);
                //旧的展示，
                PMReportEventUtils.reportExposeAd(getActivity(), adInfoBean.getReportAdid(), adInfoBean.getPid(), "");
            }

            @Override
            public void onAdClicked(AdInfoBean adInfoBean) {
                LogUtils.e("广告加载 onAdClicked：");
                // Marking isLaunchActivityBack and starting login at once lets onPause hold the
                // login result if the screen is left after the click.
                if (isClicked) {
                    return;
                }
                isClicked = true;
                isLaunchActivityBack = true;
                toLogin();
                //v3广告点击上报
                PMReportEventUtils.reportADClick(LaunchActivity.this, adInfoBean.getReportAdid(), adInfoBean.getPid(), adInfoBean.dataType);
                //点击广告
                PMReportEventUtils.reportClickAd(LaunchActivity.this, adInfoBean.getReportAdid(), adInfoBean.getPid(), "");
            }

            @Override
            public void onAdTimeOver() {
                LogUtils.e("广告加载 onAdTimeOver：");
                if (isClicked) {
                    return;
                }
                isClicked = true;
                if (isLaunchActivityBack && userInfoResponse != null) {
                    setLoginResult(userInfoResponse, type, exist, false, false);
                    return;
                }
                toLogin();
            }

            @Override
            public void onAdSkip() {
                LogUtils.e("广告加载 onAdSkip：");
                if (isClicked) {
                    return;
                }
                isClicked = true;
                toLogin();
            }

            @Override
            public void onError(int code, String message) {
                LogUtils.e("广告加载 onError：" + message);
                // An error goes straight to login; the timer that fires later then finds canJump
                // false.
                toLogin();
                LogUtils.e("qdtime 无广告跳过: " + (System.currentTimeMillis() - from));
            }

            @Override
            public void onSplashAdLoad(BBSplashAd splashAd) {
                LogUtils.e("广告加载 onSplashAdLoad：");
                // A loaded ad also clears canJump, so the timer leaves navigation to the ad's own
                // callbacks.
                canJump = false;
                LogUtils.e("qdtime 广告加载 onSplashAdLoad: " + TimeUtils.millis2String(System.currentTimeMillis()));
            }
        });

        // Started only after the load call, so the 5 seconds count from the ad request. The early
        // returns above never start it.
        startSplashTimerTask();
    }

    public final void openLoginActivity(boolean isAutoLogin) {
        // Opens the login page with is_main_exist false and accountFib taken from the flag. This
        // screen finishes on route arrival.
        ARouter.getInstance().build("/module_mine/activity/loginAndRegister").withBoolean("is_main_exist", false).withBoolean("accountFib", isAutoLogin).withTransition(android.R.anim.fade_in, 0).navigation(this, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                LaunchActivity.this.finish();
            }
        });
    }

}
