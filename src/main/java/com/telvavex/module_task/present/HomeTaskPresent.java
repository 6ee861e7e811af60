/*
 * Runs the home task page: it sets up a game-card grid and a task grid, loads sign-in status,
 * grouped tasks, recent games and other data through ApiUtils, and turns taps into navigation,
 * sharing, ad-watching and task-finish calls. queryTaskListAll passes its result to
 * bindTaskGroups, which flattens the groups into one list and has processTaskItems set each row's
 * type. That type decides both the span size in initTaskRecyclerView and the branch taken in
 * onTaskItemChildClick. Fields carry state between calls: specialTaskInfo, captured while binding
 * groups, is later read by lookDetail and shareMiNiPro, and the cached daySignResponse decides
 * what showSignDialog does. Both init methods must run before their data arrives, because the
 * success callbacks write into the adapters those methods create or store.
 */
package com.telvavex.module_task.present;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.listener.GridSpanSizeLookup;
import com.duoyou.task.openapi.DyAdApi;
import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.google.gson.Gson;
import com.luck.picture.lib.tools.DoubleUtils;
import com.telvavex.module_task.R;
import com.telvavex.module_task.adapter.GameCardAdapter;
import com.telvavex.module_task.adapter.TaskAdapter;
import com.telvavex.module_task.contract.HomeTaskContract;
import com.telvavex.module_task.utils.FloatingTaskUtils;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.base.BaseApplication;
import com.belraren.common.basemvp.present.BaseMvpPresent;
import com.belraren.common.constants.AppConstant;
import com.belraren.common.constants.TaskUtils;
import com.belraren.common.dialog.InviteCodeDialog;
import com.belraren.common.dialog.LuckyPanDialog;
import com.belraren.common.dialog.TaskSignDialog;
import com.belraren.common.dialog.manager.DialogManager;
import com.belraren.common.dialog.manager.DialogUtils;
import com.belraren.common.event.MainEvent;
import com.belraren.common.event.ShowTaskGuide;
import com.belraren.common.event.TaskRewardEvent;
import com.belraren.common.mob.share.ShareManage;
import com.belraren.common.utils.ActivityManagerUtil;
import com.belraren.common.utils.AutoCountDownUtils;
import com.belraren.common.utils.InviteCodeUtil;
import com.belraren.common.utils.PMReportEventUtils;
import com.belraren.common.utils.BelraRenTimeUtils;
import com.belraren.common.utils.SchemeUtils;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.common.web.WebViewVideoAdListener;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.DaySignResponse;
import com.belraren.net.http.response.FloatTaskResponseV2;
import com.belraren.net.http.response.RecentGamesAndTabResponse;
import com.belraren.net.http.response.TaskCommResponse;
import com.belraren.net.http.response.TaskListResponse;
import com.belraren.net.http.response.UserInfoResponse;
import com.belraren.net.http.response.entity.SchemeBean;
import com.belraren.net.http.response.entity.ShareBean;
import com.belraren.net.http.response.entity.ShareContent;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle3.components.support.RxFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.GameClickCallback;

public class HomeTaskPresent extends BaseMvpPresent<HomeTaskContract.IHomeTaskView> implements HomeTaskContract.IHomeTaskPresent {

    /**
     * Counts the delayed runs in showAnimGuide; its value modulo 4 picks which guide appears next.
     */
    public int animGuideCount;
    public GameCardAdapter gameCardAdapter;
    /**
     * Set by bindTaskGroups from the group whose locationId is task_page_top, and null until then;
     * lookDetail and shareMiNiPro check it to decide where to go.
     */
    public TaskCommResponse.SpecialTaskInfoBean specialTaskInfo;
    /**
     * Last known sign state, written by showGuideDialog and by a successful sign in the dialog;
     * showSignDialog reads it to tell whether today is already signed.
     */
    public DaySignResponse daySignResponse;
    /**
     * Created in a field initializer, so it posts to the looper of the thread that builds the
     * presenter.
     */
    public Handler handler = new Handler();
    /**
     * Stored by initTaskRecyclerView; queryTaskListAll only binds rows when this is non-null.
     */
    public TaskAdapter taskAdapter;
    public RxFragment fragment;

    public HomeTaskPresent(HomeTaskContract.IHomeTaskView mvpView, RxFragment fragment) {
        super(mvpView);
        this.fragment = fragment;
    }


