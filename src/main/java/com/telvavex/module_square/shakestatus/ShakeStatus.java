package com.telvavex.module_square.shakestatus;

/**
 * 摇一摇活动的状态。每看一秒内容，控制器把这一秒交给当前状态处理。
 */
public abstract class ShakeStatus {

    /**
     * 看了一秒内容
     */
    public abstract void onLookVideoSecond(ShakeActivityStatusController controller);
}
