/*
 * Gson fills these public fields from one item of the template list reply. Every field is a string
 * except assets, which lists the material names the template needs. Callers read the fields
 * directly; the class holds no logic.
 */
package com.belraren.net.http.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 视频模板（core/dynamic/dynamicTemplate 列表项）。
 */
public class TemplateResponse {

    @SerializedName("tplId")
    public String tplId;
    @SerializedName("tplName")
    public String tplName;
    /**
     * 模板预览视频地址
     */
    @SerializedName("tplUrl")
    public String tplUrl;
    @SerializedName("tplVersion")
    public String tplVersion;
    @SerializedName("duration")
    public String duration;
    @SerializedName("imgRatio")
    public String imgRatio;
    /**
     * 模板需要的素材名
     */
    @SerializedName("assets")
    public List<String> assets;
    /**
     * 预览封面
     */
    @SerializedName("cover")
    public String cover;
}
