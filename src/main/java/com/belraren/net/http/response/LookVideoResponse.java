package com.belraren.net.http.response;

import com.belraren.net.http.response.entity.VideoRewardVO;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 看视频翻倍（core/task/video）与广告观看上报（core/task/adReport）的结果。
 */
public class LookVideoResponse {

    /**
     * 本次看视频获得的奖励
     */
    @SerializedName("videoRewardVO")
    public VideoRewardVO videoRewardVO;
    /**
     * 后续任务奖励
     */
    @SerializedName("taskReward")
    public List<RewardTaskResponse> taskReward;
}
