/*
 * Loads an ad image as a bitmap with Glide. When the bitmap arrives, it sets the target
 * ImageView's height to keep the image's aspect ratio, then shows the image.
 */
package com.dravitro.adlibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 广告图片加载。必须在主线程调用。
 */
public class ADImageUtil {

    private ADImageUtil() {
    }

    /**
     * 按 ImageView 当前宽度（未测量时用其布局宽度，再没有则用图片宽度）等比设置高度后显示图片。
     */
    public static void loadPicsFitWidth(Context context, String url, final ImageView imageView) {
        if (context == null || imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Returns before Glide.with when the Activity is finishing or destroyed; isDestroyed is
        // only available from API 17, so older versions check isFinishing alone.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
                return;
            }
        }
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                int imageWidth = resource.getWidth();
                int imageHeight = resource.getHeight();
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                int width = imageView.getWidth();
                // Width falls back from the measured width to a positive layout width, then to the
                // bitmap's own width, so a view not yet laid out still gets a height.
                if (width <= 0 && params != null && params.width > 0) {
                    width = params.width;
                }
                if (width <= 0) {
                    width = imageWidth;
                }
                if (params != null && imageWidth > 0) {
                    // Integer math, multiplying first: a 1080x540 bitmap in a 720 px wide view
                    // gives 720 * 540 / 1080 = 360. The step is skipped when the bitmap width is
                    // 0, which avoids dividing by zero.
                    params.height = width * imageHeight / imageWidth;
                    imageView.setLayoutParams(params);
                }
                imageView.setImageBitmap(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                imageView.setImageDrawable(placeholder);
            }
        });
    }
}
