package com.belraren.net.http.response;

/**
 * 累计邀请统计（core/task2/totalInviteNew）。客户端未读取任何字段。
 */
public class TotalInviteNewResponse {
}
