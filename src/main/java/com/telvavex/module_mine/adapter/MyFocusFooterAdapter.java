/*
 * Binds a read-only user row with avatar, nickname and an optional signature, reusing the
 * follow-list item layout.
 */
package com.telvavex.module_mine.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telvavex.module_mine.R;
import com.belraren.common.utils.ImageLoaderUtil;
import com.belraren.net.http.response.entity.FocusEntity;

import org.jetbrains.annotations.NotNull;

/**
 * 关注列表底部的用户列表（列表尾布局 srMyFocusFoot / rvMyFocusFoot 中）：头像、昵称、签名。
 */
public class MyFocusFooterAdapter extends BaseQuickAdapter<FocusEntity, BaseViewHolder> {

    public MyFocusFooterAdapter() {
        // Shares module_mine_item_my_focus with MyFocusChildAdapter, so every row has the follow
        // button and convert must hide it.
        super(R.layout.module_mine_item_my_focus);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, FocusEntity item) {
        ImageLoaderUtil.loadCircleImage(item.headPic, (ImageView) holder.getView(R.id.iv_userHead));
        // Unlike MyFocusChildAdapter, no child click ids are registered here, so taps on the
        // avatar or button are not reported separately.
        holder.setText(R.id.tv_nick_name, item.nickName)
                .setText(R.id.tv_signature, item.signature)
                .setGone(R.id.tv_signature, TextUtils.isEmpty(item.signature))
                .setGone(R.id.tv_attention, true);
    }
}
