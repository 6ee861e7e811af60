/*
 * assistActivity attaches a global-layout listener to the first child of the content frame. On
 * each layout pass where the visible frame's bottom has changed, the listener decides whether the
 * keyboard is open. If it is, the child's height is set to that bottom; otherwise the original
 * layout height is restored. The listener holds the only reference to the instance, keeping it
 * alive with the view tree.
 */
package com.belraren.common.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 全屏 / 沉浸式页面中 adjustResize 不生效（Android bug 5497）的处理：
 * 软键盘弹出时把内容布局的高度改为可见区域的高度，收起后恢复。
 */
public class AndroidBug5497Workaround {

    /**
     * @param content 页面的 android.R.id.content
     */
    public static void assistActivity(View content) {
        // Only a FrameLayout with at least one child is handled. Any other view returns without
        // attaching anything.
        if (!(content instanceof FrameLayout) || ((FrameLayout) content).getChildCount() == 0) {
            return;
        }
        new AndroidBug5497Workaround((FrameLayout) content);
    }

    private final View mChildOfContent;
    private final ViewGroup.LayoutParams frameLayoutParams;
    private final int originalHeight;
    private int usableHeightPrevious;

    private AndroidBug5497Workaround(FrameLayout content) {
        mChildOfContent = content.getChildAt(0);
        frameLayoutParams = mChildOfContent.getLayoutParams();
        // Saved so that closing the keyboard restores exactly this value, such as MATCH_PARENT,
        // rather than a measured pixel height.
        originalHeight = frameLayoutParams.height;
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // usableHeightPrevious starts at 0, so the first pass with a non-zero bottom proceeds.
        if (usableHeightNow == usableHeightPrevious) {
            return;
        }
        int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
        int heightDifference = usableHeightSansKeyboard - usableHeightNow;
        // A drop of more than a quarter of the root height counts as keyboard open. Example: root
        // 2000 and bottom 1200 give a difference of 800, which exceeds 500, so the height becomes
        // 1200.
        if (heightDifference > usableHeightSansKeyboard / 4) {
            // 软键盘弹出
            frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
        } else {
            // 软键盘收起
            frameLayoutParams.height = originalHeight;
        }
        mChildOfContent.requestLayout();
        // Recorded after resizing so the layout pass triggered by requestLayout stops at the
        // equality check above.
        usableHeightPrevious = usableHeightNow;
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // 内容延伸到状态栏下面，可用高度从屏幕顶部算起
        return r.bottom;
    }
}
