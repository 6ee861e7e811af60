/*
 * Wraps ImmersionBar to set the status bar color and font shade. It also offsets top Views by the
 * status bar height so that content drawn under the bar is not covered. addStatusBarPadding tags
 * each view it handles, so repeated calls on the same view do not stack padding.
 */
package com.belraren.common.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.Utils;
import com.belraren.common.R;
import com.gyf.immersionbar.ImmersionBar;

/**
 * 沉浸式状态栏（基于 ImmersionBar）：内容延伸到状态栏下面，需要时由页面自己加上状态栏高度的 padding。
 */
public class TransparentBarUtil {

    /**
     * @param enabled  false 时不处理
     * @param darkFont 状态栏文字是否深色
     * @param colorRes 状态栏颜色资源 id
     */
    public static void setStatusBar(Activity activity, boolean enabled, boolean darkFont, int colorRes) {
        if (activity == null || !enabled) {
            return;
        }
        // A colorRes of 0 selects R.color.transparent.
        ImmersionBar.with(activity)
                .statusBarColor(colorRes == 0 ? R.color.transparent : colorRes)
                // 不支持深色文字的系统上把状态栏压暗，保证白色文字可读
                .statusBarDarkFont(darkFont, 0.2f)
                .init();
    }

    /**
     * 给顶部 View 加上状态栏高度的上边距（padding，固定高度时同时加高），同一个 View 只加一次。
     */
    public static void addStatusBarPadding(View view) {
        if (view == null) {
            return;
        }
        // The tag is set before the padding changes, and its presence makes later calls return
        // early, so the height is added once.
        if (Boolean.TRUE.equals(view.getTag(R.id.tag_status_bar_padding))) {
            return;
        }
        view.setTag(R.id.tag_status_bar_padding, Boolean.TRUE);
        // The height is added to the existing top padding, so 16 px plus a 72 px status bar gives
        // 88 px.
        int statusBarHeight = getStatusBarHeight();
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
        // 固定高度的 View 同时加高，内容区域不被压缩
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Wrap-content and match-parent heights are negative constants and stay unchanged; only
        // explicit positive heights grow.
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight;
            view.setLayoutParams(lp);
        }
    }

    /**
     * @return 状态栏高度（px）
     */
    public static int getStatusBarHeight() {
        // Measured with the application context, so no Activity is needed.
        return ImmersionBar.getStatusBarHeight(Utils.getApp());
    }
}
