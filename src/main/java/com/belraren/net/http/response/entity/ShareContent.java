/*
 * Gson fills share data from the server, or callers build one with the empty constructor and set
 * fields for local sharing. valueJson is decoded separately into ShareBean for mini-program
 * shares. shareRecordId is sent back once the share succeeds.
 */
package com.belraren.net.http.response.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 分享内容（core/share/content）。第三方内容分享时也在本地组装。
 */
public class ShareContent {

    /**
     * 分享链接；二维码分享时为二维码内容，小程序分享时为小程序路径
     */
    @SerializedName("shareUrl")
    public String shareUrl;
    @SerializedName("title")
    public String title;
    @SerializedName("coverImg")
    public String coverImg;
    @SerializedName("logo")
    public String logo;
    /**
     * 小程序参数 JSON，如 {"appId":"gh_xxx"}
     */
    @SerializedName("valueJson")
    public String valueJson;
    /**
     * 分享记录 id，分享成功后上报（core/share/success2）
     */
    @SerializedName("shareRecordId")
    public String shareRecordId;

    /**
     * Used when the share content is built on the client instead of read from a reply.
     */
    public ShareContent() {
    }
}
