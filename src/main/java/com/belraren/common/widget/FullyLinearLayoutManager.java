/*
 * Makes a LinearLayoutManager refuse vertical scrolling, so vertical drags go to an enclosing
 * scroller; horizontal scrolling stays with the superclass.
 */
package com.belraren.common.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 嵌在可滚动页面（ScrollView）里的 LinearLayoutManager：RecyclerView 按全部内容测量
 * （LinearLayoutManager 的自动测量），竖向不自己滚动，由外层页面滚动；横向照常滑动。
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
