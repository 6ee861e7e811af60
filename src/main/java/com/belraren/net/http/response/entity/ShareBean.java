/*
 * Gson maps the mini-program parameters decoded from ShareContent.valueJson into a single appId.
 */
package com.belraren.net.http.response.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 小程序分享参数（ShareContent.valueJson 解析），appId 为小程序原始 id。
 */
public class ShareBean {

    @SerializedName("appId")
    public String appId;
}
