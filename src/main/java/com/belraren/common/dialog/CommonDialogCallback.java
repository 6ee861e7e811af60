/*
 * A single-method interface, so a lambda can serve as the handler.
 */
package com.belraren.common.dialog;

/**
 * 通用弹框回调：确认（右侧）按钮点击
 */
public interface CommonDialogCallback {
    void onRightClick();
}
