/*
 * Gson maps one accumulated-earnings entry, where moneyType tells whether totalMoney counts coins
 * or cash in cents.
 */
package com.belraren.net.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * 累计收益（core/finance/queryTotalBalance 列表项）。
 */
public class TotalBalanceResponse {

    /**
     * C1 金币 C2 现金（分）
     */
    @SerializedName("moneyType")
    public String moneyType;
    @SerializedName("totalMoney")
    public long totalMoney;
}
