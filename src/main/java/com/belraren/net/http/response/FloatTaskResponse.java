package com.belraren.net.http.response;

/**
 * 悬浮奖励池任务（core/task2/queryRewardPoolList 列表项）。客户端未读取任何字段，现用 FloatTaskResponseV2。
 */
public class FloatTaskResponse {
}
