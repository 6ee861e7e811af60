/*
 * Has no fields: posting an instance is the whole signal.
 */
package com.belraren.common.event;

/**
 * 刷新用户主页数据。
 */
public class FreshUserEvent {

    public FreshUserEvent() {
    }
}
