/*
 * Single-field Gson model holding the scheme string returned after claiming; it is null if absent.
 */
package com.belraren.net.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * 摇一摇红包领取（/core/activity/receiveReward）结果，领取后打开 appScheme。
 */
public class ReceiveRewardResponse {

    @SerializedName("appScheme")
    public String appScheme;
}
