package com.belraren.net.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * 摇一摇红包活动（/core/activity/queryActivity、finishShake）。
 */
public class ShakeActivityResponse {

    /**
     * 摇中记录 id，领取时传回
     */
    @SerializedName("recordId")
    public int recordId;
    @SerializedName("rewardInfo")
    public RewardInfo rewardInfo;

    public static class RewardInfo {
        /**
         * 奖励数量
         */
        @SerializedName("rewardNum")
        public String rewardNum;
        @SerializedName("appScheme")
        public String appScheme;
    }
}
