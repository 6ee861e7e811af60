/** Stand-in for YiLan's report event names. */
package com.yilan.sdk.reprotlib;

public enum ReportEvent {
    VIDEO_PLAY_TM("video_play_tm"),
    VIDEO_SHOW("video_show"),
    VIDEO_PLAY("video_play"),
    VIDEO_LIKE("video_like");

    private final String eventName;

    ReportEvent(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }
}
