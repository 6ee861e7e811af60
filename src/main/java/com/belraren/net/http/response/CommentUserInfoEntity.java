/*
 * Plain Gson model of a comment author with four string fields. Sex is a string code, and the
 * public no-argument constructor allows building an instance locally.
 */
package com.belraren.net.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * 评论作者信息（评论列表、子评论共用）。本地插入新评论时由当前用户信息填充。
 */
public class CommentUserInfoEntity {

    @SerializedName("headPic")
    public String headPic;
    @SerializedName("nickName")
    public String nickName;
    @SerializedName("userId")
    public String userId;
    /**
     * 1 男 2 女（字符串）
     */
    @SerializedName("sex")
    public String sex;

    public CommentUserInfoEntity() {
    }
}
