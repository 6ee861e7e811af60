package com.belraren.net.http.response;

/**
 * 用户画像初始化（/core/user/initUserPortrait）结果。客户端未读取任何字段。
 */
public class UserPortraitResponse {
}
