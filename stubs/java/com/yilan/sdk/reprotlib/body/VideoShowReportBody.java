/** Stand-in for YiLan's "video shown" report body. */
package com.yilan.sdk.reprotlib.body;

public class VideoShowReportBody extends ReportBody {
    private String videoid;
    private String logid;
    private String referpage;
    private int pos;

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public void setLogid(String logid) {
        this.logid = logid;
    }

    public void setReferpage(String referpage) {
        this.referpage = referpage;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}
