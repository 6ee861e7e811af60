package com.belraren.net.http.response.entity;

/**
 * 收益消息（core/message/queryFinanceMsg 列表项）。客户端未读取任何字段。
 */
public class IncomeAssEntity {
}
