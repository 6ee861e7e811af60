/*
 * ReportBody subclass adding a single settable task id field.
 */
package com.belraren.common.utils.yilanbody;

import com.yilan.sdk.reprotlib.body.ReportBody;

/**
 * 一览视频播放上报内容
 */
public class VideoPlayReportBody extends ReportBody {

    /** 任务 id */
    private String taskid;

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }
}
