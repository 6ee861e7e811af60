/*
 * Picks a directory for share images and renders a ScrollView's whole content into a JPEG file.
 * Rendering needs a laid-out view. The bitmap is recycled after every save attempt, whether or not
 * the write succeeds.
 */
package com.belraren.common.mob.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.ScrollView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 分享图片的生成与存放。
 */
public class ShareUtils {

    /**
     * 分享图片存放目录：应用专属外部目录，不可用时用内部 files 目录
     */
    public static String getFileRoot(Context context) {
        File dir = context.getExternalFilesDir(null);
        // Falls back to the internal files directory when external storage is unavailable or the
        // directory cannot be created.
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 把 ScrollView 的全部内容（包括滚出屏幕的部分）画成 JPEG 保存到 path。
     *
     * @return 保存成功返回 true；ScrollView 还没有测量出尺寸时返回 false
     */
    public static boolean saveScrollViewToImgPath(String path, ScrollView scrollView) {
        if (scrollView == null || path == null) {
            return false;
        }
        int height = 0;
        // Children's heights are summed because the ScrollView's own height covers only the
        // visible part, while the children span the full content.
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        int width = scrollView.getWidth();
        // Both sizes are zero before layout, so false is returned instead of creating a bitmap.
        if (width <= 0 || height <= 0) {
            return false;
        }
        // RGB_565 has no alpha and starts black, so the canvas is filled white before the view
        // draws. Transparent areas therefore come out white.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);

        File file = new File(path);
        File parent = file.getParentFile();
        // The mkdirs result is not checked; if it fails, the error shows up as an IOException from
        // the stream.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 90; compress reports false if encoding fails.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Recycled in finally, so the bitmap is released on success, on failure and on the
            // exception path alike.
            bitmap.recycle();
        }
    }
}
