/*
 * Gson fills the version-check reply, which bundles update data with remote switches. The update
 * data is four version strings, release notes and a package URL. The switches cover ad channels,
 * routes that need encrypted parameters, bidding and hidden tabs. Version strings stay raw text.
 * Missing booleans and ints read false and 0, so every switch is off unless the reply sets it.
 */
package com.belraren.net.http.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 版本检查与远程开关（core/app/version）。
 */
public class VersionInfo {

    /**
     * 最新版本、最低可用版本、提示更新版本、审核版本
     */
    @SerializedName("curVersion")
    public String curVersion;
    @SerializedName("minVersion")
    public String minVersion;
    @SerializedName("notifyVersion")
    public String notifyVersion;
    @SerializedName("cVersion")
    public String cVersion;
    /**
     * 更新说明与安装包地址
     */
    @SerializedName("content")
    public String content;
    @SerializedName("url")
    public String url;
    /**
     * 审核版本下关闭广告的渠道
     */
    @SerializedName("cidlist")
    public List<String> cidlist;
    /**
     * 需要 DES 加密参数的接口路径
     */
    @SerializedName("desRouts")
    public List<String> desRouts;
    /**
     * 竞价配置，原样存到 SP "bidList"
     */
    @SerializedName("bidList")
    public List<Object> bidList;
    /**
     * Plain int, 0 when the reply omits it.
     */
    @SerializedName("bidLevel")
    public int bidLevel;
    @SerializedName("mantleFlag")
    public boolean mantleFlag;
    /**
     * 详情页广告间隔（秒）
     */
    @SerializedName("leftSecond")
    public int leftSecond;
    /**
     * 隐藏热门 / 隐藏模板
     */
    @SerializedName("isHideHot")
    public boolean isHideHot;
    @SerializedName("isHideTemplate")
    public boolean isHideTemplate;
}
