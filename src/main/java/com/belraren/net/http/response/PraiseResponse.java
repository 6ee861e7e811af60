/*
 * Gson model shared by the like and dislike replies. It holds integer status and type codes, a
 * separate boolean for comment likes, and an optional reward list.
 */
package com.belraren.net.http.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 点赞 / 不喜欢（core/praise/praise、core/user/unLikeDynamic）结果。
 */
public class PraiseResponse {

    /**
     * 1 已点赞 2 不喜欢 0 无
     */
    @SerializedName("praiseStatus")
    public int praiseStatus;
    /**
     * 1 动态 3 游戏 4 互动广告
     */
    @SerializedName("praiseType")
    public int praiseType;
    /**
     * 评论点赞状态
     */
    @SerializedName("praiseFlag")
    public boolean praiseFlag;
    @SerializedName("taskReward")
    public List<RewardTaskResponse> taskReward;
}
