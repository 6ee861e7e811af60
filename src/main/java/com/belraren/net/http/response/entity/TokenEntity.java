/*
 * Gson maps the upload credential reply. token authorizes the upload, and urlPrefix plus the
 * uploaded key gives the file's address, for example a prefix ending in "/" plus "a.jpg".
 */
package com.belraren.net.http.response.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 七牛上传凭证（core/qiniu/token2）。文件访问地址 = urlPrefix + key。
 */
public class TokenEntity {

    @SerializedName("token")
    public String token;
    @SerializedName("urlPrefix")
    public String urlPrefix;
}
