/*
 * Gson maps one balance entry, where moneyType says whether balance is coins or withdrawable cash
 * in cents.
 */
package com.belraren.net.http.response.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 账户余额（BalanceResponse.balanceVOS 列表项）。
 */
public class BalanceEntity {

    /**
     * C1 金币 C6 可提现现金（分）
     */
    @SerializedName("moneyType")
    public String moneyType;
    @SerializedName("balance")
    public long balance;
}
