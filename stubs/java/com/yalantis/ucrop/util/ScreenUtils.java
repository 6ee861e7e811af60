/** Stand-in for uCrop's ScreenUtils (as bundled with PictureSelector): screen width in px and dp-to-px with the display density. */
package com.yalantis.ucrop.util;

import android.content.Context;
import android.content.res.Resources;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    private static Resources res(Context context) {
        return context != null ? context.getResources() : Resources.getSystem();
    }

    public static int getScreenWidth(Context context) {
        return res(context).getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * res(context).getDisplayMetrics().density + 0.5f);
    }
}
