/*
 * Holds the app's live activities in creation order. Only ActivityLifeManager's callbacks push and
 * remove entries, through package-private methods, while any caller can close all of them with
 * finishAllActivity.
 */
package com.belraren.common.base.activity.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 已创建未销毁的Activity栈，由ActivityLifeManager维护
 */
public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    void push(Activity activity) {
        activities.add(activity);
    }

    void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有Activity
     */
    public void finishAllActivity() {
        // Iterates over a copy because destroy callbacks remove entries from this list. Clearing
        // afterwards drops every entry before those callbacks run.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
