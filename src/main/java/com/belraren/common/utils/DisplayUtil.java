package com.belraren.common.utils;

import android.content.Context;

/**
 * @Des 分辨率转换
 */
public class DisplayUtil {
    public static int dip2px(Context context, Float dpVal) {
        //dp转px: int pxValue = (int) (dp值 * scale + 0.5f);
        // px转dp：int dipValue = (int) (px值 / scale + 0.5f);
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpVal * scale + 0.5);
    }

    public static int px2dip(Context context, Float pxVal) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxVal / scale + 0.5);
    }
}
