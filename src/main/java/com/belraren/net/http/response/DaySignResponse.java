/*
 * Gson model for the daily sign-in reply: sign status and times, coin counts for today, tomorrow
 * and video viewing, nested reward entities, reward bubbles and a seven-day calendar list. Gson
 * fills every public field from the JSON key named in its annotation. Because the class has an
 * implicit no-arg constructor, a key missing from the JSON leaves its primitive field at 0 or
 * false and its object field null.
 */
package com.belraren.net.http.response;

import com.google.gson.annotations.SerializedName;
import com.belraren.net.http.response.entity.SignListDate;
import com.belraren.net.http.response.entity.SignWarnRewardEntity;
import com.belraren.net.http.response.entity.TaskRewardEntity;

import java.util.List;

public class DaySignResponse {

    @SerializedName("signTime")
    public String signTime;//签到时间
    @SerializedName("signStatus")
    public boolean signStatus;//是否已签到
    @SerializedName("signUrl")
    public String signUrl;//签到跳转链接

    @SerializedName("buttonName")
    public String buttonName;//奖励按钮文案

    /**
     * Unlike signTime and nextSignTime, which are strings, this is a plain int count, so it can be
     * used directly for a countdown.
     */
    @SerializedName("leftSecond")
    public int leftSecond;//设置获取下一次任务的时间
    @SerializedName("totalSerialSignCoin")
    public int totalSerialSignCoin;//奖励摇钱树金币数

    @SerializedName("nextSignTime")
    public String nextSignTime;//下次签到时间
    @SerializedName("signWarnReward")
    public SignWarnRewardEntity signWarnReward;//未签到金币和提现

    /**
     * sumCoin and money carry the same existing comment but are read from different keys and can
     * hold different values.
     */
    @SerializedName("sumCoin")
    public int sumCoin;//余额
    @SerializedName("money")
    public int money;//余额
    @SerializedName("tomorrowCoin")
    public int tomorrowCoin;//明日可获得金币
    @SerializedName("videoCoin")
    public int videoCoin;//看视频可获得金币
    /**
     * signTaskReward and videoTaskReward share the TaskRewardEntity type, so code that shows one
     * can show the other.
     */
    @SerializedName("signTaskReward")
    public TaskRewardEntity signTaskReward;//签到任务播放动画金币和提现
    @SerializedName("videoTaskReward")
    public TaskRewardEntity videoTaskReward;//看视频任务播放动画金币和提现


    @SerializedName("signStyle")
    public String signStyle;//签到风格
    @SerializedName("coin")
    public int coin;//每日可获得金币数
    @SerializedName("popCloseTime")
    public int popCloseTime;//弹层关闭时间
    @SerializedName("taskReward")
    public List<RewardTaskResponse> taskReward;//任务奖励气泡
    /**
     * Null when the key is absent, so check it before iterating over the calendar days.
     */
    @SerializedName("signStatusVoList")
    public List<SignListDate> signStatusVoList;//7日签到日历信息


    @SerializedName("completeNum")
    public int completeNum;//本年已连续签到天数
    @SerializedName("serialDays")
    public int serialDays;//签到天数

}
