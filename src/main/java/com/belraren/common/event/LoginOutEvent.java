/*
 * Holds a single int key set at construction, exposed only through its getter.
 */
package com.belraren.common.event;

/**
 * 退出登录事件：64 登录失效，72 账号冻结。
 */
public class LoginOutEvent {

    private int key;

    public LoginOutEvent(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
