package com.belraren.net.http.response;

/**
 * 第三方任务奖励展示（/core/task/queryThirdShowReward）。客户端未读取任何字段。
 */
public class TaskMarqueeRepsonse {
}
