/*
 * Holds the reply to posting a comment: the new comment id plus any task rewards granted. The
 * reward list is null if the reply omits it.
 */
package com.belraren.net.http.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 发表评论（core/comment/release）结果。
 */
public class CommentReleaseResponse {

    /**
     * 新评论 id
     */
    @SerializedName("commentId")
    public String commentId;
    @SerializedName("taskReward")
    public List<RewardTaskResponse> taskReward;
}
