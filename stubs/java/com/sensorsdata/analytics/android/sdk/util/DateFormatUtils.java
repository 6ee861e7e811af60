/**
 * Stand-in for Sensors Analytics' date helpers. formatDate uses "yyyy-MM-dd HH:mm:ss.SSS".
 * dateDiffer gives whole SECONDS elapsed since the given epoch-ms time: its callers compare it each
 * second with the server's short-link nextTime, a seconds value like its sibling disappearTime.
 */
package com.sensorsdata.analytics.android.sdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtils {
    public static final String YYYY_MM_DD_HH_MM_SS_SSS = "yyyy-MM-dd HH:mm:ss.SSS";

    public static String formatDate(Date date) {
        return new SimpleDateFormat(YYYY_MM_DD_HH_MM_SS_SSS, Locale.getDefault()).format(date);
    }

    public static long dateDiffer(long sinceMillis) {
        return (System.currentTimeMillis() - sinceMillis) / 1000L;
    }
}
