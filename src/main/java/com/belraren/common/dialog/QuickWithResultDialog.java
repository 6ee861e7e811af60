/*
 * Shows a result amount with a share button. The constructor inflates and binds the layout, and
 * the caller then fills it through setDialogData. A tap on tvBtn fetches share content from the
 * API, passes it to ShareManage.shareMiniProgram and reports the click. Touching outside does not
 * close the dialog; the close icon dismisses it.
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
import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.base.BaseDialog;
import com.belraren.common.mob.share.ShareManage;
import com.belraren.common.utils.PMReportEventUtils;
import com.belraren.common.utils.StringUtil;
import com.belraren.custom.widget.DINBoldTypeFaceTextView;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.ApplyWithResponse;
import com.belraren.net.http.response.entity.ShareContent;

/**
 * 极速提现对话框
 */
public class QuickWithResultDialog extends BaseDialog {

    @BindView(R2.id.quickMoney)
    public DINBoldTypeFaceTextView quickMoney;
    @BindView(R2.id.tvBtn)
    public TextView tvBtn;


    public QuickWithResultDialog(Context context) {
        super(context, R.style.dialog_with_alpha_anim);
        initViews();
        setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
    }

    public final void initViews() {
        setContentView(R.layout.dialog_quick_result);
        ButterKnife.bind(this);
    }



    /**
     * The request is asynchronous and the dialog stays open; sharing starts only in onSuccess,
     * with whatever response.getData() returns.
     */
    public final void requestShareContent() {
        ApiUtils.queryShareContent(mContext, "6", "", "1",
                "", "", "", new DefaultObserver<BaseResponse<ShareContent>>() {
                    @Override
                    public void onSuccess(BaseResponse<ShareContent> response) {
                        ShareManage.shareMiniProgram(response.getData());
                    }
                });
    }

    @OnClick({R2.id.ivClose, R2.id.tvBtn})
    public void onViewClicked(View view) {
        // One guard covers both buttons, so a tap that isFastDoubleClick(1200) flags as a repeat
        // does nothing, not even closing the dialog.
        if (DoubleUtils.isFastDoubleClick(1200)) {
            return;

        }
        if (view.getId() == R.id.ivClose) {
            dismiss();
        } else if (view.getId() == R.id.tvBtn) {
            requestShareContent();
            PMReportEventUtils.reportButtonClick(mContext, "", "withDrawQuickInvite");
        }
    }


    public void setDialogData(ApplyWithResponse response) {
        // Needs the views bound by the constructor; a null response leaves the current text
        // untouched.
        if (null == response) {
            return;
        }

        // money is divided by 100.0 before formatting, so 1250 is passed on as 12.5.
        quickMoney.setText(StringUtil.formatDoubleOnePoint3(response.money / 100.0));
        tvBtn.setText(response.buttonName);
    }


}
