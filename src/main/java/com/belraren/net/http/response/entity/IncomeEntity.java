/*
 * Holds one income record parsed from JSON by Gson, each field bound to the key in its
 * SerializedName; money and coins are primitives, so a missing key leaves them 0, while missing
 * strings stay null.
 */
package com.belraren.net.http.response.entity;

import com.google.gson.annotations.SerializedName;

public class IncomeEntity {
    @SerializedName("accountInfo")
   public  String accountInfo;
    @SerializedName("applyTime")
   public  String applyTime;
    @SerializedName("cashDesc")
   public  String cashDesc;
    @SerializedName("cashType3")
   public  String cashType3;
    @SerializedName("coins")
   public  int coins;
    @SerializedName("createTime")
   public  String createTime;
    @SerializedName("money")
   public  int money;
    @SerializedName("moneyType")
   public  String moneyType;
    @SerializedName("orderId")
   public  String orderId;
    @SerializedName("reason")
   public  String reason;
    @SerializedName("status")
   public  String status;
}
