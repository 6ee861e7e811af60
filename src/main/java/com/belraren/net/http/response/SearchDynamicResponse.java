/*
 * Gson fills only the reply's "list" array; the class maps no other field.
 */
package com.belraren.net.http.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 搜索动态（core/search/dynamic）结果，列表项与广场瀑布流相同。
 */
public class SearchDynamicResponse {

    @SerializedName("list")
    public List<DynamicListResponse> list;
}
