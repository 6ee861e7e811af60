/*
 * Shows thumbnails of the picked media plus one trailing add cell while fewer than selectMax items
 * are picked. getDefItemCount counts that extra row. getItemViewType and onBindViewHolder both
 * detect it with isAddPosition, so it uses the normal layout and shows only rl_image, while real
 * items go through convert.
 */
package com.telvavex.module_square.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.telvavex.module_square.R;

/**
 * 发布页已选图片/视频缩略图（iv_fill，点击预览）。已选数量不足 selectMax 时末尾多一个添加格（rl_image，点击打开相册）。
 */
public class DynamicPublishImageAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {

    public Context context;
    /**
     * 最多可选：图片 9 张，视频 1 个
     */
    public int selectMax = 9;

    public DynamicPublishImageAdapter(Context context) {
        super(R.layout.module_square_item_publish_image);
        this.context = context;
        // Taps on a thumbnail and on the add cell both reach the host's child click listener,
        // which tells them apart by view id.
        addChildClickViewIds(R.id.iv_fill, R.id.rl_image);
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * 已选数量加上可能的添加格
     */
    @Override
    protected int getDefItemCount() {
        int size = getData().size();
        // With selectMax 9, three picked items give 4 rows and nine give 9 rows with no add cell.
        // With selectMax 1, one picked item hides the add cell.
        return size < selectMax ? size + 1 : size;
    }

    public final boolean isAddPosition(int dataPosition) {
        // Takes a position with headers already removed; any index at or past the data size is the
        // add cell.
        return dataPosition >= getData().size();
    }

    /**
     * 添加格用普通条目的布局（否则会被当成"加载更多"条目）
     */
    @Override
    public int getItemViewType(int position) {
        // Adapter positions include header views, so they are shifted to data positions before
        // comparing with the data size.
        int dataPosition = position - getHeaderLayoutCount();
        // The upper bound leaves footer rows to the base class.
        if (dataPosition >= 0 && isAddPosition(dataPosition) && dataPosition < getDefItemCount()) {
            return getDefItemViewType(dataPosition);
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        int dataPosition = position - getHeaderLayoutCount();
        // The add cell has no LocalMedia, so convert must not run for it. Only the add button
        // stays visible.
        if (dataPosition >= 0 && isAddPosition(dataPosition) && dataPosition < getDefItemCount()) {
            holder.setGone(R.id.iv_fill, true);
            holder.setGone(R.id.iv_video_tag, true);
            holder.setGone(R.id.rl_image, false);
            return;
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, LocalMedia item) {
        // All three visibilities are set on every bind because this holder may have been an add
        // cell before.
        holder.setGone(R.id.iv_fill, false);
        holder.setGone(R.id.rl_image, true);
        holder.setGone(R.id.iv_video_tag, !PictureMimeType.eqVideo(item.getMimeType()));
        ImageView ivFill = holder.getView(R.id.iv_fill);
        // Uses the compressed file only when compression ran and produced a path; otherwise it
        // uses the source path.
        String path = item.isCompressed() && !TextUtils.isEmpty(item.getCompressPath()) ? item.getCompressPath() : item.getPath();
        Glide.with(ivFill.getContext())
                .load(path)
                .placeholder(R.drawable.drawable_image_placeholder_default)
                .centerCrop()
                .into(ivFill);
    }
}
