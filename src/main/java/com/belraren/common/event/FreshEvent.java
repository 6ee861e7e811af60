/*
 * Refresh event holding a key plus, depending on the constructor, either a long value or a
 * new-pocket flag; the unused one keeps its default of 0 or false. Only the key has a getter.
 */
package com.belraren.common.event;

/**
 * 刷新事件（不是 BaseEvent 的子类，BaseFragment.onEvent 不会收到它）。
 * key: 2、7、9（登录后刷新）、18、51（金蛋）、71（任务完成）。
 */
public class FreshEvent {

    private int key;
    /** 附带的数值（任务完成时为 0L） */
    private long value;
    /** 登录是否来自新人红包 */
    private boolean fromNewPocket;

    public FreshEvent(int key) {
        this.key = key;
    }

    public FreshEvent(int key, long value) {
        this.key = key;
        this.value = value;
    }

    public FreshEvent(int key, boolean fromNewPocket) {
        this.key = key;
        this.fromNewPocket = fromNewPocket;
    }

    public int getKey() {
        return key;
    }
}
