/*
 * A centered dialog that cannot be cancelled by touching outside it, with a reward button and a
 * close icon. The reward button runs an optional caller-supplied listener and then closes; the
 * close icon only closes.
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
import com.belraren.common.R2;
import com.belraren.common.base.BaseDialog;

public class PowerDelDialog extends BaseDialog {
    public View.OnClickListener clickListener;

    public PowerDelDialog(@NonNull Context context) {
        super(context);
        initView();
        setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);

    }

    public final void initView() {
        setContentView(R.layout.dialog_power_del);
        ButterKnife.bind(this);
    }

    @OnClick({R2.id.btnDoubleReward, R2.id.ivClose})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btnDoubleReward) {
            // Taps less than 1200 ms apart are ignored. An ignored tap neither runs the listener
            // nor closes the dialog.
            if (!DoubleUtils.isFastDoubleClick(1200)) {
                if (clickListener != null) clickListener.onClick(view);
                dismiss();
            }
        } else if (view.getId() == R.id.ivClose) {
            dismiss();
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
