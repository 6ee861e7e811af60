/*
 * Hosts the app's bottom-tab shell: a three-page ViewPager2 that changes page only through
 * MainBottomTabBar selections, with swiping turned off. Control comes in from the tab bar
 * (onSelectChanged, then switchTab), from launch and re-launch intents (onCreate, onNewIntent),
 * from network-status callbacks registered through the presenter, and from many EventBus
 * subscribers that mostly hand work to MainPresent or open screens through ARouter. selectedTab
 * holds the requested tab and survives recreation through the saved-state bundle, while currentTab
 * holds the page actually shown, so switchTab can tell a repeat tap from a real switch. Version
 * checks reach wifiAutoUpdateResult, which may queue update dialogs and start downloadApk, whose
 * progress dialog lives in updateDialog.
 */
package com.telvavex.module_app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnDownloadListenerAdapter;
import com.azhon.appupdate.manager.DownloadManager;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.NotificationUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.danikula.videocache.cache.ProxyVideoCacheManager;
import com.google.gson.Gson;
import com.luck.picture.lib.event.ReportEvent;
import com.luck.picture.lib.tools.DoubleUtils;
import com.telvavex.module_app.R;
import com.telvavex.module_app.R2;
import com.telvavex.module_app.adapter.MainPagerAdapter;
import com.telvavex.module_app.contract.MainContract;
import com.telvavex.module_app.present.MainPresent;
import com.telvavex.module_app.receiver.NetWorkStatusChangeReceiver;
import com.telvavex.module_app.widget.MainBottomTabBar;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.base.BaseDialog;
import com.belraren.common.base.activity.manager.ActivityStack;
import com.belraren.common.basemvp.activity.BaseUIActivity;
import com.belraren.common.basemvp.fragment.BaseFragment;
import com.belraren.common.constants.TaskUtils;
import com.belraren.common.dialog.UpdatePromptDialog;
import com.belraren.common.dialog.UpdateingDialog;
import com.belraren.common.dialog.manager.DialogManager;
import com.belraren.common.dialog.manager.DialogUtils;
import com.belraren.common.event.BaseEvent;
import com.belraren.common.event.BaseFragmentEvent;
import com.belraren.common.event.ChangeThemeEvent;
import com.belraren.common.event.CollectBagEvent;
import com.belraren.common.event.EventBusKey;
import com.belraren.common.event.FreshEvent;
import com.belraren.common.event.HotChannelEvent;
import com.belraren.common.event.LocationDisableEvent;
import com.belraren.common.event.LocationSucEvent;
import com.belraren.common.event.LoginOutEvent;
import com.belraren.common.event.MainEvent;
import com.belraren.common.event.MobAuthEvent;
import com.belraren.common.event.ReleaseRewardEvent;
import com.belraren.common.event.ShowTaskGuide;
import com.belraren.common.event.ShowVideoGuide;
import com.belraren.common.event.TaskRewardEvent;
import com.belraren.common.event.UpdateEvent;
import com.belraren.common.location.LocationUtils;
import com.belraren.common.mob.auth.MobAuth;
import com.belraren.common.mob.share.CommonShareDialog;
import com.belraren.common.utils.ActivityManagerUtil;
import com.belraren.common.utils.InviteCodeUtil;
import com.belraren.common.utils.PMReportEventUtils;
import com.belraren.common.utils.SchemeUtils;
import com.belraren.common.utils.StringUtil;
import com.belraren.common.utils.TodayFirstLoginUtils;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.custom.utils.SoundPoolUtil;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.RewardTaskResponse;
import com.belraren.net.http.response.UserInfoResponse;
import com.belraren.net.http.response.VersionInfo;
import com.belraren.net.http.response.entity.ShareContent;
import com.belraren.update_app.CheckVersionTool;
import com.belraren.update_app.UpdateAppBean;
import com.belraren.update_app.UpdateTool;
import com.umeng.analytics.MobclickAgent;
import com.yalantis.ucrop.util.ScreenUtils;
import com.yilan.sdk.data.entity.MediaInfo;
import com.yilan.sdk.ui.configs.YLUIConfig;
import com.yilan.sdk.ui.configs.callback.ShareCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面
 * 广场--任务---我的
 */
