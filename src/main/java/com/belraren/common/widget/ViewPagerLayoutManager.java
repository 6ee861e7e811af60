/*
 * Extends a linear list so that PagerSnapHelper snaps it one page at a time, and reports page
 * events to a single listener. When the manager is attached to a RecyclerView, it wires up the
 * snap helper and a child attach listener. The scroll overrides record the sign of the latest
 * scroll step in drift. An idle scroll state then reports the snapped page, and child attach and
 * detach events report initialisation and released pages, both using drift to say which way the
 * list moved.
 */
package com.belraren.common.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 整页翻动的列表（抖音式竖向视频流）：每个条目占满一屏，滑动后吸附到一页。
 * 停止滚动且当前页已对齐时回调 onPageSelected；条目滑出屏幕时回调 onPageRelease；
 * 第一页挂上时回调 onInitComplete。
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    public final PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
    public OnViewPagerListener onViewPagerListener;
    public RecyclerView recyclerView;
    /**
     * 最近一次滚动的位移，>= 0 表示向下一页方向
     */
    public int drift;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.onViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // The guard keeps a repeated attach to the same RecyclerView from attaching the snap
        // helper again or adding a duplicate child listener.
        if (recyclerView != view) {
            recyclerView = view;
            pagerSnapHelper.attachToRecyclerView(view);
            view.addOnChildAttachStateChangeListener(childAttachListener);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Pages are reported only once scrolling has fully stopped, never during a drag or fling.
        if (state != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        View snapView = pagerSnapHelper.findSnapView(this);
        if (snapView == null) {
            return;
        }
        int position = getPosition(snapView);
        // After a smooth scroll the next page can stay attached just off screen, so "one page on
        // screen" means the snapped page needs no further move.
        int[] left = pagerSnapHelper.calculateDistanceToFinalSnap(this, snapView);
        // Both axes must be zero. A page still a few pixels from its snap position is not
        // reported; its final settle ends in another idle state.
        if (onViewPagerListener != null && left[0] == 0 && left[1] == 0) {
            // A positive scroll step means movement toward later items, e.g. a last dy of +35
            // reports true and -35 reports false.
            onViewPagerListener.onPageSelected(position, drift >= 0);
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Stores each step before scrolling, so drift always holds the latest step's sign and
        // magnitude on this axis.
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    public final RecyclerView.OnChildAttachStateChangeListener childAttachListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    // Fires when the newly attached view is the only child, which is the case for
                    // the first page laid out into an empty list.
                    if (onViewPagerListener != null && getChildCount() == 1) {
                        onViewPagerListener.onInitComplete();
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    if (onViewPagerListener != null) {
                        // The position is read from the detaching view itself, together with the
                        // direction of the scroll that pushed it off screen.
                        onViewPagerListener.onPageRelease(drift >= 0, getPosition(view), view);
                    }
                }
            };
}
