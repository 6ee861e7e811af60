/*
 * Maps one withdrawal record from a Gson-parsed response; the numeric fields are boxed Integer, so
 * an absent or null key stays null instead of becoming 0.
 */
package com.belraren.net.http.response.entity;

import com.google.gson.annotations.SerializedName;

public class WithDrawRecordEntity {
    /**
     * Fields typed Object take whatever JSON shape arrives: Gson yields a String, a Double for
     * numbers, a Boolean, a list or a map, so readers must check the runtime type.
     */
    @SerializedName("accountType")
    public Object accountType;
    @SerializedName("applyTime")
    public String applyTime;
    @SerializedName("auditStatus")
    public Integer auditStatus;
    @SerializedName("auditor")
    public String auditor;
    @SerializedName("deviceNo")
    public Integer deviceNo;
    @SerializedName("editTime")
    public String editTime;
    @SerializedName("ext")
    public String ext;
    @SerializedName("getStatus")
    public Integer getStatus;
    @SerializedName("grantMoney")
    public Integer grantMoney;
    @SerializedName("isFast")
    public Integer isFast;
    @SerializedName("money")
    public Integer money;
    @SerializedName("openId")
    public Object openId;
    @SerializedName("orderId")
    public String orderId;
    @SerializedName("planId")
    public Object planId;
    @SerializedName("reason")
    public String reason;
    @SerializedName("shost")
    public Object shost;
    @SerializedName("userId")
    public Object userId;
}
