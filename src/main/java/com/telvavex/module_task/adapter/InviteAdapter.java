/*
 * Multi-type adapter that maps each entity's item type to a layout and registers the two share
 * buttons as child-click targets. The hosting page handles those taps through its own child click
 * listener.
 */
package com.telvavex.module_task.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telvavex.module_task.R;
import com.belraren.net.http.response.entity.InviteEntity;

/**
 * 邀请收益记录列表：itemTytpe 0 为服务端返回的收益记录，2 为本地插入的空数据占位行。
 * 两种行里的按钮（tvShareAgain / tvInvite）都走页面的分享流程。
 */
public class InviteAdapter extends BaseMultiItemQuickAdapter<InviteEntity, BaseViewHolder> {

    /**
     * 收益记录
     */
    public static final int TYPE_RECORD = 0;
    /**
     * 空数据占位
     */
    public static final int TYPE_EMPTY = 2;

    public InviteAdapter() {
        // Starts with no data; rows are supplied later.
        super(null);
        addItemType(TYPE_RECORD, R.layout.module_task_item_invite_record);
        addItemType(TYPE_EMPTY, R.layout.module_task_item_invite_empty);
        addChildClickViewIds(R.id.tvShareAgain, R.id.tvInvite);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, InviteEntity item) {
        // Placeholder rows need no binding; a record with coins 50 shows "+50金币".
        if (item.getItemType() == TYPE_RECORD) {
            // The record carries only the coins earned from this friend.
            helper.setText(R.id.tvInviteCoins, String.format("+%s金币", item.coins));
        }
    }
}
