/*
 * Drives the main screen's reward popups, daily sign-in, withdrawal requests, update check and
 * network notices on behalf of the view. Most methods start an ApiUtils request and, on success,
 * queue a dialog through DialogManager, post an EventBus event, or start the next query. This
 * builds chains such as login reward, then pocket dialog, then sign status, then sign dialog, then
 * the quick withdraw sheet. The treasure-chest status and count are filled in by queryMaqueeTask
 * and read by showTreasureAnim and openTreasure, so they only mean something after that query
 * succeeds. Withdrawal paths pass through a slider captcha before any cash request is sent.
 */
package com.telvavex.module_app.present;

import android.Manifest;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.dravitro.adlibrary.sdk.BBAdSdk;
import com.google.gson.Gson;
import com.telvavex.module_app.contract.MainContract;
import com.telvavex.module_app.receiver.NetWorkStatusChangeReceiver;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.base.BaseDialog;
import com.belraren.common.base.activity.manager.ActivityStack;
import com.belraren.common.basemvp.present.BaseMvpPresent;
import com.belraren.common.constants.TaskUtils;
import com.belraren.common.dialog.BackDialog;
import com.belraren.common.dialog.BlockPuzzleDialog;
import com.belraren.common.dialog.InviteRewardDialog;
import com.belraren.common.dialog.QuickWithResultDialog;
import com.belraren.common.dialog.TaskSignDialog;
import com.belraren.common.dialog.WithDrawBottomDialog;
import com.belraren.common.dialog.manager.DialogCancelListener;
import com.belraren.common.dialog.manager.DialogManager;
import com.belraren.common.dialog.manager.DialogUtils;
import com.belraren.common.dialog.manager.RequestPermissionDialogUtils;
import com.belraren.common.event.BaseEvent;
import com.belraren.common.event.BaseFragmentEvent;
import com.belraren.common.event.HotChannelEvent;
import com.belraren.common.event.MainMarqueeBoxTaskEvent;
import com.belraren.common.event.MainMarqueeCoinTaskEvent;
import com.belraren.common.event.ShowTaskGuide;
import com.belraren.common.event.TaskRewardEvent;
import com.belraren.common.mob.auth.MobAuth;
import com.belraren.common.utils.BelraRenTimeUtils;
import com.belraren.common.utils.SchemeUtils;
import com.belraren.common.utils.SignUtil;
import com.belraren.common.utils.UMengChannelUtil;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.common.utils.permission.PermissionHelper;
import com.belraren.common.utils.permission.PermissionUtils;
import com.belraren.common.web.WebViewVideoAdListener;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.ApplyWithResponse;
import com.belraren.net.http.response.BalanceResponse;
import com.belraren.net.http.response.DaySignResponse;
import com.belraren.net.http.response.FloatTaskResponseV2;
import com.belraren.net.http.response.MarqueeTaskResponse;
import com.belraren.net.http.response.QuickListRes;
import com.belraren.net.http.response.RewardTaskResponse;
import com.belraren.net.http.response.TaskListResponse;
import com.belraren.net.http.response.UserInfoResponse;
import com.belraren.net.http.response.VersionInfo;
import com.belraren.net.http.response.entity.SchemeBean;
import com.belraren.net.http.response.entity.WithDrawEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts both as the view's presenter and as the withdraw bottom sheet's callback, so the sheet
 * reaches back into applyQuickCash and freshBottomList.
 */
public class MainPresent extends BaseMvpPresent<MainContract.IMainView> implements MainContract.IMainPresent, WithDrawBottomDialog.QuickCallBcak {
    /**
     * Context for every API call, dialog and receiver registration made here.
     */
    private RxAppCompatActivity activity;
    /**
     * Set only when the privacy dialog is dismissed by its click path and never reset; the dismiss
     * handler reads it to decide whether the app is shut down.
     */
    private boolean protocolAgreed = false;
    /**
     * Created on first use by showQuickWithDialog and then reused, so the result dialog can
     * dismiss the same sheet.
     */
    private WithDrawBottomDialog withDrawDialog;
    /**
     * Copied from the day_treasure_chest marquee item and zero until that query succeeds; status 2
     * makes openTreasure play a video, and status 0 with a count of 0 makes it query again.
     */
    private int treasureTaskStatus, treasureLeftCount;
    /**
     * Chooses between handleTreasureRewards (true) and handleNewUserRewards (false) for the login
     * reward.
     */
    private boolean altRewardFlow;

