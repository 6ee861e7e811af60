/*
 * Gson model of one child comment: its id, its text, and the author details shared with top-level
 * comments.
 */
package com.belraren.net.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * 子评论（/core/comment/childList 列表项）。
 */
public class ChildCommentResponse {

    @SerializedName("commentId")
    public String commentId;
    @SerializedName("content")
    public String content;
    @SerializedName("userInfo")
    public CommentUserInfoEntity userInfo;
}
