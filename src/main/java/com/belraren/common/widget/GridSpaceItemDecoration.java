/*
 * Gives grid items equal gaps by splitting spacing between each item's left and right offsets
 * according to its column. spanCount takes the column count from the attached layout manager.
 * Items among the first startFromSize and last endFromSize positions get zero offsets, and column
 * numbering restarts at the first item after the leading ones.
 */
package com.belraren.common.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 网格列表的等间距：列与列、行与行之间留 spacing 像素；includeEdge 为 true 时四周也留同样的间距。
 * setNoShowSpace(start, end)：列表开头 start 个、结尾 end 个条目（如头部、底部）不留间距，
 * 其余条目从 start 之后重新按列计算。
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    public final int spacing;
    public final boolean includeEdge;
    public int startFromSize;
    public int endFromSize;

    public GridSpaceItemDecoration(int spacing, boolean includeEdge) {
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    public GridSpaceItemDecoration setNoShowSpace(int startFromSize, int endFromSize) {
        // Negative counts are clamped to 0, which means no items are excluded.
        this.startFromSize = Math.max(0, startFromSize);
        this.endFromSize = Math.max(0, endFromSize);
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int itemCount = state.getItemCount();
        // For example, with itemCount 10 and endFromSize 1, position 9 gets no offsets. If start
        // plus end reach itemCount, every item gets none.
        if (position < startFromSize || position >= itemCount - endFromSize) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spanCount = spanCount(parent);
        int index = position - startFromSize;
        int column = index % spanCount;
        if (includeEdge) {
            // With spacing 30 and 3 columns, columns get left/right 30/10, 20/20 and 10/30. Every
            // inner gap is then 30, each edge is 30, and each column loses the same 40 px of
            // width.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (index < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // With spacing 30 and 3 columns, columns get 0/20, 10/10 and 20/0. Inner gaps are 30,
            // the outer edges have none, and top spacing starts from the second row.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (index >= spanCount) {
                outRect.top = spacing;
            }
        }
    }

    public final int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            return ((GridLayoutManager) manager).getSpanCount();
        }
        if (manager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) manager).getSpanCount();
        }
        // Any other layout manager, or none, counts as a single column.
        return 1;
    }
}
