/*
 * Gson model of one post in the detail feed, also reused as a row of a multi-type list. Server
 * data fills the annotated fields, including the nested author and tag beans. Two transient fields
 * carry ad data attached on the client, and Gson skips them in both directions.
 */
package com.belraren.net.http.response;

import com.belraren.net.http.response.entity.DTKEntity;
import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.google.gson.annotations.SerializedName;

/**
 * 动态详情列表（core/dynamic/detailList）的一条，也是详情页多类型列表的数据项。
 * 服务端只返回图片（dynamicType "1"）和视频（"2"）动态，其它类型（"3"~"17" 广告/占位）由
 * SquareDetailPresenter 在本地插入，广告数据放在 pageData / mInfoBean（不参与序列化）。
 */
public class DynamicDetailListResponse {

    /**
     * Identifiers and type codes are strings, so comparisons must use string equality, for example
     * "2" rather than 2.
     */
    @SerializedName("dynamicId")
    public String dynamicId;
    /**
     * 1 图片 2 视频，其余为本地插入的广告/占位类型
     */
    @SerializedName("dynamicType")
    public String dynamicType;
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("img")
    public String img;
    /**
     * 宽高比 "宽x高"
     */
    @SerializedName("imgRatio")
    public String imgRatio;
    @SerializedName("video")
    public String video;
    /**
     * 视频时长，"0" 表示未知
     */
    @SerializedName("duration")
    public String duration;
    /**
     * Counters are primitive ints and read as 0 when missing from the reply.
     */
    @SerializedName("praiseNum")
    public int praiseNum;
    /**
     * 0 未操作 1 已点赞 2 不喜欢
     */
    @SerializedName("praiseStatus")
    public int praiseStatus;
    @SerializedName("shareNum")
    public int shareNum;
    @SerializedName("commentNum")
    public int commentNum;
    @SerializedName("shareUrl")
    public String shareUrl;
    /**
     * 1 = 第三方（一览）内容
     */
    @SerializedName("sourceType")
    public int sourceType;
    /**
     * 占位行的广告位编码，客户端据此填充广告
     */
    @SerializedName("sspCode")
    public String sspCode;
    /**
     * 榜单信息
     */
    @SerializedName("leaderboard")
    public String leaderboard;
    /**
     * Rank fields are strings even when they hold numbers.
     */
    @SerializedName("leaderboardNum")
    public String leaderboardNum;
    @SerializedName("leaderboardPrefix")
    public String leaderboardPrefix;
    /**
     * 推荐标签（找相似用）
     */
    @SerializedName("recTags")
    public String recTags;
    /**
     * 推荐日志 id、来源页（曝光上报用）
     */
    @SerializedName("logid")
    public String logid;
    @SerializedName("referpage")
    public String referpage;
    /**
     * Mapped as raw strings; nothing in this class reads them.
     */
    @SerializedName("ext3")
    public String ext3;
    @SerializedName("ext4")
    public String ext4;
    /**
     * 内容标签选择（有值时弹出标签选择）
     */
    @SerializedName("customizeTag")
    public CustomizeTagBean customizeTag;
    /**
     * Author info uses the nested UserInfoEntity, which DynamicListResponse also reuses.
     */
    @SerializedName("userInfo")
    public UserInfoEntity userInfo;
    /**
     * 大淘客商品信息
     */
    @SerializedName("dtkInfo")
    public DTKEntity dtkInfo;

    /**
     * 本地插入的广告数据（AnswerAd、DrinkAd、InteractLinkAd 等），不参与序列化
     */
    public transient Object pageData;
    /**
     * 广告位配置，上报点击用，不参与序列化
     */
    public transient AdInfoBean mInfoBean;

    /**
     * 广告数据即 pageData
     */
    public Object getAdData() {
        // Returns the same object as pageData, not a copy. mInfoBean is not included.
        return pageData;
    }

    /**
     * Author fields are kept in three strings, and missing keys stay null.
     */
    public static class UserInfoEntity {
        @SerializedName("userId")
        public String userId;
        @SerializedName("nickName")
        public String nickName;
        @SerializedName("headPic")
        public String headPic;
    }

    /**
     * Callers split customizeTags themselves. maxNum reads as 0 when the key is absent.
     */
    public static class CustomizeTagBean {
        /**
         * 可选标签，逗号分隔
         */
        @SerializedName("customizeTags")
        public String customizeTags;
        /**
         * 最多可选个数
         */
        @SerializedName("maxNum")
        public int maxNum;
    }
}
