/** Stand-in for YiLan's report body base class: the video a report is about (subclasses add their fields; serialised with Gson, unset fields left out). */
package com.yilan.sdk.reprotlib.body;

public class ReportBody {
    private String videoid;
    private String logid;
    private String referpage;

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public void setLogid(String logid) {
        this.logid = logid;
    }

    public void setReferpage(String referpage) {
        this.referpage = referpage;
    }
}
