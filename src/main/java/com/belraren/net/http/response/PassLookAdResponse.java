package com.belraren.net.http.response;

/**
 * 闯关看广告（/core/pass/look/ad）结果。客户端未读取任何字段。
 */
public class PassLookAdResponse {
}