@Route(path = "/module_app/activity/main")
public class MainActivity extends BaseUIActivity<MainPresent> implements MainBottomTabBar.OnSelectChangedListener, MainContract.IMainView, NetWorkStatusChangeReceiver.OnNetworkStatusChangedListener, ShareCallback {
    /**
     * Bottom tab bar; initView makes this activity its select listener, so user selections arrive
     * at onSelectChanged.
     */
    @BindView(R2.id.main_tab)
    public MainBottomTabBar mainTab;
    /**
     * Pages change only in switchTab, always without smooth scrolling, because initView turns user
     * swiping off.
     */
    @BindView(R2.id.viewPager2)
    public ViewPager2 viewPager2;

    /**
     * Built in initView with this activity and a null second argument, then attached to
     * viewPager2.
     */
    public MainPagerAdapter pagerAdapter;
    /**
     * Most recently requested tab: restoreSelectedTab fills it from "currentItem" before
     * super.onCreate, onSaveInstanceState writes it back, and initData selects it after its delay.
     */
    public int selectedTab = 0;

    /**
     * Progress dialog of the download in progress; null whenever no progress dialog is showing for
     * this instance.
     */
    public UpdateingDialog updateDialog = null;

    /**
     * Set only in onLoginOutEvent and never reset in this class, so within one instance only the
     * first KEY_LOGOUT LoginOutEvent reaches logout.
     */
    public boolean logoutInProgress;    // true：已经发起了登出请求
    /**
     * 上一次按返回键的时间
     */
    public long lastBackPressTime;
    /**
     * 被选择的tab，[0-2]；每个实例从-1开始，首次选择总会切换页面
     */
    public int currentTab = -1;

    /**
     * 首页被选中的tab值
     */
    public int homeSelectPosition = 0;

    /**
     * Reports the click, clears stored user info and signs off the analytics profile before
     * finishing every activity the app manager tracks; the login page is started only after that,
     * with is_main_exist false.
     */
    public final void logout() {
        PMReportEventUtils.reportButtonClick(this, "", "logout");
        UserInfoUtil.clearUserInfo();
        MobclickAgent.onProfileSignOff();
        ActivityManagerUtil.getAppManager().finishAllActivity();
        ARouter.getInstance().build("/module_mine/activity/loginAndRegister").withBoolean("is_main_exist", false).navigation();
    }

    /**
     * Reached from onEvent key 41, and only while the "sp_hinden_gold" preference is true.
     */
    public final void hideTabSomething() {
        mainTab.setSomeThingInvisible();
    }

