package com.telvavex.module_mine.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telvavex.module_mine.R;
import com.belraren.net.http.response.entity.SplitEntity;

/**
 * 提现进度页的拆分到账列表（横向），每一笔显示为一个序号节点："第1笔"、"第2笔"……
 */
public class SplitAdapter extends BaseQuickAdapter<SplitEntity, BaseViewHolder> {

    public SplitAdapter() {
        super(R.layout.module_mine_item_split);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, SplitEntity item) {
        int position = getItemPosition(item);
        baseViewHolder.setText(R.id.tvSplitIndex, String.format("第%s笔", position + 1))
                // The connector line joins a node to the next one, so the last node has none.
                .setGone(R.id.splitLine, position == getData().size() - 1);
    }
}
