/*
 * Returns true only for the first call on each calendar day. It stores that call's time in the
 * TIMES preferences and compares later calls against it with BelraRenTimeUtils.isSameDay. The
 * method is synchronized so two callers on one day cannot both get true.
 */
package com.belraren.common.utils;

import com.blankj.utilcode.util.SPUtils;

/**
 * 每天第一次判断的工具：每个自然日只有第一次调用返回 true。
 */
public class TodayFirstLoginUtils {

    private static final String KEY_TODAY_FIRST_OPEN = "todayFirstOpen";

    public static synchronized boolean isTodayFirstOpen() {
        long now = System.currentTimeMillis();
        long last = SPUtils.getInstance(PreferenceKeys.TIMES).getLong(KEY_TODAY_FIRST_OPEN, 0L);
        if (last > 0 && BelraRenTimeUtils.isSameDay(last, now)) {
            return false;
        }
        SPUtils.getInstance(PreferenceKeys.TIMES).put(KEY_TODAY_FIRST_OPEN, now);
        return true;
    }
}
