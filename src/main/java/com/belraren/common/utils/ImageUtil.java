/*
 * Turns a Base64 string or a drawable resource into a Bitmap.
 */
package com.belraren.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.TypedValue;

import java.io.IOException;
import java.io.InputStream;

public class ImageUtil {

    public static Bitmap base64ToBitmap(String base64) {
        byte[] imageBytes = Base64.decode(base64, Base64.DEFAULT);
        // BitmapFactory returns null when the decoded bytes are not an image it can read.
        return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
    }

    public static Bitmap getBitmap(Context context, int vectorDrawableId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        TypedValue value = new TypedValue();
        // The stream is opened only so that openRawResource fills value with the resource's
        // density, and it is closed at once.
        try (InputStream is = context.getResources().openRawResource(vectorDrawableId, value)) {
            // only the resolved TypedValue is needed here
        } catch (IOException ignored) {
        }
        options.inTargetDensity = value.density;
        // With the target density equal to the file's own density and scaling off, the bitmap
        // keeps the file's pixel size on any screen.
        options.inScaled = false;
        return BitmapFactory.decodeResource(context.getResources(), vectorDrawableId, options);
    }
}
