/*
 * Gson model for an application reply: an apply time, a long money amount, button text, a needed
 * time, an order id and a nested list of reward tasks.
 */
package com.belraren.net.http.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApplyWithResponse {

    @SerializedName("applyTime")
    public String applyTime;
    @SerializedName("money")
    public long money;
    @SerializedName("taskReward")
    public List<RewardTaskResponse> taskReward;
    @SerializedName("buttonName")
    public String buttonName;
    @SerializedName("needTime")
    public String needTime;
    @SerializedName("orderId")
    public String orderId;
}
