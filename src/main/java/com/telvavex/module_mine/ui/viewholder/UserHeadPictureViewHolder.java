/*
 * Banner page holder for the profile album that loads each bound url into the layout's image view
 * with the default loader.
 */
package com.telvavex.module_mine.ui.viewholder;

import android.view.View;
import android.widget.ImageView;

import com.telvavex.module_mine.R;
import com.belraren.common.utils.ImageLoaderUtil;
import com.zhpan.bannerview.holder.ViewHolder;

/**
 * 个人主页相册 banner 的一页：图片铺满（正方形区域，居中裁剪）
 */
public class UserHeadPictureViewHolder implements ViewHolder<String> {

    @Override
    public int getLayoutId() {
        return R.layout.module_mine_item_user_head_picture;
    }

    @Override
    public void onBind(View itemView, String url, int position, int size) {
        ImageView imageView = itemView.findViewById(R.id.ivUserPicture);
        // Unlike the fit-width holder this uses the plain load, so scaling is left to the layout
        // and the loader's defaults.
        ImageLoaderUtil.load(url, imageView);
    }
}
