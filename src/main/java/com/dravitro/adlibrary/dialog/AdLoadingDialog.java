/*
 * Shows a themed loading Dialog only when its context resolves to a live Activity. A Builder
 * inflates the loading layout, fills in or hides the message, and sets both cancel flags. show
 * walks the context chain, checks the finishing and destroyed state, and logs instead of throwing
 * when the window cannot be added.
 */
package com.dravitro.adlibrary.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dravitro.adlibrary.R;
import com.dravitro.adlibrary.utils.LogUtils;

/**
 * 加载激励视频时的转圈提示框。只能挂在 Activity 上：Context 不是（或不属于）存活的 Activity 时
 * show 不显示，isShowing 保持 false。
 */
public class AdLoadingDialog extends Dialog {

    public AdLoadingDialog(Context context) {
        super(context, R.style.BBAdLoadingDialog);
    }

    @Override
    public void show() {
        Activity activity = findActivity(getContext());
        // isDestroyed only exists from API 17, so the version check guards the call; on older
        // devices only isFinishing decides.
        if (activity == null || activity.isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
            LogUtils.e("AdLoadingDialog", "no activity to show on");
            return;
        }
        // super.show can still throw, for example a BadTokenException when the window token is no
        // longer valid; the error is logged and the dialog stays hidden.
        try {
            super.show();
        } catch (Exception e) {
            LogUtils.e("AdLoadingDialog", "show:" + e);
        }
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers until it finds an Activity. A context that is not a
        // wrapper, such as the base context under an Application, ends the loop and yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static class Builder {
        private final Context context;
        private String message;
        private boolean cancelable = true;
        private boolean cancelOutside = false;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * 返回键是否可以关闭。
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * 点击外部是否可以关闭。
         */
        public Builder setCancelOutside(boolean cancelOutside) {
            this.cancelOutside = cancelOutside;
            return this;
        }

        public AdLoadingDialog create() {
            AdLoadingDialog dialog = new AdLoadingDialog(context);
            dialog.setContentView(R.layout.bb_ad_loading_dialog);
            TextView tvMessage = dialog.findViewById(R.id.bb_loading_tv_message);
            // Both null and an empty message hide the TextView with GONE, which also removes it
            // from layout, unlike leaving the text blank.
            if (TextUtils.isEmpty(message)) {
                tvMessage.setVisibility(View.GONE);
            } else {
                tvMessage.setText(message);
            }
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelOutside);
            return dialog;
        }
    }
}
