/*
 * Gson model of user search results, held as a list of nested ListEntity beans.
 */
package com.belraren.net.http.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 搜索用户（core/search/user）结果。
 */
public class SearchUserResponse {

    @SerializedName("list")
    public List<ListEntity> list;

    /**
     * One user row. focusFlag is a mutable public field, and fansNum reads as 0 when missing.
     */
    public static class ListEntity {
        @SerializedName("userId")
        public String userId;
        /**
         * 是否已关注（本地关注/取消后改写）
         */
        @SerializedName("focusFlag")
        public boolean focusFlag;
        @SerializedName("nickName")
        public String nickName;
        @SerializedName("headPic")
        public String headPic;
        @SerializedName("signature")
        public String signature;
        @SerializedName("fansNum")
        public int fansNum;
    }
}
