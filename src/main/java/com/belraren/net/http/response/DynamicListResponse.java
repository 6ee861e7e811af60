/*
 * Gson model of one waterfall-feed item. Multi-image fields pack several values into one
 * pipe-separated string. A transient adData slot lets ad rows share this list type.
 */
package com.belraren.net.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * 广场瀑布流（core/dynamic/list）的一条。
 */
public class DynamicListResponse {

    @SerializedName("dynamicId")
    public String dynamicId;
    /**
     * 1 图片 2 视频
     */
    @SerializedName("dynamicType")
    public String dynamicType;
    @SerializedName("title")
    public String title;
    /**
     * 可选的任务卡片（taskId、recordId、completeCoin）
     */
    @SerializedName("taskInfoVO")
    public TaskListResponse taskInfoVO;
    /**
     * 封面，多图以 "|" 分隔
     */
    @SerializedName("img")
    public String img;
    /**
     * 封面宽高 "WxH"，多图以 "|" 分隔
     */
    @SerializedName("imgRatio")
    public String imgRatio;
    @SerializedName("praiseNum")
    public int praiseNum;
    /**
     * Reuses the detail feed's author bean.
     */
    @SerializedName("userInfo")
    public DynamicDetailListResponse.UserInfoEntity userInfo;
    /**
     * 上榜信息（热榜第 leaderboardNum 名）
     */
    @SerializedName("leaderboard")
    public String leaderboard;
    /**
     * The rank number arrives as a string, not an int.
     */
    @SerializedName("leaderboardNum")
    public String leaderboardNum;
    @SerializedName("leaderboardPrefix")
    public String leaderboardPrefix;

    /**
     * 插入列表的广告（BBNativeAd），不参与序列化
     */
    public transient Object adData;

    /**
     * Returns the live adData reference, which is null unless code has set it.
     */
    public Object getAdData() {
        return adData;
    }
}
