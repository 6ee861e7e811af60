/*
 * Gson model of a list item for a timed task: an id, a status code, a remaining count, and a
 * cooldown in seconds. The cooldown is held in a long, and missing numbers read as 0.
 */
package com.belraren.net.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * 首页宝箱/跑马灯任务（core/task/treasure2 列表项）。
 */
public class MarqueeTaskResponse {

    /**
     * day_treasure_chest 为宝箱
     */
    @SerializedName("taskId")
    public String taskId;
    /**
     * 2 可开启（看广告后开），0 冷却中
     */
    @SerializedName("taskStatus")
    public int taskStatus;
    @SerializedName("leftCount")
    public int leftCount;
    /**
     * 宝箱冷却剩余秒数
     */
    @SerializedName("leftSecond")
    public long leftSecond;
}
