/*
 * Holds user data exported from a third-party authorization as strings, including the ids and
 * profile fields. It is then used for login or binding. gender is a string, not an int, so callers
 * compare text.
 */
package com.belraren.net.http.response.entity;

import com.google.gson.annotations.SerializedName;

/**
 * ShareSDK 第三方授权（微信/QQ）导出的用户信息。
 */
public class MobAuthEntity {

    @SerializedName("unionid")
    public String unionid;
    @SerializedName("openid")
    public String openid;
    @SerializedName("userID")
    public String userID;
    /**
     * "0" 男
     */
    @SerializedName("gender")
    public String gender;
    @SerializedName("nickname")
    public String nickname;
    /**
     * 头像
     */
    @SerializedName("icon")
    public String icon;
}
