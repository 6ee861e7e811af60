package com.belraren.net.http.response.entity;

/**
 * 互动/系统消息（core/message/queryInteractMsg、querySystemMsg 列表项）。客户端未读取任何字段。
 */
public class ReplyMsgEntify {
}
