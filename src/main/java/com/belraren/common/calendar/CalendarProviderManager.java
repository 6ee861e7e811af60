/*
 * Writes an event with one alert reminder into the system calendar through CalendarContract.
 * addCalendarEvent checks its inputs and both calendar permissions, then finds the app's own local
 * calendar by account name and type, creating it if absent. It inserts the event row and then a
 * reminder row linked by the new event id. Every failure comes back as an int code instead of an
 * exception.
 */
package com.belraren.common.calendar;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.util.TimeZone;

/**
 * 系统日历：在本应用的日历账户下添加带提醒的事件。
 */
public class CalendarProviderManager {

    private static final String CALENDAR_NAME = "qushuashua";
    /**
     * The account name and type together identify the app's calendar in both the lookup and the
     * creation; changing either makes a second calendar on devices that already have one.
     */
    private static final String CALENDAR_ACCOUNT_NAME = "qushuashua@belraren.com";
    private static final String CALENDAR_DISPLAY_NAME = "签到提醒";

    /** 添加成功 */
    public static final int RESULT_SUCCESS = 0;
    /** 添加失败 */
    public static final int RESULT_FAIL = -1;
    /** 没有日历读写权限 */
    public static final int RESULT_NO_PERMISSION = -2;

    /**
     * 添加日历事件（含提醒）
     *
     * @return {@link #RESULT_SUCCESS} 成功，{@link #RESULT_FAIL} 失败，{@link #RESULT_NO_PERMISSION} 无权限
     */
    public static int addCalendarEvent(Context context, CalendarEvent calendarEvent) {
        // Null inputs report RESULT_FAIL, not RESULT_NO_PERMISSION, so callers can tell bad
        // arguments apart from a missing permission.
        if (context == null || calendarEvent == null) {
            return RESULT_FAIL;
        }
        // READ is needed for the calendar lookup query and WRITE for the inserts, so both must be
        // granted.
        if (!hasCalendarPermission(context)) {
            return RESULT_NO_PERMISSION;
        }
        // Provider calls can throw; the catch maps any exception to RESULT_FAIL.
        try {
            long calendarId = obtainCalendarAccountId(context);
            if (calendarId < 0) {
                return RESULT_FAIL;
            }
            ContentResolver resolver = context.getContentResolver();
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, calendarEvent.getTitle());
            event.put(CalendarContract.Events.DESCRIPTION, calendarEvent.getDescription());
            event.put(CalendarContract.Events.EVENT_LOCATION, calendarEvent.getEventLocation());
            event.put(CalendarContract.Events.DTSTART, calendarEvent.getStart());
            // The provider requires an event time zone on insert; the device default zone is used.
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            if (TextUtils.isEmpty(calendarEvent.getRRule())) {
                event.put(CalendarContract.Events.DTEND, calendarEvent.getEnd());
            } else {
                // 重复事件用时长代替结束时间
                event.put(CalendarContract.Events.RRULE, calendarEvent.getRRule());
                // Repeating events take DURATION instead of DTEND. The millisecond span becomes
                // seconds, so start 0 and end 1,800,000 give "P1800S", and an end before the start
                // is clamped to "P0S".
                event.put(CalendarContract.Events.DURATION, "P" + Math.max(0, (calendarEvent.getEnd() - calendarEvent.getStart()) / 1000) + "S");
            }
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
            if (eventUri == null) {
                return RESULT_FAIL;
            }
            // parseId reads the trailing number of the returned URI, which is the new event row's
            // id.
            long eventId = ContentUris.parseId(eventUri);

            ContentValues reminder = new ContentValues();
            reminder.put(CalendarContract.Reminders.EVENT_ID, eventId);
            // Minutes before the start, so advanceTime 10 alerts ten minutes early.
            reminder.put(CalendarContract.Reminders.MINUTES, calendarEvent.getAdvanceTime());
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            Uri reminderUri = resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
            // A failed reminder insert still returns RESULT_FAIL even though the event row already
            // exists.
            return reminderUri == null ? RESULT_FAIL : RESULT_SUCCESS;
        } catch (Exception e) {
            e.printStackTrace();
            return RESULT_FAIL;
        }
    }

    private static boolean hasCalendarPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * @return 本应用日历账户的 id，不存在时创建；失败时为 -1
     */
    private static long obtainCalendarAccountId(Context context) {
        // Looking up first lets repeated calls reuse one calendar instead of creating a new one
        // each time.
        long id = queryCalendarAccountId(context);
        if (id >= 0) {
            return id;
        }
        return createCalendarAccount(context);
    }

    private static long queryCalendarAccountId(Context context) {
        Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.ACCOUNT_NAME + " = ? AND " + CalendarContract.Calendars.ACCOUNT_TYPE + " = ?",
                new String[]{CALENDAR_ACCOUNT_NAME, CalendarContract.ACCOUNT_TYPE_LOCAL}, null);
        // A null cursor counts as no match, which leads obtainCalendarAccountId to try creating
        // the calendar.
        if (cursor == null) {
            return -1;
        }
        try {
            // If several calendars share this account, only the first row's id is used.
            if (cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
            return -1;
        } finally {
            cursor.close();
        }
    }

    private static long createCalendarAccount(Context context) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, CALENDAR_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDAR_ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_DISPLAY_NAME);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, 0xFFFF6A19);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDAR_ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);
        // Inserting a calendar is a sync-adapter operation, so the URI carries
        // CALLER_IS_SYNCADAPTER together with the same account name and type as the values.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDAR_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri result = context.getContentResolver().insert(uri, values);
        // -1 reaches addCalendarEvent through obtainCalendarAccountId and becomes RESULT_FAIL.
        return result == null ? -1 : ContentUris.parseId(result);
    }
}
