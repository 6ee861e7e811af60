/*
 * RecyclerView decoration that adds a fixed pixel gap after every item except the last. The gap
 * goes on the bottom for vertical LinearLayoutManager lists and on the right otherwise.
 */
package com.belraren.common.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项之间的间距（最后一项后面不加）；横向列表加在右边，纵向列表加在下边。
 */
public class SpaceDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    /**
     * @param space 间距，px
     */
    public SpaceDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // Items being removed report NO_POSITION and get no offset; position >= count - 1 skips
        // the last item, so a list of 3 gets gaps after items 0 and 1 only.
        if (position == RecyclerView.NO_POSITION || position >= count - 1) {
            return;
        }
        // Anything that is not a vertical LinearLayoutManager, including no layout manager, is
        // treated as horizontal.
        boolean vertical = parent.getLayoutManager() instanceof LinearLayoutManager
                && ((LinearLayoutManager) parent.getLayoutManager()).getOrientation() == RecyclerView.VERTICAL;
        if (vertical) {
            outRect.bottom = space;
        } else {
            outRect.right = space;
        }
    }
}
