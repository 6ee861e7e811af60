package com.belraren.net.http.response.entity;

/**
 * 未签到提醒的金币与提现信息（DaySignResponse.signWarnReward）。
 */
public class SignWarnRewardEntity {
}
