/** Stand-in for the fork's PictureStyleUtils: the white gallery style (light background, dark status-bar text). */
package com.luck.picture.lib.tools;

import android.content.Context;

import com.luck.picture.lib.style.PictureParameterStyle;

public final class PictureStyleUtils {

    private PictureStyleUtils() {
    }

    public static PictureParameterStyle getWhiteStyle(Context context) {
        PictureParameterStyle style = new PictureParameterStyle();
        style.isChangeStatusBarFontColor = true;
        return style;
    }
}
