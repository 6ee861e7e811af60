/*
 * Gson model holding a total coin count as a long and the BalanceEntity rows read from the
 * balanceVOS key.
 */
package com.belraren.net.http.response;

import com.google.gson.annotations.SerializedName;
import com.belraren.net.http.response.entity.BalanceEntity;

import java.util.List;

public class BalanceResponse {

    @SerializedName("totalCoins")
    public long totalCoins;
    @SerializedName("balanceVOS")
    public List<BalanceEntity> balanceVOS;
}
