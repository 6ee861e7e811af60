package com.belraren.net.http.response;

/**
 * 消息未读状态（core/message/queryMsgStatus）。客户端未读取任何字段。
 */
public class MessageStatusResponse {
}
