/*
 * Gson model of lottery state: seconds until the next draw plus a nested bean with two counters.
 */
package com.belraren.net.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * 浏览抽奖状态（/core/activity/queryLottery），详情页轮询。
 */
public class LotteryResponse {

    /**
     * 距下次抽奖的秒数
     */
    @SerializedName("nextTime")
    public int nextTime;
    /**
     * 抽奖信息，交给 LotteryView 显示
     */
    @SerializedName("rewardInfo")
    public RewardInfoBean rewardInfo;

    public static class RewardInfoBean {
        /**
         * hasTime is an int mapped as-is; a missing value reads as 0.
         */
        @SerializedName("hasTime")
        public int hasTime;
        /**
         * 剩余抽奖次数
         */
        @SerializedName("hasCount")
        public int hasCount;
    }
}
