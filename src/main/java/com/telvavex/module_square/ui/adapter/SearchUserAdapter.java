/*
 * Binds one search result per row: circular avatar, nickname, signature with a fallback line, fan
 * count, and a follow button whose text, colour and background follow focusFlag. Taps on the
 * follow area and on the avatar reach the host's child click listener.
 */
package com.telvavex.module_square.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belraren.common.utils.ImageLoaderUtil;
import com.belraren.net.http.response.SearchUserResponse;
import com.telvavex.module_square.R;

/**
 * 搜索用户结果：头像（civ_head）、昵称、签名、粉丝数、关注按钮（ll_focus）
 */
public class SearchUserAdapter extends BaseQuickAdapter<SearchUserResponse.ListEntity, BaseViewHolder> implements LoadMoreModule {

    public Context context;

    public SearchUserAdapter(Context context) {
        super(R.layout.module_square_item_search_user);
        this.context = context;
        addChildClickViewIds(R.id.ll_focus, R.id.civ_head);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SearchUserResponse.ListEntity item) {
        ImageLoaderUtil.loadCircleImage(item.headPic, holder.getView(R.id.civ_head));
        holder.setText(R.id.tv_nick_name, item.nickName == null ? "" : item.nickName);
        // An empty signature shows the default fallback line.
        holder.setText(R.id.tv_signature, TextUtils.isEmpty(item.signature) ? "这个人很懒，什么都没留下" : item.signature);
        // The %d conversion needs fansNum to be an integral type, and the number is formatted with
        // the default locale.
        holder.setText(R.id.tv_fans_num, String.format("粉丝 %d", item.fansNum));
        TextView tvFocus = holder.getView(R.id.tv_focus);
        // Both follow states set text, colour and background, so a recycled row always reflects
        // the current flag.
        tvFocus.setText(item.focusFlag ? "已关注" : "+ 关注");
        tvFocus.setTextColor(ContextCompat.getColor(getContext(), item.focusFlag ? R.color.color_text2 : R.color.white));
        holder.getView(R.id.ll_focus).setBackgroundResource(item.focusFlag
                ? R.drawable.module_square_shape_focus_done : R.drawable.module_square_shape_focus);
    }
}
