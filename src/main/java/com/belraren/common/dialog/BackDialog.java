/*
 * Shows a centred two-button dialog. The left button passes its click to a View.OnClickListener
 * set with setOnClickListener without closing the dialog, and the right button closes it.
 */
package com.belraren.common.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.tools.DoubleUtils;
import com.belraren.common.R;
import com.belraren.common.R2;
import com.belraren.common.base.BaseDialog;

/**
 * 简单的弹窗
 */
public class BackDialog extends BaseDialog {

    public View.OnClickListener clickListener;

    public BackDialog(Context context) {
        super(context);
        initView();
        setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(true);
    }

    public final void initView() {
        setContentView(R.layout.dialog_back_app);
        ButterKnife.bind(this);
    }

    @OnClick({R2.id.tvDialogLeft, R2.id.tvDialogRight})
    public void onViewClicked(View view) {
        // Clicks closer together than the 1200 threshold given to DoubleUtils are ignored, on top
        // of the binding's own debouncing.
        if (DoubleUtils.isFastDoubleClick(1200)) {
            return;
        }
        if (view.getId() == R.id.tvDialogLeft) {
            if (clickListener != null) {
                // Closing the dialog is left to this listener.
                clickListener.onClick(view);
            }
        } else if (view.getId() == R.id.tvDialogRight) {
            dismiss();
        }
    }

    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }
}
