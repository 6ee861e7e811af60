package com.belraren.common.utils.yilanbody;

import com.yilan.sdk.reprotlib.body.ReportBody;

/**
 * 一览视频播放上报内容
 */
public class VideoPlayReportBody extends ReportBody {

    /** 视频 id */
    private String videoid;
    /** 列表请求的 logid */
    private String logid;
    /** 来源页面 */
    private String referpage;
    /** 任务 id */
    private String taskid;

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public void setLogid(String logid) {
        this.logid = logid;
    }

    public void setReferpage(String referpage) {
        this.referpage = referpage;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }
}
