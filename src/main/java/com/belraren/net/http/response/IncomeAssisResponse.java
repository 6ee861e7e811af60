package com.belraren.net.http.response;

/**
 * 金币收益统计（core/finance/queryGoldIncomeStat）。客户端未读取任何字段。
 */
public class IncomeAssisResponse {
}
