/*
 * Shows a bottom sheet where the user picks a reason, then sends it to the server with the report
 * type, subtype, user id and content id. The Builder collects the ids, and build() creates a
 * dialog that copies them. Submitting needs a checked reason and passes a double-tap guard. The
 * text sent is the visible label of the checked radio button. The dialog closes only on success;
 * otherwise it stays open, so the user can submit again.
 */
package com.belraren.common.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.tools.DoubleUtils;
import com.belraren.common.R;
import com.belraren.common.R2;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.base.BaseDialog;
import com.belraren.net.http.BaseResponse;

/**
 * 举报弹窗：选择一个举报原因后提交（core/user/report）。
 * Built through Builder, e.g. new ReportDialog.Builder(ctx, "1", "4") for a comment.
 */
public class ReportDialog extends BaseDialog {

    /**
     * The visible text of its checked button is what gets sent as the reason.
     */
    @BindView(R2.id.rgReportReason)
    public RadioGroup rgReportReason;

    /**
     * 举报类型
     */
    public String reportType;
    /**
     * 举报子类型
     */
    public String childType;
    /**
     * 被举报的用户
     */
    public String reportUserId;
    /**
     * 被举报的内容（评论、动态）id
     */
    public String reportId;

    public ReportDialog(Context context, Builder builder) {
        super(context, R.style.dialog_with_bottom_anim);
        // The values are copied here, so changing the Builder after build() does not affect this
        // dialog.
        this.reportType = builder.reportType;
        this.childType = builder.childType;
        this.reportUserId = builder.reportUserId;
        this.reportId = builder.reportId;
        initView();
        setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        // Back and a tap outside both close the dialog without sending anything.
        pressBackToClose(true);
    }

    public final void initView() {
        setContentView(R.layout.dialog_report);
        ButterKnife.bind(this);
    }

    @OnClick({R2.id.tvReportCancel, R2.id.tvReportSubmit})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tvReportCancel) {
            dismiss();
        } else if (view.getId() == R.id.tvReportSubmit) {
            // Taps closer than 1200 ms to the previous one are ignored, so one report is not sent
            // twice.
            if (DoubleUtils.isFastDoubleClick(1200)) {
                return;
            }
            String reason = selectedReason();
            if (reason == null) {
                ToastUtils.showShort("请选择举报原因");
                return;
            }
            submitReport(reason);
        }
    }

    /**
     * The text of the checked reason, or null when none is checked.
     */
    public final String selectedReason() {
        // Returns View.NO_ID when nothing is checked.
        int checkedId = rgReportReason.getCheckedRadioButtonId();
        if (checkedId == View.NO_ID) {
            return null;
        }
        // The lookup is made within the group. A missing view gives null, which is treated like no
        // choice.
        RadioButton button = rgReportReason.findViewById(checkedId);
        return button == null ? null : button.getText().toString();
    }

    /**
     * The dialog closes only when the server accepts the report.
     */
    public final void submitReport(String reason) {
        // Arguments in order: type, reason, child type, an empty string, user id, content id. Ids
        // that were never set on the Builder go through as null. Failures get only
        // DefaultObserver's own handling.
        ApiUtils.report(mContext, reportType, reason, childType, "", reportUserId, reportId, new DefaultObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                ToastUtils.showShort("举报成功，我们会尽快处理");
                dismiss();
            }
        });
    }

    /**
     * The report type and child type are required by the constructor. Both ids are optional and
     * stay null unless set.
     */
    public static class Builder {
        public Context context;
        public String reportType;
        public String childType;
        public String reportUserId;
        public String reportId;

        /**
         * @param reportType 举报类型
         * @param childType  举报子类型
         */
        public Builder(Context context, String reportType, String childType) {
            this.context = context;
            this.reportType = reportType;
            this.childType = childType;
        }

        /**
         * Returns the same Builder so calls can be chained.
         */
        public Builder setReportUserId(String reportUserId) {
            this.reportUserId = reportUserId;
            return this;
        }

        public Builder setReportId(String reportId) {
            this.reportId = reportId;
            return this;
        }

        public ReportDialog build() {
            // Each call creates a new dialog from the Builder's current values.
            return new ReportDialog(context, this);
        }
    }
}
