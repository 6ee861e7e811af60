/*
 * Generic event holder pairing an int key with an optional payload; the one-argument constructor
 * leaves data null.
 */
package com.belraren.common.event;

/**
 * EventBus 通用事件：key 见 {@link EventBusKey}，data 为可选的附带数据。
 */
public class BaseEvent<T> {

    private int key;
    private T data;

    public BaseEvent(int key) {
        this.key = key;
    }

    public BaseEvent(int key, T data) {
        this.key = key;
        this.data = data;
    }

    public int getKey() {
        return key;
    }

    public T getData() {
        return data;
    }
}
