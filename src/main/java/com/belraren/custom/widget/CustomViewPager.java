/*
 * Adds three switches to ViewPager. scanScroll turns user swiping on or off. dispatchTouch makes
 * the pager claim touch sequences from its parent. squarePage makes the one-argument
 * setCurrentItem jump to the page without animation.
 */
package com.belraren.custom.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager 的三个开关：
 * scanScroll   能否左右滑动翻页（false 时只能由代码 setCurrentItem 切换）；
 * dispatchTouch 按下时是否请求父容器不要拦截触摸，嵌在其他可滑动容器里时由本页面接管横向滑动；
 * squarePage   广场类页面：setCurrentItem(item) 直接跳到目标页而不做平滑滚动，
 *              点击标签跨多页切换时不逐页经过中间的页面。
 */
public class CustomViewPager extends ViewPager {

    public boolean scanScroll = true;
    public boolean dispatchTouch;
    public boolean squarePage;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }

    public void setDispatchTouch(boolean dispatchTouch) {
        this.dispatchTouch = dispatchTouch;
    }

    public void setSquarePage(boolean squarePage) {
        this.squarePage = squarePage;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This acts only on ACTION_DOWN and only while swiping is allowed; the request then holds
        // for the rest of that gesture.
        if (dispatchTouch && scanScroll && ev.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scanScroll false this returns false without calling super, so the pager never takes
        // touches from its children and never starts a drag.
        return scanScroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scanScroll && super.onTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item) {
        if (squarePage) {
            // Only the one-argument overload changes; callers of setCurrentItem(item, true) still
            // get a smooth scroll.
            super.setCurrentItem(item, false);
        } else {
            super.setCurrentItem(item);
        }
    }
}
