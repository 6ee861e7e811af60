/*
 * Write-only result object with setters and no getters, so its private fields are read back only
 * through Gson serialization under the annotated names.
 */
package com.belraren.net.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * H5 调起相机拍照上传后回传给网页的结果（WebViewActivity 序列化成 JSON 交给 H5 回调）。
 * code "1" 成功，picUrl 为上传后的图片地址。
 */
public class CallupAppCameraResponse {

    /**
     * The status is kept as a string rather than an int, so it serializes as a quoted value.
     */
    @SerializedName("code")
    private String code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("picUrl")
    private String picUrl;
    @SerializedName("imgRatio")
    private String imgRatio;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setImgRatio(String imgRatio) {
        this.imgRatio = imgRatio;
    }
}
