/** Stand-in for SmartRefreshLayout's DensityUtil: dp to px with the display density. */
package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

public class DensityUtil {
    /** Converts dp to whole pixels (rounded) using the system display density. */
    public static int dp2px(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
