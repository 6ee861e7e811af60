/*
 * Generic envelope that Gson fills from each server reply: an int status code, a message string,
 * and a payload whose type T comes from the declared call.
 */
package com.belraren.net.http;

import com.google.gson.annotations.SerializedName;

/**
 * 服务端统一返回格式 {"code":1,"msg":"","data":...}。
 * code 为 1 表示成功（DefaultObserver.StatusCode.SUCCESS），其它值走 onFail；
 * data 的类型由接口声明决定，字段缺失时为 null。
 */
public class BaseResponse<T> {

    /**
     * This is a primitive int, so a reply without a code field reads as 0.
     */
    @SerializedName("code")
    public int code;
    @SerializedName("msg")
    public String msg;
    @SerializedName("data")
    public T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