    public MainPresent(MainContract.IMainView view, RxAppCompatActivity activity) {
        super(view);
        this.activity = activity;
        // Read once here, so the reward flow stays fixed for this presenter's lifetime.
        altRewardFlow = TaskUtils.is6B();
    }

    /**
     * Stored by applyQuickCash and later sent by applyFastCash, so applyQuickCash has to run first
     * or the default 0 is sent.
     */
    private int quickCashType;

    /**
     * Entry from the withdraw sheet: it keeps the type for the later fast cash-out and starts the
     * captcha gate with withType 2.
     */
    @Override
    public void applyQuickCash(int quickCashType, long money) {
        this.quickCashType = quickCashType;
        checkShuaZi(2, money);
    }

    /**
     * Sends the fast cash-out with the user's details, and only a success that carries data shows
     * the result dialog; failures get no handling here beyond what DefaultObserver does.
     */
    public void applyFastCash(String name, String str_phone, String idenCard, String buyCard, String openBank, long money) {

        // The stored type goes out as its decimal string, for example 1 becomes "1".
        ApiUtils.applyFastCashout(activity, money, name, str_phone, idenCard, buyCard, openBank, String.valueOf(quickCashType), new DefaultObserver<BaseResponse<ApplyWithResponse>>() {
            @Override
            public void onSuccess(BaseResponse<ApplyWithResponse> baseResponse) {
                if (baseResponse != null && baseResponse.getData() != null) {
                    showWithDrawResultDialog(baseResponse.getData());
                }
            }

            @Override
            public void onFail(BaseResponse<ApplyWithResponse> baseResponse) {

            }
        });
    }


    /**
     * Fetches version info and stores ad, bid and display settings in shared preferences, then
     * decides whether ads stay closed for this channel.
     */
    @Override
    public void wifiAutoUpdate() {
        // Set before the request, so gold stays hidden until a successful response clears it; a
        // failed request leaves it hidden.
        SPUtils.getInstance().put("sp_hinden_gold", true);
        ApiUtils.queryVersion(activity, new DefaultObserver<BaseResponse<VersionInfo>>() {
            @Override
            public void onSuccess(BaseResponse<VersionInfo> response) {
                // If the view is gone when the answer arrives, nothing is stored and the flag set
                // above stays true.
                if (mvpView != null) {
                    if (response.getData() != null) {
                        mvpView.wifiAutoUpdateResult(response.getData());
                        // The server's leftSecond becomes the stored ad interval.
                        SPUtils.getInstance().put("sp_dynamic_advertising_time_interval", response.getData().leftSecond);
                        SPUtils.getInstance().put("bidLevel", response.getData().bidLevel);
                        // Stored as Gson JSON only when the list is non-empty; an empty or missing
                        // list leaves any earlier stored value in place.
                        if (response.getData().bidList != null && response.getData().bidList.size() > 0) {
                            SPUtils.getInstance().put("bidList", new Gson().toJson(response.getData().bidList));
                        }
                        if (response.getData().desRouts != null && response.getData().desRouts.size() > 0) {
                            SignUtil.addEncodeInterface(response.getData().desRouts);
                        }
                        SPUtils.getInstance().put("sp_ad_mantle_flag", response.getData().mantleFlag);
                        if (response.getData().isHideHot) {
                            //隐藏热门
                            EventBus.getDefault().post(new HotChannelEvent(65));
                        }
                        // Written to the picture library's own SPUtils store, not the one used
                        // above.
                        com.luck.picture.lib.tools.SPUtils.getInstance().put("closePicVideo", response.getData().isHideTemplate);
                    }

                    // Only a channel list that holds this install's channel, with a cVersion equal
                    // to the running app version name, keeps ads closed and gold hidden; every
                    // other successful response clears the flag and reopens ads.
                    if (response.getData() != null && response.getData().cVersion != null && AppUtils.getAppVersionName().equals(response.getData().cVersion)
                            && response.getData().cidlist != null && response.getData().cidlist.contains(UMengChannelUtil.getChannel(activity))) {
                        // The body runs once for the matching list and then breaks.
                        for (String cid : response.getData().cidlist) {
                            //当前版本在关闭广告的渠道列表中，关闭广告
                            BBAdSdk.setADClose(true);
                            SPUtils.getInstance().put("sp_hinden_gold", true);
                            // Event code 41 tells subscribers that ads were just closed.
                            EventBus.getDefault().post(new BaseEvent<>(41));
                            break;
                        }
                    } else {
                        // Reached on any successful response that fails the channel and version
                        // match, including one with no data.
                        SPUtils.getInstance().put("sp_hinden_gold", false);
                        BBAdSdk.setADClose(false);
                    }
                }
            }
        });
    }


