/*
 * Serializable bean that carries a pending post's fields through the publish flow. It has a getter
 * and a setter for every field and no validation or logic. Being Serializable, it can travel in an
 * Intent or Bundle extra. All fields are plain strings or doubles, so default Java serialization
 * covers them.
 */
package com.belraren.net.http.response;

import java.io.Serializable;

/**
 * 发布动态时待上传的内容（不是接口返回），字段与 ApiUtils.dynamicRelease 的参数对应。
 * 发布页填好后交给上传流程（先传七牛，再调 core/dynamic/release）。
 */
public class DynamicUploadEntity implements Serializable {

    /**
     * 1 图片 2 视频
     */
    private String dynamicType;
    /**
     * 主题 id
     */
    private String tags;
    /**
     * Visibility is kept as a string code, not an enum or a boolean.
     */
    private String visibility;
    private String content;
    private String title;
    /**
     * Coordinates default to 0.0 when never set, which cannot be told apart from a real point at
     * zero latitude or longitude.
     */
    private double latitude;
    private double longitude;
    /**
     * City and position are free text and stay null unless a setter fills them.
     */
    private String city;
    private String position;
    /**
     * 七牛上传 token 与文件地址前缀
     */
    private String token;
    private String urlPrefix;

    /**
     * No-argument constructor; the caller fills the fields one by one.
     */
    public DynamicUploadEntity() {
    }

    public String getDynamicType() {
        return dynamicType;
    }

    public void setDynamicType(String dynamicType) {
        this.dynamicType = dynamicType;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getVisibility() {
        return visibility;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUrlPrefix() {
        return urlPrefix;
    }

    public void setUrlPrefix(String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }
}
