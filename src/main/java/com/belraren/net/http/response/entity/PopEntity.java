/*
 * Gson fills one task popup entry, with a jump scheme, an extra JSON payload kept as a raw string,
 * and an animation address.
 */
package com.belraren.net.http.response.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 任务弹窗配置（core/task2/taskListPop、linksPop 列表项）。
 */
public class PopEntity {

    @SerializedName("appScheme")
    public String appScheme;
    /**
     * Left as JSON text; callers parse it themselves if they need it.
     */
    @SerializedName("dynamicJson")
    public String dynamicJson;
    /**
     * lottie 动画地址
     */
    @SerializedName("link")
    public String link;
}
