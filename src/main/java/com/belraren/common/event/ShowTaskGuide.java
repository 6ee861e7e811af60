/*
 * Carries two independent flags chosen at construction, each read through its own getter; any
 * combination of true and false is allowed.
 */
package com.belraren.common.event;

/**
 * 显示任务引导 / 宝箱弹窗。
 */
public class ShowTaskGuide {

    private boolean openTreasureDialog;
    private boolean guide;

    public ShowTaskGuide(boolean openTreasureDialog, boolean guide) {
        this.openTreasureDialog = openTreasureDialog;
        this.guide = guide;
    }

    public boolean isOpenTreasureDialog() {
        return openTreasureDialog;
    }

    public boolean isGuide() {
        return guide;
    }
}
