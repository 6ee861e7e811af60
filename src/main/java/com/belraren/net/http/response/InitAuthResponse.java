/*
 * Gson model of a captcha setup reply: the captcha type, two images as Base64 strings, a secret
 * key and a token.
 */
package com.belraren.net.http.response;

import com.google.gson.annotations.SerializedName;

public class InitAuthResponse {

    @SerializedName("captchaType")
    public String captchaType;
    @SerializedName("jigsawImageBase64")
    public String jigsawImageBase64;
    @SerializedName("originalImageBase64")
    public String originalImageBase64;
    @SerializedName("secretKey")
    public String secretKey;
    @SerializedName("token")
    public String token;
}
