/*
 * Gson fills one row of the follow or fans list. Only eachFlag changes after loading, when the
 * user follows or unfollows on the client. The other fields feed the row display.
 */
package com.belraren.net.http.response.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 关注/粉丝列表项（core/focus/queryFocusOrFansList）。
 */
public class FocusEntity {

    @SerializedName("userId")
    public String userId;
    /**
     * 是否互相关注（本地关注/取消后改写）
     */
    @SerializedName("eachFlag")
    public boolean eachFlag;
    /**
     * 列表行展示（MyFocusChildAdapter）：昵称、头像、签名
     */
    @SerializedName("nickName")
    public String nickName;
    @SerializedName("headPic")
    public String headPic;
    @SerializedName("signature")
    public String signature;
}
