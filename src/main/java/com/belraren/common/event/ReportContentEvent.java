/*
 * Wraps one int page identifier, set in the constructor and exposed through a getter.
 */
package com.belraren.common.event;

/**
 * 上报 reportPage 页签当前露出的内容。
 */
public class ReportContentEvent {

    private int reportPage;

    public ReportContentEvent(int reportPage) {
        this.reportPage = reportPage;
    }

    public int getReportPage() {
        return reportPage;
    }
}
