/*
 * Sizes an ImageView to a media aspect ratio. parseRatio turns the ratio text into a width and a
 * height, and changeImageViewSize compares that with the target box and writes the fitted size
 * into the layout params with FIT_XY. When the ratio or the box is unusable, it falls back to
 * MATCH_PARENT with CENTER_CROP.
 */
package com.telvavex.module_square.utils;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 视图尺寸工具
 */
public class ViewUtils {

    /**
     * 按媒体宽高比把封面缩放到 width×height 的区域内（保持比例，贴住较紧的一边）。
     * 例如 "720x1280" 放进 1080×2000：按宽度缩放为 1080×1920。
     * 比例缺失或无法解析时封面铺满区域、居中裁剪。
     *
     * @param imgRatio 宽高，格式 "宽x高"
     */
    public static void changeImageViewSize(String imgRatio, int width, int height, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        int targetWidth = width;
        int targetHeight = height;
        float[] ratio = parseRatio(imgRatio);
        // A non-positive width or height also takes the fallback, which keeps a zero height out of
        // the division below.
        if (ratio == null || width <= 0 || height <= 0) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            if (params != null) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                imageView.setLayoutParams(params);
            }
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return;
        }
        float mediaWidth = ratio[0];
        float mediaHeight = ratio[1];
        // Other branch: "720x1280" into 1080×1600 compares 0.5625 with 0.675, so the height stays
        // 1600 and the width becomes round(1600×720/1280) = 900.
        if (mediaWidth / mediaHeight > (float) width / height) {
            // 媒体更宽：宽度贴满，高度按比例
            targetHeight = Math.round(width * mediaHeight / mediaWidth);
        } else {
            // 媒体更高：高度贴满，宽度按比例
            targetWidth = Math.round(height * mediaWidth / mediaHeight);
        }
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params == null) {
            // A view without layout params yet gets new plain params of the computed size.
            params = new ViewGroup.LayoutParams(targetWidth, targetHeight);
        } else {
            params.width = targetWidth;
            params.height = targetHeight;
        }
        imageView.setLayoutParams(params);
        // FIT_XY does not distort the image because the view box already has the media's
        // proportions.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    /**
     * "宽x高"（也接受大写 X、*、:）解析为 {宽, 高}，无效时返回 null
     */
    private static float[] parseRatio(String imgRatio) {
        if (TextUtils.isEmpty(imgRatio)) {
            return null;
        }
        // Splits on any one of x, X, * or colon; "16:9:1" or "16x" yields the wrong number of
        // parts and is rejected.
        String[] parts = imgRatio.trim().split("[xX*:]");
        if (parts.length != 2) {
            return null;
        }
        try {
            float w = Float.parseFloat(parts[0].trim());
            float h = Float.parseFloat(parts[1].trim());
            // Zero or negative sides are rejected, so they can't reach the divisions in the
            // caller.
            if (w <= 0 || h <= 0) {
                return null;
            }
            return new float[]{w, h};
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
