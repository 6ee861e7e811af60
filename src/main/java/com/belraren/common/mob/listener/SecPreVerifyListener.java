package com.belraren.common.mob.listener;

/**
 * 一键登录预取号（SecVerify.preVerify）结束的回调。
 */
public interface SecPreVerifyListener {

    /**
     * @param success 预取号是否成功
     */
    void onFinish(boolean success);
}
