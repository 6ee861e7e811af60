/*
 * Turns a DialogBean into a concrete dialog. buildByType switches on the bean's integer type and
 * calls one builder, which reads the bean's data and listener fields, constructs the matching
 * dialog and stores it in the bean's dialog field. DialogBean.show calls buildByType on itself and
 * then displays whatever ends up in that field. Several builders cast getData() to the type they
 * expect, so the data a factory stores must match the chosen type or a ClassCastException follows.
 * Unlisted types and type 18 leave the dialog field as it was, which lets a factory supply a
 * dialog that is already built.
 */
package com.belraren.common.dialog.manager;

import android.app.Dialog;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.belraren.common.R;
import com.belraren.common.base.BaseDialog;
import com.belraren.common.dialog.AppPopDialog;
import com.belraren.common.dialog.AuthorizationDialog;
import com.belraren.common.dialog.FirstShowTaskDialog;
import com.belraren.common.dialog.GoldEggDialog;
import com.belraren.common.dialog.InviteCodeDialog;
import com.belraren.common.dialog.InviteDialog;
import com.belraren.common.dialog.LotteryDialog;
import com.belraren.common.dialog.NewRewardDialog;
import com.belraren.common.dialog.NewerPocketDialog;
import com.belraren.common.dialog.OpenRedPocketDialog;
import com.belraren.common.dialog.OpenTreasureDialog;
import com.belraren.common.dialog.PromptCenterDialog;
import com.belraren.common.dialog.TaskFinishDialog;
import com.belraren.common.dialog.TaskPopDialog;
import com.belraren.common.dialog.TaskRewardDialog;
import com.belraren.common.dialog.TaskRewardFullScreenDialog;
import com.belraren.common.dialog.TaskSignDialog;
import com.belraren.common.dialog.UpdatePromptDialog;
import com.belraren.common.dialog.ZhuaEggDialog;
import com.belraren.net.http.response.FloatTaskResponseV2;
import com.belraren.net.http.response.QueryAppPopResponse;
import com.belraren.net.http.response.RewardTaskResponse;
import com.belraren.net.http.response.entity.PopEntity;
import com.belraren.update_app.UpdateAppBean;

import java.util.List;

/**
 * T is the bean's data type. The builders do not rely on it and cast getData() themselves.
 */
public class BuildDialog<T> {

    /**
     * Example: a bean of type 25 reaches buildZhuaEggDialog, which expects a
     * FloatTaskResponseV2.PoolBean as its data. Types 27 and 29 share one builder. An unlisted
     * type such as 99 hits default and changes nothing.
     */
    public void buildByType(DialogBean<T> dialogBean) {
        switch (dialogBean.getDialogType()) {
            case 27:
            case 29:
                buildGoldEggDialog(dialogBean);
                break;
            case 13:
                buildTaskSignDialog(dialogBean);
                break;
            case 1:
                buildTaskRewardDialog(dialogBean);
                break;
            case 15:
                buildVideoRewardDialog(dialogBean);
                break;
            case 11:
                buildTaskPopDialog(dialogBean);
                break;
            case 6:
                buildInviteDialog(dialogBean);
                break;
            case 2:
                buildAppPopDialog(dialogBean);
                break;
            case 7:
                buildNewerPocketDialog(dialogBean);
                break;
            case 5:
                buildInviteCodeDialog(dialogBean);
                break;
            case 3:
                buildPermissionDialog(dialogBean);
                break;
            case 22:
                buildWithdrawPermissionDialog(dialogBean);
                break;
            case 21:
                buildStoragePermissionDialog(dialogBean);
                break;
            case 4:
                buildWifiPromptDialog(dialogBean);
                break;
            case 17:
                buildUpdatePromptDialog(dialogBean);
                break;
            case 16:
                buildFirstShowTaskDialog(dialogBean);
                break;
            case 19:
                buildNewRewardDialog(dialogBean);
                break;
            case 30:
                buildTaskFinishDialog(dialogBean);
                break;
            case 23:
                buildOpenTreasureDialog(dialogBean);
                break;
            case 24:
                buildLotteryDialog(dialogBean);
                break;
            case 18:
                buildEmptyDialog(dialogBean);
                break;
            case 26:
                buildOpenRedPocketDialog(dialogBean);
                break;
            case 20:
                buildPrivacyPolicyDialog(dialogBean);
                break;
            case 25:
                buildZhuaEggDialog(dialogBean);
                break;
            default:
                break;
        }
    }

