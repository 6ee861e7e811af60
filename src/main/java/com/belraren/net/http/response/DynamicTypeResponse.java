/*
 * Gson model of a category with an id and a name. isSelected is also mapped from JSON, so a reply
 * key of that name would preset it.
 */
package com.belraren.net.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * 广场分类 / 发布主题（core/dynamic/squareType、core/dynamic/type）。
 */
public class DynamicTypeResponse {

    /**
     * 分类 id，"1" 为默认主题
     */
    @SerializedName("id")
    public String id;
    @SerializedName("typeName")
    public String typeName;
    /**
     * 本地选中状态
     */
    @SerializedName("isSelected")
    public boolean isSelected;
}
