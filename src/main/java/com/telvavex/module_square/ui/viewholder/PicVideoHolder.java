/*
 * Binds one template to a carousel page: tags the player with its page position, then loads a
 * cover image into the player's poster view.
 */
package com.telvavex.module_square.ui.viewholder;

import android.text.TextUtils;
import android.view.View;

import com.telvavex.module_square.R;
import com.belraren.common.utils.ImageLoaderUtil;
import com.belraren.common.widget.JzvdStdFull;
import com.belraren.net.http.response.TemplateResponse;
import com.zhpan.bannerview.holder.ViewHolder;

/**
 * 影集模板轮播的一页：模板预览视频的播放器，先显示封面。
 * 播放器用页码做 tag，选中这一页时由模板页按 tag 找到它再开始播放。
 */
public class PicVideoHolder implements ViewHolder<TemplateResponse> {

    public PicVideoHolder() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_square_item_pic_video;
    }

    @Override
    public void onBind(View itemView, TemplateResponse data, int position, int size) {
        JzvdStdFull player = itemView.findViewById(R.id.jzPicVideo);
        // The tag is set before the null check, so a page without data can still be found by its
        // position.
        player.setTag(position);
        if (data == null) {
            return;
        }
        // 没有封面时取预览视频首帧
        String cover = !TextUtils.isEmpty(data.cover) ? data.cover
                : (!TextUtils.isEmpty(data.tplUrl) ? data.tplUrl + "?vframe/jpg/offset/0" : "");
        // When both cover and tplUrl are empty, the loader receives an empty string.
        ImageLoaderUtil.loadNoDefault(cover, player.posterImageView);
    }
}
