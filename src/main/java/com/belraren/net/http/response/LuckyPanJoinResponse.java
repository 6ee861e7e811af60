/*
 * Gson model holding one reward's numeric id, its type as text and its amount.
 */
package com.belraren.net.http.response;

import com.google.gson.annotations.SerializedName;

public class LuckyPanJoinResponse {

    @SerializedName("rewardId")
    public int rewardId;
    @SerializedName("rewardType")
    public String rewardType;
    @SerializedName("rewardNum")
    public int rewardNum;
}
