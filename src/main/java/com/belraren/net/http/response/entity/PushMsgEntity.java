package com.belraren.net.http.response.entity;

/**
 * 推送消息（core/message/queryPushMsg 列表项）。客户端未读取任何字段。
 */
public class PushMsgEntity {
}
