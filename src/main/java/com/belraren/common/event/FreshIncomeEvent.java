/*
 * Carries no data; receivers act on its type alone.
 */
package com.belraren.common.event;

/**
 * 刷新收益列表。
 */
public class FreshIncomeEvent {

    public FreshIncomeEvent() {
    }
}
