/*
 * Glide transformation that delegates to TransformationUtils.circleCrop. equals, hashCode and the
 * disk cache key all rest on one fixed ID, so Glide's memory and disk caches treat every instance
 * as the same transformation.
 */
package com.belraren.common.utils;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Glide 圆形裁剪（居中裁成正方形后取内切圆）
 */
public class GlideCircleTransform extends BitmapTransformation {

    private static final String ID = "com.belraren.common.utils.GlideCircleTransform";
    /**
     * CHARSET comes from Glide's Key interface. These bytes are what updateDiskCacheKey feeds into
     * the digest.
     */
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    public GlideCircleTransform() {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        // Any two instances are equal since the transform has no parameters, which is consistent
        // with the constant hashCode below.
        return o instanceof GlideCircleTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
