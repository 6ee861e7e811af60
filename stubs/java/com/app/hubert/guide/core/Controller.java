/** Stand-in for NewbieGuide's controller: puts the guide pages over the decor view and takes them away. */
package com.app.hubert.guide.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class Controller {
    /** Same file the app reads with SPUtils.getInstance("NewbieGuide"): label → times shown. */
    static final String PREFS = "NewbieGuide";

    private final Activity activity;
    private final String label;
    private final boolean alwaysShow;
    private final OnGuideChangedListener listener;
    private final List<GuidePage> pages;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable showTask = this::showNow;

    private GuideLayout current;
    private int index;
    private boolean pending;

    Controller(Builder builder) {
        activity = builder.activity;
        label = builder.label;
        alwaysShow = builder.alwaysShow;
        listener = builder.onGuideChangedListener;
        pages = new ArrayList<>(builder.pages);
    }

    /**
     * Shows the first page on the next main-loop turn (after the highlighted views are laid out).
     * Nothing happens when the activity is gone, there are no pages, or a label already shown
     * once is shown again without alwaysShow(true).
     */
    public void show() {
        if (pending || current != null) {
            return;
        }
        pending = true;
        handler.post(showTask);
    }

    public boolean isShowing() {
        return current != null;
    }

    /** Takes the guide off the screen and reports onRemoved; a show still waiting is dropped. */
    public void remove() {
        if (pending) {
            pending = false;
            handler.removeCallbacks(showTask);
        }
        if (current == null) {
            return;
        }
        detach(current);
        current = null;
        if (listener != null) {
            listener.onRemoved(this);
        }
    }

    /** A tap outside any clickable highlight: next page, or the end of the guide. */
    void onTapOutside() {
        if (index < pages.size() - 1) {
            detach(current);
            current = null;
            index++;
            showPage();
        } else {
            remove();
        }
    }

    private void showNow() {
        if (!pending) {
            return;
        }
        pending = false;
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || pages.isEmpty()) {
            return;
        }
        if (label != null) {
            SharedPreferences sp = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            int shown = sp.getInt(label, 0);
            if (!alwaysShow && shown >= 1) {
                return;
            }
            sp.edit().putInt(label, shown + 1).apply();
        }
        index = 0;
        showPage();
        if (listener != null) {
            listener.onShowed(this);
        }
    }

    private void showPage() {
        GuidePage page = pages.get(index);
        GuideLayout layout = new GuideLayout(activity, page, this);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(layout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        current = layout;
        if (page.getLayoutRes() != 0) {
            View content = LayoutInflater.from(activity).inflate(page.getLayoutRes(), layout, false);
            layout.addView(content);
            OnLayoutInflatedListener inflated = page.getOnLayoutInflatedListener();
            if (inflated != null) {
                inflated.onLayoutInflated(content, this);
            }
        }
    }

    private static void detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