    @Override
    public void bindWeiXin(String openid, String nickname, String headimgurl, String sex, String city) {
        // The fragment's context is cast to RxAppCompatActivity, so this must only be called while
        // the fragment is attached to such an activity.
        ApiUtils.bindWeiXin((RxAppCompatActivity) fragment.getContext(),openid, nickname, headimgurl, sex, city, new DefaultObserver<BaseResponse<UserInfoResponse>>() {

            @Override
            public void onSuccess(BaseResponse<UserInfoResponse> response) {
                // Caches the returned user first, then posts a TaskRewardEvent only when the
                // response carries a taskReward, so no reward event is sent for a plain bind.
                UserInfoUtil.setUserInfo(response.getData());
                if (response.getData().taskReward!=null){
                    EventBus.getDefault().post(new TaskRewardEvent(response.getData().taskReward));
                }

            }
        });
    }

    //判断是否同一天 同一天不再show完成任务弹框
    public boolean canShowFinishDialog(){
        // Compares now with the last stored "signTimes" value; when nothing has been stored yet,
        // the default of 1000000 is compared instead.
        boolean isSameDay = BelraRenTimeUtils.isSameDay(System.currentTimeMillis(),SPUtils.getInstance("times").getLong("signTimes",1000000));
        if (!isSameDay){
            SPUtils.getInstance("times").put("signTimes",System.currentTimeMillis());
        }
        // True at most once per day as judged by BelraRenTimeUtils.isSameDay, because a true result
        // immediately records the current time.
        return !isSameDay;
    }

    @Override
    public void initGameRecyclerView(RecyclerView recyclerView) {
        gameCardAdapter = new GameCardAdapter();
        // Four columns give the game cards a four-per-row layout; nested scrolling is turned off
        // so the outer page does the scrolling.
        recyclerView.setLayoutManager(new GridLayoutManager(fragment.getActivity(), 4));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(gameCardAdapter);
        gameCardAdapter.setOnItemClickListener((adapter, view, position) -> {
            RecentGamesAndTabResponse.GameBean gameBean = gameCardAdapter.getItem(position);
            // Cards without an appScheme ignore taps entirely, so neither the click report nor the
            // stack event is sent for them.
            if (!TextUtils.isEmpty(gameBean.appScheme )) {
                if (!TextUtils.isEmpty(gameBean.gameId)) {
                    ApiUtils.upLoadGameClick(fragment.getActivity(), gameBean.gameId, new GameClickCallback(this));
                }
                if (!TextUtils.isEmpty(gameBean.taskId)) {
                    // Reports the exit under the key "t_" plus the task id, e.g. taskId "42" is
                    // reported as "t_42".
                    PMReportEventUtils.setViewStackExit0(-1, "t_" + gameBean.taskId);
                }
                if (!TextUtils.isEmpty(gameBean.appScheme)) {
                    try {
                        // Parses the scheme JSON, stamps fromPage "game", and writes the result
                        // back into the bean, so later taps re-parse the tagged version. If
                        // parsing throws, the original string is kept and is still opened below.
                        SchemeBean schemeBean = new Gson().fromJson(gameBean.appScheme, SchemeBean.class);
                        schemeBean.setFromPage("game");
                        gameBean.appScheme = new Gson().toJson(schemeBean).toString();
                    } catch (Exception e) {
                    }
                }
                SchemeUtils.goScheme(fragment.getActivity(), gameBean.appScheme );
            }
        });
    }

