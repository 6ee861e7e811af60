/*
 * parseTime accepts digit strings as seconds or milliseconds, plus several date patterns. The
 * other methods compare its results by local calendar day. isNewUser, getTodayGapCount and
 * getUserAge treat an unparseable input as 0 and then return false or 0.
 */
package com.belraren.common.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期相关工具：同一天判断、注册天数、年龄等。
 */
public class BelraRenTimeUtils {

    /**
     * Tried in order with strict parsing. parse does not need to consume the whole string, so the
     * longer patterns come first; otherwise a date-time would be cut down to its date part.
     */
    private static final String[] DATE_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy/MM/dd HH:mm:ss", "yyyy-MM-dd", "yyyy/MM/dd"};

    /**
     * 两个时间戳（毫秒）是否在本地时区的同一天
     */
    public static boolean isSameDay(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        // Compares year and day-of-year in the default time zone, so the result depends on the
        // device's zone.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 是否新用户：本地保存的注册时间是今天
     */
    public static boolean isNewUser() {
        // The stored regTime goes through parseTime, so seconds, milliseconds and the listed date
        // patterns are all accepted.
        String regTime = UserInfoUtil.getUserInfo("regTime");
        long regMillis = parseTime(regTime);
        return regMillis > 0 && isSameDay(regMillis, System.currentTimeMillis());
    }

    /**
     * 注册时间距今天的天数（按日历日计算）；今天注册或注册时间未知时为 0。
     *
     * @param regTime 时间戳（秒或毫秒）或 "yyyy-MM-dd[ HH:mm:ss]"
     */
    public static int getTodayGapCount(String regTime) {
        long regMillis = parseTime(regTime);
        if (regMillis <= 0) {
            return 0;
        }
        // Both times are truncated to local midnight, so a registration at 23:59 yesterday gives 1
        // today.
        long regDay = startOfDay(regMillis);
        long today = startOfDay(System.currentTimeMillis());
        if (today <= regDay) {
            return 0;
        }
        // Math.round absorbs a 23- or 25-hour day caused by a daylight-saving shift; for example,
        // 72 h ± 1 h still gives 3.
        return (int) Math.round((today - regDay) / (24d * 60 * 60 * 1000));
    }

    /**
     * 周岁
     *
     * @param birth yyyy-MM-dd
     * @return 生日无法解析时为 0
     */
    public static int getUserAge(String birth) {
        long birthMillis = parseTime(birth);
        if (birthMillis <= 0) {
            return 0;
        }
        Calendar birthDay = Calendar.getInstance();
        birthDay.setTimeInMillis(birthMillis);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birthDay.get(Calendar.YEAR);
        // Subtracts a year when this year's birthday has not yet arrived, checking month first and
        // then day. Example: a birthday one day after today's month and day gives the year
        // difference minus one.
        if (now.get(Calendar.MONTH) < birthDay.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthDay.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthDay.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // Clamps to 0 when the birth time lies in the future.
        return Math.max(age, 0);
    }

    /**
     * @return 今天的日期，yyyy-MM-dd
     */
    public static String getTodayDate() {
        // A new formatter is created per call because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    private static long startOfDay(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * @return 毫秒时间戳，无法解析时为 0
     */
    private static long parseTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        String value = time.trim();
        // Only digit-only strings are treated as timestamps. Signs and decimals fall through to
        // the date patterns.
        if (value.matches("\\d+")) {
            try {
                // Up to 10 digits is read as seconds: 1700000000 becomes 1700000000000 ms. Longer
                // numbers are used as milliseconds.
                long number = Long.parseLong(value);
                // 10 位及以下按秒
                return value.length() <= 10 ? number * 1000 : number;
            } catch (NumberFormatException e) {
                // A digit string too large for a long ends up here and yields 0.
                return 0;
            }
        }
        for (String pattern : DATE_PATTERNS) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
                // Non-lenient parsing, so out-of-range fields such as month 13 fail instead of
                // rolling over.
                format.setLenient(false);
                Date date = format.parse(value);
                if (date != null) {
                    return date.getTime();
                }
            } catch (ParseException ignored) {
            }
        }
        return 0;
    }
}
