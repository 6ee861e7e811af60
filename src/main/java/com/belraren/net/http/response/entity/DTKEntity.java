/*
 * Gson fills one goods item shown as a detail-page goods ad. All six fields are strings, including
 * the id. Media, title, picture and coupon link are read as they arrive.
 */
package com.belraren.net.http.response.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 大淘客商品（详情页商品广告内容）。
 */
public class DTKEntity {

    @SerializedName("goodsId")
    public String goodsId;
    /**
     * 商品来源平台
     */
    @SerializedName("goodsSource")
    public String goodsSource;
    /**
     * 商品视频
     */
    @SerializedName("videoUrl")
    public String videoUrl;
    @SerializedName("title")
    public String title;
    /**
     * 商品主图
     */
    @SerializedName("mainPic")
    public String mainPic;
    /**
     * 领券链接
     */
    @SerializedName("couponLink")
    public String couponLink;
}
