/*
 * Serves as the base Application that sets up app-wide defaults and runs startup work. Static code
 * configures SmartRefreshLayout and vector drawables at class load. attachBaseContext installs
 * MultiDex, and onCreate stores the instance as the global context and calls initTasks. Lifecycle
 * callbacks are registered in every process. Only in the main process does it add a
 * foreground/background listener and run a fixed batch of init tasks. The callbacks count started
 * activities to detect foreground and background sessions, report session launches and durations,
 * and pass activity names to TractUtil; the static backTime links onBack to onFront.
 */
package com.belraren.common.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.belraren.common.R;
import com.belraren.common.base.activity.manager.ActivityLifeManager;
import com.belraren.common.constants.AppConstant;
import com.belraren.common.task.GetuiTask;
import com.belraren.common.task.InitADTask;
import com.belraren.common.task.InitArouteTask;
import com.belraren.common.task.InitAsynADTask;
import com.belraren.common.task.InitAutoSizeTask;
import com.belraren.common.task.InitBuglyTask;
import com.belraren.common.task.InitCacheWebTask;
import com.belraren.common.task.InitDeviceIdTask;
import com.belraren.common.task.InitEmulatorTask;
import com.belraren.common.task.InitLogTask;
import com.belraren.common.task.InitMobTask;
import com.belraren.common.task.InitOaidTask;
import com.belraren.common.task.InitPlayerTask;
import com.belraren.common.task.InitUmTask;
import com.belraren.common.task.InitX5Task;
import com.belraren.common.task.InitYLVideoTask;
import com.belraren.common.utils.ActivityManagerUtil;
import com.belraren.common.utils.PMReportEventUtils;
import com.belraren.common.utils.PMUtils;
import com.belraren.common.utils.TractUtil;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.common.widget.MainRefreshFooter;
import com.belraren.common.widget.MainRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.HashSet;
import java.util.UUID;

import org.jay.launchstarter.TaskDispatcher;

/**
 * 基Application
 */

public abstract class BaseApplication extends Application {

    /**
     * Holds the millisecond timestamp recorded when the app went to the background, or -1 when no
     * background time is pending; onBack writes it, and onFront reads it and then resets it.
     */
    public static long backTime = -1;

    /**
     * Set to true by onFront whenever a background timestamp was pending; nothing in this class
     * sets it back to false.
     */
    public static boolean isFrontFromBack;

    public abstract void moduleAppOnCreate(Application application);

    public abstract void moduleAppTerminate();

