/*
 * Gson fills the state of one detail-page interaction ad task. Callers compare todayTotal with
 * topLimit to see whether the daily cap is reached, for example 3 of 5 leaves two tries.
 * rewardFlag tells whether a reward can be claimed, and taskReward holds the coin and cash
 * amounts.
 */
package com.belraren.net.http.response.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 详情页互动广告任务状态（/core/task/interactAdStatus 列表项）。
 */
public class InterStatus {

    /**
     * 展示样式 "4A" / "4B"
     */
    @SerializedName("viewType")
    public String viewType;
    @SerializedName("content")
    public String content;
    @SerializedName("nickname")
    public String nickname;
    /**
     * 0 未操作 1 点赞 2 ...（本地点击后改写）
     */
    @SerializedName("praiseFlag")
    public int praiseFlag;
    /**
     * "RECEIVE" 表示可领取
     */
    @SerializedName("rewardFlag")
    public String rewardFlag;
    @SerializedName("taskReward")
    public TaskRewardEntity taskReward;
    /**
     * 今日已完成次数 / 每日上限
     */
    @SerializedName("todayTotal")
    public int todayTotal;
    @SerializedName("topLimit")
    public int topLimit;
}
