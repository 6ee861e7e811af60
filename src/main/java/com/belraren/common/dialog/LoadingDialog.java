/*
 * Shows a centered loading dialog with an optional message, built through its Builder. The Builder
 * collects the message, and the constructor copies it before inflating because initView reads it.
 */
package com.belraren.common.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belraren.common.R;
import com.belraren.common.base.BaseDialog;

public class LoadingDialog extends BaseDialog {
    @BindView(R.id.tvMessage)
    public TextView tvMessage;

    public String tips;

    public LoadingDialog(Context context, Builder builder) {
        super(context, R.style.dialog_with_alpha_anim);
        // tips must be set before initView, which uses it to fill the message and show or hide it.
        this.tips = builder.tips;
        initView();
        setGravity(Gravity.CENTER, 0f);
        setCanceledOnTouchOutside(true);
    }


    public final void initView() {
        setContentView(R.layout.view_loading_dialog);
        ButterKnife.bind(this);

        tvMessage.setText(tips);
        // A null or empty message hides the text view.
        tvMessage.setVisibility(TextUtils.isEmpty(tips) ? View.GONE : View.VISIBLE);
    }

    public static class Builder {
        public String tips;
        public Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTips(String tips) {
            this.tips = tips;
            return this;
        }

        /**
         * Each call creates a new dialog from the builder's current values.
         */
        public LoadingDialog build() {
            return new LoadingDialog(context, this);
        }

    }
}
