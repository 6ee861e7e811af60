/*
 * Holds an event type and, from the two-argument constructor only, a square index; the
 * one-argument form leaves squareIndex at 0.
 */
package com.belraren.common.event;

/**
 * 首页频道事件：65 隐藏热门，66 跳到广场的 squareIndex 频道，69 回到热门页。
 */
public class HotChannelEvent {

    private int type;
    private int squareIndex;

    public HotChannelEvent(int type) {
        this.type = type;
    }

    public HotChannelEvent(int type, int squareIndex) {
        this.type = type;
        this.squareIndex = squareIndex;
    }

    public int getType() {
        return type;
    }

    public int getSquareIndex() {
        return squareIndex;
    }
}
