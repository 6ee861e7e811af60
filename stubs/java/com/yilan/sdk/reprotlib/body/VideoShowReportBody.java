/** Stand-in for YiLan's "video shown" report body. */
package com.yilan.sdk.reprotlib.body;

public class VideoShowReportBody extends ReportBody {
    private int pos;

    public void setPos(int pos) {
        this.pos = pos;
    }
}
