/** Stand-in for the mdad task-wall SDK: openYyzTask shows a plain full-screen placeholder page
 * (a TextView naming the wall, tap or back closes it); getYyzTaskFragment returns the same
 * placeholder as a Fragment. No network.
 */
package com.mdad.sdk.mduisdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class AdManager {
    private static AdManager instance;
    private String yyzTitle;

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) instance = new AdManager();
        return instance;
    }

    public void setYyzTitle(String title) {
        this.yyzTitle = title;
    }

    /**
     * Shows only a local placeholder page with no tasks, unlike the real SDK, which loads its task
     * wall over the network; a null or finishing activity is ignored.
     */
    public void openYyzTask(Activity activity) {
        if (activity == null || activity.isFinishing()) return;
        Dialog page = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        TextView text = pageText(activity, label());
        text.setOnClickListener(v -> page.dismiss());
        page.setContentView(text);
        page.show();
    }

    public Fragment getYyzTaskFragment() {
        TaskWallFragment fragment = new TaskWallFragment();
        Bundle args = new Bundle();
        args.putString("label", label());
        fragment.setArguments(args);
        return fragment;
    }

    private String label() {
        return (TextUtils.isEmpty(yyzTitle) ? "任务墙" : yyzTitle) + "（占位页）";
    }

    static TextView pageText(Context context, String label) {
        TextView text = new TextView(context);
        text.setText(label);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.DKGRAY);
        text.setBackgroundColor(Color.WHITE);
        return text;
    }

    /** The placeholder page shown where the task wall would be. */
    public static class TaskWallFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            String label = getArguments() != null ? getArguments().getString("label") : null;
            return pageText(inflater.getContext(), label != null ? label : "任务墙（占位页）");
        }
    }
}
