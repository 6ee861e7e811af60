/*
 * Immutable pair of a tab index and a count, both set by the constructor; neither value is
 * range-checked.
 */
package com.belraren.common.event;

/**
 * 我的关注页签标题数量：index 0 粉丝，1 关注；nums 为 0 时只显示文字。
 */
public class FocusTitleEvent {

    private int index;
    private int nums;

    public FocusTitleEvent(int index, int nums) {
        this.index = index;
        this.nums = nums;
    }

    public int getIndex() {
        return index;
    }

    public int getNums() {
        return nums;
    }
}
