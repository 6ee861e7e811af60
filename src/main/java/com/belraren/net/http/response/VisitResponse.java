package com.belraren.net.http.response;

/**
 * 拜访好友摇钱树（/core/activity/visitOtherTree）结果。客户端未读取任何字段。
 */
public class VisitResponse {
}
