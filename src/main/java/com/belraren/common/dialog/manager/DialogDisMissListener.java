package com.belraren.common.dialog.manager;

/**
 * Set on a queued DialogBean by DialogManager. DialogBean.show() calls it when its dialog is
 * dismissed, or at once when nothing was built for the bean's type.
 */
public interface DialogDisMissListener {
    void onDissMiss();
}
