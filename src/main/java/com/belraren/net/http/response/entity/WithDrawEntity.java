/*
 * Carries one withdrawal option parsed by Gson, pairing progress counters (has*) with thresholds
 * (need*), and reports a view type so a multi-type list adapter can choose a layout for each item.
 */
package com.belraren.net.http.response.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

/**
 * 提现页面数据实体
 */
public class WithDrawEntity implements MultiItemEntity{

    @SerializedName("times")
    public int times;
    @SerializedName("money")
    public int money;
    @SerializedName("leftSecond")
    public int leftSecond;
    @SerializedName("type")
    public String type;


    @SerializedName("cashoutDesc")
    public String cashoutDesc;
    @SerializedName("serialDays")
    public int serialDays;
    @SerializedName("hasTotalSignNum")
    public int hasTotalSignNum;
    @SerializedName("hasInviteNum")
    public int hasInviteNum;
    @SerializedName("hasViewAdNum")
    public int hasViewAdNum;
    @SerializedName("needInviteNum")
    public int needInviteNum;
    @SerializedName("needSerialDays")
    public int needSerialDays;
    @SerializedName("needTotalSignDay")
    public int needTotalSignDay;
    @SerializedName("needTotalSignNum")
    public int needTotalSignNum;
    @SerializedName("needViewAdNum")
    public int needViewAdNum;
    /**
     * Primitive booleans and ints default to false and 0 when their key is absent from the
     * response.
     */
    @SerializedName("firstCashOut")
    public boolean firstCashOut;

    @SerializedName("isCanCashOut")
    public boolean isCanCashOut;
    @SerializedName("leftCashTime")
    public int leftCashTime;
    @SerializedName("hasGetMoney")
    public double hasGetMoney;
    @SerializedName("hasFinishTask")
    public boolean hasFinishTask;
    @SerializedName("coverImg")
    public String coverImg;
    @SerializedName("appScheme")
    public String appScheme;
    @SerializedName("getTimes")
    public int getTimes;


    @Override
    public int getItemType() {
        // Type "2" maps to view type 1; any other value, null included since TextUtils.equals
        // treats null as unequal to "2", maps to view type 2, so type "1" gives 2.
        return TextUtils.equals("2", type) ? 1 : 2;
    }
}
