/*
 * Gson model pairing a long balance with the WithDrawEntity entries read from the cashList key.
 */
package com.belraren.net.http.response;

import com.google.gson.annotations.SerializedName;
import com.belraren.net.http.response.entity.WithDrawEntity;

import java.util.List;

public class QuickListRes {

    @SerializedName("balance")
    public long balance;
    @SerializedName("cashList")
    public List<WithDrawEntity> cashList;

}
