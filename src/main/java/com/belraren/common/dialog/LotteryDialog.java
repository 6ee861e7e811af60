/*
 * Shows a centered lottery prompt whose start button forwards the tap to an optional listener and
 * then closes the dialog. The close button only dismisses it, and taps outside do not cancel it.
 */
package com.belraren.common.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.tools.DoubleUtils;
import com.belraren.common.R;
import com.belraren.common.base.BaseDialog;

public class LotteryDialog extends BaseDialog {

    /**
     * Optional start callback; when it is null, the start button just dismisses the dialog.
     */
    public View.OnClickListener clickListener;
    public LotteryDialog(@NonNull Context context) {
        super(context, R.style.dialog_with_alpha_anim);
        initView();
        setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
    }

    public final void initView() {
        setContentView(R.layout.dialog_lottery);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.ivStart, R.id.ivClose})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ivStart) {
            // Taps on start within 1500 ms of the previous one are ignored and leave the dialog
            // open; the close button has no debounce.
            if (DoubleUtils.isFastDoubleClick(1500)){
                return;
            }
            //开始抽奖
            if (clickListener != null) {
                // The listener runs before dismiss, while the dialog is still showing.
                clickListener.onClick(view);
            }
            dismiss();
        } else if (view.getId() == R.id.ivClose) {
            //关闭
            dismiss();
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
