/** Stand-in for SecVerify's loading dialog shown while the auth page opens; SecVerify dismisses it when verification ends. */
package com.mob.secverify.ui.component;

import android.app.Activity;
import android.app.ProgressDialog;

public class CommonProgressDialog {
    private static ProgressDialog dialog;

    public static void showProgressDialog(Activity activity) {
        dismissProgressDialog();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(activity);
        dialog.setCancelable(false);
        dialog.show();
    }

    /** Used by the stand-in SecVerify, not by the app. */
    public static void dismissProgressDialog() {
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (RuntimeException ignored) {
                // window already gone with its activity
            }
            dialog = null;
        }
    }
}
