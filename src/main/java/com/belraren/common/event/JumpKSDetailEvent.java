/*
 * Field-free event; its type alone tells receivers what to do.
 */
package com.belraren.common.event;

/**
 * 打开快手内容详情列表。
 */
public class JumpKSDetailEvent {

    public JumpKSDetailEvent() {
    }
}
