/*
 * Static factories that create a DialogBean holding the data and fields read by the builder for a
 * given type. The caller picks dialogType, and nothing here checks it against the factory, so the
 * type must select the builder that reads these fields. None of the factories sets
 * dissMissListener, which show() calls. Callers therefore add it with setDissMissListener before
 * calling show().
 */
package com.belraren.common.dialog.manager;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.belraren.common.base.BaseDialog;
import com.belraren.common.dialog.BlockPuzzleDialog;
import com.belraren.common.dialog.FirstShowTaskDialog;
import com.belraren.common.dialog.InviteCodeDialog;
import com.belraren.common.dialog.TaskRewardDialog;
import com.belraren.common.dialog.TaskSignDialog;
import com.belraren.common.dialog.UpdatePromptDialog;
import com.belraren.common.dialog.UpdateingDialog;
import com.belraren.net.http.response.DaySignResponse;
import com.belraren.net.http.response.FloatTaskResponseV2;
import com.belraren.net.http.response.RewardTaskResponse;
import com.belraren.net.http.response.entity.PopEntity;
import com.belraren.net.http.response.entity.VideoRewardVO;
import com.belraren.update_app.UpdateAppBean;

import java.util.List;

/**
 * 弹框工具类
 */
public class DialogUtils {

    /**
     * 创建进化成功弹框
     */
    public static DialogBean creatRedEvoDialog(Context context, int dialogType, FloatTaskResponseV2.PoolBean t) {
        // A raw bean whose data is a PoolBean, which is the type the builders for types 25, 26, 27
        // and 29 cast it to.
        return new DialogBean(context, dialogType, t);
    }

    public static DialogBean creatTaskFinishDialog(Context context, int dialogType, int finishDialogType, View.OnClickListener clickListener) {
        // finishDialogType is boxed into the data, and buildTaskFinishDialog unboxes it as the
        // finish dialog's own type. The outer dialogType still picks which builder runs.
        DialogBean<Integer> dialogBean = new DialogBean<>(context, dialogType, finishDialogType);
        dialogBean.mOnClickListener = clickListener;
        return dialogBean;
    }

    /**
     * 创建权限申请弹框
     */
    public static DialogBean createAuthDialog(Context context, int dialogType, Object t,
            DialogCancelListener cancelListener) {
        DialogBean<Object> dialogBean = new DialogBean<>(context, dialogType, t);
        // show() calls cancelListener when the permission dialog is dismissed.
        dialogBean.mCancelListener = cancelListener;
        return dialogBean;
    }

    /**
     * 创建拼图dialog
     */

    public static DialogBean createBlockPuzzDialog(Context context, int dialogType, Object t,
            BlockPuzzleDialog blockPuzzleDialog) {
        DialogBean<Object> dialogBean = new DialogBean<>(context, dialogType, t);
        // The puzzle dialog is stored ready-made, so show() displays it only if dialogType reaches
        // a branch that leaves the field alone: type 18 or an unlisted type.
        dialogBean.dialog = blockPuzzleDialog;
        return dialogBean;
    }


    /**
     * 创建首日向导dialog
     */
    public static DialogBean createFirstGuideDialog(Context context, int dialogType,
            boolean finish, int coin, int completeNum, int leftTime,int serialDays,
            FirstShowTaskDialog.OnClickListener clickListener) {
        // The data is an empty string. The five numbers and the flag, together with the click
        // listener, feed FirstShowTaskDialog's constructor in buildFirstShowTaskDialog.
        DialogBean<String> dialogBean = new DialogBean<>(context, dialogType, "");
        dialogBean.mClickListener = clickListener;
        dialogBean.finish = finish;
        dialogBean.coin = coin;
        dialogBean.completeNum = completeNum;
        dialogBean.serialDays=serialDays;
        dialogBean.leftTime = leftTime;
        return dialogBean;
    }

    /**
     * 创建首邀请码dialog
     */
    public static DialogBean createInviteCodeDialog(Context context, int dialogType,
            InviteCodeDialog.CallBack callBack) {
        DialogBean<String> dialogBean = new DialogBean<>(context, dialogType, "");
        dialogBean.mCallback = callBack;
        return dialogBean;
    }

    public static DialogBean createInviteDialog(Context context, int dialogType, PopEntity popEntity) {
        DialogBean<PopEntity> dialogBean = new DialogBean<>(context, dialogType, popEntity);
        return dialogBean;
    }


    /**
     * 创建抽奖dialog
     */
    public static DialogBean createLotteryDialog(Context context, int dialogType,
            View.OnClickListener clickListener) {
        DialogBean<String> dialogBean = new DialogBean<>(context, dialogType, "");
        dialogBean.mOnClickListener = clickListener;
        return dialogBean;
    }

    /**
     * 创建新手指引红包弹框
     */
    public static DialogBean createNewPocketDialog(Context context, int dialogType, Object data,
            DialogInterface.OnCancelListener onCancelListener,
            View.OnClickListener clickListener, DialogCancelListener cancelListener) {
        DialogBean<Object> dialogBean = new DialogBean<>(context, dialogType, data);
        // buildNewerPocketDialog passes the cancel and click listeners to the dialog, and show()
        // calls cancelListener on dismiss.
        dialogBean.mOnCancelListener = onCancelListener;
        dialogBean.mOnClickListener = clickListener;
        dialogBean.mCancelListener = cancelListener;
        return dialogBean;
    }

