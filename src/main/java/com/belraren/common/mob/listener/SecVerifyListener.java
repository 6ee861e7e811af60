package com.belraren.common.mob.listener;

/**
 * 一键登录（SecVerify）的结果回调，由 MobSecVerify.verify 的调用方实现。
 */
public interface SecVerifyListener {

    /**
     * 取号成功且服务端一键登录（core/login/phoneQuickLogin）成功，用户信息已保存
     */
    void verifyComplete();

    /**
     * 取号失败，或服务端一键登录失败：调用方改用其他登录方式
     */
    void verifyFailure();

    /**
     * 用户关闭了授权页
     */
    void verifyClose();
}