    public final void buildAppPopDialog(DialogBean<T> dialogBean) {
        // The data must be a QueryAppPopResponse, and it goes straight into the constructor.
        QueryAppPopResponse response = (QueryAppPopResponse) dialogBean.getData();
        dialogBean.dialog = new AppPopDialog(dialogBean.getContext(), response);
    }

    /**
     * Leaves the dialog field untouched. For a plain bean that field is null, so show() reports an
     * immediate dismissal. If a factory set a dialog beforehand, show() displays that dialog
     * instead.
     */
    public final void buildEmptyDialog(DialogBean<T> dialogBean) {

    }

    public final void buildFirstShowTaskDialog(DialogBean<T> dialogBean) {
        FirstShowTaskDialog firstShowTaskDialog = new FirstShowTaskDialog(dialogBean.getContext(),
                dialogBean.finish, dialogBean.coin, dialogBean.completeNum, dialogBean.leftTime,
                dialogBean.serialDays, dialogBean.mClickListener);
        dialogBean.dialog = firstShowTaskDialog;
    }

    public final void buildGoldEggDialog(DialogBean<T> dialogBean) {
        GoldEggDialog goldEggDialog = new GoldEggDialog(dialogBean.getContext());
        // The data must be a PoolBean, or null, which passes the cast.
        goldEggDialog.setDialogData((FloatTaskResponseV2.PoolBean) dialogBean.getData());
        dialogBean.dialog = goldEggDialog;
    }

    public final void buildZhuaEggDialog(DialogBean<T> dialogBean) {
        ZhuaEggDialog zhuaEggDialog = new ZhuaEggDialog(dialogBean.getContext());
        zhuaEggDialog.setTaskData((FloatTaskResponseV2.PoolBean) dialogBean.getData());
        dialogBean.dialog = zhuaEggDialog;
    }

    public final void buildInviteCodeDialog(DialogBean<T> dialogBean) {
        InviteCodeDialog inviteCodeDialog = new InviteCodeDialog(dialogBean.getContext());
        inviteCodeDialog.setCallback(dialogBean.mCallback);
        dialogBean.dialog = inviteCodeDialog;
    }

    public final void buildInviteDialog(DialogBean<T> dialogBean) {
        PopEntity entity = (PopEntity) dialogBean.getData();
        InviteDialog inviteDialog = new InviteDialog(dialogBean.getContext());
        // A null entity gives empty strings for both the scheme and the JSON argument, so no field
        // of the entity is read.
        inviteDialog.showInviteDailog(entity == null ? "" : entity.appScheme,
                entity != null ? entity.dynamicJson : "");
        dialogBean.dialog = inviteDialog;
    }

    public final void buildLotteryDialog(DialogBean<T> dialogBean) {
        LotteryDialog lotteryDialog = new LotteryDialog(dialogBean.getContext());
        // The lottery dialog's click handling comes from the bean's mOnClickListener.
        lotteryDialog.setClickListener(dialogBean.mOnClickListener);
        dialogBean.dialog = lotteryDialog;
    }

    public final void buildNewerPocketDialog(DialogBean<T> dialogBean) {
        NewerPocketDialog newerPocketDialog = new NewerPocketDialog(dialogBean.getContext(), 0);
        newerPocketDialog.setOnCancelListener(dialogBean.mOnCancelListener);
        newerPocketDialog.setVideoListener(dialogBean.mOnClickListener);
        dialogBean.dialog = newerPocketDialog;
    }

    public final void buildNewRewardDialog(DialogBean<T> dialogBean) {
        NewRewardDialog newRewardDialog = new NewRewardDialog(dialogBean.getContext());
        newRewardDialog.setOnCancelListener(dialogBean.mOnCancelListener);
        dialogBean.dialog = newRewardDialog;
    }

    public final void buildOpenRedPocketDialog(DialogBean<T> dialogBean) {
        OpenRedPocketDialog openRedPocketDialog = new OpenRedPocketDialog(dialogBean.getContext());
        openRedPocketDialog.setTaskData((FloatTaskResponseV2.PoolBean) dialogBean.getData());
        dialogBean.dialog = openRedPocketDialog;
    }