    /**
     * 新人红包弹框
     */
    public static DialogBean createNewRewardDialog(Context context, int dialogType,
            DialogInterface.OnCancelListener onCancelListener
            , DialogCancelListener cancelListener) {
        DialogBean<String> dialogBean = new DialogBean<>(context, dialogType, "");
        dialogBean.mOnCancelListener = onCancelListener;
        dialogBean.mCancelListener = cancelListener;
        return dialogBean;
    }

    /**
     * 创建打开宝箱弹框
     */
    public static DialogBean createOpenTreasureDialog(Context context, int dialogType,
            int leftTime, BaseDialog.OnDialogDismissListener dismissListener,
            View.OnClickListener clickListener) {
        DialogBean<String> dialogBean = new DialogBean<>(context, dialogType, "");
        // buildOpenTreasureDialog reads leftTime once, when it constructs the dialog.
        dialogBean.leftTime = leftTime;
        dialogBean.mDismissListener = dismissListener;
        dialogBean.mOnClickListener = clickListener;
        return dialogBean;
    }

    /**
     * 创建普通奖励弹框
     */
    public static DialogBean createRewardDialog(Context context, int dialogType,
            List<RewardTaskResponse> data,
            int taskRewardShowType,
            DialogCancelListener cancelListener) {
        DialogBean<List<RewardTaskResponse>> dialogBean = new DialogBean<>(context,
                dialogType, data);
        // buildTaskRewardDialog passes this show type to whichever reward dialog it builds. An
        // empty or null list leads to no dialog being built.
        dialogBean.setTaskRewardShowType(taskRewardShowType);
        dialogBean.mCancelListener = cancelListener;
        return dialogBean;
    }

    /**
     * 创建插屏奖励弹框
     */
    public static DialogBean createRewardInterDialog(Context context, int dialogType,
            List<RewardTaskResponse> rewardTaskResponses, VideoRewardVO videoRewardVO,
            TaskRewardDialog.OnRewardDiologListener onRewardDiologListener) {
        DialogBean<List<RewardTaskResponse>> dialogBean = new DialogBean<>(context, dialogType,
                rewardTaskResponses);
        // buildVideoRewardDialog passes videoRewardVO to the dialog. taskRewardShowType stays 0
        // here because that builder uses a fixed show type.
        dialogBean.rewardDiologListener = onRewardDiologListener;
        dialogBean.videoRewardVO = videoRewardVO;
        return dialogBean;
    }

    /**
     * 创建每日签到弹框
     */
    public static DialogBean createSigndDialog(Context context, int dialogType, DaySignResponse data, TaskSignDialog.OnSignDialogListener signListener) {
        // Delegates to the overload below with a null dismiss listener.
        return createSigndDialog(context, dialogType, data, signListener, null);
    }

    /**
     * 弹框提示弹框
     */
    public static DialogBean createTaskPopDialog(Context context, int dialogType, PopEntity data) {
        DialogBean<PopEntity> dialogBean = new DialogBean<>(context, dialogType, data);
        return dialogBean;
    }

    /**
     * 创建更新弹框
     */
    public static DialogBean createUpdateDialog(
            Context context,
            int dialogType,
            UpdateAppBean data,
            UpdatePromptDialog.DialogClickListener DialogClickListener,
            BaseDialog.OnDialogDismissListener mDismissListener) {
        DialogBean<UpdateAppBean> dialogBean = new DialogBean<>(context, dialogType, data);
        dialogBean.mDialogClickListener = DialogClickListener;
        dialogBean.mDismissListener = mDismissListener;
        return dialogBean;
    }

    /**
     * 创建更新中弹框
     */
    public static DialogBean createUpdateIngDialog(Context context, int dialogType,
            UpdateingDialog dialog,
            BaseDialog.OnDialogDismissListener mDismissListener) {
        DialogBean<String> dialogBean = new DialogBean<>(context, dialogType, "");
        // As with the puzzle factory, the dialog is already built, so dialogType must not select a
        // builder that replaces it.
        dialogBean.dialog = dialog;
        dialogBean.mDismissListener = mDismissListener;
        return dialogBean;
    }

    /**
     * 创建wifiDialog
     */
    public static DialogBean createWIFIDialog(Context context, int dialogType, Object data) {
        DialogBean<Object> dialogBean = new DialogBean<>(context, dialogType, data);
        return dialogBean;
    }


    /**
     * 创建隐私协议弹框
     */
    public static DialogBean createpRrivacyProtocol(Context context, int dialogType, DialogCancelListener cancelListener) {
        DialogBean<String> dialogBean = new DialogBean<>(context, dialogType, "");
        // buildPrivacyPolicyDialog hands cancelListener to the privacy helper, and show() also
        // calls it on dismiss.
        dialogBean.mCancelListener = cancelListener;
        return dialogBean;
    }

    public static DialogBean createSigndDialog(Context context, int dialogType, DaySignResponse data,
            TaskSignDialog.OnSignDialogListener signListener, BaseDialog.OnDialogDismissListener listener) {
        // TaskSignDialog receives the whole bean, so both listeners set here are available to it
        // along with the sign data.
        DialogBean<DaySignResponse> dialogBean = new DialogBean<>(context, dialogType, data);
        dialogBean.mSignDialogListener = signListener;
        dialogBean.mDismissListener = listener;
        return dialogBean;
    }

}
