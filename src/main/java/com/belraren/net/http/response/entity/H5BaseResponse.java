/*
 * Result object that is serialized into JSON and passed to a web page's failure callback. Both
 * fields are private with setters only, so just the serializer reads them. A field left unset
 * stays null and Gson leaves it out of the output by default.
 */
package com.belraren.net.http.response.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 回传给 H5 失败回调的结果（WebViewActivity 序列化成 JSON）。code "4" 表示失败。
 */
public class H5BaseResponse {

    @SerializedName("code")
    private String code;
    @SerializedName("msg")
    private String msg;

    public H5BaseResponse() {
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
