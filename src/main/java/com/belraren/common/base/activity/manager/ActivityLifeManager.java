/*
 * Registers one set of lifecycle callbacks on the Application. They keep a static count of started
 * activities and mirror created and destroyed activities into ActivityStack. Listeners get onFront
 * when the count rises from 0 and onBack when it drops to 0. When moving between two of the app's
 * activities, the next one starts before the previous one stops, so neither event fires. init must
 * run before the first activity is created for the count and stack to be complete.
 */
package com.belraren.common.base.activity.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 前后台切换监听：统计已启动的Activity数量，1→0进入后台，0→1回到前台
 */
public class ActivityLifeManager {

    private static final List<OnAppStatusListener> listeners = new ArrayList<>();
    private static int startedCount;
    private static Application application;

    public static void init(Application app) {
        // Calling init again with the same Application would register a second set of callbacks
        // and double every count, so it returns early.
        if (application == app) {
            return;
        }
        application = app;
        // counts and listeners belong to one Application (one process)
        startedCount = 0;
        listeners.clear();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityStack.getInstance().push(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Post-increment compares the old value: only the 0-to-1 start notifies, and later
                // starts just count.
                if (startedCount++ == 0) {
                    // Iterating over a copy lets a listener add another listener during the
                    // callback without breaking the loop.
                    for (OnAppStatusListener listener : new ArrayList<>(listeners)) {
                        listener.onFront();
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The > 0 guard keeps the count from going negative when a stop arrives whose
                // start was not counted.
                if (startedCount > 0 && --startedCount == 0) {
                    for (OnAppStatusListener listener : new ArrayList<>(listeners)) {
                        listener.onBack();
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityStack.getInstance().remove(activity);
            }
        });
    }

    public static void addAppStatusListener(OnAppStatusListener listener) {
        listeners.add(listener);
    }

    public interface OnAppStatusListener {
        void onBack();

        void onFront();
    }
}
