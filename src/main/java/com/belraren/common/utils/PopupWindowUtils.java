/*
 * Shows a small focusable popup with a copy button and either a delete or a report button,
 * positioned around the long-press point within the bounds of a root view. A click on either
 * button dismisses the popup first and then passes one of the action constants to the listener.
 * The content is measured before display so its size can center the popup horizontally on the
 * touch and place it above the finger.
 */
package com.belraren.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belraren.common.R;

/**
 * 评论长按弹窗：在手指按下的位置上方显示“复制 | 举报”或“复制 | 删除”。
 */
public class PopupWindowUtils {

    /**
     * These strings are the values passed to commentPopupWindowClick.
     */
    public static final String COMMENT_COPY = "comment_copy";
    public static final String COMMENT_DELETE = "comment_delete";
    public static final String COMMENT_REPORT = "comment_report";

    /**
     * @param root  弹窗依附的根布局
     * @param event 长按时的触摸事件，决定弹窗位置；为 null 时显示在根布局中间
     * @param type  第二个按钮：{@link #COMMENT_REPORT} 举报，{@link #COMMENT_DELETE} 删除
     */
    public static void showCommentPopupWindow(Context context, View root, MotionEvent event, String type,
                                              PopupWindowCommentClickListener listener) {
        // showAtLocation needs an attached window, so nothing is shown while root has no window
        // token.
        if (context == null || root == null || root.getWindowToken() == null) {
            return;
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_comment_operate, null);
        TextView tvCopy = contentView.findViewById(R.id.tv_comment_copy);
        TextView tvAction = contentView.findViewById(R.id.tv_comment_action);
        // Any type other than COMMENT_DELETE, including null, falls back to report.
        final String action = COMMENT_DELETE.equals(type) ? COMMENT_DELETE : COMMENT_REPORT;
        tvAction.setText(COMMENT_DELETE.equals(action) ? "删除" : "举报");

        // The popup is focusable and outside-touchable with a transparent background drawable, so
        // a touch outside it dismisses it.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);

        tvCopy.setOnClickListener(v -> {
            popupWindow.dismiss();
            if (listener != null) {
                listener.commentPopupWindowClick(COMMENT_COPY);
            }
        });
        tvAction.setOnClickListener(v -> {
            popupWindow.dismiss();
            if (listener != null) {
                listener.commentPopupWindowClick(action);
            }
        });

        // Unspecified measure specs give the content its natural size, which is needed because the
        // popup has not been laid out yet.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popWidth = contentView.getMeasuredWidth();
        int popHeight = contentView.getMeasuredHeight();

        int[] rootLocation = new int[2];
        root.getLocationOnScreen(rootLocation);
        int touchX;
        int touchY;
        if (event != null) {
            touchX = (int) event.getRawX();
            touchY = (int) event.getRawY();
        } else {
            // Without a touch event the anchor is the center of root on screen.
            touchX = rootLocation[0] + root.getWidth() / 2;
            touchY = rootLocation[1] + root.getHeight() / 2;
        }
        int x = touchX - popWidth / 2;
        // The popup's top sits one and a half popup heights above the touch; touch y 800 and
        // height 100 give y 650, which leaves a 50 px gap above the finger.
        int y = touchY - popHeight - popHeight / 2;
        // 不超出根布局左右边界，上方放不下时显示在手指下方
        x = Math.max(rootLocation[0], Math.min(x, rootLocation[0] + root.getWidth() - popWidth));
        // If that lands above root's top, the popup moves below the finger by half its height, so
        // touch y 800 gives y 850.
        if (y < rootLocation[1]) {
            y = touchY + popHeight / 2;
        }
        popupWindow.showAtLocation(root, Gravity.NO_GRAVITY, x, y);
    }
}
