/*
 * Loads images for the PictureSelector library through Glide, from a single lazily created
 * instance. Each load is skipped when the view is null or the context is destroyed, and shows a
 * placeholder while loading. loadCircleImage also crops the image to a circle and shows the
 * default head on error.
 */
package com.belraren.common.picselector;

import android.content.Context;
import android.widget.ImageView;

import com.belraren.common.R;
import com.belraren.common.utils.ImageLoaderUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * 图片选择器的 Glide 加载引擎（本地路径或网络地址）
 */
public class GlideEngine implements ImageEngine {

    /**
     * volatile, so the double-checked lock publishes a fully constructed instance.
     */
    private static volatile GlideEngine instance;

    private GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            // The second check inside the lock stops two threads that both saw null from creating
            // two engines.
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // Glide.with fails on a destroyed Activity, so the load is skipped in that case.
        if (imageView == null || ImageLoaderUtil.isDestroy(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().placeholder(R.drawable.drawable_image_placeholder_default))
                .into(imageView);
    }

    /**
     * 圆形图片（头像）
     */
    public void loadCircleImage(Context context, String url, ImageView imageView) {
        if (imageView == null || ImageLoaderUtil.isDestroy(context)) {
            return;
        }
        // The error image is the same default head as the placeholder, so a failed avatar looks
        // like an empty one.
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.circleCropTransform()
                        .placeholder(R.drawable.icon_default_head)
                        .error(R.drawable.icon_default_head))
                .into(imageView);
    }
}
