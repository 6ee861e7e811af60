/*
 * Shows a centered, titled download-progress dialog. A Builder supplies the title and whether
 * outside taps close it (false by default). The constructor binds the views, and callers then
 * report progress through setProgress.
 */
package com.belraren.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belraren.common.R;
import com.belraren.common.R2;
import com.belraren.common.base.BaseDialog;
import com.belraren.custom.widget.HorizontalProgressBar;

/**
 * Describe:弹窗
 */


public class UpdateingDialog extends BaseDialog {
    @BindView(R2.id.tvDialogTitle)
    public TextView tvDialogTitle;
    @BindView(R2.id.downloadProgress)
    public HorizontalProgressBar downloadProgress;

    @BindView(R2.id.tvProg)
    public TextView tvProg;
    public String title;

    public boolean cancelOutside;


    public UpdateingDialog(Context context, Builder builder) {
        super(context, R.style.dialog_with_alpha_anim);
        this.title = builder.title;

        this.cancelOutside = builder.cancelOutside;
        initView();
        setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(cancelOutside);
    }

    public final void initView() {
        setContentView(R.layout.layout_prompt_updateing);
        ButterKnife.bind(this);
        tvDialogTitle.setText(title);
    }


    public static class Builder {
        public String title;
        public Context context;
        public boolean cancelOutside;

        public Builder(Context context) {
            this.context = context;
            cancelOutside = false;
        }


        /**
         * 设置标题
         */
        public Builder setDialogTitle(String title) {
            this.title = title;
            return this;
        }

        public UpdateingDialog build() {
            UpdateingDialog updateingDialog = new UpdateingDialog(context, this);
            return updateingDialog;
        }
    }


    /**
     * prog is a percentage, e.g. 45 shows "45%". The label update is posted through runOnUiThread,
     * so mContext must be an Activity. The progress bar itself is set on the caller's thread.
     */
    public void setProgress(final int prog) {
        downloadProgress.setProgress(prog);

        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvProg.setText(prog + "%");
            }
        });
    }
}
