/*
 * Gson model of one popup entry: a cover image and the scheme string opened on tap.
 */
package com.belraren.net.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * 应用弹窗（core/yaoxin/appPop 列表项）。
 */
public class QueryAppPopResponse {

    @SerializedName("coverImg")
    public String coverImg;
    /**
     * 点击后跳转的 scheme
     */
    @SerializedName("appScheme")
    public String appScheme;
}
