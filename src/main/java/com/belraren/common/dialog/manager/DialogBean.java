/*
 * Carries one dialog request: the context, an integer type, typed data, and the listeners and
 * numbers that the builders read. show() builds the dialog for its type through the inherited
 * buildByType and shows it. On dismiss it calls dissMissListener and then mCancelListener if one
 * is set. If no dialog exists after building, it calls dissMissListener at once.
 */
package com.belraren.common.dialog.manager;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.belraren.common.base.BaseDialog;
import com.belraren.common.dialog.FirstShowTaskDialog;
import com.belraren.common.dialog.InviteCodeDialog;
import com.belraren.common.dialog.TaskRewardDialog;
import com.belraren.common.dialog.TaskSignDialog;
import com.belraren.common.dialog.UpdatePromptDialog;
import com.belraren.net.http.response.entity.VideoRewardVO;

public class DialogBean<T> extends BuildDialog<T> implements Styles {
    public Context context;
    public T data;
    /**
     * Set by a builder during show(), or set beforehand by a factory that supplies a dialog
     * already built.
     */
    public Dialog dialog;
    public int dialogType;
    /**
     * show() calls this on dismiss and also when no dialog exists, so it has to be set before
     * show().
     */
    public DialogDisMissListener dissMissListener;
    public TaskSignDialog.OnSignDialogListener mSignDialogListener;
    public FirstShowTaskDialog.OnClickListener mClickListener;
    public InviteCodeDialog.CallBack mCallback;
    public DialogInterface.OnCancelListener mOnCancelListener;
    public View.OnClickListener mOnClickListener;
    public UpdatePromptDialog.DialogClickListener mDialogClickListener;
    public BaseDialog.OnDialogDismissListener mDismissListener;
    public DialogCancelListener mCancelListener;
    /**
     * Read only by buildTaskRewardDialog, which passes it to the reward dialog.
     */
    public int taskRewardShowType;
    public boolean finish;
    public int coin;
    public int completeNum;
    public int leftTime;
    public TaskRewardDialog.OnRewardDiologListener rewardDiologListener;
    public VideoRewardVO videoRewardVO;
    public int serialDays;

    public DialogBean(Context context, int dialogType, T t) {
        this.context = context;
        this.dialogType = dialogType;
        this.data = t;
    }

    public Context getContext() {
        return this.context;
    }

    public T getData() {
        return this.data;
    }

    public int getDialogType() {
        return this.dialogType;
    }

    public int getTaskRewardShowType() {
        return this.taskRewardShowType;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setData(T t) {
        this.data = t;
    }

    public void setDissMissListener(DialogDisMissListener dialogDisMissListener) {
        this.dissMissListener = dialogDisMissListener;
    }

    public void setTaskRewardShowType(int i) {
        this.taskRewardShowType = i;
    }

    @Override
    public void show() {
        buildByType(this);
        // If the dialog is already showing, neither branch runs: it is not shown again and no
        // dismiss listener is attached.
        if (this.dialog != null && !this.dialog.isShowing()) {
            showDialog(this.dialog);
            // This listener is set after the dialog is shown, and it replaces any Android dismiss
            // listener the dialog already had.
            this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    dismissListenerOf(DialogBean.this).onDissMiss();
                    if (DialogBean.this.mCancelListener != null) {
                        DialogBean.this.mCancelListener.disOrCancel();
                    }
                }
            });
        } else if (this.dialog == null) {
            // nothing was built for this type, so report it as dismissed right away
            this.dissMissListener.onDissMiss();
        }
    }

    public static DialogDisMissListener dismissListenerOf(DialogBean dialogBean) {
        return dialogBean.dissMissListener;
    }

    public static void showDialog(Dialog dialog2) {
        try {
            // Any exception thrown while showing is printed and swallowed, so the caller sees no
            // failure and no dismiss callback results from it.
            if (dialog2 != null && !dialog2.isShowing()) {
                dialog2.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
