/*
 * Encodes text as a QR code with ZXing's MultiFormatWriter. It then copies the resulting bit
 * matrix into an ARGB_8888 bitmap, one black or white pixel per matrix entry. An encoding failure
 * reaches the caller as WriterException.
 */
package com.belraren.common.mob.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码生成（邀请分享图上的二维码）。
 */
public class QRCodeUtil {

    /**
     * 把内容编码成 width x height 的黑白二维码图片。
     *
     * @throws WriterException 内容无法编码（例如超出二维码容量）
     */
    public static Bitmap encodeAsBitmap(String content, int width, int height) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // UTF-8 lets non-ASCII content encode, level M allows moderate damage recovery, and a
        // margin of 1 keeps the quiet zone one module wide.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        // The size is read back from the matrix instead of reusing width and height, because ZXing
        // can return a larger matrix when the requested size is too small for the code.
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            // Row-major layout: pixel (x, y) lands at y * w + x. With w = 200, (3, 2) goes to
            // index 403.
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Stride w matches the row-major layout of pixels.
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
