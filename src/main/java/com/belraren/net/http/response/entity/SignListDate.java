package com.belraren.net.http.response.entity;

/**
 * 7 日签到日历的一天（DaySignResponse.signStatusVoList），交给签到日历列表显示。
 */
public class SignListDate {
}
