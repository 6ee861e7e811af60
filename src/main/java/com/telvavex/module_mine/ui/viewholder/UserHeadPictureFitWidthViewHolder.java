/*
 * Banner page holder that inflates one picture layout and loads each bound url into its image view
 * scaled to fit the width.
 */
package com.telvavex.module_mine.ui.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.telvavex.module_mine.R;
import com.belraren.common.utils.ImageLoaderUtil;
import com.zhpan.bannerview.holder.ViewHolder;

/**
 * 相册大图的一页：整张图片按屏幕宽度等比缩放，垂直居中显示
 */
public class UserHeadPictureFitWidthViewHolder implements ViewHolder<String> {

    @Override
    public int getLayoutId() {
        return R.layout.module_mine_item_user_head_picture_fit_width;
    }

    @Override
    public void onBind(View itemView, String url, int position, int size) {
        ImageView imageView = itemView.findViewById(R.id.ivUserPicture);
        // The position and size arguments are unused; each page depends only on its url.
        ImageLoaderUtil.loadPicsFitWidth(url, imageView);
    }
}
