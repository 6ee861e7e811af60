package com.belraren.net.http.response;

/**
 * 闯关答题（/core/pass/reply/question）结果。客户端未读取任何字段。
 */
public class ReplyQuestionResponse {
}
