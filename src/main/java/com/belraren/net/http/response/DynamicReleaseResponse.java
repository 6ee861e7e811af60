/*
 * Single-field Gson model: the reward list, or null when the reply has no taskReward key.
 */
package com.belraren.net.http.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 发布动态、浏览动态（view2）、分享成功等接口的结果：只带任务奖励。
 */
public class DynamicReleaseResponse {

    @SerializedName("taskReward")
    public List<RewardTaskResponse> taskReward;
}
