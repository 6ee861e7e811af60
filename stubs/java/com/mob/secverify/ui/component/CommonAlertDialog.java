/** Stand-in for SecVerify's alert dialog: shows the message; the confirm button reports through the callback. */
package com.mob.secverify.ui.component;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.mob.secverify.core.ResultCallback;

public class CommonAlertDialog {

    public static void showProgressDialog(Context context, String message, final ResultCallback callback) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return; // a dialog needs a live activity window
        }
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onResult(Boolean.TRUE);
                        }
                    }
                })
                .show();
    }
}