    /**
     * Called by the sheet to reload its list and balance from the server.
     */
    @Override
    public void freshBottomList() {
        showQuickWithDialog();
    }

    /**
     * Gates the newcomer cash-out behind a slider captcha, with the listener set before
     * loadCaptcha so it gets the result.
     */
    public void applycashNewWithDraw(long money, String name, String str_phone, String idenCard, String buyCard, String openBank) {
        // 滑块验证
        BlockPuzzleDialog blockPuzzleDialog = new BlockPuzzleDialog(activity);
        // A true result shows the captcha dialog, and a false result goes straight on to
        // cashNewcomer with the same details.
        blockPuzzleDialog.setOnResultsListener(success -> {
            if (success) {
                blockPuzzleDialog.show();
            } else {
                cashNewcomer(money, name, str_phone, idenCard, buyCard, openBank);
            }
        });
        blockPuzzleDialog.loadCaptcha(true);
    }

    /**
     * Same captcha gate as applycashNewWithDraw, but a false result acts only for withType 2,
     * where it starts MobAuth with the quick-withdraw type and amount; any other type does
     * nothing.
     */
    public void checkShuaZi(int withType, long money) {
        // 滑块验证
        BlockPuzzleDialog blockPuzzleDialog = new BlockPuzzleDialog(activity);
        blockPuzzleDialog.setOnResultsListener(success -> {
            if (success) {
                blockPuzzleDialog.show();
            } else {
                if (withType == 2)
                    MobAuth.auth(2, MobAuth.QuickWithTypeMain, money);
            }
        });
        blockPuzzleDialog.loadCaptcha(true);
    }

    /**
     * Binds the account details, stores the returned user info and posts any task reward, then
     * continues the withdrawal. closePocket wins over isWithFast when both are true, and with
     * neither set the flow ends after binding.
     */
    public void bindWeiXin(String name, String str_phone, String idenCard, String buyCard, String openBank, long money, boolean closePocket, boolean isWithFast) {

        ApiUtils.bindWeiXin(activity, name, str_phone, idenCard, buyCard, openBank,
                new DefaultObserver<BaseResponse<UserInfoResponse>>() {
                    @Override
                    public void onSuccess(BaseResponse<UserInfoResponse> response) {
                        UserInfoUtil.setUserInfo(response.getData());
                        if (response.getData().taskReward != null) {
                            EventBus.getDefault().post(new TaskRewardEvent(response.getData().taskReward));
                        }
                        if (closePocket) {
                            applycashNewWithDraw(money, name, str_phone, idenCard, buyCard, openBank);
                        } else if (isWithFast) {
                            applyFastCash(name, str_phone, idenCard, buyCard, openBank, money);
                        }
                    }
                });
    }

    /**
     * With no pool data or status 3, a video for the golden egg plays unless the user opened it
     * directly; otherwise dialog type 25 is queued with the data.
     */
    @Override
    public void showGoldEggAnim(FloatTaskResponseV2.PoolBean data, boolean isDirectOpened) {
        if (data == null || data.taskStatus == 3) {
            if (!isDirectOpened) {
                watchAdVideo("day_golden_egg", false, 0);
            }
        } else {
            DialogManager.getInstance().pushToQueue(DialogUtils.creatRedEvoDialog(activity, 25, data));
        }
    }

    /**
     * Same rule as the golden egg, using the red envelope task and dialog type 26.
     */
    @Override
    public void showRedPocketAnim(FloatTaskResponseV2.PoolBean bean, boolean isDirectOpened) {
        if (bean == null || bean.taskStatus == 3) {
            if (!isDirectOpened) {
                watchAdVideo("day_red_envelope", false, 0);
            }
        } else {
            DialogManager.getInstance().pushToQueue(DialogUtils.creatRedEvoDialog(activity, 26, bean));
        }
    }

