/*
 * Gson maps one tag from the tag list reply into an id and a display name, both strings.
 */
package com.belraren.net.http.response;

import com.google.gson.annotations.SerializedName;

/**
 * 用户标签（core/user/queryTagList 列表项）。
 */
public class UserTagsResponse {

    @SerializedName("id")
    public String id;
    @SerializedName("tagName")
    public String tagName;
}
