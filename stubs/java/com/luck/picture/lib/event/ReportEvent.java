/** Stand-in for the fork's ReportEvent: names a gallery button click for the app's click report. */
package com.luck.picture.lib.event;

public class ReportEvent {

    private final String name;

    public ReportEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
