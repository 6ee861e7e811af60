package com.belraren.common.dialog.manager;

/**
 * Told when a queued dialog goes away. DialogBean.show() calls disOrCancel() on every dismiss;
 * the privacy prompt calls clickToDismiss() when its agree button is tapped.
 */
public abstract class DialogCancelListener {

    /**
     * 弹框关闭（点击关闭或取消）
     */
    public abstract void disOrCancel();

    /**
     * 点击按钮关闭弹框，默认不处理
     */
    public void clickToDismiss() {
    }
}