    public final void buildOpenTreasureDialog(DialogBean<T> dialogBean) {
        OpenTreasureDialog openTreasureDialog = new OpenTreasureDialog(dialogBean.getContext(),
                dialogBean.leftTime);
        // The dismiss and video listeners come from the bean. leftTime is copied into the
        // constructor as an int, so later changes to the bean's field do not reach this dialog.
        openTreasureDialog.showWithDismissListener(dialogBean.mDismissListener);
        openTreasureDialog.setVideoListener(dialogBean.mOnClickListener);
        dialogBean.dialog = openTreasureDialog;
    }

    public final void buildPermissionDialog(DialogBean<T> dialogBean) {
        // Passes 3 as the dialog type, the same value that selected this builder. The title and
        // content come from string resources, and the left button gets a fixed label.
        dialogBean.dialog = new AuthorizationDialog
                .Builder(dialogBean.getContext())
                .setDialogTitle(dialogBean.getContext().getString(R.string.permission_auth_title))
                .setDialogLeftStr("暂不授权")
                .setDialogContent(dialogBean.getContext().getString(R.string.permission_auth_text))
                .setDialogType(3).build();
    }

    public final void buildStoragePermissionDialog(DialogBean<T> dialogBean) {
        // Same builder with type 21 and the storage strings. No left-button label is set here.
        dialogBean.dialog = new AuthorizationDialog
                .Builder(dialogBean.getContext())
                .setDialogType(21)
                .setDialogTitle(dialogBean.getContext().getString(R.string.storage_permission_auth_title))
                .setDialogContent(dialogBean.getContext().getString(R.string.storage_permission_auth_text)).build();
    }

    public final void buildWithdrawPermissionDialog(DialogBean<T> dialogBean) {
        // The type 22 variant sets a title but no content, and has its own click listener. The
        // right button does nothing here, and the left button shows a long toast.
        dialogBean.dialog = new AuthorizationDialog
                .Builder(dialogBean.getContext())
                .setDialogTitle(dialogBean.getContext().getString(R.string.permission_auth_title_withdraw))
                .setDialogLeftStr("暂不授权")
                .setClickListener(new AuthorizationDialog.DialogClickListener() {
                    @Override
                    public void rightClick() {
                    }

                    @Override
                    public void leftClick() {
                        ToastUtils.showLong("授权失败,请稍后再试");
                    }
                })
                .setDialogType(22)
                .build();
    }

    public final void buildPrivacyPolicyDialog(DialogBean<T> dialogBean) {
        // The helper returns the dialog already built and also receives mCancelListener. show()
        // calls mCancelListener as well when the dialog is dismissed.
        Dialog dialog = RequestPermissionDialogUtils
                .showPrivacyPolicyDialog(dialogBean.getContext(), dialogBean.mCancelListener);
        dialogBean.dialog = dialog;
    }


    public final void buildVideoRewardDialog(DialogBean<T> dialogBean) {
        // This is an unchecked cast, and element 0 is read without a size check, so this type
        // needs a non-empty list. The first element's rewardWindowStyle picks the layout: "2"
        // gives the full-screen dialog, and anything else, null included, gives the regular one.
        List<RewardTaskResponse> rewardTaskResponses = (List<RewardTaskResponse>) dialogBean.getData();
        if (TextUtils.equals(rewardTaskResponses.get(0).rewardWindowStyle, "2")) {
            TaskRewardFullScreenDialog taskRewardFullScreenDialog = new TaskRewardFullScreenDialog(dialogBean.getContext());
            // The show type is fixed at 7 here, unlike in buildTaskRewardDialog, and videoRewardVO
            // is passed along with the list.
            taskRewardFullScreenDialog.showDialog(7, rewardTaskResponses, dialogBean.videoRewardVO);
            dialogBean.dialog = taskRewardFullScreenDialog;
            return;
        }
        TaskRewardDialog taskRewardDialog = new TaskRewardDialog(dialogBean.getContext());
        taskRewardDialog.showDialog(7, rewardTaskResponses, dialogBean.videoRewardVO);
        dialogBean.dialog = taskRewardDialog;
    }

