/*
 * Gson model with two lists of the same GameBean type, one for recently played games and one for
 * extra entries. Because both lists share the type, entries in either carry the same id, scheme,
 * text, image and link fields.
 */
package com.belraren.net.http.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 游戏中心（/core/gameCenter/recentGamesAndTab）：最近玩过的游戏与扩展入口。
 */
public class RecentGamesAndTabResponse {

    /**
     * 最近玩过的游戏（不为 null）
     */
    @SerializedName("gamePalyedList")
    public List<GameBean> gamePalyedList;
    /**
     * 扩展入口，gameId 为 game_center / invite_new
     */
    @SerializedName("extList")
    public List<GameBean> extList;

    public static class GameBean {
        @SerializedName("gameId")
        public String gameId;
        @SerializedName("taskId")
        public String taskId;
        /**
         * 跳转 scheme（JSON 文本）
         */
        @SerializedName("appScheme")
        public String appScheme;
        @SerializedName("title")
        public String title;
        @SerializedName("desc")
        public String desc;
        @SerializedName("img")
        public String img;
        /**
         * lottie 动画地址
         */
        @SerializedName("link")
        public String link;
        /**
         * dynamicJson stays a raw string, and callers parse it themselves.
         */
        @SerializedName("dynamicJson")
        public String dynamicJson;
    }
}
