/*
 * Holds the replies under one comment and two pieces of state that the parent row reads. noMore
 * says every reply is loaded. lastDownEvent is a copy of the latest finger-down on any reply row,
 * used to place a popup. setNoMore runs onNoMoreChanged so the parent can refresh its expand link.
 */
package com.telvavex.module_square.ui.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telvavex.module_square.R;
import com.belraren.net.http.response.ChildCommentResponse;

/**
 * 一条评论下展开的回复列表。是否还有更多回复由评论列表那一行展示（"展开更多回复"）。
 */
public class SquareCommentChildAdapter extends BaseQuickAdapter<ChildCommentResponse, BaseViewHolder> {

    /**
     * 回复已全部加载
     */
    public boolean noMore;
    /**
     * Only one callback is kept, and setting a new one replaces the old, so a recycled parent row
     * takes over.
     */
    public Runnable onNoMoreChanged;
    /**
     * 最近一次按在某条回复上的位置（弹菜单用）
     */
    public MotionEvent lastDownEvent;

    public SquareCommentChildAdapter() {
        super(R.layout.module_square_item_comment_child);
    }

    public void setNoMore(boolean noMore) {
        // The flag is stored before the callback runs, so the callback already sees the new value
        // through isNoMore.
        this.noMore = noMore;
        if (onNoMoreChanged != null) {
            onNoMoreChanged.run();
        }
    }

    public boolean isNoMore() {
        return noMore;
    }

    /**
     * 列表行用来刷新"展开更多回复"
     */
    public void setOnNoMoreChanged(Runnable onNoMoreChanged) {
        this.onNoMoreChanged = onNoMoreChanged;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void convert(@NonNull BaseViewHolder helper, ChildCommentResponse item) {
        // Set on every bind, replacing this row view's earlier listener.
        helper.itemView.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                if (lastDownEvent != null) {
                    // Copies made with obtain must be recycled, so the older copy is released
                    // before being replaced and only the latest down event is held.
                    lastDownEvent.recycle();
                }
                lastDownEvent = MotionEvent.obtain(event);
            }
            // Returning false lets the row's click handling still run after the position is
            // recorded.
            return false;
        });
        // A missing user or empty nickname shows an empty name.
        String nickName = item.userInfo != null && !TextUtils.isEmpty(item.userInfo.nickName) ? item.userInfo.nickName : "";
        helper.setText(R.id.tvChildNickName, nickName);
        helper.setText(R.id.tvChildContent, item.content);
    }
}
