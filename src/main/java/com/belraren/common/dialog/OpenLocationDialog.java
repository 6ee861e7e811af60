/*
 * Shows a centred dialog asking the user to turn location on. A tap on tvOpenLocation calls the
 * callback's onRightClick and then closes the dialog; outside touches do not cancel it.
 */
package com.belraren.common.dialog;

import android.content.Context;
import android.view.Gravity;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.tools.DoubleUtils;
import com.belraren.common.R;
import com.belraren.common.base.BaseDialog;

/**
 * 打开位置信息开关
 */
public class OpenLocationDialog extends BaseDialog {

    /**
     * Set through setOpenLocaListener; while it is null, taps on the button do nothing and the
     * dialog stays open.
     */
    public CommonDialogCallback callback;

    public OpenLocationDialog(@NonNull Context context, boolean showPushTips) {
        super(context, R.style.dialog_with_alpha_anim);
        initView();
        setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
    }

    public final void initView() {
        setContentView(R.layout.module_square_open_location_setting);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tvOpenLocation)
    public void onViewClicked() {
        // Fast repeated taps are dropped using DoubleUtils' default interval.
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        if (callback != null) {
            callback.onRightClick();
            // Closes only after the callback has run.
            dismiss();
        }
    }

    public void setOpenLocaListener(CommonDialogCallback callback) {
        this.callback = callback;
    }
}
