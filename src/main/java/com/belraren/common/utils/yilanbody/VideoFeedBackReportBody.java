/*
 * ReportBody subclass adding two string fields, cpid and action, which can only be set.
 */
package com.belraren.common.utils.yilanbody;

import com.yilan.sdk.reprotlib.body.ReportBody;

/**
 * 一览视频点赞 / 取消点赞上报内容
 */
public class VideoFeedBackReportBody extends ReportBody {

    /** 内容提供方 id */
    private String cpid;
    /** 操作 */
    private String action;

    public void setCpid(String cpid) {
        this.cpid = cpid;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
