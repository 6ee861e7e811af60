/*
 * Read-only Gson model of a short-link ad setting. Gson fills the private fields by reflection,
 * and the class exposes only getters.
 */
package com.belraren.net.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * 短链广告配置（/core/dynamic/getShortLink）。nextTime <= 0 时关闭短链广告。
 */
public class ShortLinkResponse {

    @SerializedName("title")
    private String title;
    /**
     * 文字颜色 "#RRGGBB"
     */
    @SerializedName("color")
    private String color;
    /**
     * 下次出现的间隔（秒）
     */
    @SerializedName("nextTime")
    private int nextTime;
    /**
     * 展示多久后消失（秒）
     */
    @SerializedName("disappearTime")
    private int disappearTime;

    public String getTitle() {
        return title;
    }

    public String getColor() {
        return color;
    }

    /**
     * Returns 0 when the key was missing, which by the class note also turns the feature off.
     */
    public int getNextTime() {
        return nextTime;
    }

    public int getDisappearTime() {
        return disappearTime;
    }
}
