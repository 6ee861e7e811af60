/*
 * One render material, built on the client by pairing a template material name with the chosen
 * file's address.
 */
package com.belraren.net.http.response.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 模板渲染素材：name 为模板素材名，value 为选中的图片/视频地址。
 */
public class AssetsEntity {

    @SerializedName("name")
    public String name;
    @SerializedName("value")
    public String value;

    /**
     * The empty constructor lets callers create an item and set both fields before it is
     * serialized.
     */
    public AssetsEntity() {
    }
}
