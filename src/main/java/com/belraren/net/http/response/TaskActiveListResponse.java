package com.belraren.net.http.response;

/**
 * 活跃任务列表（core/task2/queryTaskActiveList 列表项）。客户端未读取任何字段。
 */
public class TaskActiveListResponse {
}
