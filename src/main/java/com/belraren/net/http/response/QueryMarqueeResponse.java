package com.belraren.net.http.response;

/**
 * 任务轮播（core/task2/queryTaskLunBoList 列表项）。客户端未读取任何字段。
 */
public class QueryMarqueeResponse {
}