    /**
     * With chests left, it queues dialog type 23 showing the count, and its button calls
     * openTreasure. With none left it plays the chest video, unless the chest was opened directly.
     */
    @Override
    public void showTreasureAnim(boolean isDirectOpened) {
        if (treasureLeftCount > 0) {
            DialogManager.getInstance().pushToQueue(DialogUtils.createOpenTreasureDialog(activity, 23, treasureLeftCount,
                    () -> {}, v -> {
                        openTreasure();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }));
        } else if (!isDirectOpened) {
            watchAdVideo("day_treasure_chest", false, 0);
        }
    }

    /**
     * Queues dialog type 27 with the pool data, with no status checks.
     */
    @Override
    public void showRewardDialog(FloatTaskResponseV2.PoolBean poolBean) {
        DialogManager.getInstance().pushToQueue(DialogUtils.creatRedEvoDialog(activity, 27, poolBean));
    }

    /**
     * The sheet is dismissed first so the result dialog is not left behind it; the field still
     * holds the sheet, so the next showQuickWithDialog reuses it.
     */
    public void showWithDrawResultDialog(ApplyWithResponse applyInfo) {
        if (withDrawDialog != null) {
            withDrawDialog.dismiss();
        }
        QuickWithResultDialog withResultDialog = new QuickWithResultDialog(activity);
        withResultDialog.setDialogData(applyInfo);
        withResultDialog.show();
    }

    /**
     * Uses isClose true and reward type 0, so a verified video reward claims the chest through
     * openTreasureTask.
     */
    @Override
    public void openTreasure() {
        openTreasure(true, 0);
    }

    /**
     * Claims the chest reward and queues reward dialog type 1. Closing that dialog queries the
     * marquee again so the chest status and count are refreshed before the next open.
     */
    private void openTreasureTask() {
        ApiUtils.openTreasure(activity, "day_treasure_chest", new DefaultObserver<BaseResponse<List<RewardTaskResponse>>>() {
            @Override
            public void onSuccess(BaseResponse<List<RewardTaskResponse>> baseResponse) {
                DialogManager.getInstance().pushToQueue(DialogUtils.createRewardDialog(activity, 1, baseResponse.getData(), 3,
                        new DialogCancelListener() {
                            @Override
                            public void disOrCancel() {
                                queryMaqueeTask();
                            }
                        }));
                // Posted right after queuing, without waiting for the reward dialog to close;
                // fragment event 20 carries true.
                EventBus.getDefault().post(new TaskRewardEvent(true, null));
                EventBus.getDefault().post(new BaseFragmentEvent<>(20, true));
            }
        });
    }

    /**
     * Defaults needTaskGuide to true, so the sign dialog's dismissal goes on to the guide or the
     * withdraw sheet.
     */
    public void queryDaySignStatus(boolean showTaskGuide) {
        queryDaySignStatus(showTaskGuide, true);
    }

