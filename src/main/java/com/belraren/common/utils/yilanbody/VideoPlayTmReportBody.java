/*
 * ReportBody subclass adding a task id and three int fields, bt, et and rt. Each can only be set,
 * and nothing here derives one from the others.
 */
package com.belraren.common.utils.yilanbody;

import com.yilan.sdk.reprotlib.body.ReportBody;

/**
 * 一览视频播放时长上报内容
 */
public class VideoPlayTmReportBody extends ReportBody {

    /** 任务 id */
    private String taskid;
    /** 开始时间 */
    private int bt;
    /** 结束时间 */
    private int et;
    /** 播放时长 */
    private int rt;

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public void setBt(int bt) {
        this.bt = bt;
    }

    public void setEt(int et) {
        this.et = et;
    }

    public void setRt(int rt) {
        this.rt = rt;
    }
}