    @Override
    public int getContentViewId() {
        return R.layout.module_app_activity_main;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData() {
        // Registered here and removed in onDestroy; onConnected and onDisconnected are the
        // callbacks it drives.
        getPresent().registerNetworkStatusChangedListener(this);
        // The block runs 500 ms later, so it first checks that mainTab is still set before using
        // it.
        mainTab.postDelayed(() -> {
            if (mainTab == null){
                return;
            }
            // Selects the default tab 0 or the one restored from saved state, with false passed as
            // the second argument.
            mainTab.setSelect(selectedTab, false);
            // wifiAutoUpdateResult below is the view callback that acts on this version check.
            getPresent().wifiAutoUpdate();
            // Passes the launching intent's "newData" parcelable list, which is null when the
            // extra is absent.
            getPresent().requestProtovalDialog(getIntent().getParcelableArrayListExtra("newData"));
        }, 500);
    }

    @Override
    public void initView() {
        pagerAdapter = new MainPagerAdapter(this, null);
        boolean isFullSceen = getPresent().fullScreen();
        // Outside full screen, pages get a 49 dp bottom margin so the tab bar does not cover them;
        // at a density of 3.0 that is 147 px. In full screen the pages run under the bar.
        if (!isFullSceen){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPager2.getLayoutParams();
            layoutParams.bottomMargin = ScreenUtils.dip2px(this, 49);
            viewPager2.setLayoutParams(layoutParams);
        }
        viewPager2.setAdapter(pagerAdapter);
        // A limit of 3 keeps all three pages alive, so switching tabs does not rebuild them.
        viewPager2.setOffscreenPageLimit(3);
        viewPager2.setUserInputEnabled(false);
        mainTab.setSelectListener(this);
        setTitleBarEnable(false);
        // Initialised here and released in onDestroy.
        SoundPoolUtil.getInstance().init(this);
    }

    /**
     * 结束所有页面并退出进程
     */
    @Override
    public void killSystem() {
        // Finishes every activity on the stack before killing the process, so nothing runs after
        // the finish calls.
        ActivityStack.getInstance().finishAllActivity();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10001 returns from notification settings; the "one_push_message" task is completed only
        // if notifications are now enabled.
        if (requestCode == 10001) {
            if (NotificationUtils.areNotificationsEnabled()) {
                TaskUtils.TaskFinish(this, "one_push_message", "");
            }
        } else if (requestCode == 10003) {
            boolean ishasLocationPermiss = LocationUtils.isHasLocationPermiss();
            if (!ishasLocationPermiss) {
                ToastUtils.showShort("请开启定位权限");
            } else {
                boolean isGpsOpen = LocationUtils.isGpsEnable(this);
                if (!isGpsOpen) {
                    ToastUtils.showShort("请开启gps定位服务");
                    EventBus.getDefault().post(new LocationDisableEvent(34, 2));
                }
            }
        }
    }

    /**
     * 授权完成回调
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthComplete(MobAuthEvent event) {
        // Only type 2 events are handled. For both auth kinds, a user with no stored "wxName" is
        // first bound through bindWeiXin, where the two trailing flags mark the flow (true,false
        // for newrWithType; false,true for QuickWithTypeMain); a bound user goes straight to the
        // withdrawal call.
        if (event.getType() == 2) {
            if (event.getAuthType() == MobAuth.newrWithType) {
                if (TextUtils.isEmpty(UserInfoUtil.getUserInfo("wxName"))) {
                    getPresent().bindWeiXin(event.getHeadPic(), event.getNickname(), event.getOpenId(), event.getSex(), event.getUnionId(), event.getWithMoney(), true, false);
                } else {
                    getPresent().applycashNewWithDraw(event.getWithMoney(), event.getHeadPic(), event.getNickname(), event.getOpenId(), event.getSex(), event.getUnionId());
                }
            } else if (event.getAuthType() == MobAuth.QuickWithTypeMain) {
                if (TextUtils.isEmpty(UserInfoUtil.getUserInfo("wxName"))) {
                    getPresent().bindWeiXin(event.getHeadPic(), event.getNickname(), event.getOpenId(), event.getSex(), event.getUnionId(), event.getWithMoney(), false, true);
                } else {
                    getPresent().applyFastCash(event.getHeadPic(), event.getNickname(), event.getOpenId(),
                            event.getSex(), event.getUnionId(), event.getWithMoney());
                }
            }
        }
    }

    /**
     * 处理返回
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void gpsOpen(boolean isOpen) {
    }

    @Override
    public void onConnected(NetworkUtils.NetworkType networkType) {
        // In the background nothing happens at all, including the LocationDisableEvent at the end.
        boolean isForeground = AppUtils.isAppForeground();
        if (!isForeground) {
            return;
        }
        // Other network types get no toast but still post the event below.
        if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            ToastUtils.showShort(R.string.text_wifi_network);
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_5G) {
            ToastUtils.showShort(R.string.text_mobile_network_5g);
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
            ToastUtils.showShort(R.string.text_mobile_network_4g);
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
            ToastUtils.showShort(R.string.text_mobile_network_3g);
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
            ToastUtils.showShort(R.string.text_mobile_network_2g);
        }
        // The boolean is true only on Wi-Fi, e.g. false on 4G.
        EventBus.getDefault().post(new LocationDisableEvent(35, networkType == NetworkUtils.NetworkType.NETWORK_WIFI));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so selectedTab already holds the saved tab for everything
        // later in creation.
        restoreSelectedTab(savedInstanceState);
        super.onCreate(savedInstanceState);
        //跳转控制
        SchemeUtils.goSceneRestoresScheme(this);
        SchemeUtils.goPushAppScheme(this);
        // After 100 ms, the JSON in "userInfoData" is parsed with Gson and stored; without the
        // extra the stored user info is left as it was. Code reading user info within those 100 ms
        // sees the previous values.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String userData = getIntent().getStringExtra("userInfoData");
                if (userData != null){
                    UserInfoResponse userInfo = new Gson().fromJson(userData, UserInfoResponse.class);
                    UserInfoUtil.setUserInfo(userInfo);
                }
            }
        }, 100);
    }

    @Override
    public void onDestroy() {
        // Guarded so teardown still runs when no presenter exists.
        if (getPresent() != null){
            getPresent().unregisterNetworkStatusChangedListener();
        }
        // Cleanup runs before super.onDestroy. It clears the video cache and external cache, drops
        // the share callback registered in onResume, removes location use and frees the SoundPool
        // set up in initView.
        ProxyVideoCacheManager.clearAllCache(MainActivity.this);
        StringUtil.clearExternalCache(MainActivity.this);
        YLUIConfig.getInstance().unRegisterShareCallBack();
        LocationUtils.remove();
        SoundPoolUtil.getInstance().releaseSoundPool();
        super.onDestroy();
    }


    @Override
    public void onDisconnected() {
        // Toast only in the foreground, as in onConnected.
        boolean isForeground = AppUtils.isAppForeground();
        if (isForeground) {
            ToastUtils.showShort(R.string.text_no_network);
        }
    }

    @Override
    public void onEvent(BaseEvent baseEvent) {
        // KEY_LOGOUT data must be an Integer, sent as a string (3 becomes "3"). logout runs on
        // both success and failure, so the local sign-out never depends on the server reply.
        if (baseEvent.getKey() == EventBusKey.KEY_LOGOUT) {
            ApiUtils.loginOut(this, "" + ((Integer) baseEvent.getData()).intValue(), new DefaultObserver<BaseResponse>() {
                @Override
                public void onFail(BaseResponse model) {
                    super.onFail(model);
                    logout();
                }

                @Override
                public void onSuccess(BaseResponse response) {
                    logout();
                }

            });
        } else if (baseEvent.getKey() == 41) {
            // Key 41 hides tab items only while "sp_hinden_gold" is true.
            if (SPUtils.getInstance().getBoolean("sp_hinden_gold", false)) {
                hideTabSomething();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Fragments get the first chance to consume the key. Any BaseFragment returning true stops
        // handling here. Only the back key is offered to fragments.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fr : fragments) {
            if (keyCode == KeyEvent.KEYCODE_BACK && fr instanceof BaseFragment) {
                if (((BaseFragment) fr).onBackPressed()) {
                    return true;
                }
            }
        }
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at 10000 ms stores the time; a second at 11500 ms (1500 ≤ 2000)
            // exits; a second at 12500 ms shows the toast again and restarts the window.
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastBackPressTime > 2000) {
                //超过2秒，说明是第一次回退
                ToastUtils.showLong("再按一次退出程序");
                lastBackPressTime = currentTime;
            } else {
                //返回键被双击时，退出程序
                ActivityStack.getInstance().finishAllActivity();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
            // Every back key-down is consumed here, so the default back handling does not also
            // run; other keys go to super.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOutEvent(LoginOutEvent event) {
        // KEY_LOGOUT signs out once per instance. Key 72 finishes activities and opens login with
        // "accountFib" true, but it neither clears user info nor sets logoutInProgress.
        if (event.getKey() == EventBusKey.KEY_LOGOUT) {
            if (!logoutInProgress) {
                logoutInProgress = true;
                logout();
            } else {
                return;
            }
        } else if (event.getKey() == 72) {
            ActivityManagerUtil.getAppManager().finishAllActivity();
            ARouter.getInstance().build("/module_mine/activity/loginAndRegister").withBoolean("is_main_exist", false).withBoolean("accountFib", true).navigation();
        }
    }

    /**
     * 主页面刷新
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(FreshEvent event) {
        // Only login success refreshes the marquee task here; other keys are ignored.
        if (event.getKey() == EventBusKey.KEY_LOGIN_SUCCESS) {
            getPresent().queryMaqueeTask();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SchemeUtils.goSceneRestoresScheme(this);
        SchemeUtils.goPushAppScheme(this);
        if (intent != null) {
            // The default of -1 leaves the tab alone. Position 0 also posts HotChannelEvent: key
            // 66 with "squarePosition" when that is ≥ 0, else key 69. E.g. selectPosition 0 with
            // squarePosition 2 selects tab 0 and posts (66, 2).
            int pos = intent.getIntExtra("selectPosition", -1);
            if (pos >= 0) {
                mainTab.setSelectPoition(pos);
            }
            if (pos == 0) {
                int squarePos = intent.getIntExtra("squarePosition", -1);
                if (squarePos >= 0) {
                    EventBus.getDefault().post(new HotChannelEvent(66, squarePos));
                } else {
                    EventBus.getDefault().post(new HotChannelEvent(69));
                }
            }
            // The "pushDialog" extra opens the push-permission prompt.
            if (intent.getBooleanExtra("pushDialog", false)) {
                TaskUtils.showOpenPushDialog(this, true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReleaseRewardEvent(ReleaseRewardEvent event) {
        // While "sp_hinden_gold" is true, all reward UI is suppressed. Otherwise the checks go in
        // order: non-empty listResponses posts only BaseFragmentEvent(20); else a non-empty list
        // opens the reward dialog with pocket false; else a publish shows a toast.
        if (SPUtils.getInstance().getBoolean("sp_hinden_gold", false)) {
            return;
        }
        if (event.getListResponses() != null && event.getListResponses().size() > 0) {
            EventBus.getDefault().post(new BaseFragmentEvent(20));
        } else if (event.getList() != null && event.getList().size() > 0) {
            ARouter.getInstance().build("/module_app/activity/dialog").withParcelableArrayList("object", (ArrayList<? extends Parcelable>) event.getList()).withBoolean("pocket", false).navigation();
        } else {
            if (event.isPublish()) {
                ToastUtils.showShort("发布成功");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportEvent(ReportEvent event) {
        // Events with an empty name are not reported.
        if (!TextUtils.isEmpty(event.getName())) {
            PMReportEventUtils.reportButtonClick(this, "", event.getName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume but removed only in onDestroy, so the callback stays active
        // while the activity is paused.
        YLUIConfig.getInstance().registerShareCallBack(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves selectedTab, not currentTab; restoreSelectedTab reads it back under the same key.
        outState.putInt("currentItem", selectedTab);
    }

    @Override
    public boolean onSelectChanged(int newTabIndex, boolean isUser) {
        // Always returns true. A selection equal to the tab already shown becomes a repeat-tap
        // action in switchTab, not a page change.
        selectedTab = newTabIndex;
        switchTab(selectedTab);
        return true;
    }

    @Override
    public void onShare(Context context, MediaInfo info) {
        // Maps the media's share URL, title and image into ShareContent with a fixed logo, then
        // shows the share dialog on getActivity().
        ShareContent content = new ShareContent();
        content.shareUrl = info.getShare_url();
        content.title = info.getTitle();
        content.coverImg = info.getImage();
        content.logo = "https://static.cdn-host.example/mp/common/ic_logo@2x.png";
        CommonShareDialog shareDialog = new CommonShareDialog(getActivity());
        shareDialog.show(content);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSquareChangeEvent(ChangeThemeEvent event) {
        if (event == null || mainTab == null) {
            return;
        }
        homeSelectPosition = event.getHomeSelectPosi();
        // 1 gives switchBg(true), any other value false; switchTab case 0 applies the same rule.
        if (homeSelectPosition == 1) {
            mainTab.switchBg(true);
        } else {
            mainTab.switchBg(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the app while page 0 shows posts the same LocationSucEvent(48) that switchTab
        // posts when leaving tab 0.
        if (viewPager2 != null && viewPager2.getCurrentItem() == 0) {
            EventBus.getDefault().post(new LocationSucEvent(48));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskGuideEvent(ShowTaskGuide event) {
        // The presenter is called only when the event asks for the treasure dialog; isGuide is
        // passed through.
        if (event.isOpenTreasureDialog()) {
            getPresent().showTreasureAnim(event.isGuide());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskRewardEvent(TaskRewardEvent event) {
        // Same "sp_hinden_gold" suppression as onReleaseRewardEvent.
        if (SPUtils.getInstance().getBoolean("sp_hinden_gold", false)) {
            return;
        }
        // With rewards: an optional task refresh carrying the taskId, then the reward dialog with
        // pocket and lookVideo flags. Only the first entry is checked for "day_collect_bag"; if it
        // has a reward, its coins go out in CollectBagEvent(52). With no rewards, a video reward
        // opens the phone-auth dialog instead.
        if (event.getList() != null && event.getList().size() > 0) {
            if (event.isNeedFreshTask()) {
                EventBus.getDefault().post(new BaseFragmentEvent(20, event.getTaskId()));
            }
            ARouter.getInstance().build("/module_app/activity/dialog").withParcelableArrayList("object", (ArrayList<? extends Parcelable>) event.getList()).withBoolean("pocket", event.isNewPocket()).withBoolean("lookVideo", event.isVideoReward()).navigation();
            if (TextUtils.equals("day_collect_bag", event.getList().get(0).taskId) && (event.getList().get(0).taskReward != null)) {
                EventBus.getDefault().post(new CollectBagEvent(52, event.getList().get(0).taskReward.coin));
            }
        } else if (event.isVideoReward()) {
            getPresent().requestPhoneAuthDialog(null, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateInfo(UpdateEvent event) {
        // Only KEY_UPDATE_INFO starts a download; needShow decides whether progress is shown.
        if (event.getKey() == EventBusKey.KEY_UPDATE_INFO) {
            downloadApk(event.getUrl(), event.isNeedShow());
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The clipboard is checked each time the window gains focus; a code it finds is bound
        // through TaskUtils.bindYqCode with false.
        if (hasFocus) {
            InviteCodeUtil.checkInviteCodeInClipboard(getActivity(), code -> TaskUtils.bindYqCode(getActivity(), code, false));
        }
    }

    @Override
    public void showTaskGuide(boolean isOpenVideoDialog, boolean auth) {
        // Both parameters are ignored; every call posts the same ShowVideoGuide.
        EventBus.getDefault().post(new ShowVideoGuide());
    }

    @Override
    public void wifiAutoUpdateResult(final VersionInfo versionInfo) {
        // Off Wi-Fi nothing happens, including the stale-package cleanup.
        if (!NetworkUtils.isWifiConnected()) {
            return;
        }
        // Old packages are cleared before handling the new version info, so a package from an
        // earlier app version is not reused.
        deleteStaleApk();
        UpdateAppBean updateAppBean = new UpdateAppBean().setCurVersion(versionInfo.curVersion).setMinVersion(versionInfo.minVersion).setNotifyVersion(versionInfo.notifyVersion).setcVersion(versionInfo.cVersion).setContent(versionInfo.content).setUrl(versionInfo.url);
        // CheckVersionTool sends the version info to one of the three callbacks below: forced,
        // silent or prompted update.
        CheckVersionTool.getInstance().handleVerInfo(this, updateAppBean, new CheckVersionTool.OnUpdateInfoCallBack() {
            @Override
            public void forceUpdate(UpdateAppBean bean) {
                // Forced update: the left button or any dismissal finishes this activity; the
                // right button starts a download that shows progress.
                DialogManager.getInstance().pushToQueue(DialogUtils.createUpdateDialog(MainActivity.this, 17, bean, new UpdatePromptDialog.DialogClickListener() {
                    @Override
                    public void leftClick() {
                        finish();
                    }

                    @Override
                    public void rightClick() {
                        downloadApk(bean.getUrl(), true);
                    }
                }, new BaseDialog.OnDialogDismissListener() {
                    @Override
                    public void onDismiss() {
                        finish();
                    }
                }));
            }

            @Override
            public void hasNewVersionUpdate(UpdateAppBean bean) {
                // Runs only on the day's first open, and downloads silently (needShow false)
                // unless "sp_auto_download", true by default, is off. It uses versionInfo.url,
                // which is also the bean's url.
                if (!TodayFirstLoginUtils.isTodayFirstOpen()) {
                    return;
                }
                if (SPUtils.getInstance().getBoolean("sp_auto_download", true)) {
                    downloadApk(versionInfo.url, false);
                }
            }

            @Override
            public void promptUpdate(UpdateAppBean bean) {
                // Also limited to the day's first open. There is no dismiss listener here, so
                // closing this prompt leaves the activity running, unlike the forced case.
                if (!TodayFirstLoginUtils.isTodayFirstOpen()) {
                    return;
                }
                DialogManager.getInstance().pushToQueue(DialogUtils.createUpdateDialog(MainActivity.this, 17, bean, new UpdatePromptDialog.DialogClickListener() {
                    @Override
                    public void rightClick() {
                        downloadApk(bean.getUrl(), true);
                    }
                }, null));
            }
        });
    }

    @Override
    public MainPresent ProvidePresent() {
        return new MainPresent(this, this);
    }

    @Override
    public CharSequence getBarTitle() {
        // Empty title; initView also disables the title bar.
        return "";
    }

    /**
     * 应用版本变化时删除本地的更新包，并记录当前版本
     */
    public final void deleteStaleApk() {
        // The empty default means the first run mismatches and deletes. Example: stored "1.2.0",
        // running "1.3.0": the package is deleted and "1.3.0" stored, so the next call deletes
        // nothing. The current version is written every time.
        String version = SPUtils.getInstance().getString("sp_app_version", "");
        if (!version.equals(AppUtils.getAppVersionName())) {
            UpdateTool.getInstance().deleteApkFile();
        }
        SPUtils.getInstance().put("sp_app_version", AppUtils.getAppVersionName());
    }

    public final void downloadApk(String url, boolean needShow) {
        UpdateConfiguration configuration = new UpdateConfiguration().setOnDownloadListener(new OnDownloadListenerAdapter() {
            @Override
            public void downloading(int max, int progress) {
                // Silent downloads show no progress dialog at all.
                if (!needShow) {
                    return;
                }
                // Casting to double avoids integer division: max 2,000,000 and progress 500,000
                // give 25.
                int curr = (int) ((progress / (double) max) * 100);
                // The dialog is created on the first progress callback and reused by later ones.
                // It is built on whatever activity is on top at that moment. The field is
                // cleared on dismiss, so a later download in this instance builds a new dialog.
                if (updateDialog == null) {
                    updateDialog = new UpdateingDialog.Builder(ActivityManagerUtil.getAppManager().currentActivity()).setDialogTitle("正在更新").build();
                    DialogManager.getInstance().pushToQueue(DialogUtils.createUpdateIngDialog(MainActivity.this, 18, updateDialog, null));
                }
                if (updateDialog != null) {
                    // Only exactly 100 closes and clears the dialog; any lower value just updates
                    // the bar.
                    if (curr == 100) {
                        updateDialog.dismiss();
                        updateDialog = null;
                    } else {
                        updateDialog.setProgress(curr);
                    }
                }
            }
        });
        // Each download uses the fixed file name "pmLite.apk" and the launcher icon for its
        // notification.
        DownloadManager.getInstance(this).setApkName("pmLite.apk").setApkUrl(url).setConfiguration(configuration).setSmallIcon(R.mipmap.ic_launcher).download();
    }

    /**
     * 恢复被选择的tab
     *
     * @param savedInstanceState
     */
    public final void restoreSelectedTab(Bundle savedInstanceState) {
        // On a fresh start selectedTab keeps 0; a bundle without "currentItem" also gives 0.
        if (savedInstanceState != null) {
            selectedTab = savedInstanceState.getInt("currentItem");
        }
    }

    /**
     * 切换tab
     *
     * @param newTab
     */
    public final void switchTab(int newTab) {
        // Repeat tap: on tab 0, if not already refreshing, a shown bar plays its animation, posts
        // BaseEvent(4) and reports the double tap, otherwise it shows the refresh state. On tab 1,
        // taps within 1500 ms are dropped before FreshEvent-style refresh. Tab 2 does nothing.
        // currentTab is unchanged.
        if (currentTab == newTab) {
            if (currentTab == 0 && !mainTab.isFreshIng()) {
                if (mainTab.isShow()) {
                    mainTab.startAnim();
                    EventBus.getDefault().post(new BaseEvent(4));
                    PMReportEventUtils.reportButtonClick(this, "", "dubblePmTab");
                } else {
                    mainTab.showFresh();
                }
            }
            if (currentTab == 1) {
                if (!DoubleUtils.isFastDoubleClick(1500)) {
                    EventBus.getDefault().post(new BaseFragmentEvent(19));
                }
            }

            return;
        }

        // Values outside 0-2 change no page, but currentTab below still takes the value.
        switch (newTab) {
            case 0:
                viewPager2.setCurrentItem(0, false);
                PMReportEventUtils.reportBottomNaviClick(this, "广场");
                if (mainTab != null) {
                    mainTab.switchBg(homeSelectPosition == 1 ? true : false);
                }
                setStatusBarFontBlack(true);
                break;
            case 1:
                viewPager2.setCurrentItem(1, false);
                setStatusBarFontBlack(true);
                PMReportEventUtils.reportBottomNaviClick(this, "任务");
                if (mainTab != null) {
                    mainTab.switchBg(true);
                }
                // Entering the task tab posts FreshEvent(18) so its content reloads.
                EventBus.getDefault().post(new FreshEvent(18));
                break;
            case 2:
                viewPager2.setCurrentItem(2, false);
                PMReportEventUtils.reportBottomNaviClick(this, "我的");
                if (mainTab != null) {
                    mainTab.switchBg(true);
                }
                setStatusBarFontBlack(true);
                break;
        }
        // currentTab still holds the old tab here: going 0 to 2 shows page 2, posts
        // LocationSucEvent(48) for leaving tab 0, then sets currentTab to 2.
        if (currentTab == 0) {
            EventBus.getDefault().post(new LocationSucEvent(48));
        }
        currentTab = newTab;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(MainEvent event) {
        // Dispatches on the tag string, which must not be null; unknown tags are ignored.
        // "changePosition" goes through the tab bar so switchTab runs. "openTreasure" passes
        // status != 4, "openDialog" picks the B dialog when TaskUtils.is6B(), and "sign_dialog"
        // passes status != 100.
        if (event.getTag().equals("changePosition")) {
            mainTab.setSelect(event.getPosition(), false);
        } else if (event.getTag().equals("freshTreasure")) {
            getPresent().queryMaqueeTask();
        } else if (event.getTag().equals("openTreasure")) {
            getPresent().openTreasure(event.getTaskStatus() != 4, event.getTaskStatus());
        } else if (event.getTag().equals("freshEnd")) {
            if (mainTab != null) {
                mainTab.cancelAnim();
            }
        } else if (event.getTag().equals("openDialog")) {
            if (TaskUtils.is6B()) {
               getPresent().showPocketBDoalog();
            } else {
               getPresent().showPocketDoalog(false, true);
            }
        } else if (event.getTag().equals("goldEgg")) {
            getPresent().showGoldEggAnim(event.getPoolBean(), event.isGuide());
        } else if (event.getTag().equals("openPocket")) {
            getPresent().showRedPocketAnim(event.getPoolBean(), event.isGuide());
        } else if (event.getTag().equals("openReward")) {
            getPresent().showRewardDialog(event.getPoolBean());
        } else if (event.getTag().equals("fast_cash")) {
            getPresent().showQuickWithDialog();
        } else if (event.getTag().equals("sign_dialog")) {
            getPresent().queryDaySignStatus(true, event.getTaskStatus() != 100);
        }
    }
}
