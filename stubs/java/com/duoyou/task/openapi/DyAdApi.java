/** Stand-in for the Duoyou task SDK: jumpAdList shows a plain full-screen placeholder page of the task list (tap or back closes it). No network. */
package com.duoyou.task.openapi;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class DyAdApi {
    private static final DyAdApi INSTANCE = new DyAdApi();

    public static DyAdApi getDyAdApi() {
        return INSTANCE;
    }

    public void jumpAdList(Activity activity, String userId, int tab) {
        if (activity == null || activity.isFinishing()) return;
        Dialog page = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        TextView text = new TextView(activity);
        text.setText("多游任务列表（占位页）");
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.DKGRAY);
        text.setBackgroundColor(Color.WHITE);
        text.setOnClickListener(v -> page.dismiss());
        page.setContentView(text);
        page.show();
    }
}
