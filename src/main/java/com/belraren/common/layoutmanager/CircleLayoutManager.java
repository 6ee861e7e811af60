package com.belraren.common.layoutmanager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 圆弧布局：子项排在一段向上拱起的圆弧上，横向滑动时沿圆弧转动。
 * <p>
 * Item k sits at angle {@code k * angleInterval - scrolled} degrees from the top of a circle of
 * {@code radius} px; the top item's bottom edge is {@code distanceToBottom} px above the bottom of
 * the RecyclerView, and each item is rotated by its angle. Scrolling moves items along the arc at
 * finger speed. In infinite mode the items repeat round the circle without end. Items further than
 * 90 degrees from the top are not laid out.
 */
public class CircleLayoutManager extends RecyclerView.LayoutManager {

    /**
     * z 轴对齐：左侧的子项在上层
     */
    public static final int LEFT_ON_TOP = 4;
    /**
     * z 轴对齐：右侧的子项在上层
     */
    public static final int RIGHT_ON_TOP = 5;
    /**
     * z 轴对齐：中间的子项在上层
     */
    public static final int CENTER_ON_TOP = 6;

    private static final float MAX_VISIBLE_ANGLE = 90f;

    public Context context;
    /**
     * 半径（px），小于等于 0 时取布局宽度的一半
     */
    public int radius;
    /**
     * 相邻子项的夹角（度）
     */
    public int angleInterval = 30;
    /**
     * 最上方子项底边到 RecyclerView 底部的距离（px）
     */
    public int distanceToBottom;
    public int zAlignment = CENTER_ON_TOP;
    public boolean infinite;
    /**
     * 沿圆弧滚动过的距离（px）
     */
    public float scrollOffset;
    /**
     * scrollOffset 所依据的半径（px）
     */
    private int offsetRadius = 1;

    public CircleLayoutManager(Context context) {
        this.context = context;
    }

    public void setInfinite(boolean infinite) {
        if (this.infinite == infinite) {
            return;
        }
        this.infinite = infinite;
        requestLayout();
    }

    public void setDistanceToBottom(int distanceToBottom) {
        this.distanceToBottom = distanceToBottom;
        requestLayout();
    }

    /**
     * @param zAlignment LEFT_ON_TOP, RIGHT_ON_TOP or CENTER_ON_TOP
     */
    public void setZAlignment(int zAlignment) {
        this.zAlignment = zAlignment;
        requestLayout();
    }

    /**
     * @param angleInterval 相邻子项夹角（度），必须大于 0
     */
    public void setAngleInterval(int angleInterval) {
        this.angleInterval = Math.max(1, angleInterval);
        requestLayout();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            scrollOffset = 0;
            return;
        }
        rescaleOffset();
        if (!infinite) {
            scrollOffset = clampOffset(scrollOffset);
        }
        fill(recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0 || dx == 0) {
            return 0;
        }
        rescaleOffset();
        float target = scrollOffset + dx;
        if (!infinite) {
            target = clampOffset(target);
        }
        int consumed = Math.round(target - scrollOffset);
        scrollOffset = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        scrollOffset = degreesToOffset(position * angleInterval);
        offsetRadius = usedRadius();
        requestLayout();
    }

    /**
     * Keeps a finite list between its first and last item at the top.
     */
    private float clampOffset(float offset) {
        float max = degreesToOffset((getItemCount() - 1) * angleInterval);
        return Math.max(0, Math.min(offset, max));
    }

    private int usedRadius() {
        return radius > 0 ? radius : Math.max(1, getWidth() / 2);
    }

    private void rescaleOffset() {
        int r = usedRadius();
        if (r != offsetRadius) {
            scrollOffset = scrollOffset * r / offsetRadius;
            offsetRadius = r;
        }
    }

    private float offsetToDegrees(float offset) {
        return (float) Math.toDegrees(offset / usedRadius());
    }

    private float degreesToOffset(float degrees) {
        return (float) Math.toRadians(degrees) * usedRadius();
    }

    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        float scrolledDegrees = offsetToDegrees(scrollOffset);

        // Slots k whose angle k * interval - scrolled lies within the visible range.
        int first = (int) Math.ceil((scrolledDegrees - MAX_VISIBLE_ANGLE) / angleInterval);
        int last = (int) Math.floor((scrolledDegrees + MAX_VISIBLE_ANGLE) / angleInterval);
        if (infinite) {
            // An adapter position can be on screen only once, so at most count slots are laid
            // out, centred on the top of the arc.
            if (last - first + 1 > count) {
                int centre = Math.round(scrolledDegrees / angleInterval);
                first = centre - (count - 1) / 2;
                last = first + count - 1;
            }
        } else {
            first = Math.max(first, 0);
            last = Math.min(last, count - 1);
        }

        List<float[]> slots = new ArrayList<>();
        for (int k = first; k <= last; k++) {
            float angle = k * angleInterval - scrolledDegrees;
            slots.add(new float[]{k, angle, zOrder(angle)});
        }
        // Views added later draw on top, so add them from the lowest z to the highest.
        Collections.sort(slots, new Comparator<float[]>() {
            @Override
            public int compare(float[] a, float[] b) {
                return Float.compare(a[2], b[2]);
            }
        });

        int r = usedRadius();
        for (float[] slot : slots) {
            int k = (int) slot[0];
            float angle = slot[1];
            int position = ((k % count) + count) % count;
            View child = recycler.getViewForPosition(position);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child);
            int h = getDecoratedMeasuredHeight(child);
            double rad = Math.toRadians(angle);
            int topCentreY = getHeight() - distanceToBottom - h / 2;
            int cx = (int) Math.round(getWidth() / 2f + r * Math.sin(rad));
            int cy = (int) Math.round(topCentreY + r * (1 - Math.cos(rad)));
            layoutDecorated(child, cx - w / 2, cy - h / 2, cx - w / 2 + w, cy - h / 2 + h);
            child.setRotation(angle);
        }

        // Whatever was not laid out again goes back to the pool.
        List<RecyclerView.ViewHolder> scrap = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrap) {
            removeAndRecycleView(holder.itemView, recycler);
        }
    }

    private float zOrder(float angle) {
        switch (zAlignment) {
            case LEFT_ON_TOP:
                return -angle;
            case RIGHT_ON_TOP:
                return angle;
            default:
                return -Math.abs(angle);
        }
    }
}
