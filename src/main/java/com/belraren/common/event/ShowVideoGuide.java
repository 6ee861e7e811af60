/*
 * No fields: the instance type itself is the signal.
 */
package com.belraren.common.event;

/**
 * 显示视频滑动引导。
 */
public class ShowVideoGuide {

    public ShowVideoGuide() {
    }
}
