/*
 * Value object passed to CalendarProviderManager.addCalendarEvent; it has no setters. start and
 * end are written as the event times, and advanceTime becomes the reminder's minutes. A non-empty
 * rRule makes the event repeat, with a length of end minus start.
 */
package com.belraren.common.calendar;

/**
 * 日历事件
 */
public class CalendarEvent {

    private String title;
    private String description;
    private String eventLocation;
    /**
     * Epoch milliseconds, the unit the calendar provider takes for DTSTART and DTEND.
     */
    private long start;
    private long end;
    /** 提前多少分钟提醒 */
    private int advanceTime;
    /** 重复规则（RFC 5545 RRULE），null 表示不重复 */
    private String rRule;

    public CalendarEvent(String title, String description, String eventLocation, long start, long end,
                         int advanceTime, String rRule) {
        this.title = title;
        this.description = description;
        this.eventLocation = eventLocation;
        this.start = start;
        this.end = end;
        this.advanceTime = advanceTime;
        this.rRule = rRule;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getEventLocation() {
        return eventLocation;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public int getAdvanceTime() {
        return advanceTime;
    }

    public String getRRule() {
        return rRule;
    }
}
