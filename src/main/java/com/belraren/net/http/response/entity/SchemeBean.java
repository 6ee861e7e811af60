/*
 * Parsed from an in-app jump JSON; the dispatcher switches on schemeName and reads only the fields
 * that jump type needs. Gson fills private fields directly, so JSON keys must match the annotated
 * names, including the capitalized SchemeName. Missing strings stay null, squareIndex stays 0 and
 * each boolean flag stays false. A few setters let callers adjust a parsed scheme before it is
 * dispatched.
 */
package com.belraren.net.http.response.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 应用内跳转协议（appScheme 的 JSON），由 SchemeUtils.goScheme 按 SchemeName 分发。
 * 例：{"SchemeName":"watchAdVideo","taskId":"day_view_ad"}
 */
public class SchemeBean {

    /**
     * 跳转类型（JSON 键为大写开头的 SchemeName）
     */
    @SerializedName("SchemeName")
    private String schemeName;
    @SerializedName("taskId")
    private String taskId;
    /**
     * 上报用的活动 id
     */
    @SerializedName("aid")
    private String aid;
    /**
     * 广告位 id
     */
    @SerializedName("pid")
    private String pid;
    @SerializedName("webUrl")
    private String webUrl;
    @SerializedName("dynamicId")
    private String dynamicId;
    @SerializedName("recordId")
    private String recordId;
    @SerializedName("name")
    private String name;
    /**
     * 奖励弹窗内容（RewardTaskResponse 列表的 JSON）
     */
    @SerializedName("popupJson")
    private String popupJson;
    /**
     * 广场 tab 下标
     */
    @SerializedName("squareIndex")
    private int squareIndex;
    /**
     * 来源页面（上报用）
     */
    @SerializedName("fromPage")
    private String fromPage;
    /**
     * H5 成功/失败回调的方法名与参数
     */
    @SerializedName("callbackName")
    private String callbackName;
    @SerializedName("queryString")
    private String queryString;
    @SerializedName("failCallbackName")
    private String failCallbackName;
    @SerializedName("failQueryString")
    private String failQueryString;
    /**
     * The five flags from here on are primitives, so each option stays off unless the JSON sets it
     * to true.
     */
    @SerializedName("backToHot")
    private boolean backToHot;
    @SerializedName("cleanCurrentScreen")
    private boolean cleanCurrentScreen;
    @SerializedName("gameLoadingStyle")
    private boolean gameLoadingStyle;
    @SerializedName("hideTitleBar")
    private boolean hideTitleBar;
    @SerializedName("miniAppStyle")
    private boolean miniAppStyle;

    /**
     * Gson builds instances through this constructor; code may also create one and fill it through
     * the setters.
     */
    public SchemeBean() {
    }

    public String getSchemeName() {
        return schemeName;
    }

    /**
     * Setters exist only for schemeName, taskId, fromPage, callbackName, queryString and
     * failQueryString; every other field can only come from JSON.
     */
    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getAid() {
        return aid;
    }

    public String getPid() {
        return pid;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getName() {
        return name;
    }

    public String getPopupJson() {
        return popupJson;
    }

    public int getSquareIndex() {
        return squareIndex;
    }

    public String getFromPage() {
        return fromPage;
    }

    /**
     * Lets a caller stamp the source page onto a scheme parsed elsewhere before dispatching it.
     */
    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    public String getCallbackName() {
        return callbackName;
    }

    public void setCallbackName(String callbackName) {
        this.callbackName = callbackName;
    }

    public String getQueryString() {
        return queryString;
    }

    public void setQueryString(String queryString) {
        this.queryString = queryString;
    }

    public String getFailCallbackName() {
        return failCallbackName;
    }

    public String getFailQueryString() {
        return failQueryString;
    }

    public void setFailQueryString(String failQueryString) {
        this.failQueryString = failQueryString;
    }

    public boolean isBackToHot() {
        return backToHot;
    }

    public boolean isCleanCurrentScreen() {
        return cleanCurrentScreen;
    }

    public boolean isGameLoadingStyle() {
        return gameLoadingStyle;
    }

    public boolean isHideTitleBar() {
        return hideTitleBar;
    }

    public boolean isMiniAppStyle() {
        return miniAppStyle;
    }

    /**
     * Prints every field except popupJson and the five boolean flags, so logged output does not
     * show those values.
     */
    @Override
    public String toString() {
        return "SchemeBean{" +
                "SchemeName='" + schemeName + '\'' +
                ", taskId='" + taskId + '\'' +
                ", aid='" + aid + '\'' +
                ", pid='" + pid + '\'' +
                ", webUrl='" + webUrl + '\'' +
                ", dynamicId='" + dynamicId + '\'' +
                ", recordId='" + recordId + '\'' +
                ", name='" + name + '\'' +
                ", squareIndex=" + squareIndex +
                ", fromPage='" + fromPage + '\'' +
                ", callbackName='" + callbackName + '\'' +
                ", queryString='" + queryString + '\'' +
                ", failCallbackName='" + failCallbackName + '\'' +
                ", failQueryString='" + failQueryString + '\'' +
                '}';
    }
}
