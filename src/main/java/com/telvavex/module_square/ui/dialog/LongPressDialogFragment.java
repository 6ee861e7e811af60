/*
 * Shows a two-action bottom dialog for one dynamic, whose id arrives in the arguments and is read
 * when the view is created. The first action calls notInterested, which sends a dislike request;
 * on success it reports through OnLongPressDialogListener and dismisses. The cancel action just
 * dismisses. Every close, whatever causes it, ends in onDismiss, which also tells the listener.
 */
package com.telvavex.module_square.ui.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.tools.DoubleUtils;
import com.telvavex.module_square.R;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.PraiseResponse;

/**
 * 长按动态（图集、视频）弹出的反馈框："不感兴趣"后服务端不再推荐，详情页翻到下一条。
 * 参数 dynamicId。
 */
public class LongPressDialogFragment extends DialogFragment {

    public OnLongPressDialogListener dialogListener;
    public String dynamicId;

    public LongPressDialogFragment() {
    }

    public void setDialogListener(OnLongPressDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.module_square_dialog_long_press, container, false);
        // If notInterested runs before this line, the id is still null and the dialog only closes.
        dynamicId = getArguments() != null ? getArguments().getString("dynamicId") : null;
        root.findViewById(R.id.tvNotInterested).setOnClickListener(v -> {
            // Fast repeated taps are dropped, so one press sends one request.
            if (!DoubleUtils.isFastDoubleClick()) {
                notInterested();
            }
        });
        root.findViewById(R.id.tvLongPressCancel).setOnClickListener(v -> dismissAllowingStateLoss());
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            // Applied in onStart, once the dialog and its window exist: transparent background,
            // pinned to the bottom, full width and content height.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * 对这条动态标记"不喜欢"（status 2，动态类型 1）
     */
    public final void notInterested() {
        // With no id there is nothing to report, so the dialog just closes.
        if (TextUtils.isEmpty(dynamicId)) {
            dismissAllowingStateLoss();
            return;
        }
        ApiUtils.unLikeDynamic(getContext(), dynamicId, "2", "1", "", new DefaultObserver<BaseResponse<PraiseResponse>>() {
            @Override
            public void onSuccess(BaseResponse<PraiseResponse> response) {
                ToastUtils.showShort(R.string.module_square_feedback_done);
                // On success the listener hears onOperationSuccess first, then onDismiss through
                // the dismissal that follows.
                if (dialogListener != null) {
                    dialogListener.onOperationSuccess();
                }
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Reached on every close: cancel, back, or after a successful request.
        if (dialogListener != null) {
            dialogListener.onDismiss();
        }
    }

    public interface OnLongPressDialogListener {
        /**
         * 弹窗关闭
         */
        void onDismiss();

        /**
         * 反馈提交成功
         */
        void onOperationSuccess();
    }
}