    /**
     * On grant it marks device-ID access for the ad SDK, authorizes the user and shows the login
     * reward. On denial it shows the auth dialog with needStartTipDialog true, which returns to
     * showLoginRewardDialog when dismissed.
     */
    @Override
    public void requestPermission(List<TaskListResponse> taskList) {
        PermissionHelper.requestPhoneState(new PermissionHelper.OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                BBAdSdk.setPermissionReadDeviceID(true);
                authorizeUser();
                showLoginRewardDialog(taskList);
            }
        }, new PermissionHelper.OnPermissionDeniedListener() {
            @Override
            public void onPermissionDenied() {
                requestPhoneAuthDialog(taskList, true);
            }
        });
    }

    @Override
    public void requestProtovalDialog(List<TaskListResponse> taskList) {
        requestPermission(taskList);
    }

    /**
     * A non-empty list passed in is used as is; otherwise the one_new_user tasks are fetched. The
     * privacy dialog follows only when some task list was handled.
     */
    @Override
    public void showLoginRewardDialog(List<TaskListResponse> taskList) {
        if (taskList != null && taskList.size() > 0) {
            if (altRewardFlow) {
                handleTreasureRewards(taskList);
            } else {
                handleNewUserRewards(taskList);
            }

            showPrivacyPolicy();
            return;
        }
        ApiUtils.queryMoreTask(activity, "one_new_user", new DefaultObserver<BaseResponse<List<TaskListResponse>>>() {
            @Override
            public void onSuccess(BaseResponse<List<TaskListResponse>> response) {
                // An empty or missing server list ends the flow here, so no reward and no privacy
                // dialog are shown.
                if (response.getData() == null || response.getData().size() <= 0) {
                    return;
                }
                if (altRewardFlow) {
                    handleTreasureRewards(response.getData());
                } else {
                    handleNewUserRewards(response.getData());
                }

                showPrivacyPolicy();
            }

            @Override
            public void onFail(BaseResponse<List<TaskListResponse>> response) {

            }
        });
    }

    /**
     * Only the first task decides the outcome. Status 0 shows the new pocket with isNewPocket
     * true; otherwise a new user sees the pocket once, tracked by showPocket in CommonConfig, and
     * everyone else goes to the sign status check.
     */
    private void handleNewUserRewards(List<TaskListResponse> taskList) {
        TaskListResponse taskListResponse = taskList.get(0);
        //隐藏金币时不展示红包弹框
        if (SPUtils.getInstance().getBoolean("sp_hinden_gold", false)) {
            return;
        }
        if (taskListResponse != null && taskListResponse.taskStatus == 0) {
            showPocketDoalog(true, true);
        } else if (taskListResponse != null) {
            if (BelraRenTimeUtils.isNewUser()) {
                // SPUtils returns false for a missing key, so the first time through shows the
                // pocket and then sets the flag.
                if (!SPUtils.getInstance("CommonConfig").getBoolean("showPocket")) {
                    showPocketDoalog(true, false);
                    SPUtils.getInstance("CommonConfig").put("showPocket", true);
                } else {
                    queryDaySignStatus(false);
                }
            } else {
                queryDaySignStatus(false);
            }

        }
    }

    /**
     * Status 0 shows the reward dialog with no ad button; any other status, and also a null first
     * task, goes to the sign status check.
     */
    private void handleTreasureRewards(List<TaskListResponse> taskList) {
        TaskListResponse taskListResponse = taskList.get(0);
        //隐藏金币时不展示红包弹框
        if (SPUtils.getInstance().getBoolean("sp_hinden_gold", false)) {
            return;
        }
        if (taskListResponse != null && taskListResponse.taskStatus == 0) {
            showPocketBDoalog();
        } else {
            queryDaySignStatus(false);
        }
    }

    public void queryMyBalance() {
        ApiUtils.queryBalance(activity, null, new DefaultObserver<BaseResponse<BalanceResponse>>() {
            @Override
            public void onSuccess(BaseResponse<BalanceResponse> baseResponse) {

            }
        });
    }

    /**
     * A null task shows nothing; once the invite dialog is dismissed, the quick withdraw sheet is
     * loaded.
     */
    public void showInviteRewardDialog(TaskListResponse taskListResponse) {
        if (taskListResponse == null) {
            return;
        }
        InviteRewardDialog inviteRewardDialog = new InviteRewardDialog(activity);
        inviteRewardDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showQuickWithDialog();
            }
        });
        inviteRewardDialog.setDialogData(taskListResponse);
        inviteRewardDialog.show();
    }

    /**
     * Queues dialog type 7. Its first handler posts coin task event 1 and checks sign status with
     * the guide. Its button plays the new-user video, passing isNewPocket as isClose so the task
     * is completed on ad close only for a new pocket. Cancelling asks the view for the task guide.
     */
    public void showPocketDoalog(boolean canEarnGold, boolean isNewPocket) {
        DialogManager.getInstance().pushToQueue(DialogUtils.createNewPocketDialog(activity, 7, "", dialog1 -> {
            EventBus.getDefault().post(new MainMarqueeCoinTaskEvent(1));
            queryDaySignStatus(true);
        }, v -> {
            watchAdVideo("one_new_user", isNewPocket, 0);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }, new DialogCancelListener() {
            @Override
            public void disOrCancel() {
                if (mvpView != null) {
                    mvpView.showTaskGuide(false, true);
                }
            }
        }));
    }

    /**
     * Dialog type 19 with the same close and cancel handling as showPocketDoalog, but no video
     * button.
     */
    public void showPocketBDoalog() {
        DialogManager.getInstance().pushToQueue(DialogUtils.createNewRewardDialog(activity, 19,
                dialog1 -> {
                    EventBus.getDefault().post(new MainMarqueeCoinTaskEvent(1));
                    queryDaySignStatus(true);
                },
                new DialogCancelListener() {
                    @Override
                    public void disOrCancel() {
                        if (mvpView != null) {
                            mvpView.showTaskGuide(false, true);
                        }
                    }
                }));
    }

    /**
     * Clicking the back dialog's button finishes every activity in the stack and then ends the
     * process.
     */
    public void showBackDialog() {
        BackDialog backDialog = new BackDialog(activity);
        backDialog.setOnClickListener(v -> {
            ActivityStack.getInstance().finishAllActivity();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        backDialog.show();
    }

    /**
     * If phone-state permission is already granted it only marks device-ID access, with no dialog
     * and no reward chain. Otherwise it queues auth dialog type 3, and dismissing that dialog
     * resumes the login reward only when needStartTipDialog is true.
     */
    @Override
    public void requestPhoneAuthDialog(List<TaskListResponse> taskList, boolean needStartTipDialog) {
        if (PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE)) {
            BBAdSdk.setPermissionReadDeviceID(true);
        } else {
            DialogManager.getInstance().pushToQueue(DialogUtils.createAuthDialog(activity, 3, "", new DialogCancelListener() {
                @Override
                public void disOrCancel() {
                    if (needStartTipDialog) {
                        showLoginRewardDialog(taskList);
                    }
                }
            }));
        }
    }

    /**
     * Queues sign dialog type 13, and a successful sign posts the reward. On dismissal nothing
     * more happens when needTaskGuide is false; otherwise showTaskGuide picks the task guide event
     * or the withdraw sheet. For example queryDaySignStatus(false) leads to the sheet.
     */
    @Override
    public void showSignDialog(DaySignResponse daySignResponse, boolean showTaskGuide, boolean needTaskGuide) {
        DialogManager.getInstance().pushToQueue(DialogUtils.createSigndDialog(activity, 13, daySignResponse, new TaskSignDialog.OnSignDialogListener() {
            @Override
            public void onSignSuccess(DaySignResponse response) {
                EventBus.getDefault().post(new TaskRewardEvent(true, response.taskReward));
            }
        }, new BaseDialog.OnDialogDismissListener() {
            @Override
            public void onDismiss() {
                if (!needTaskGuide) {
                    return;
                }
                if (showTaskGuide) {
                    EventBus.getDefault().post(new ShowTaskGuide(true, false));
                } else {
                    showQuickWithDialog();
                }
            }
        }));
    }

    /**
     * Scans the marquee list for the first day_treasure_chest item, copies its status and count
     * into the fields and posts it sticky as event 38. The full list is then posted sticky as
     * event 39, so subscribers that register later still get the latest values.
     */
    @Override
    public void queryMaqueeTask() {
        ApiUtils.queryMarqueeTask(activity, new DefaultObserver<BaseResponse<List<MarqueeTaskResponse>>>() {
            @Override
            public void onSuccess(BaseResponse<List<MarqueeTaskResponse>> response) {
                for (int i = 0; i < response.getData().size(); i++) {
                    if ("day_treasure_chest".equals(response.getData().get(i).taskId)) {
                        MarqueeTaskResponse item = response.getData().get(i);
                        // When the list has no chest item these fields keep their earlier values.
                        treasureTaskStatus = item.taskStatus;
                        treasureLeftCount = item.leftCount;
                        EventBus.getDefault().postSticky(new MainMarqueeBoxTaskEvent(38, item));
                        break;
                    }
                }
                EventBus.getDefault().postSticky(new MainMarqueeCoinTaskEvent(39, response.getData()));
            }

            @Override
            public void onFail(BaseResponse<List<MarqueeTaskResponse>> response) {

            }
        });
    }

    /**
     * Completes the one_new_user task and posts the returned rewards; it is reached only from
     * closing the new-pocket video.
     */
    private void finishNewUserTask() {
        ApiUtils.taskFinish(activity, "one_new_user", "", new DefaultObserver<BaseResponse<List<RewardTaskResponse>>>() {
            @Override
            public void onSuccess(BaseResponse<List<RewardTaskResponse>> listBaseResponse) {
                if (listBaseResponse != null) {
                    EventBus.getDefault().post(new TaskRewardEvent(true, true, listBaseResponse.getData()));
                }
            }

            @Override
            public void onFail(BaseResponse<List<RewardTaskResponse>> response) {

            }
        });
    }

    /**
     * Fetches the cash list and balance, then hands them to the overload that shows or refreshes
     * the sheet.
     */
    public void showQuickWithDialog() {

        ApiUtils.queryFastCashList(activity, new DefaultObserver<BaseResponse<QuickListRes>>() {
            @Override
            public void onSuccess(BaseResponse<QuickListRes> listResBaseResponse) {
                showQuickWithDialog(listResBaseResponse.getData().cashList, listResBaseResponse.getData().balance);
            }
        });
    }

    /**
     * 判断屏幕高宽比
     *
     * @return 高宽比（整除）小于2时为true
     */
    public boolean fullScreen() {
        // Math.max keeps a zero width from dividing by zero; the division is on integers, so
        // 2340/1080 gives 2 (false) and 1920/1080 gives 1 (true).
        int minWidth = Math.max(1, ScreenUtils.getScreenWidth()); // just in case
        boolean fullScreen = ScreenUtils.getScreenHeight() / minWidth < 2;
        return fullScreen;
    }

    /**
     * An empty or null list returns before the sheet is even created.
     */
    public void showQuickWithDialog(List<WithDrawEntity> list, long balance) {
        if (list == null || list.size() == 0) {
            return;
        }
        if (withDrawDialog == null) {
            withDrawDialog = new WithDrawBottomDialog(activity);
            withDrawDialog.setCallBcak(this);
        }
        withDrawDialog.setDataList(list, balance);
        // A sheet that is already open gets its new data in place, with no second show.
        if (!withDrawDialog.isShowing()) {
            withDrawDialog.show();
        }
    }

    /**
     * 展示隐私协议弹窗
     */
    private void showPrivacyPolicy() {
        // Shown only while sp_launch_protocol is false. Dismissing without the agreeing click asks
        // the view to shut the app down.
        if (!SPUtils.getInstance().getBoolean("sp_launch_protocol", false)) {
            RequestPermissionDialogUtils.showPrivacyPolicyDialog(activity, new DialogCancelListener() {
                @Override
                public void clickToDismiss() {
                    protocolAgreed = true;
                }

                @Override
                public void disOrCancel() {
                    if (!protocolAgreed) {
                        mvpView.killSystem();
                    }

                }
            }).show();
        }
    }

    /**
     * Status 2 plays the chest video, passing isClose and rewardType on to the ad callbacks.
     * Status 0 with no chests left refreshes the marquee, and any other state does nothing.
     */
    public void openTreasure(boolean isClose, int rewardType) {
        if (treasureTaskStatus == 2) {
            watchAdVideo("day_treasure_chest", isClose, rewardType);
        } else if (treasureTaskStatus == 0 && treasureLeftCount == 0) {
            queryMaqueeTask();
        }
    }

    /**
     * Shows the sign dialog only when today is not yet signed; when it is signed, the popup chain
     * ends here.
     */
    public void queryDaySignStatus(boolean showTaskGuide, boolean needTaskGuide) {
        ApiUtils.daySignStatus(activity, new DefaultObserver<BaseResponse<DaySignResponse>>() {
            @Override
            public void onSuccess(BaseResponse<DaySignResponse> baseResponse) {
                if (baseResponse != null) {
                    if (!baseResponse.getData().signStatus) {
                        showSignDialog(baseResponse.getData(), showTaskGuide, needTaskGuide);
                    }
                }
            }

            @Override
            public void onFail(BaseResponse<DaySignResponse> baseResponse) {

            }
        });
    }

    /**
     * Points the shared receiver at the listener, registers it for connectivity changes and toasts
     * the current network type at once. unregisterNetworkStatusChangedListener must follow a
     * matching registration on the same activity.
     */
    public void registerNetworkStatusChangedListener(NetWorkStatusChangeReceiver.OnNetworkStatusChangedListener listener) {
        NetWorkStatusChangeReceiver receiver = NetWorkStatusChangeReceiver.getInstance();
        receiver.setListener(listener);
        receiver.setType();

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        activity.registerReceiver(receiver, filter);

        showNetworkType();
    }

    public void unregisterNetworkStatusChangedListener() {
        NetWorkStatusChangeReceiver receiver = NetWorkStatusChangeReceiver.getInstance();
        activity.unregisterReceiver(receiver);
    }

    /**
     * Reads the network type on an IO thread and toasts on the main thread, but only for 2G to 5G;
     * any other type shows nothing.
     */
    private void showNetworkType() {
        Observable.create(new ObservableOnSubscribe<NetworkUtils.NetworkType>() {
            @Override
            public void subscribe(ObservableEmitter<NetworkUtils.NetworkType> emitter) throws Exception {
                emitter.onNext(NetworkUtils.getNetworkType());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<NetworkUtils.NetworkType>() {
            @Override
            public void accept(NetworkUtils.NetworkType networkType) throws Exception {
                if (networkType == null) {
                    return;
                }
                switch (networkType) {
                    case NETWORK_2G:
                        ToastUtils.showShort("当前处于2G网络");
                        break;
                    case NETWORK_3G:
                        ToastUtils.showShort("当前处于3G网络");
                        break;
                    case NETWORK_4G:
                        ToastUtils.showShort("当前处于4G网络");
                        break;
                    case NETWORK_5G:
                        ToastUtils.showShort("当前处于5G网络");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * On success it opens the withdraw record screen through ARouter, passing the new order id and
     * fromNewPocket true.
     */
    private void cashNewcomer(long money, String name, String str_phone, String idenCard, String buyCard, String openBank) {
        ApiUtils.cashNewcomer(activity, money, name, str_phone, idenCard, buyCard, openBank, new DefaultObserver<BaseResponse<ApplyWithResponse>>() {
            @Override
            public void onFail(BaseResponse<ApplyWithResponse> response) {
                super.onFail(response);
            }

            @Override
            public void onSuccess(BaseResponse<ApplyWithResponse> baseResponse) {
                ARouter.getInstance().build("/module_mine/activity/withdrawrecord_control").withString("withdraw_id", baseResponse.getData().orderId).withBoolean("fromNewPocket", true).navigation();
            }
        });
    }

    /**
     * Reports the task with value "1" and ignores the response.
     */
    private void reportEvent(String taskId) {
        ApiUtils.eventReport(activity, taskId, "1", new DefaultObserver<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse response) {

            }
        });
    }


    /**
     * Builds a scheme JSON with the task id, for example day_red_envelope gives
     * {"SchemeName":"watchAdVideo" , "taskId":"day_red_envelope"}. Closing the ad completes the
     * new-user task only with isClose. A verified reward on the chest claims it when isClose is
     * true and reports it when closeCoin is 3, and both can happen for one video.
     */
    private void watchAdVideo(String taskId, boolean isClose, int closeCoin) {
        SchemeUtils.goScheme(activity, String.format("{\"SchemeName\":\"watchAdVideo\" , \"taskId\":\"%s\"}", taskId), new WebViewVideoAdListener() {
            @Override
            public void onADClose(SchemeBean bean, AdInfoBean adInfoBean) {
                if (isClose && TextUtils.equals(taskId, "one_new_user")) {
                    finishNewUserTask();
                }
            }

            @Override
            public void onADRewardVerify(SchemeBean bean, AdInfoBean adInfoBean) {
                //打开宝箱奖励任务
                if (isClose && TextUtils.equals(taskId, "day_treasure_chest")) {
                    openTreasureTask();
                }
                if (closeCoin == 3 && TextUtils.equals(taskId, "day_treasure_chest")) {
                    reportEvent("day_treasure_chest");
                }
            }

            @Override
            public void onAdError(SchemeBean bean, String error) {

            }
        });
    }

    /**
     * 用户授权，保存用户计划数据
     */
    private void authorizeUser() {
        // Saves the returned plan under userPlan only when the server sends a non-empty string.
        ApiUtils.userAuthorize(activity, true, new DefaultObserver<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                if (response != null && !TextUtils.isEmpty(response.getData())) {
                    UserInfoUtil.saveUserInfo("userPlan", response.getData());
                }

            }
        });
    }



}
