/*
 * Binds one cell for each selected photo in the feedback screenshot grid, loading the photos with
 * Glide.
 */
package com.telvavex.module_mine.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;
import com.telvavex.module_mine.R;

/**
 * 意见反馈截图：已选图片，末尾的 null 条目为"添加截图"格
 */
public class FeedBackPhotoAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {

    public FeedBackPhotoAdapter() {
        super(R.layout.module_mine_item_feed_photo);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, LocalMedia item) {
        ImageView ivPhoto = holder.getView(R.id.ivFeedPhoto);
        // setGone(true) hides the add label for real photos; a null item shows the label and
        // clears any image left in a recycled holder.
        holder.setGone(R.id.tvFeedPhotoAdd, item != null);
        if (item == null) {
            ivPhoto.setImageDrawable(null);
            return;
        }
        // Prefers the compressed file when the picker compressed the image, otherwise the original
        // path.
        String path = item.isCompressed() ? item.getCompressPath() : item.getPath();
        Glide.with(getContext()).load(path).into(ivPhoto);
    }
}
