/*
 * Gson fills one render progress poll. Callers keep polling while status is neither finished nor
 * failed. progress tracks completion, and url is only meaningful after status reports finished.
 */
package com.belraren.net.http.response.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 模板视频渲染进度查询（图图云 v1/render/task）结果。
 */
public class RenderResult {

    @SerializedName("taskId")
    public String taskId;
    /**
     * "finished" 完成，"failed" 失败，其他为渲染中
     */
    @SerializedName("status")
    public String status;
    /**
     * 0 ~ 100
     */
    @SerializedName("progress")
    public int progress;
    /**
     * 完成后的视频地址
     */
    @SerializedName("url")
    public String url;
}
