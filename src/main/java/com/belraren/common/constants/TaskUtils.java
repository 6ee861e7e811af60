/*
 * Routes a tapped task-list entry to the action it needs: opening a scheme, showing a bind or push
 * dialog, asking for a permission, adding calendar reminders, or playing a rewarded video ad. Most
 * of these paths end in TaskFinish, which reports the task id to the server and on success posts
 * FreshEvent and then TaskRewardEvent on EventBus for listeners to refresh. For ad tasks, the
 * reward is sent only from the ad close callback, and only after the SDK has verified the reward.
 * Plan helpers split the user's plan string into dash-separated segments and pick the one for a
 * numeric key. The only shared mutable state is the static bind-phone dialog.
 */
package com.belraren.common.constants;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.NotificationUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dravitro.adlibrary.constants.AdConstants;
import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.dravitro.adlibrary.sdk.BBAdNative;
import com.dravitro.adlibrary.sdk.BBAdSLot;
import com.dravitro.adlibrary.sdk.BBAdSdk;
import com.belraren.common.R;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.calendar.CalendarEvent;
import com.belraren.common.calendar.CalendarProviderManager;
import com.belraren.common.dialog.BindPhoneDialog;
import com.belraren.common.dialog.InviteCodeDialog;
import com.belraren.common.dialog.OpenPushDialog;
import com.belraren.common.event.BaseEvent;
import com.belraren.common.event.BaseFragmentEvent;
import com.belraren.common.event.FreshEvent;
import com.belraren.common.event.TaskRewardEvent;
import com.belraren.common.mob.auth.MobAuth;
import com.belraren.common.utils.OSUtil;
import com.belraren.common.utils.PMReportEventUtils;
import com.belraren.common.utils.BelraRenTimeUtils;
import com.belraren.common.utils.SchemeUtils;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.common.utils.permission.PermissionHelper;
import com.belraren.common.utils.permission.PermissionUtils;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.BindCodeResponse;
import com.belraren.net.http.response.LookVideoResponse;
import com.belraren.net.http.response.RewardTaskResponse;
import com.belraren.net.http.response.TaskListResponse;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TaskUtils {

    public static BindPhoneDialog bindPhoneDialog;

    /**
     * The collect flag or an empty appScheme leads to the switch on taskId. Otherwise the scheme
     * opens at once and the switch is skipped. For example, collect false with a non-empty
     * appScheme only navigates.
     */
    public static void handleTaskInfo(Context context, TaskListResponse bean, boolean collect) {

        if (collect || TextUtils.isEmpty(bean.appScheme)) {
            // TextUtils.isEmpty covers both null and "", so the switch below never runs on a null
            // string, which would throw.
            if (TextUtils.isEmpty(bean.taskId)) return;
        } else {
            if (TextUtils.equals(TaskUtils.sDay_view_video, bean.taskId)) {
                PMReportEventUtils.reportButtonClick(context, TaskUtils.sDay_view_video, "list");
            }
            PMReportEventUtils.setViewStackExit0(-1, "t_" + bean.taskId);
            SchemeUtils.goScheme((Activity) context, bean.appScheme);
            return;
        }
        // Bind tasks stop here for a user who is not logged in, before any click is reported.
        if ((TextUtils.equals(TaskUtils.sOne_bind_phone, bean.taskId) || TextUtils.equals(TaskUtils.sOne_bind_wechat, bean.taskId)) && !UserInfoUtil.isLogin(true)) {
            return;
        }
        // A task id with no matching case does nothing.
        switch (bean.taskId) {
            case TaskUtils.sOne_bind_wechat:
                PMReportEventUtils.reportButtonClick(context, TaskUtils.sOne_bind_wechat, "list");
                MobAuth.auth(2, MobAuth.BindTaskType);
                break;
            case TaskUtils.sOne_bind_phone:
                PMReportEventUtils.reportButtonClick(context, TaskUtils.sOne_bind_phone, "list");
                showBindPhoneDialog((Activity) context);
                break;
            // These ids open the task's scheme in the same way as the non-collect path, marking
            // the view stack first.
            case TaskUtils.sOne_release_dynamic:
            case TaskUtils.sOne_answer_question:
            case TaskUtils.sDay_dynamic:
                PMReportEventUtils.setViewStackExit0(-1, "t_" + bean.taskId);
                SchemeUtils.goScheme((Activity) context, bean.appScheme);
                break;
            case TaskUtils.sOne_new_youke:
                // Posts BaseFragmentEvent with code 37; whatever handles it is registered
                // elsewhere on the bus.
                EventBus.getDefault().post(new BaseFragmentEvent<>(37));
                break;
            case TaskUtils.sOne_message_push:

                PMReportEventUtils.reportButtonClick(context, TaskUtils.sOne_message_push, "list");
                showOpenPushDialog((Activity) context, false);
                break;
            case TaskUtils.sOne_sign_warn:
                addSignCalendarWithPermission(context, bean.signUrl);
                break;
            // Each of these ad tasks finishes under its own id through the five-argument overload,
            // so recvReward is true and taskStatus is 0.
            case TaskUtils.sOne_view_ad:
            case TaskUtils.sTotal_look_ad:
            case TaskUtils.sDay_view_ad:
            case TaskUtils.sOne_view_ad_repeat:
            case TaskUtils.sDay_first_share:
                loadRewartVideo(context, bean.taskId, "", null, true);
                break;
            // The ad is finished under sDay_view_ad, not this id. Status 4 turns recvReward off,
            // so the ad plays without a finish. Status 3 is passed through so that, after a
            // verified close, reportEvent also runs. Example: status 3 reports getCoinStatus,
            // plays the ad, then calls TaskFinish(day_view_ad) and reportEvent.
            case TaskUtils.sDay_total_view_ad:
                if (bean.taskStatus >= 3) {
                    PMReportEventUtils.reportButtonClick(context, TaskUtils.sDay_total_view_ad, "getCoinStatus");
                }
                loadRewartVideo(context, TaskUtils.sDay_view_ad, "", null, true,
                        bean.taskStatus != 4, bean.taskStatus);
                break;
            case TaskUtils.sDay_total_drink:
                // recvReward false: the ad reward is still reported on close, but no task finish
                // is sent.
                loadRewartVideo(context, TaskUtils.sDay_total_drink, "", null, true, false);

                break;
            case TaskUtils.sOne_invite_code:
                // Status 3 returns before the click report, so no dialog opens.
                if (bean.taskStatus == 3) return;
                PMReportEventUtils.reportButtonClick(context, TaskUtils.sOne_invite_code, "list");
                showInviteCodeDialog((Activity) context);
                break;
            case TaskUtils.sDay_view_ks:
                PMReportEventUtils.reportButtonClick(context, TaskUtils.sDay_view_ks, "list");
                ARouter.getInstance().build("/module_square/activity/squareDetailList")
                        .withInt("fromSdkVideo", 2).navigation();
                break;
            // These two ids are matched by literal strings and have no constants.
            case "one_turn_location":
                finishPermissionTask(context, true);
                break;
            case "one_authorize":
                finishPermissionTask(context, false);
                break;
        }
    }

    /**
     * The location path always goes through requestLocation. The phone-state path finishes at once
     * if the permission is already granted. Both denial callbacks are empty, so a refusal leaves
     * the task unfinished and shows nothing.
     */
    public static void finishPermissionTask(Context context, boolean isLocation) {
        if (isLocation) {
            PermissionHelper.requestLocation(() -> TaskFinish(context, "one_turn_location", ""), () -> {
            });

        } else {
            if (PermissionUtils.isGranted("android.permission.READ_PHONE_STATE")) {
                TaskFinish(context, "one_authorize", "");
            } else {
                PermissionHelper.requestPhoneState(() -> TaskFinish(context, "one_authorize", ""), () -> {
                });
            }
        }
    }

    /**
     * Plans 28C to 28F hide for every type. 28A, 28B and 28G hide only for type "RECOMMEND".
     * Example: plan "28B" with type "HOT" gives false. A user with no "28" segment gets "", which
     * matches nothing and gives false.
     */
    public static boolean hideCollect(String type) {
        String plan28 = get28PLan();
        if (TextUtils.equals(plan28, "28A") && TextUtils.equals(type, "RECOMMEND")) {
            return true;
        } else if (TextUtils.equals(plan28, "28B") && TextUtils.equals(type, "RECOMMEND")) {
            return true;
        } else if (TextUtils.equals(plan28, "28C")) {
            return true;
        } else if (TextUtils.equals(plan28, "28D")) {
            return true;
        } else if (TextUtils.equals(plan28, "28E")) {
            return true;
        } else if (TextUtils.equals(plan28, "28F")) {
            return true;
        } else if (TextUtils.equals(plan28, "28G") && TextUtils.equals(type, "RECOMMEND")) {
            return true;
        }
        return false;
    }

    /**
     * Together with isKSPlan, this splits the letters A to G of plan 28 into two sets with no
     * overlap.
     */
    public static boolean isHTPlan() {
        String plan28 = get28PLan();
        return TextUtils.equals(plan28, "28A") || TextUtils.equals(plan28, "28C") || TextUtils.equals(plan28, "28F");

    }

    public static boolean is6B() {
        return TextUtils.equals("6B", get6PLan());
    }

    public static boolean is7B() {
        return TextUtils.equals("7B", get7PLan());
    }

    public static boolean isKSPlan() {
        String plan28 = get28PLan();
        return TextUtils.equals(plan28, "28B") || TextUtils.equals(plan28, "28D") || TextUtils.equals(plan28, "28G")
                || TextUtils.equals(plan28, "28E");
    }

    public static boolean isBMHPlan() {
        return false;
    }


    /**
     * 17计划C
     */
    public static boolean is17C() {
        // Returns true whatever the user plan is.
        return true;
    }

    public static boolean isGoPlayGame() {
        return TextUtils.equals(get28PLan(), "28G");
    }

    public static String get14PLan() {
        return getPlan("14");
    }

    public static String get28PLan() {
        return getPlan("28");
    }

    public static String get6PLan() {
        return getPlan("6");
    }

    public static String get7PLan() {
        return getPlan("7");
    }

    /**
     * The key is put into the regex unescaped, and \D* allows only non-digits after it. So
     * getPlan("2") on "28A" gives "" because the '8' is a digit.
     */
    public static String getPlan(String vaule) {
        String userPlan = UserInfoUtil.getUserplan();
        String plan = "";
        // A segment matches when it is the key followed only by letters, and the first match
        // wins. For example, with a user plan of "17C-7B", getPlan("7") returns "7B". With no
        // match, or an empty user plan, the result is "".
        String[] splits = userPlan.split("-");
        // A key that forms an invalid pattern makes matches throw. The exception is swallowed,
        // leaving plan as it stood, usually "".
        try {
            for (String split : splits) {
                if (split.matches(vaule + "\\D*")) {
                    plan = split;
                    break;
                }
            }
        } catch (Exception e) {

        }
        return plan;
    }

    /**
     * The status is fixed to false. Only the ad close path passes true.
     */
    public static void TaskFinish(Context context, String taskId, String value) {
        TaskFinish(context, taskId, value, false);
    }

    /**
     * 看视频奖励
     */
    public static void lookVideoReward(String taskId, String value, Context context, LookVideoCallBack callBack) {
        // The reward event is posted only when the response carries data. The optional callback
        // then receives that data.
        ApiUtils.taskLookVideo(context, taskId, value, new DefaultObserver<BaseResponse<LookVideoResponse>>() {
            @Override
            public void onSuccess(BaseResponse<LookVideoResponse> response) {
                if (response != null && response.getData() != null) {
                    EventBus.getDefault().post(
                            new TaskRewardEvent(true, response.getData().taskReward));
                }
                if (callBack != null) callBack.callBack(response.getData());
            }
        });
    }


    /**
     * Defaults recvReward to true.
     */
    public static void loadRewartVideo(Context context, String taskId, String value, LookVideoCallBack callBack, boolean isTaskReward) {
        loadRewartVideo(context, taskId, value, callBack, isTaskReward, true);
    }

    /**
     * Defaults taskStatus to 0, so reportEvent after the ad never runs through this path.
     */
    public static void loadRewartVideo(Context context, String taskId, String value, LookVideoCallBack callBack, boolean isTaskReward, boolean recvReward) {
        loadRewartVideo(context, taskId, value, callBack, isTaskReward, recvReward, 0);
    }

    /**
     * 展示激励广告
     */
    public static void loadRewartVideo(Context context, String taskId, String value, LookVideoCallBack callBack, boolean isTaskReward, boolean recvReward, int taskStatus) {
        // The view stack is marked before loading, and again on exposure, with the same "t_" +
        // taskId tag.
        PMReportEventUtils.setViewStackExit0(-1, "t_" + taskId);
        BBAdSLot adSlot = new BBAdSLot.Builder()
                .setAdPid(AdConstants.AD_PID_POSITION.PID_TASK_REWARD_VIDEO)
                .build();
        BBAdSdk.getAdManager().createAdNative(context).loadRewardVideoAd(adSlot, new BBAdNative.RewardVideoAdListener() {
            /**
             * 广告加载回调
             * @param errorCode  错误码
             * @param message    错误信息
             */
            @Override
            public void onError(int errorCode, String message, AdInfoBean adInfoBean) {
                // Nothing is reported when the SDK gives no ad info. Error code 5 is the only one
                // that shows the toast and reports scope "all"; all other codes report "curr".
                if (adInfoBean != null) {
                    if (5 == errorCode) {
                        Toast.makeText(context, context.getString(R.string.video_ad_error_hint), Toast.LENGTH_SHORT).show();
                    }
                    PMReportEventUtils.reportNoAd(context,
                            adInfoBean.getReportAdid(),
                            adInfoBean.getPid(),
                            taskId, message, 5 == errorCode ? "all" : "curr");
                }
            }

            /**
             * 激励视频广告展示回调
             * @param adInfoBean 广告数据
             */
            @Override
            public void onADExpose(AdInfoBean adInfoBean) {
                // On exposure the tip toast is shown and two separate exposure reports are sent,
                // one with the data type and one with the task id.
                PMReportEventUtils.setViewStackExit0(-1, "t_" + taskId);
                ToastUtils.showShort(context.getResources().getString(R.string.text_look_video_ad_tips));
                PMReportEventUtils.reportADExposure(context, adInfoBean.getReportAdid(), adInfoBean.getPid(), adInfoBean.dataType);

                PMReportEventUtils.reportExposeAd(context, adInfoBean.getReportAdid(), adInfoBean.getPid(), taskId);

            }

            /**
             * 激励视频广告点击回调
             * @param adInfoBean 广告数据
             */
            @Override
            public void onADClick(AdInfoBean adInfoBean) {
                PMReportEventUtils.reportADClick(context, adInfoBean.getReportAdid(), adInfoBean.getPid(), adInfoBean.dataType);
                PMReportEventUtils.reportClickAd(context, adInfoBean.getReportAdid(), adInfoBean.getPid(), taskId);
            }

            /**
             * 激励视频广告播放完成回调
             * @param adInfoBean 广告数据
             */
            @Override
            public void onVideoComplete(AdInfoBean adInfoBean) {
            }

            /**
             * 激励视频广告播放时跳过按钮回调
             * @param adInfoBean 广告数据
             */
            @Override
            public void onSkippedVideo(AdInfoBean adInfoBean) {
                // Skipping is reported as a button click keyed by the ad's report id, not by the
                // task id.
                PMReportEventUtils.reportButtonClick(context, adInfoBean.getReportAdid(), "close");
            }

            /**
             * 激励视频广告关闭回调
             * @param adInfoBean 广告数据
             */
            @Override
            public void onADClose(AdInfoBean adInfoBean) {
                // onVideoComplete and onRewardVerify are empty, so the reward is decided only
                // here. A close without verification sends nothing. When verified, the ad reward
                // and finish-ad reports always go out, and recvReward gates only the task side.
                if (adInfoBean.isRewardVerify()) {
                    reportAdReward(context);
                    if (recvReward) {
                        // isTaskReward chooses between the task-finish endpoint, with status true,
                        // and the look-video reward endpoint, which also runs the callback.
                        if (isTaskReward) {
                            TaskFinish(context, taskId, value, true);
                            // Only the sDay_total_view_ad branch of handleTaskInfo passes a
                            // non-zero status here.
                            if(taskStatus==3){
                                reportEvent(taskId,context);
                            }
                        } else {
                            lookVideoReward(taskId, value, context, callBack);
                        }
                    }
                    PMReportEventUtils.reportFinishAd(context, adInfoBean.getReportAdid(), adInfoBean.getPid(), taskId);
                }


            }

            /**
             * 激励视频广告验证完成回调
             * @param adInfoBean 广告数据
             */
            @Override
            public void onRewardVerify(AdInfoBean adInfoBean) {

            }
        });
    }

    /**
     * Sends the event record with value "1" and ignores the response.
     */
    public static void reportEvent(String taskId, Context context) {

        reportEventRecord(taskId,context);

    }

    public static void reportAdReward(Context context) {
        reportAd(context);
    }

    /**
     * The request is sent without waiting on it; the success handler is empty and no error
     * handling is added here.
     */
    public static void reportAd(Context context) {
        ApiUtils.adReport(context, new DefaultObserver<BaseResponse<LookVideoResponse>>() {
            @Override
            public void onSuccess(BaseResponse<LookVideoResponse> response) {
            }
        });
    }

    /**
     * Binds with source "manual". Success always toasts and posts BaseFragmentEvent 19. A reward
     * event follows only when showWarming is set, the server reports bindFlag, and a taskReward is
     * present.
     */
    public static void bindYqCode(Activity activity, String code, boolean showWarming) {
        ApiUtils.bindYQCode(activity, code, "manual", new DefaultObserver<BaseResponse<BindCodeResponse>>() {
            @Override
            public void onSuccess(BaseResponse<BindCodeResponse> response) {
                ToastUtils.showShort("绑定成功");
                EventBus.getDefault().post(new BaseFragmentEvent<>(19));
                if (showWarming && response.getData().bindFlag && response.getData().taskReward != null) {
                    EventBus.getDefault().post(new TaskRewardEvent(response.getData().taskReward));
                }
            }
        });
    }

    /**
     * Confirming the dialog binds the entered code with showWarming true, so a bind that earns a
     * reward posts its event.
     */
    public static void showInviteCodeDialog(Activity activity) {
        InviteCodeDialog dialog = new InviteCodeDialog(activity);
        dialog.setCallback(new InviteCodeDialog.CallBack() {
            @Override
            public void onRightClick(String code) {
                bindYqCode(activity, code, true);
            }
        });
        dialog.show();
    }

    /**
     * With isCheck, the dialog is skipped when notifications are already on or when it was already
     * shown on the same day. The current time is stored before showing, so a second call that day
     * returns early. Without isCheck, both checks and the stored time are bypassed.
     */
    public static void showOpenPushDialog(Activity activity, boolean isCheck) {
        if (isCheck) {
            if (NotificationUtils.areNotificationsEnabled()) return;
            if (BelraRenTimeUtils.isSameDay(System.currentTimeMillis(),
                    SPUtils.getInstance("times").getLong("pushDialogTimes", 1000000))) {
                return;
            }
            SPUtils.getInstance("times").put("pushDialogTimes", System.currentTimeMillis());
        }
        // The isCheck flag is passed on as the dialog's showTips argument.
        showPushPermissionDialog(sOne_message_push, activity, isCheck);
    }

    public static void showBindPhoneDialog(Activity activity) {
        // The dialog is kept statically and rebuilt when the calling activity changes, so it never
        // shows on a finished activity's window. Its listeners are bound to that activity, which
        // must be an RxAppCompatActivity because of the casts below.
        if (bindPhoneDialog == null || ActivityUtils.getActivityByContext(bindPhoneDialog.getContext()) != activity) {
            bindPhoneDialog = new BindPhoneDialog(activity);
            bindPhoneDialog.setBindPhoneClickListener(new BindPhoneDialog.BindPhoneClickListener() {
                @Override
                public void getCodeClick(String phone) {
                    ApiUtils.getPhoneCode((RxAppCompatActivity) activity, phone, new DefaultObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse response) {
                        }
                    });
                }

                @Override
                public void submitClick(String phone, String code) {
                    ApiUtils.bindPhone((RxAppCompatActivity) activity, code, phone, new DefaultObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse response) {
                            // The dialog is dismissed through the static field, so whichever
                            // dialog the field holds when the response arrives is the one closed.
                            // BaseEvent 70 is posted after the toast.
                            if (getBindPhoneDialog() != null) getBindPhoneDialog().dismiss();
                            ToastUtils.showLong("绑定成功");
                            EventBus.getDefault().post(new BaseEvent<>(70));
                        }
                    });
                }
            });
        }
        bindPhoneDialog.show();
    }

    public static BindPhoneDialog getBindPhoneDialog() {
        return bindPhoneDialog;
    }

    /**
     * Callback for lookVideoReward; it receives the response data after the reward event is
     * posted.
     */
    public interface LookVideoCallBack {
        void callBack(LookVideoResponse response);
    }

    /**
     * Reminders are added only once the calendar permission is granted. Denial does nothing.
     */
    public static void addSignCalendarWithPermission(Context context, String signUrl) {
        PermissionHelper.requestCalendar(new PermissionHelper.OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                TaskUtils.addSignCalendarReminder(context, signUrl);
            }
        }, new PermissionHelper.OnPermissionDeniedListener() {
            @Override
            public void onPermissionDenied() {
            }
        });
    }

    public static void addSignCalendarReminder(Context context, String signUrl) {
        addSignCalendarEvents(context, signUrl);
    }

    public static final String TASKI_IN_SQUARE = "dynamic_detail";
    /**
     * A single comma-joined string of ids, not an array.
     */
    public static final String TASKID_ALL = "withdraw_task,main_task,task_page_top,exclusive_task";

    /**
     * If notifications are already enabled when the dialog's action fires, the task finishes.
     * Otherwise only the system request opens, and the task finishes on a later tap after the user
     * has enabled them.
     */
    public static void showPushPermissionDialog(String taskId, Activity activity, boolean showTips) {
        OpenPushDialog openPushDialog = new OpenPushDialog(activity, showTips);
        openPushDialog.setOpenPushListener(() -> {
            if (NotificationUtils.areNotificationsEnabled()) {
                TaskFinish(activity, taskId, "");
            } else {
                OSUtil.requestNotify(activity);
            }
        });
        openPushDialog.show();
    }

    /**
     * Adds one reminder at the current time of day on each of the next seven days. Each reminder
     * ends ten minutes after it starts, and the stored province, or "中国", is used as the location.
     * An add counts as a success only when it returns 0.
     */
    public static void addSignCalendarEvents(Context context, String url) {
        long time = System.currentTimeMillis();
        String province = SPUtils.getInstance("CommonConfig").getString("province", "中国");
        int eventsCount = 0;
        // one reminder per day for the next seven days
        for (int i = 1; i < 8; i++) {
            // 86400000 * i is int arithmetic. Its largest value, at i = 7, is 604800000, which
            // fits in an int, and it is widened to long when added to time.
            long temp = time + 86400000 * i;
            long addStatus = CalendarProviderManager.addCalendarEvent(context, new CalendarEvent(AppConstant.SIGN_EVENT_TITLE, AppConstant.SIGN_EVENT_DESC + url, province, temp, temp + 10 * 60 * 1000, 5, null));
            if (addStatus == 0) {
                eventsCount++;
            }
        }
        // All seven adds must succeed before the task is reported and finished. If six succeed,
        // those six events stay in the calendar, but no toast, report or finish follows.
        if (eventsCount > 6) {
            PMReportEventUtils.reportButtonClick(context, TaskUtils.sDay_sign, "signRemind");
            ToastUtils.showShort(AppConstant.SIGN_EVENT_SUC);
            TaskFinish(context, sOne_sign_warn, "");
        }
    }

    /**
     * On success, FreshEvent 71 is posted before the reward event, so listeners refresh before
     * handling the reward. The event carries the status flag, the reward list and the task id.
     */
    public static void TaskFinish(Context context, String taskId, String value, boolean status) {
        ApiUtils.taskFinish(context, taskId, value, new DefaultObserver<BaseResponse<List<RewardTaskResponse>>>() {
            @Override
            public void onSuccess(BaseResponse<List<RewardTaskResponse>> response) {
                EventBus.getDefault().post(new FreshEvent(71, 0L));
                EventBus.getDefault().post(new TaskRewardEvent(status, response.getData(), taskId));
            }
        });
    }

    public static void reportEventRecord(String taskId, Context context) {

        ApiUtils.eventReport(context, taskId, "1", new DefaultObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
            }
        });
    }

    /**
     * These values are compared in the string switch of handleTaskInfo, where case labels must be
     * compile-time constants.
     */
    public static final String sOne_new_user = "one_new_user";
    public static final String sOne_view_dynamic = "one_view_dynamic";
    public static final String sOne_view_ad = "one_view_ad";
    public static final String sOne_view_ad_repeat = "one_view_ad_repeat";
    // 绑定手机号
    public static final String sOne_bind_phone = "one_bind_phone";
    // 绑定微信
    public static final String sOne_bind_wechat = "one_bind_wechat";
    // 输入邀请码
    public static final String sOne_invite_code = "one_invite_code";
    // 推送弹窗
    public static final String sOne_message_push = "one_push_message";
    // 签到提醒
    public static final String sOne_sign_warn = "one_sign_warn";
    public static final String sOne_new_youke = "one_new_youke";
    // 解答问题
    public static final String sOne_answer_question = "one_answer_question";
    // 发布动态
    public static final String sOne_release_dynamic = "one_release_dynamic";

    // 首次分享
    public static final String sDay_first_share = "day_first_share";
    public static final String sDay_total_treasure_chest = "day_total_treasure_chest";
    public static final String sDay_drink_water = "day_drink_water";
    // 签到
    public static final String sDay_sign = "day_sign";
    public static final String sDay_red_envelope = "day_red_envelope";
    public static final String sDay_golden_egg = "day_golden_egg";
    public static final String sDay_lucky_fortune = "day_lucky_fortune";
    public static final String sDay_treasure_chest = "day_treasure_chest";
    public static final String sDay_fast_cash = "day_fast_cash";
    public static final String sDay_find_bag = "day_find_bag";
    public static final String sDay_collect_bag = "day_collect_bag";
    public static final String sDay_dynamic = "day_dynamic";
    public static final String sDay_view_video = "day_view_video";
    public static final String sDay_invite_new = "day_invite_new";
    public static final String sDay_mine_share = "day_mine_share";
    public static final String sDay_pig_ad = "day_pig_ad";
    public static final String sDay_total_be_praise = "day_total_be_praise";
    /**
     * In handleTaskInfo this task is finished under sDay_view_ad, not under its own value.
     */
    public static final String sDay_total_view_ad = "day_total_view_ad";
    public static final String sDay_view_ad = "day_view_ad";


    public static final String sDay_view_ks = "day_view_ks";
    public static final String sThird_see_news = "day_see_news";
    public static final String sTotal_look_ad = "total_look_ad";


    public static final String sDay_total_drink = "day_total_drink";
    public static final String sDay_total_share = "day_total_share";
    public static final String sDay_view_interact_ad = "day_view_interact_ad";

    public static final String sDay_shanhu_advertise = "day_shanhu_advertise";

    public static final String sDay_advertise = "day_advertise";


    public static final String sDay_view_interact_ad2 = "day_view_interact_ad2";

}
