/** Stand-in for the Yijifen task wall: load shows a plain full-screen placeholder page (tap or
 * back closes it). Without a user id (given here or in EmarAdManager) it asks the login listener
 * first, and shows the page only if a user id is then known. No network.
 */
package com.emar.reward.ads.yjf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.emar.reward.listener.OnLoginListener;
import com.emar.reward.manager.EmarAdManager;

public class YJFNoEntrance {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final int appId;
    private final String userId;
    private boolean showStatusBar;
    private OnLoginListener loginListener;

    public YJFNoEntrance(Activity activity, int appId, String userId) {
        this.activity = activity;
        this.appId = appId;
        this.userId = userId;
    }

    public void setShowStatusBar(boolean show) {
        this.showStatusBar = show;
    }

    public void setOnLoginListener(OnLoginListener listener) {
        this.loginListener = listener;
    }

    public void load(Object options) {
        handler.post(() -> {
            if (TextUtils.isEmpty(currentUserId()) && loginListener != null) loginListener.onNeedLogin();
            if (TextUtils.isEmpty(currentUserId()) || activity == null || activity.isFinishing()) return;
            Dialog page = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar);
            if (!showStatusBar && page.getWindow() != null) {
                page.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            TextView text = new TextView(activity);
            text.setText("易积分任务墙（占位页）");
            text.setGravity(Gravity.CENTER);
            text.setTextColor(Color.DKGRAY);
            text.setBackgroundColor(Color.WHITE);
            text.setOnClickListener(v -> page.dismiss());
            page.setContentView(text);
            page.show();
        });
    }

    private String currentUserId() {
        return !TextUtils.isEmpty(userId) ? userId : EmarAdManager.getInstance().getUserId();
    }
}
