/*
 * Maps view type 0 to its own layout and binds nothing from the item.
 */
package com.telvavex.module_square.ui.adapter.provider;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telvavex.module_square.R;
import com.belraren.net.http.response.DynamicDetailListResponse;

import org.jetbrains.annotations.NotNull;

/**
 * 未知类型或空数据（view type 0）：一页空白，不展示任何内容
 */
public class NoneItem extends BaseItemProvider<DynamicDetailListResponse> {

    public NoneItem() {
    }

    @Override
    public int getItemViewType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_square_item_none;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, DynamicDetailListResponse data) {
    }
}
