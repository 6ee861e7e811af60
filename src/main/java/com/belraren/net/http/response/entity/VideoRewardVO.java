/*
 * Gson maps the reward paid for watching a video, as coins and cash in cents, both 0 when absent.
 */
package com.belraren.net.http.response.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 看视频获得的奖励（LookVideoResponse.videoRewardVO）。
 */
public class VideoRewardVO {

    @SerializedName("coin")
    public int coin;
    /**
     * 现金（分）
     */
    @SerializedName("rmb")
    public int rmb;
}
