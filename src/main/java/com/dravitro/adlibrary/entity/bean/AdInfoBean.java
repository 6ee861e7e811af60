/*
 * Carries one ad creative through loading, rendering and reporting. Strategy data is copied in
 * through setters, report URLs and monitor lists are read back by whoever fires them, and runtime
 * state such as the cache flag, reward result, render size, click view and third-party ad object
 * is added while the ad is used. It is Serializable, but the two transient fields come back null
 * after deserialization. getReportAdid is the one method with logic: it chooses between the
 * platform slot id and the creative id.
 */
package com.dravitro.adlibrary.entity.bean;

import android.text.TextUtils;
import android.view.View;

import java.io.Serializable;
import java.util.List;

/**
 * 一条广告创意（策略接口 /ssp/list2 的 clist 元素），字段名与接口 JSON 的 key 一致。
 * View / 三方广告对象不参与序列化。
 */
public class AdInfoBean implements Serializable {
    /**
     * Fixed at 1, so serialized copies stay readable while the field set stays compatible; change
     * it only when old serialized data must be rejected.
     */
    private static final long serialVersionUID = 1L;

    /** 广告位 id */
    public String pid;
    /** 创意类型，见 AdConstants.AD_TYPE */
    public String dataType = "";
    /** 是否来自开屏缓存 */
    public boolean isCacheAd;
    /** 创意 id */
    public int seqId;
    /** 策略服务返回的 host */
    private String host;
    /** 本次策略请求的 uuid */
    private String uuid;
    /** 创意名称 */
    private String name;
    /** 投放 id，同一投放的创意随机取一条 */
    private String deliveryId;
    /** 曝光上报地址 */
    private String pv;
    /** 点击上报地址 */
    private String click;
    /** 视频播放完成上报地址 */
    private String pvEnd;
    /** 无广告上报地址 */
    private String noAd;
    /** 激励视频需要观看的秒数 */
    private int playSec;
    /** 创意的完整 JSON */
    private String detailDataJson;
    /** 创意 dataJson 原文 */
    private String dataJson;
    /** 素材地址（图片/视频） */
    private String url;
    /** 子类型，见 AdConstants.AD_SUB_TYPE */
    private String subType = "";
    /** 游戏类型 casual/heavy */
    private String gameType;
    /** 点击跳转地址 */
    private String clickLink;
    /** 图片描述 */
    private String picDesc;
    /** 打开方式 */
    private String targetWin;
    /** 跳转类型，见 AdConstants.AD_LINKED_TYPE */
    private String linkedType;
    /** 三方平台的广告位 id */
    private String adid;
    /** 广告位宽 */
    private int width;
    /** 广告位高 */
    private int height;
    /** 素材时长（秒） */
    private int seconds;
    private String secondaryDesc;
    private String secondaryFile;
    private String secondaryTitle;
    /** 三方平台，见 AdConstants.AD_THIRD_TYPE */
    private String thirdAdPlatforms = "";
    private String extLabel1;
    /** 第三方曝光监测 */
    private List<String> monitorLink;
    /** 第三方点击监测 */
    private List<String> clickMonitorLink;
    /** 视频开始监测 */
    private List<String> videoBeginMonitorLink;
    /** 视频中间监测 */
    private List<String> videoBreadMonitorLink;
    /** 视频结束监测 */
    private List<String> videoEndMonitorLink;
    /** 新义联盟交互类型，见 AdConstants.AD_ACTION_XYLM */
    private int action;
    /** 实际渲染宽（px） */
    private int renderWidth;
    /** 实际渲染高（px） */
    private int renderHeight;
    /** 三方平台 appId */
    private String appId;
    /** 触发点击的视图 */
    private transient View performClickView;
    /** 广告描述 */
    private String text;
    /** 广告标题 */
    private String adTitle;
    /** 按钮文案 */
    private String adButtonName;
    /** 三方广告对象（如珊瑚 CoralAD） */
    private transient Object otherAd;
    /** 策略缓存时间（毫秒） */
    private long chacheTime;
    /**
     * Both flags start false and change only through their setters.
     */
    private boolean rewardVerify;
    private boolean reportPv;

    /**
     * pid is also public, so code may bypass these accessors; both routes touch the same field.
     */
    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getSeqId() {
        return seqId;
    }

    public void setSeqId(int seqId) {
        this.seqId = seqId;
    }

    public String getDataType() {
        return dataType;
    }

