/*
 * Gson model of the browsing-time bubble state. It is recursive through taskInfoVOList, so each
 * pending bubble reuses the same fields, and any lists nested inside those entries are parsed the
 * same way.
 */
package com.belraren.net.http.response;

import com.belraren.net.http.response.entity.TaskRewardEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 浏览时长金币气泡状态（core/task/detailRedBag）。
 * 每浏览 totalLimit 秒产生一个气泡（recordId），第 bigBagRuleNum 个为大气泡（金蛋，需看广告）。
 * taskInfoVOList 为未领取的气泡，结构与本类相同。
 */
public class DynamicDetailRedBagResponse {

    @SerializedName("taskId")
    public String taskId;
    @SerializedName("recordId")
    public String recordId;
    /**
     * 3 = 今日已达上限
     */
    @SerializedName("taskStatus")
    public int taskStatus;
    /**
     * 每个周期的秒数
     */
    @SerializedName("totalLimit")
    public int totalLimit;
    @SerializedName("leftSecond")
    public int leftSecond;
    @SerializedName("currentRuleNum")
    public int currentRuleNum;
    @SerializedName("bigBagRuleNum")
    public int bigBagRuleNum;
    /**
     * Integer fields read as 0 when missing, which a caller cannot tell apart from a real zero.
     */
    @SerializedName("balanceCoins")
    public int balanceCoins;
    @SerializedName("taskReward")
    public TaskRewardEntity taskReward;
    /**
     * 未领取的气泡（界面最多显示 6 个）
     */
    @SerializedName("taskInfoVOList")
    public List<DynamicDetailRedBagResponse> taskInfoVOList;
    /**
     * 引导提示
     */
    @SerializedName("tips")
    public TipsBean tips;

    /**
     * Nested hint holding display text plus a seconds value. The seconds value is 0 if the key is
     * absent.
     */
    public static class TipsBean {
        @SerializedName("tips")
        public String tips;
        @SerializedName("seconds")
        public int seconds;
    }
}
