/*
 * Gson maps the render submit reply; the returned taskId is what later progress queries send back.
 */
package com.belraren.net.http.response.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 模板视频渲染提交（图图云 v1/render）结果：渲染任务 id，用于查询进度。
 */
public class RenderEntity {

    @SerializedName("taskId")
    public String taskId;
}