    public static HashSet<Activity> activitySet = new HashSet<>();
    /**
     * Counts activities that are started but not yet stopped; a change from 0 to 1 starts a
     * foreground session, and dropping to 0 or below ends it.
     */
    public int activityCount;
    /**
     * Assigned in onCreate, so both getters return null before that point.
     */
    public static Context appContext;
    static {
        // Runs once when the class loads, before any instance exists, so these defaults cover
        // every SmartRefreshLayout built later in the process.
        SmartRefreshLayout.setDefaultRefreshInitializer(new DefaultRefreshInitializer() {
            @Override
            public void initialize(@NonNull Context context, @NonNull RefreshLayout layout) {
                //全局设置（优先级最低）
                layout.setEnableLoadMore(false);
                layout.setEnableAutoLoadMore(false);
                layout.setEnableOverScrollDrag(false);
                layout.setEnableOverScrollBounce(true);
                layout.setEnableLoadMoreWhenContentNotFull(true);
                layout.setEnableScrollContentWhenRefreshed(true);
                layout.setEnableHeaderTranslationContent(false);

            }
        });
        //全局设置Header
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                //全局设置（优先级最低）
                layout.setPrimaryColorsId(R.color.transparent);
                return new MainRefreshHeader(context);
            }
        });
        //全局设置Footer
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                //全局设置（优先级最低）
                layout.setPrimaryColorsId(R.color.transparent);
                return new MainRefreshFooter(context);
            }
        });


        // Lets AppCompat load vector drawables from resources on platform versions without native
        // vector support.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Secondary dex files must be installed here, before onCreate, so classes they contain can
        // be loaded during startup.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before initTasks so that listeners and tasks calling getAppContext or
        // getContext get a non-null value.
        appContext = this;
        initTasks();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Frees Glide's in-memory image caches when the system reports low memory.
        Glide.get(this).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Passes the system trim level to Glide so it shrinks its caches to match.
        Glide.get(this).trimMemory(level);
    }

    /**
     * 前后台切换监听
     */
    public final void initAppStatusListener() {
        ActivityLifeManager.init(this);
        ActivityLifeManager.addAppStatusListener(new ActivityLifeManager.OnAppStatusListener() {
            @Override
            public void onBack() {
                BaseApplication.setBackTime(System.currentTimeMillis());
            }

            @Override
            public void onFront() {
                // A value of -1 means no background was recorded, so nothing happens. For example,
                // going to the background at 100000 and returning at 112000 gives 12000 ≥ 10000
                // and opens the splash ad route; returning at 108000 gives 8000, which sets only
                // isFrontFromBack.
                if (BaseApplication.readBackTime() > -1) {
                    long time = (System.currentTimeMillis() - BaseApplication.readBackTime());
                    if (time >= 10 * 1000) {
                        //非启动进入启动页广告
                        ARouter.getInstance().build("/module_app/activity/splashAd").navigation(getAppContext());
                    }
                    isFrontFromBack = true;
                }
                // Reset so that a later onFront without a new onBack cannot reuse a stale
                // timestamp.
                BaseApplication.setBackTime(-1);
            }
        });
    }

    /**
     * 注册Activity生命周期监听，统计当前打开的Activity数量
     */
    public final void registerActivityCallbacks() {
        // Registered in every process, unlike the status listener and init tasks, which run only
        // in the main process.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                // Both creation and resume call trackActivity, so a single activity can be tracked
                // more than once.
                trackActivity(activity);

                //FragmentActivity的管理
                if (activity.getClass().getSimpleName().contains("FragmentActivity")) {
                    ActivityManagerUtil.getAppManager().addActivity(activity);
                    //权限设置页面
                } else if (TextUtils.equals("PermissionActivity", activity.getClass().getSimpleName())) {
                    ActivityManagerUtil.getAppManager().addActivity(activity);
                } else if (TextUtils.equals("com.duoyou.task.sdk.WebViewActivity", activity.getClass().getName())) {
                    ActivityManagerUtil.getAppManager().addActivity(activity);
                }
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                activityCount++;
                // The first started activity opens a foreground session: the duration resets to 0,
                // the start time is recorded, and each branch below creates a fresh REPORT_UUID.
                if (activityCount == 1) {
                    AppConstant.REPORT_TIMES = 0;
                    AppConstant.START_LAUNCH_TIME = System.currentTimeMillis();
                    // While no stop time has been recorded, the launch is reported only when
                    // UserInfoUtil.getUserplan() is non-empty. After a stop time exists, the
                    // launch is reported unconditionally.
                    if (AppConstant.ACTIVITY_STOP_TIME == 0) {
                        AppConstant.REPORT_UUID = UUID.randomUUID().toString();
                        if(!TextUtils.isEmpty(UserInfoUtil.getUserplan())){
                            //进入前台上报
                            PMReportEventUtils.reportLaunch(BaseApplication.this.getApplicationContext(), String.valueOf(AppConstant.REPORT_TIMES), AppConstant.REPORT_UUID, SPUtils.getInstance("CommonConfig").getString("sp_s_oaid"));
                        }

                    } else if (AppConstant.ACTIVITY_STOP_TIME != 0) {
                        AppConstant.REPORT_UUID = UUID.randomUUID().toString();
                        //进入前台上报
                        PMReportEventUtils.reportLaunch(BaseApplication.this.getApplicationContext(), String.valueOf(AppConstant.REPORT_TIMES), AppConstant.REPORT_UUID, SPUtils.getInstance("CommonConfig").getString("sp_s_oaid"));

                    }

                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                activityCount--;
                if (activityCount <= 0) {

                    // Session length in milliseconds, cast to int and reported in whole seconds.
                    // For example, a start at 1000 and a stop at 61500 gives 60500 ms, sent as
                    // "60".
                    AppConstant.REPORT_TIMES = (int) (System.currentTimeMillis() - AppConstant.START_LAUNCH_TIME);
                    // From here on ACTIVITY_STOP_TIME is non-zero, so later foreground sessions
                    // take the unconditional report branch in onActivityStarted.
                    AppConstant.ACTIVITY_STOP_TIME = System.currentTimeMillis();
                    //退出后台上报
                    PMReportEventUtils.reportLaunch(BaseApplication.this.getApplicationContext(), String.valueOf(AppConstant.REPORT_TIMES / 1000), AppConstant.REPORT_UUID, SPUtils.getInstance("CommonConfig").getString("sp_s_oaid"));
                    //点击进入app退出后台统计上报
                    TractUtil.getInstance().addTrackUrl("backGround", activity);

                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                trackActivity(activity);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                //FragmentActivity的管理
                if (activity.getClass().getSimpleName().contains("FragmentActivity")) {
                    ActivityManagerUtil.getAppManager().finishActivity(activity);
                    //权限设置页面
                } else if (TextUtils.equals("PermissionActivity", activity.getClass().getSimpleName())) {
                    ActivityManagerUtil.getAppManager().finishActivity(activity);
                } else if (TextUtils.equals("com.duoyou.task.sdk.WebViewActivity", activity.getClass().getName())) {
                    ActivityManagerUtil.getAppManager().finishActivity(activity);
                }

            }
        });
    }


    /**
     * Any exception is caught and printed, so onCreate still finishes; steps after the failing one
     * are skipped.
     */
    public final void initTasks() {
        try {
            //注册Activity生命周期监听，统计当前打开的Activity数量
            registerActivityCallbacks();
            // Non-main processes get only the lifecycle callbacks registered above.
            if (PMUtils.isMainProcess(this)) {
                initAppStatusListener();
                //任务调度器
                TaskDispatcher.init(this);
                // A new dispatcher is created on each call; the listed tasks are handed over in
                // this order and started together.
                TaskDispatcher dispatcher = TaskDispatcher.createInstance();
                //添加初始化任务
                dispatcher.addTask(new InitADTask())
                        .addTask(new InitAsynADTask())
                        .addTask(new InitArouteTask())
                        .addTask(new InitAutoSizeTask())
                        .addTask(new InitBuglyTask())
                        .addTask(new InitCacheWebTask())
                        .addTask(new InitDeviceIdTask())
                        .addTask(new InitEmulatorTask())
                        .addTask(new InitLogTask())
                        .addTask(new InitMobTask())
                        .addTask(new InitOaidTask())
                        .addTask(new InitPlayerTask())
                        .addTask(new InitUmTask())
                        .addTask(new InitX5Task())
                        .addTask(new InitYLVideoTask())
                        .addTask(new GetuiTask())
                        .start();

                // await runs on the thread executing onCreate, so any waiting it does holds up the
                // rest of application startup.
                dispatcher.await();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks a TractUtil event name from the activity's simple class name; the branches are tested
     * in order, so a name containing both MsgReply and SquareDetail takes the MsgReply path.
     */
    public final void trackActivity(@NonNull Activity activity) {

        if (activity.getClass().getSimpleName().contains("MsgReply")) {
            Intent mIntent = activity.getIntent();
            if (mIntent != null) {
                String type = mIntent.getStringExtra("fromType");
                // A fromType extra of "3" produces name+"Comment". Any other value, a missing
                // extra, or a null intent produces name+"Praise".
                if (TextUtils.equals(type, "3")) {
                    TractUtil.getInstance().addTrackUrl(activity.getClass().getSimpleName() + "Comment", activity);
                } else {
                    TractUtil.getInstance().addTrackUrl(activity.getClass().getSimpleName() + "Praise", activity);
                }
            } else {
                TractUtil.getInstance().addTrackUrl(activity.getClass().getSimpleName() + "Praise", activity);
            }
        } else if (activity.getClass().getSimpleName().contains("SquareDetail")) {
            Intent mIntent = activity.getIntent();
            if (mIntent != null) {
                // fromSdkVideo 1 maps to HTLittleVideo and 2 maps to kuaishou; 0, which is also
                // the default when the extra is absent, or any other value falls back to the
                // simple name.
                int fromType = mIntent.getIntExtra("fromSdkVideo", 0);
                if (fromType == 1) {
                    TractUtil.getInstance().addTrackUrl("HTLittleVideo", activity);
                } else if (fromType == 2) {
                    TractUtil.getInstance().addTrackUrl("kuaishou", activity);
                } else {
                    TractUtil.getInstance().addTrackUrl(activity.getClass().getSimpleName(), activity);
                }
            } else {
                TractUtil.getInstance().addTrackUrl(activity.getClass().getSimpleName(), activity);
            }

        } else if (activity.getClass().getSimpleName().contains("WebViewActivity")) {
            String pkName = activity.getClass().getName();
            // Only WebViewActivity classes outside the com.belraren.common package are recorded.
            if (!TextUtils.isEmpty(pkName) && !pkName.contains("com.belraren.common"))
                TractUtil.getInstance().addTrackUrl(activity.getClass().getSimpleName(), activity);
        } else {
            // Every other activity is tracked under its simple class name.
            TractUtil.getInstance().addTrackUrl(activity.getClass().getSimpleName(), activity);
        }
    }

    /**
     * Returns the same field as getAppContext.
     */
    public static Context getContext() {
        return appContext;
    }


    /**
     * Returns the value just stored, so callers can chain the timestamp.
     */
    public static long setBackTime(long _backTime) {
        backTime = _backTime;
        return backTime;
    }

    public static long readBackTime() {
        return backTime;
    }

    /**
     * Returns the same field as readBackTime.
     */
    public static long getBackTime() {
        return backTime;
    }

    public static Context getAppContext() {
        return appContext;
    }
}
