/*
 * Keeps a process-wide stack of activities: addActivity pushes entries, and the other methods
 * query or prune them. A separate static helper adds a tagged fragment. The stack is a static
 * field shared by every instance and is created lazily on the first addActivity; the null-checked
 * methods report empty or false before that. Removal methods only take entries off the stack, and
 * only finishAllActivity calls finish() on them. The is...Top checks compare the top entry's
 * simple class name against fixed names.
 */
package com.belraren.common.utils;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Stack;

/**
 * Activity管理类
 */
public class ActivityManagerUtil {
    /**
     * 添加fragemnt到
     *
     * @param fragmentManager fragmentManager
     * @param fragment        fragment
     * @param containerViewId containerViewId
     * @param tag             tag

     */
    public static void addFragmentToActivityWithTag(FragmentManager fragmentManager,
                                                    Fragment fragment, int containerViewId, String tag) {
        // Skips the add when any argument is null or the fragment is already attached, since
        // adding an added fragment throws IllegalStateException. commitAllowingStateLoss lets this
        // run after state is saved, at the cost that the add may be lost on restore.
        if (fragmentManager != null && fragment != null && tag != null && !fragment.isAdded()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(containerViewId, fragment, tag);
            transaction.commitAllowingStateLoss();
        }
    }


    /**
     * The last element is the most recently added activity and is treated as the top by every
     * check below.
     */
    public static Stack<Activity> activityStack;
    public static ActivityManagerUtil instance;

    /**
     * 单一实例
     */
    public static ActivityManagerUtil getAppManager() {
        // Lazy singleton; the instance holds no state of its own, because the stack is static.
        if (instance == null) {
            instance = new ActivityManagerUtil();
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);

    }

    /**
     * 获取当前Activity（堆栈中最后一个压入的）
     */
    public Activity currentActivity() {
        if (activityStack == null || activityStack.isEmpty()) {
            return null;
        }
        return activityStack.lastElement();
    }

    /**
     * 查找堆栈中的activity
     *
     * @param clazz clazz
     * @return Activity
     */

    public Activity findActivity(Class<?> clazz) {
        Activity result = null;
        // Matches the exact runtime class only, so a subclass of clazz is not found; the first
        // match from the bottom wins.
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(clazz)) {
                result = activity;
                break;
            }
        }
        return result;
    }

    /**
     * 查找堆栈中是否存在该activity
     *
     * @param clazz clazz
     */
    public boolean findExistActivity(Class<?> clazz) {
        if (activityStack == null) {
            return false;
        }
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(clazz)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 从堆栈中移除当前Activity（堆栈中最后一个压入的）
     */
    public void finishActivity() {
        // The top entry is only removed from the stack by the call below, not finished.
        Activity activity = activityStack.lastElement();
        finishActivity(activity);
    }

    /**
     * 从堆栈中移除指定的Activity
     */
    public void finishActivity(Activity activity) {
        if (activityStack != null && !activityStack.isEmpty() && activity != null) {
            // Removes the first equal entry only; finish() is not called, so the Activity itself
            // keeps running.
            activityStack.removeElement(activity);
        }
    }

    public void finishActivity(Class<?> cls) {
        // Loops over an array snapshot so entries can be removed mid-loop without a
        // ConcurrentModificationException; every instance of cls is removed.
        for (Activity activity : activityStack.toArray(new Activity[0])) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        // Calls finish() on each entry from bottom to top, then empties the stack in one step.
        for (int i = 0, size = activityStack.size(); i < size; i++) {
            if (null != activityStack.get(i)) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }

    /**
     * 除了指定的activity 其他的activity都从堆栈中移除
     *
     * @param aliveClass aliveClass
     */
    public void finishOthersActivity(Class<?> aliveClass) {
        // Same snapshot loop: every entry whose class differs from aliveClass is removed from the
        // stack, without finish().
        for (Activity activity : activityStack.toArray(new Activity[0])) {
            if (!activity.getClass().equals(aliveClass)) {
                finishActivity(activity);
            }
        }
    }


    public boolean isFirstLaunch() {
        // True only with at least two entries, MainActivity on top and LaunchActivity at the
        // bottom. For example, [LaunchActivity, LoginActivity, MainActivity] gives true, while
        // [MainActivity, LaunchActivity] gives false.
        if (activityStack == null || activityStack.isEmpty() || activityStack.size() < 2) return false;
        if (TextUtils.equals(activityStack.lastElement().getClass().getSimpleName(), "MainActivity")) {
            if (TextUtils.equals(activityStack.elementAt(0).getClass().getSimpleName(), "LaunchActivity")) {
                return true;
            }
        }
        return false;
    }

    public boolean isMainActivityTop() {
        if (activityStack == null || activityStack.isEmpty()) return false;
        // Compares simple names only, so a same-named class in another package also matches.
        if (TextUtils.equals(activityStack.lastElement().getClass().getSimpleName(), "MainActivity")) {
            return true;
        }
        return false;
    }

    public boolean isWholeDialogActivityTop(){
        if (activityStack == null || activityStack.isEmpty()) return false;
        if (TextUtils.equals(activityStack.lastElement().getClass().getSimpleName(), "WholeTrasnsDialogActivity")) {
            return true;
        }
        return false;
    }

    public boolean isWithDrawResultTop() {
        if (activityStack == null || activityStack.isEmpty()) return false;
        if (TextUtils.equals(activityStack.lastElement().getClass().getSimpleName(), "WithDrawControlActivity")) {
            return true;
        }
        return false;
    }

    public boolean isWithdrawOrIncomeTop() {
        if (activityStack == null || activityStack.isEmpty()) return false;
        if (TextUtils.equals(activityStack.lastElement().getClass().getSimpleName(), "WithDrawActivity")
            || TextUtils.equals(activityStack.lastElement().getClass().getSimpleName(), "MyIncomeActivity")) {
            return true;
        }
        return false;
    }
}