    public final void buildUpdatePromptDialog(DialogBean<T> dialogBean) {
        UpdateAppBean appBean = (UpdateAppBean) dialogBean.getData();
        // Requires non-null data. The title appends getCurVersion to a fixed prefix, the content
        // scrolls, touches outside the dialog do not cancel it, and button clicks go to
        // mDialogClickListener.
        BaseDialog updatePromptDialog = new UpdatePromptDialog.Builder(dialogBean.getContext())
                .setDialogTitle("发现新版本V" + appBean.getCurVersion())
                .setDialogContent(appBean.getContent())
                .setDialogLeftStr("暂不更新")
                .setDialogRightStr("立即更新")
                .setDialogLeftColor(R.color.color_text3)
                .setDialogRightColor(R.color.color_text1)
                .setContentScroll(true)
                .setCancelOutside(false)
                .setClickListener(dialogBean.mDialogClickListener).build();
        // The dismiss listener is attached through BaseDialog's own method. show() later also sets
        // the Android dismiss listener on the same dialog.
        updatePromptDialog.onDismissListener(dialogBean.mDismissListener);
        dialogBean.dialog = updatePromptDialog;
    }

    public final void buildTaskFinishDialog(DialogBean<T> dialogBean) {
        TaskFinishDialog dialog = new TaskFinishDialog(dialogBean.getContext());
        dialog.setClickListener(dialogBean.mOnClickListener);
        // The data is unboxed from Integer. creatTaskFinishDialog always stores a boxed int, so on
        // that path the value is never null.
        dialog.setDialogType((Integer) dialogBean.getData());
        dialogBean.dialog = dialog;
    }

    public final void buildTaskPopDialog(DialogBean<T> dialogBean) {
        TaskPopDialog taskPopDialog = new TaskPopDialog(dialogBean.getContext());
        taskPopDialog.showTaskPopDialog((PopEntity) dialogBean.getData());
        dialogBean.dialog = taskPopDialog;
    }

    public final void buildTaskRewardDialog(DialogBean<T> dialogBean) {
        List<RewardTaskResponse> rewardTaskResponses = (List<RewardTaskResponse>) dialogBean.getData();
        // A null or empty list leaves the dialog field untouched, so for a plain bean show()
        // reports an immediate dismissal. Example: a single response with rewardWindowStyle "2"
        // gives the full-screen dialog, shown with the bean's taskRewardShowType.
        if (rewardTaskResponses != null && rewardTaskResponses.size() != 0) {
            if (TextUtils.equals(rewardTaskResponses.get(0).rewardWindowStyle, "2")) {
                TaskRewardFullScreenDialog taskRewardFullScreenDialog = new TaskRewardFullScreenDialog(dialogBean.getContext());
                taskRewardFullScreenDialog.showDialog(dialogBean.getTaskRewardShowType(), rewardTaskResponses);
                dialogBean.dialog = taskRewardFullScreenDialog;
                return;
            }
            TaskRewardDialog taskRewardDialog = new TaskRewardDialog(dialogBean.getContext());
            taskRewardDialog.showDialog(dialogBean.getTaskRewardShowType(), rewardTaskResponses);
            dialogBean.dialog = taskRewardDialog;
        }
    }

    public final void buildTaskSignDialog(DialogBean<T> dialogBean) {
        // The whole bean is handed to the sign dialog, so that dialog can read any of the bean's
        // fields, including mSignDialogListener.
        TaskSignDialog taskSignDialog = new TaskSignDialog(dialogBean.getContext(), dialogBean);
        taskSignDialog.showWithDismissListener(dialogBean.mDismissListener);
        dialogBean.dialog = taskSignDialog;
    }

    public final void buildWifiPromptDialog(DialogBean<T> dialogBean) {
        // A one-button prompt with a fixed title, content and right-button label.
        dialogBean.dialog = new PromptCenterDialog
                .Builder(dialogBean.getContext())
                .setDialogTitle("当前处于非Wifi环境")
                .setDialogContent("播放视频将产生流量消耗，请注意流量消耗")
                .setOnlyOneButton(true)
                .setDialogRightStr("知道了").build();
    }

}
