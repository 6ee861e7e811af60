/*
 * Shows a centered dialog that ignores outside touches and whose right button acts according to
 * dialogType. The constructor binds views at once, so setDialogType can relabel the texts for
 * types 2 and 3 straight after construction. On a right-button tap, type 1 reports the click and
 * posts MainEvent(2), while types 2 and 3 call the caller's listener; the dialog then dismisses.
 */
package com.belraren.common.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.tools.DoubleUtils;
import com.belraren.common.R;
import com.belraren.common.R2;
import com.belraren.common.base.BaseDialog;
import com.belraren.common.event.MainEvent;
import com.belraren.common.utils.PMReportEventUtils;

import org.greenrobot.eventbus.EventBus;

public class TaskFinishDialog extends BaseDialog {

    @BindView(R2.id.tv1)
    public TextView tv1;
    @BindView(R2.id.tv2)
    public TextView tv2;
    @BindView(R2.id.tvDialogRight)
    public TextView tvDialogRight;

    /**
     * Stays 0 until setDialogType is called; with 0 or any value outside 1 to 3, the right button
     * only dismisses.
     */
    public int dialogType;
    public View.OnClickListener clickListener;

    public TaskFinishDialog(Context context) {
        super(context);
        initView();
        setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
    }


    /**
     * Binding must follow setContentView so the lookups find the inflated layout; setDialogType
     * relies on these fields being non-null.
     */
    public final void initView() {
        setContentView(R.layout.dialog_write_menu);
        ButterKnife.bind(this);
    }

    @OnClick({R2.id.tvDialogRight, R2.id.ivClose})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tvDialogRight) {
            // A second tap within 1200 ms returns before dismiss, so the dialog stays open and
            // nothing is reported or posted twice.
            if (DoubleUtils.isFastDoubleClick(1200L)) {
                return;
            }
            if (dialogType == 1) {
                PMReportEventUtils.reportButtonClick(mContext, "", "withDrawGuideDialog");
                EventBus.getDefault().post(new MainEvent(2));
            } else if (dialogType == 2 || dialogType == 3) {
                // The listener is optional; with none set, types 2 and 3 just dismiss.
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
            }
            dismiss();
        } else if (view.getId() == R.id.ivClose) {
            dismiss();
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setDialogType(int dialogType) {
        this.dialogType = dialogType;
        // Type 1 and other values keep the layout's default texts; INVISIBLE still reserves tv2's
        // space in the layout.
        if (dialogType == 2) {
            tv1.setText("恭喜提升奖励进度");
            tv2.setVisibility(View.INVISIBLE);
            tvDialogRight.setText("再看广告");
        } else if (dialogType == 3) {
            tv1.setText("恭喜提升奖励进度");
            tv2.setVisibility(View.INVISIBLE);
            tvDialogRight.setText("提现");
        }
    }
}