    /**
     * Accepts null, which replaces the empty-string default; method calls on dataType would then
     * throw.
     */
    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setCacheAd(boolean cacheAd) {
        isCacheAd = cacheAd;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public String getPvEnd() {
        return pvEnd;
    }

    public void setPvEnd(String pvEnd) {
        this.pvEnd = pvEnd;
    }

    public String getNoAd() {
        return noAd;
    }

    public void setNoAd(String noAd) {
        this.noAd = noAd;
    }

    public int getPlaySec() {
        return playSec;
    }

    public void setPlaySec(int playSec) {
        this.playSec = playSec;
    }

    public String getDetailDataJson() {
        return detailDataJson;
    }

    public void setDetailDataJson(String detailDataJson) {
        this.detailDataJson = detailDataJson;
    }

    public String getDataJson() {
        return dataJson;
    }

    public void setDataJson(String dataJson) {
        this.dataJson = dataJson;
    }

    /**
     * BBTuiaPlugWrapper checks this value for emptiness before it builds a view, and uses it as
     * the image address.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public String getClickLink() {
        return clickLink;
    }

    public void setClickLink(String clickLink) {
        this.clickLink = clickLink;
    }

    public void setPicDesc(String picDesc) {
        this.picDesc = picDesc;
    }

    public void setTargetWin(String targetWin) {
        this.targetWin = targetWin;
    }

    public String getLinkedType() {
        return linkedType;
    }

    public void setLinkedType(String linkedType) {
        this.linkedType = linkedType;
    }

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public void setSecondaryDesc(String secondaryDesc) {
        this.secondaryDesc = secondaryDesc;
    }

    public String getSecondaryFile() {
        return secondaryFile;
    }

    public void setSecondaryFile(String secondaryFile) {
        this.secondaryFile = secondaryFile;
    }

    public void setSecondaryTitle(String secondaryTitle) {
        this.secondaryTitle = secondaryTitle;
    }

    public String getThirdAdPlatforms() {
        return thirdAdPlatforms;
    }

    public void setThirdAdPlatforms(String thirdAdPlatforms) {
        this.thirdAdPlatforms = thirdAdPlatforms;
    }

    public void setExtLabel1(String extLabel1) {
        this.extLabel1 = extLabel1;
    }

    public List<String> getMonitorLink() {
        return monitorLink;
    }

    public void setMonitorLink(List<String> monitorLink) {
        this.monitorLink = monitorLink;
    }

    public List<String> getClickMonitorLink() {
        return clickMonitorLink;
    }

    public void setClickMonitorLink(List<String> clickMonitorLink) {
        this.clickMonitorLink = clickMonitorLink;
    }

    public void setVideoBeginMonitorLink(List<String> videoBeginMonitorLink) {
        this.videoBeginMonitorLink = videoBeginMonitorLink;
    }

    public void setVideoBreadMonitorLink(List<String> videoBreadMonitorLink) {
        this.videoBreadMonitorLink = videoBreadMonitorLink;
    }

    public void setVideoEndMonitorLink(List<String> videoEndMonitorLink) {
        this.videoEndMonitorLink = videoEndMonitorLink;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setRenderWidth(int renderWidth) {
        this.renderWidth = renderWidth;
    }

    public void setRenderHeight(int renderHeight) {
        this.renderHeight = renderHeight;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPerformClickView(View performClickView) {
        this.performClickView = performClickView;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public void setAdButtonName(String adButtonName) {
        this.adButtonName = adButtonName;
    }

    public Object getOtherAd() {
        return otherAd;
    }

    public void setOtherAd(Object otherAd) {
        this.otherAd = otherAd;
    }

    public long getChacheTime() {
        return chacheTime;
    }

    public void setChacheTime(long chacheTime) {
        this.chacheTime = chacheTime;
    }

    /**
     * 是否已获得奖励（激励视频看完 / 下载任务可领取）。
     */
    public boolean isRewardVerify() {
        return rewardVerify;
    }

    public void setRewardVerify(boolean rewardVerify) {
        this.rewardVerify = rewardVerify;
    }

    public boolean isReportPv() {
        return reportPv;
    }

    public void setReportPv(boolean reportPv) {
        this.reportPv = reportPv;
    }

    /**
     * App 埋点上报用的广告 id：三方广告取平台广告位 id（adid），自有创意没有 adid 时取创意 id（seqId）。
     */
    public String getReportAdid() {
        // TextUtils.isEmpty treats both null and "" as missing. Example: an adid of "945123"
        // returns "945123"; a null adid with seqId 57 returns "57"; with neither set the result is
        // "0", because seqId defaults to 0.
        if (!TextUtils.isEmpty(adid)) {
            return adid;
        }
        return String.valueOf(seqId);
    }
}
