package com.belraren.net.http.response.entity;

/**
 * 详情页推荐任务广告的内容（由广告 dataJson 解析，作为列表项的 pageData）。客户端未读取任何字段。
 */
public class RecommTaskEntity {
}
