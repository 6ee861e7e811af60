/*
 * Gson model of an interactive-ad task: an id, a display state, button text, two cover images, a
 * gif, and a nested reward bean with two coin amounts.
 */
package com.belraren.net.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * 小视频互动广告任务（/core/task2/interactAd）。
 */
public class InteractAdResponse {

    /**
     * 任务 id，如 day_view_interact_ad2
     */
    @SerializedName("taskId")
    public String taskId;
    /**
     * 0 展示 1 已展示 2 ...（本地也会改写）
     */
    @SerializedName("adShowStatus")
    public int adShowStatus;
    /**
     * 按钮文案
     */
    @SerializedName("button")
    public String button;
    /**
     * Image fields are plain strings and are null when absent.
     */
    @SerializedName("coverImg1")
    public String coverImg1;
    @SerializedName("coverImg2")
    public String coverImg2;
    @SerializedName("gif")
    public String gif;
    @SerializedName("taskReward")
    public TaskRewardBean taskReward;

    /**
     * Both amounts are ints and read as 0 if missing.
     */
    public static class TaskRewardBean {
        /**
         * 直接领取的金币
         */
        @SerializedName("coin")
        public int coin;
        /**
         * 看视频再领的金币
         */
        @SerializedName("videoCoin")
        public int videoCoin;
    }
}
