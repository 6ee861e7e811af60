/*
 * Gson model of a top-level comment with counts, the viewer's like flag and author info. The
 * counts read as 0 and the flag as false when the reply omits them. The explicit no-argument
 * constructor also lets code build an instance locally.
 */
package com.belraren.net.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * 一级评论（core/comment/list 列表项）。发表成功后也在本地new一条插入列表。
 */
public class CommentResponse {

    @SerializedName("commentId")
    public String commentId;
    @SerializedName("content")
    public String content;
    /**
     * 评论时间
     */
    @SerializedName("addTime")
    public String addTime;
    /**
     * 回复数
     */
    @SerializedName("commentNum")
    public int commentNum;
    /**
     * 点赞数
     */
    @SerializedName("praiseNum")
    public int praiseNum;
    /**
     * 当前用户是否已点赞
     */
    @SerializedName("praiseFlag")
    public boolean praiseFlag;
    @SerializedName("userInfo")
    public CommentUserInfoEntity userInfo;

    public CommentResponse() {
    }
}
