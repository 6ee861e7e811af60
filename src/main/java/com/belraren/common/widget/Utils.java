/*
 * Static view helpers only; the private constructor prevents instances.
 */
package com.belraren.common.widget;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * 视频列表用到的 View 工具
 */
public final class Utils {

    private Utils() {
    }

    /**
     * 把 View 从它当前的父容器中移除（共享播放器挂到新条目前调用）；没有父容器时什么都不做
     */
    public static void removeViewFormParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        // Only a ViewGroup parent can remove a child; any other kind of parent leaves the view
        // where it is.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
