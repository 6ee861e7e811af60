package com.belraren.net.http.response.entity;

/**
 * 提现拆分明细（QueryStatusResponse.splitMoneyList 列表项），交给拆分列表显示。
 */
public class SplitEntity {
}
