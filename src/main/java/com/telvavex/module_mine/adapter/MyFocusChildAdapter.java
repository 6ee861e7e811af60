/*
 * Binds rows in the fans and following lists with avatar, nickname and an optional signature. A
 * follow button takes its text and style from relationType and each item's eachFlag. The button is
 * hidden unless the list belongs to the signed-in user. Avatar and button taps are forwarded as
 * child clicks.
 */
package com.telvavex.module_mine.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telvavex.module_mine.R;
import com.belraren.common.utils.ImageLoaderUtil;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.net.http.response.entity.FocusEntity;

import org.jetbrains.annotations.NotNull;

/**
 * 粉丝 / 关注列表。relationType "2" is the fans list, where the button follows back or (when
 * following each other) unfollows; "1" is the following list, where it only unfollows.
 */
public class MyFocusChildAdapter extends BaseQuickAdapter<FocusEntity, BaseViewHolder> implements LoadMoreModule {

    public String relationType;//关注人类型
    public String queryUserId;//被查看的用户

    public MyFocusChildAdapter(String relationType, String queryUserId) {
        super(R.layout.module_mine_item_my_focus);
        this.relationType = relationType;
        this.queryUserId = queryUserId;
        // Registers the avatar and the button as child click views so the host's child-click
        // listener receives them.
        addChildClickViewIds(R.id.iv_userHead, R.id.tv_attention);
    }

    /**
     * The follow buttons act for the signed-in user, so they only show on one's own lists.
     */
    public boolean isOwnList() {
        // An empty queryUserId counts as the signed-in user's own list.
        return TextUtils.isEmpty(queryUserId) || TextUtils.equals(queryUserId, UserInfoUtil.getUserId());
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, FocusEntity item) {
        ImageLoaderUtil.loadCircleImage(item.headPic, (ImageView) holder.getView(R.id.iv_userHead));
        holder.setText(R.id.tv_nick_name, item.nickName)
                .setText(R.id.tv_signature, item.signature)
                .setGone(R.id.tv_signature, TextUtils.isEmpty(item.signature))
                .setGone(R.id.tv_attention, !isOwnList());
        boolean followed;
        // Worked cases: a fans-list row with eachFlag false shows "回关" in the main style with
        // white text. With eachFlag true, and on every following-list row, the button uses the
        // done style with grey text.
        if (TextUtils.equals("2", relationType)) {
            // 粉丝：互相关注时可取消，否则回关
            followed = item.eachFlag;
            holder.setText(R.id.tv_attention, item.eachFlag ? "互相关注" : "回关");
        } else {
            // Any relationType other than "2", including null, is treated as the following list.
            followed = true;
            holder.setText(R.id.tv_attention, item.eachFlag ? "互相关注" : "已关注");
        }
        holder.getView(R.id.tv_attention).setBackgroundResource(followed
                ? R.drawable.module_mine_shape_focus_done : R.drawable.shape_50_color_main);
        holder.setTextColor(R.id.tv_attention, followed ? Color.parseColor("#999999") : Color.WHITE);
    }
}