    @Override
    public void initTaskRecyclerView(RecyclerView recyclerView, TaskAdapter adapter) {
        this.taskAdapter = adapter;
        // The task grid also has four spans per row; getSpanSize below shares those four spans out
        // by view type.
        recyclerView.setLayoutManager(new GridLayoutManager(fragment.getActivity(), 4));
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            // Child-view clicks, rather than whole-item clicks, are forwarded, so
            // onTaskItemChildClick can branch on which button inside a row was tapped.
            onTaskItemChildClick(adapter, view, position);
        });
        adapter.setGridSpanSizeLookup(new GridSpanSizeLookup() {
            @Override
            public int getSpanSize(@NonNull GridLayoutManager gridLayoutManager, int viewType, int position) {
                //根据viewType 返回所占的span数 一行共4个span
                if (taskAdapter.getItemViewType(position) == 9) {
                    // Type 9 (exclusive_task rows from processTaskItems) takes 1 of 4 spans, so
                    // four fit in a row; type 7 (day_invite_new) takes 2, so two fit; types 8 and
                    // 6 take 1 each.
                    return 1;
                } else if (taskAdapter.getItemViewType(position) == 7) {
                    return 2;
                } else if (taskAdapter.getItemViewType(position) == 8) {
                    return 1;
                } else if (taskAdapter.getItemViewType(position) == 6) {
                    return 1;
                }
                //其它type单独占一行
                return 4;
            }
        });
    }

    /**
     * 查看邀请详情
     */
    public void lookDetail() {
        // Without specialTaskInfo the detail page opens with no extras; otherwise it receives the
        // goH5 flag and the scheme captured from the task_page_top group.
        if (specialTaskInfo == null) {
            ARouter.getInstance().build("/module_task/activity/lookInvite").navigation();
        } else {
            ARouter.getInstance().build("/module_task/activity/lookInvite") .withBoolean("needShowFlag", specialTaskInfo.goH5).withString("h5AppScheme", specialTaskInfo.appScheme).navigation();
        }
    }

    public void onPause() {
           // Delegates to the base presenter's dispose when the page pauses.
           dispose();
    }

    @Override
    public void queryDaySignStatus() {
        // Defaults to a non-refresh query.
        queryDaySignStatus(false);
    }

    @Override
    public void queryDaySignStatus(boolean isRefresh) {
        ApiUtils.daySignStatus(fragment.getContext(), new DefaultObserver<BaseResponse<DaySignResponse>>() {
            @Override
            public void onFail(BaseResponse<DaySignResponse> response) {
                super.onFail(response);
            }

            @Override
            public void onSuccess(BaseResponse<DaySignResponse> response) {
                if (mvpView == null) {
                    return;
                }
                // The view gets the status first, then showGuideDialog may queue the sign dialog;
                // the early return above covers a view that has gone away.
                mvpView.querySignStatusResponse(response.getData());
                showGuideDialog(response, false);
            }
        });
    }

    @Override
    public void queryFloatTaskList() {
        ApiUtils.queryCoinTaskPool(fragment.getContext(), new DefaultObserver<BaseResponse<FloatTaskResponseV2>>() {

            @Override
            public void onSuccess(BaseResponse<FloatTaskResponseV2> response) {
                // Hands the coin task pool straight to the view with no filtering.
                mvpView.setFloatTaskV2(response.getData());
            }
        });
    }

    @Override
    public void queryGameCenterList() {
        ApiUtils.recentGamesAndTab(fragment.getActivity(), new DefaultObserver<BaseResponse<RecentGamesAndTabResponse>>() {
            @Override
            public void onFail(BaseResponse<RecentGamesAndTabResponse> response) {
                super.onFail(response);

            }

            @Override
            public void onSuccess(BaseResponse<RecentGamesAndTabResponse> response) {
                // All work on the result happens in setGameList, which needs gameCardAdapter from
                // initGameRecyclerView.
                setGameList(response.getData());
            }
        });
    }

    public void queryNewrTask() {
        // Runs only for users who are not logged in; logged-in users never see the newer view from
        // here.
        if (!UserInfoUtil.isLogin()) {
            ApiUtils.queryMoreTask(BaseApplication.getContext(), "one_new_user,one_new_youke", new DefaultObserver<BaseResponse<List<TaskListResponse>>>() {
                @Override
                public void onSuccess(BaseResponse<List<TaskListResponse>> response) {
                    // Needs at least two tasks and looks only at indexes 0 and 1; whichever one
                    // has taskId one_new_user is the user task and the other is taken as the guest
                    // task.
                    if (response.getData() != null && response.getData().size() > 1) {
                        TaskListResponse userTaskResponse = null;
                        TaskListResponse youKeTaskResponse = null;
                        if (TextUtils.equals(response.getData().get(0).taskId, "one_new_user")) {
                            //位置在0处
                            userTaskResponse = response.getData().get(0);
                            youKeTaskResponse = response.getData().get(1);
                        } else if (TextUtils.equals(response.getData().get(1).taskId, "one_new_user")) {
                            //位置在1处
                            userTaskResponse = response.getData().get(1);
                            youKeTaskResponse = response.getData().get(0);
                        }

                        // When neither of the first two items is one_new_user, both stay null and
                        // nothing is shown.
                        if (userTaskResponse != null && youKeTaskResponse != null) {
                            if (userTaskResponse.taskStatus != 3) {
                                if (mvpView != null) {
                                    // Shown only while the user task's status is not 3. The view
                                    // gets -1 when the guest task's status is 3, otherwise the
                                    // guest task's reward coin, e.g. status 1 with coin 500 passes
                                    // 500.
                                    mvpView.showNewerView(youKeTaskResponse.taskStatus == 3 ? -1 : youKeTaskResponse.taskReward.coin);
                                }
                            }
                        }

                    }
                }
            });
        }
    }

    public void queryPigStatus() {
        ApiUtils.queryMoreTask(fragment.getActivity(), "day_pig_ad", new DefaultObserver<BaseResponse<List<TaskListResponse>>>() {
            @Override
            public void onSuccess(BaseResponse<List<TaskListResponse>> response) {
                // Only the first returned task is passed on; an empty or null list leaves the view
                // as it was, and failures are dropped silently by the empty onFail.
                if (response.getData() != null && response.getData().size() > 0) {
                    mvpView.setPigStatus(response.getData().get(0));
                }
            }

            @Override
            public void onFail(BaseResponse<List<TaskListResponse>> response) {
            }
        });
    }

    @Override
    public void queryTaskListAll() {
        // Any running countdown is stopped before the reload, so a countdown from the old list
        // does not keep running against the new rows.
        AutoCountDownUtils.dispose();
        // The view decides whether a network failure should show the error layout, and the
        // observer is built with that flag.
        boolean needShowErroLayout = mvpView.showNetErrorView();
        ApiUtils.queryTaskListById(fragment.getContext(), "withdraw_task,main_task,task_page_top,exclusive_task",new DefaultObserver<BaseResponse<List<TaskCommResponse>>>(mvpView, needShowErroLayout) {
            @Override
            public void onFail(BaseResponse<List<TaskCommResponse>> response) {
                super.onFail(response);
                // On failure the view is told to hide the task area and that the refresh ended
                // unsuccessfully.
                mvpView.setAllTaskGone(false);
                mvpView.freshFinish(false);
            }

            @Override
            public void onSuccess(BaseResponse<List<TaskCommResponse>> response) {
                // Rows are bound only when the adapter exists, the view is present and at least
                // one group came back; otherwise the task area is hidden.
                if (taskAdapter != null && mvpView != null && response.getData().size() != 0) {
                    bindTaskGroups(response.getData());  //列表分组
                    mvpView.freshFinish(true);
                } else {
                    mvpView.setAllTaskGone(false);
                }
            }
        });
    }

    public void setGameList(RecentGamesAndTabResponse response) {
        // The game section is visible only when the played list is non-empty.
        mvpView.setGameVis(response.gamePalyedList.size() > 0);
        // The subList covers the whole played list, from 0 to its size.
        gameCardAdapter.replaceData( response.gamePalyedList.subList(0, response.gamePalyedList.size() ));
        // Scheme config is updated only when extList is non-empty, so an empty extList keeps the
        // previously saved AppConstant schemes.
        if (response.extList!=null && response.extList.size()>0){
            saveSchemeConfig(response);
        }
    }

    @Override
    public void shareMiNiPro(boolean isbanner) {
        // The banner path fetches share content and launches the mini program directly, then
        // refreshes the page list.
        if (isbanner) {
            ApiUtils.queryShareContent(fragment.getContext(), "7", "", "1", "", "", "", new DefaultObserver<BaseResponse<ShareContent>>() {
                @Override
                public void onSuccess(BaseResponse<ShareContent> response) {
                    sendMiniProgram(response.getData());
                    if (mvpView != null) {
                        mvpView.freshPageList();
                    }
                }
            });
        } else {
            // For the invite path, the goH5 flag chooses between fetching share content for
            // ShareManage and opening the captured appScheme; with no specialTaskInfo yet, nothing
            // happens. The two queries differ only in their first argument.
            if (specialTaskInfo != null && !specialTaskInfo.goH5) {
                ApiUtils.queryShareContent(fragment.getContext(), "6", "", "1", "", "", "", new DefaultObserver<BaseResponse<ShareContent>>() {
                    @Override
                    public void onSuccess(BaseResponse<ShareContent> response) {
                        ShareManage.shareMiniProgram(response.getData());
                    }
                });
            } else if (specialTaskInfo != null) {
                SchemeUtils.goScheme(fragment.getActivity(), specialTaskInfo.appScheme);
            }
        }
    }

    public void showAnimGuide(boolean isDelay) {
        // Nothing is scheduled unless the main activity is on top when this is called.
        if (!ActivityManagerUtil.getAppManager().isMainActivityTop()) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A detached fragment skips the run without counting it.
                if (fragment.getActivity() == null) {
                    return;
                }
                // Each run bumps the counter, and the first run only counts. Trace: run 1 gives
                // count 1 and returns; run 2 gives 2 % 4 == 2, the task guide; run 3 the gold egg;
                // run 4 the lucky pan dialog; run 5 fast cash; run 6 the task guide again.
                animGuideCount++;
                if (animGuideCount < 2) {
                    return;
                }
                if (animGuideCount % 4 == 2) {
                    EventBus.getDefault().post(new ShowTaskGuide(true, true));
                } else if (animGuideCount % 4 == 3) {
                    EventBus.getDefault().post(new MainEvent("goldEgg", FloatingTaskUtils.getTask(true), true));
                } else if (animGuideCount % 4 == 0) {
                    LuckyPanDialog luckyPanDialog = new LuckyPanDialog(fragment.getActivity());
                    luckyPanDialog.show();
                } else if (animGuideCount % 4 == 1) {
                    EventBus.getDefault().post(new MainEvent("fast_cash", null, true));
                }
            }
        }, isDelay ? 3500 : 500);

    }


    @Override
    public void showGuideDialog(BaseResponse<DaySignResponse> response, boolean hasFreshTask) {
        if (response == null) {
            return;
        }
        // The sign dialog is due only when today is unsigned and leftSecond is exactly 0; the data
        // is cached either way so showSignDialog can check it later.
        boolean needRequest = !response.getData().signStatus && response.getData().leftSecond == 0;
        daySignResponse = response.getData();
        // Even when due, the dialog is pushed automatically only for users BelraRenTimeUtils
        // counts as new.
        if (needRequest && BelraRenTimeUtils.isNewUser()) {
            showSignDialog(false);
        }
    }

    public boolean showPowerTipsDialog(boolean shouldSave) {
        // Passing true stores the flag and returns true; passing false only reads it, and SPUtils
        // gives false when the flag has never been stored.
        if (shouldSave) {
            SPUtils.getInstance("CommonConfig").put("powerTips", true);
            return true;
        }
        return SPUtils.getInstance("CommonConfig").getBoolean("powerTips");
    }


    @Override
    public void showSignDialog(boolean isLook) {
        // Opening from a "look" tap after today's sign is already recorded goes to the DyAdApi ad
        // list instead of showing the sign dialog again.
        if (isLook && daySignResponse != null && daySignResponse.signStatus) {
            DyAdApi.getDyAdApi().jumpAdList(fragment.getActivity(), UserInfoUtil.getUserId(), 0);
            return;
        }


        // The dialog is queued in DialogManager rather than shown at once, so it takes its turn
        // with the other queued dialogs.
        DialogManager.getInstance().pushToQueue(DialogUtils.createSigndDialog(fragment.getActivity(), 13, null, new TaskSignDialog.OnSignDialogListener() {
            @Override
            public void onSignSuccess(DaySignResponse signResponse) {
                if (mvpView == null) {
                    return;
                }
                // A successful sign replaces the cached status, so a later look tap takes the
                // ad-list branch above.
                daySignResponse = signResponse;
                mvpView.querySignStatusResponse(signResponse);

                EventBus.getDefault().post(new TaskRewardEvent(true, signResponse.taskReward));
            }
        }));
    }

    public final void sendMiniProgram(ShareContent shareContent) {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(fragment.getActivity(), "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // The share payload is JSON in valueJson; when it parses to null nothing is sent to the
        // WeChat SDK.
        ShareBean shareBean = GsonUtils.fromJson(shareContent.valueJson, ShareBean.class);
        if (shareBean == null) {
            return;
        }
        req.userName = shareBean.appId;  // 填小程序原始id
        req.path = SchemeUtils.getRealUrl(shareContent.shareUrl);  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = 0;//可选打开 开发版，体验版和正式版
        wxapi.sendReq(req);
    }


    public final boolean isTotalTask(String taskId) {
        // These four day_total ids stay tappable after reaching status 3; onTaskItemChildClick
        // uses this to skip its "all done" toast for them.
        return TextUtils.equals("day_total_treasure_chest", taskId) || TextUtils.equals("day_total_view_ad", taskId) || TextUtils.equals("day_total_drink", taskId) || TextUtils.equals("day_total_share", taskId);
    }


    /**
     * 任务按钮点击事件处理
     */
    public final void onTaskItemChildClick(TaskAdapter adapter, View view, int position) {
        // Dispatches on the row's view type, and within a type on which child view was tapped;
        // taps on other child views of a type 1 or 9 row do nothing.
        if (adapter.getItemViewType(position) == 1 || adapter.getItemViewType(position) == 9) {
            if (view.getId() == R.id.rlNormal) {
                // Taps less than 1500 ms after the previous one are dropped, so one tap cannot
                // start a task twice.
                if (DoubleUtils.isFastDoubleClick(1500)) {
                    return;
                }
                TaskListResponse task = adapter.getItem(position);

                // Status 3 ends with the "done for today" toast, except for the total tasks, which
                // go on to their own branches.
                if (task.taskStatus == 3 && !isTotalTask(task.taskId)) {
                    ToastUtils.showLong("今日已全部完成，请明日再来");
                    return;
                }
                if (TextUtils.equals(task.taskId, "day_treasure_chest")) {
                    PMReportEventUtils.reportButtonClick(fragment.getContext(), "day_treasure_chest", "list");
                    EventBus.getDefault().post(new MainEvent("openTreasure", task.taskStatus));
                } else if (TextUtils.equals(task.taskId, "day_total_treasure_chest")) {
                    // The day_total_treasure_chest tap is reported only at status 3 or above; in
                    // every case the treasure event carries the current status.
                    if (task.taskStatus >= 3) {
                        PMReportEventUtils.reportButtonClick(fragment.getContext(), "day_total_treasure_chest", "getCoinStatus");
                    }
                    EventBus.getDefault().post(new MainEvent("openTreasure", task.taskStatus));
                } else if (TextUtils.equals(task.taskId, "day_total_share")) {
                    //拉取 分享 再去领取奖励
                    if (task.taskStatus == 3) {
                        TaskUtils.loadRewartVideo(fragment.getContext(), "day_total_share", "", null, false, false);
                    } else {
                        shareMiNiPro(false);
                    }
                } else {


                    // At status 2 most tasks are completed straight away through TaskFinish.
                    // day_first_share instead has its appScheme blanked and still goes to
                    // handleTaskInfo.
                    if (task.taskStatus == 2 && !isFirstShareTask(task.taskId)) {
                        TaskUtils.TaskFinish(fragment.getContext(), task.taskId, task.recordId);
                        return;
                    }
                    if (task.taskStatus == 2 && isFirstShareTask(task.taskId)) {
                        task.appScheme = "";
                    }
                    TaskUtils.handleTaskInfo(fragment.getContext(), task, false);
                }
            }

        } else if (adapter.getItemViewType(position) == 2) {
            // On type 2 rows the invite-code view copies the code; any other child view hands the
            // row's task to handleTaskInfo.
            if (view.getId() == R.id.stvInviteCode) {
                InviteCodeUtil.copyInviteCodeText(fragment.getActivity());
            } else {
                TaskListResponse taskListResponse = adapter.getItem(position);
                TaskUtils.handleTaskInfo(fragment.getContext(), taskListResponse, false);
            }

        } else if (adapter.getItemViewType(position) == 5) {
            if (view.getId() == R.id.rlNormal) {
                if (DoubleUtils.isFastDoubleClick(1500)) {
                    return;
                }
                TaskListResponse task = adapter.getItem(position);
                // Type 5 rows show the toast for every status 3 task; unlike the type 1 branch,
                // there is no exception for total tasks.
                if (task.taskStatus == 3) {
                    ToastUtils.showLong("今日已全部完成，请明日再来");
                    return;
                }
                if (TextUtils.equals(task.taskId, "day_treasure_chest") || TextUtils.equals(task.taskId, "day_total_treasure_chest")) {
                    PMReportEventUtils.reportButtonClick(fragment.getContext(), "day_treasure_chest", "list");
                    EventBus.getDefault().post(new MainEvent("openTreasure", task.taskStatus));
                } else if (TextUtils.equals(task.taskId, "day_sign")) {
                } else if (TextUtils.equals(task.taskId, "day_dynamic") && task.taskStatus == 2) {
                    TaskUtils.TaskFinish(fragment.getContext(), task.taskId, task.recordId);
                } else if (TextUtils.equals(task.taskId, "one_bind_phone") && task.taskStatus == 2) {
                    // Bind-phone, bind-wechat and invite-code tasks at status 2 finish only after
                    // an ad has been watched; at any other status they fall through to
                    // handleTaskInfo.
                    watchAdVideoForTask(task, "one_bind_phone");
                } else if (TextUtils.equals(task.taskId, "one_bind_wechat") && task.taskStatus == 2) {
                    watchAdVideoForTask(task, "one_bind_wechat");
                } else if (TextUtils.equals(task.taskId, "one_invite_code") && task.taskStatus == 2) {
                    watchAdVideoForTask(task, "one_invite_code");
                } else {
                    TaskUtils.handleTaskInfo(fragment.getContext(), task, false);
                }
            }
        } else if (adapter.getItemViewType(position) == 7) {
            // For type 7 rows the 1500 ms guard covers all three buttons together, so a detail tap
            // followed quickly by a share tap drops the share.
            if (DoubleUtils.isFastDoubleClick(1500)) {
                return;
            }
            if (view.getId() == R.id.tvLookDetail) {
                lookDetail();
            } else if (view.getId() == R.id.tvShareInvite) {
                shareMiNiPro(false);
                PMReportEventUtils.reportButtonClick(fragment.getContext(), "", "share");

            } else if (view.getId() == R.id.stvInviteCode) {
                InviteCodeUtil.copyInviteCodeText(fragment.getContext());
                PMReportEventUtils.reportButtonClick(fragment.getContext(), "", "copyInviteCode");
            }
        } else if (adapter.getItemViewType(position) == 8) {
            if (DoubleUtils.isFastDoubleClick(1500)) {
                return;
            }
            shareMiNiPro(true);
            // Reports the banner click using the tapped row's taskId after the share starts.
            PMReportEventUtils.reportButtonClick(fragment.getActivity(), adapter.<TaskListResponse>getItem(position).taskId, "banner");
        }
    }

    // 是否是首次分享任务
    public final boolean isFirstShareTask(String taskId) {
        if (TextUtils.equals("day_first_share", taskId)) {
            return true;
        }
        return false;
    }

    /**
     * 做任务的 时候 必须先看广告才能领取奖励
     */
    public final void watchAdVideoForTask(TaskListResponse task, String taskId) {
        // Opens a watchAdVideo scheme whose JSON carries the task id, e.g. one_bind_phone gives
        // {"SchemeName":"watchAdVideo" , "taskId":"one_bind_phone"}.
        SchemeUtils.goScheme(fragment.getActivity(), String.format("{\"SchemeName\":\"watchAdVideo\" , \"taskId\":\"%s\"}", taskId), new WebViewVideoAdListener() {
            @Override
            public void onADClose(SchemeBean schemeBean, AdInfoBean adInfoBean) {
                // TaskFinish is sent only when the ad is closed, using the task's own id and
                // recordId; an ad error leaves the task unfinished.
                TaskUtils.TaskFinish(fragment.getContext(), task.taskId, task.recordId);
            }

            @Override
            public void onAdError(SchemeBean schemeBean, String s) {

            }

            @Override
            public void onADRewardVerify(SchemeBean schemeBean, AdInfoBean adInfoBean) {
            }
        });
    }

    /**
     * 将分组任务数据展开为列表
     */
    public final void bindTaskGroups(List<TaskCommResponse> taskLists) {
        List<TaskListResponse> taskAllList = new ArrayList<>();
        boolean canSeeResult = false;
        // Walks the groups in server order and builds one flat list: a header row for each group
        // that has tasks, followed by its processed tasks. Example: an empty top group, a withdraw
        // group with two status 3 tasks and a main group with three tasks give 7 rows, and
        // canSeeResult stays true.
        for (int i = 0; i < taskLists.size(); i++) {
            // specialTaskInfo is captured before the empty-list check, so a task_page_top group
            // with no tasks still supplies it.
            if (TextUtils.equals("task_page_top", taskLists.get(i).specialTaskInfo.locationId)) {
                specialTaskInfo = taskLists.get(i).specialTaskInfo;
            }
            if (taskLists.get(i).taskInfoList == null || taskLists.get(i).taskInfoList.size() == 0) {
                continue;
            }
            //分组名称
            if (!TextUtils.isEmpty(taskLists.get(i).groupName) && !TextUtils.equals("task_page_top", taskLists.get(i).specialTaskInfo.locationId)) {
                taskAllList.add(new TaskListResponse(10,taskLists.get(i).groupName,taskLists.get(i).groupDesc));
            } else {
                taskAllList.add(new TaskListResponse(11,taskLists.get(i).groupName,taskLists.get(i).groupDesc));
            }
            List<TaskListResponse> resultList = taskLists.get(i).taskInfoList;
            boolean isExcuose=TextUtils.equals("exclusive_task",taskLists.get(i).specialTaskInfo.locationId);
            resultList = processTaskItems(resultList, isExcuose);
            taskAllList.addAll(resultList);
            // canSeeResult is true only when every task in the withdraw group has status 3 or
            // more; one task below 3 clears it.
            if (TextUtils.equals("withdraw_task", taskLists.get(i).specialTaskInfo.locationId)) {
                canSeeResult = true;
                for (int j = 0; j < taskLists.get(i).taskInfoList.size(); j++) {
                    if (taskLists.get(i).taskInfoList.get(j).taskStatus < 3) {
                        canSeeResult = false;
                        break;
                    }
                }
            }
        }
        // Old rows are cleared before the new list is set, so rows from an earlier load never mix
        // with this one.
        mvpView.setAllTaskGone(true);
        taskAdapter.clearData();
        taskAdapter.setOriData(taskAllList, false);
        // canSeeResult is checked first, so canShowFinishDialog, which records today once it
        // returns true, is only consulted after all withdraw tasks are done; the reverse order
        // would use up the day without showing anything.
        if (canSeeResult && canShowFinishDialog()) {
            //提现任务全部完成则弹窗
            showTaskFinishDialog();
        }

    }

    public final void showTaskFinishDialog() {
        // Queued through DialogManager like the other dialogs.
        DialogManager.getInstance().pushToQueue(DialogUtils.creatTaskFinishDialog(fragment.getActivity(), 30, 1, null));
    }


    /**
     * 处理任务类型  转化为多个type
     */
    public final List<TaskListResponse> processTaskItems(List<TaskListResponse> resultList, boolean isExcuose) {

        // Changes the given list in place and returns the same list; types set here are what
        // getSpanSize and onTaskItemChildClick branch on.
        for (int i = 0; i < resultList.size(); i++) {

            if (isExcuose) {  // exclusive_task
                // Every exclusive_task item becomes type 9, and those at status 2 are reported
                // finished at once.
                resultList.get(i).setType(9);
                // 上报给后台
                if (resultList.get(i).taskStatus == 2) {
                    TaskUtils.TaskFinish(fragment.getContext(), resultList.get(i).taskId, resultList.get(i).recordId);
                }
            } else {
                // Every row except the last gets a bottom divider; a single-item group shows none.
                resultList.get(i).setShowBottomLine(i != resultList.size() - 1);
                String taskId = resultList.get(i).taskId;
                // The checks run in order, so the last match wins: a day_advertise task with
                // taskType 4 is first set to 3 and then to 4.
                if (TextUtils.equals(taskId, "day_total_be_praise")) {
                    resultList.get(i).setType(3);
                }
                if (resultList.get(i).taskType == 4) {
                    resultList.get(i).setType(3);
                }
                // 广告任务单独布局
                if (TextUtils.equals(taskId, "day_advertise")) {
                    resultList.get(i).setType(4);
                }
                // 广告任务单独布局
                if (TextUtils.equals(taskId, "day_shanhu_advertise")) {
                    resultList.get(i).setType(6);
                }

                if (TextUtils.equals(taskId, "one_enter_family") || TextUtils.equals(taskId, "one_enter_blessing")) {
                    resultList.get(i).setType(8);
                }

                // 分享好友赚钱
                if (TextUtils.equals(taskId, "day_invite_new")) {
                    resultList.get(i).setType(7);
                }
                // 邀请码任务未开始时弹出邀请码输入框
                if (TextUtils.equals(taskId, "one_invite_code") && resultList.get(i).taskStatus == 0) {
                    showInviteCodeDialog();
                }
                // Any status 2 task here is reported through TaskFinish, so each reload reports it
                // again while its status stays 2.
                if (resultList.get(i).taskStatus == 2) {
                    TaskUtils.TaskFinish(fragment.getContext(), taskId, resultList.get(i).recordId);
                }
            }
        }
        return resultList;
    }

    public final void showInviteCodeDialog() {
        //上传过显示 邀请码不管提交是否成功 都不再显示
        if (SPUtils.getInstance("CommonConfig").getBoolean("showInvite")) {
            return;
        }
        DialogManager.getInstance().pushToQueue(DialogUtils.createInviteCodeDialog(fragment.getContext(), 5, new InviteCodeDialog.CallBack() {
            @Override
            public void onRightClick(String data) {
                // The entered code is sent through TaskUtils.bindYqCode with its last argument set
                // to true.
                TaskUtils.bindYqCode(fragment.getActivity(), data, true);
            }
        }));
        SPUtils.getInstance("CommonConfig").put("showInvite", true);
    }

    public final void saveSchemeConfig(RecentGamesAndTabResponse response){
        // Copies the scheme of the game_center and invite_new entries into static AppConstant
        // fields for use elsewhere; if an id appears twice, the later entry wins.
        for (int i = 0; i < response.extList.size(); i++) {
            if (TextUtils.equals("game_center", response.extList.get(i).gameId)) {
                AppConstant.SCHEME_GAME_CENTER=response.extList.get(i).appScheme;
            }
            if (TextUtils.equals("invite_new", response.extList.get(i).gameId)) {
                AppConstant.SCHEME_INVITE_NEW=response.extList.get(i).appScheme;
            }
        }
    }
}
