/*
 * Gson fills the list of long videos that pay coins when watched to the end, plus a completed
 * count. Each list item is a nested bean. The count defaults to 0 when absent, which keeps the
 * completion hint hidden.
 */
package com.belraren.net.http.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 长视频看完领金币的清单（/core/task/getNewerTask）。
 */
public class VideoInventoryResponse {

    @SerializedName("videoInventorys")
    public List<VideoInventorysBean> videoInventorys;
    /**
     * 已完成数量，大于 0 时显示完成提示
     */
    @SerializedName("total")
    public int total;

    /**
     * One video entry: coins is the payout, and recordId identifies this claim record apart from
     * the video's collectId.
     */
    public static class VideoInventorysBean {
        /**
         * 视频 id
         */
        @SerializedName("collectId")
        public String collectId;
        @SerializedName("coins")
        public int coins;
        @SerializedName("recordId")
        public String recordId;
    }
}
