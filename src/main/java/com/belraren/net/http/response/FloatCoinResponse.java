/*
 * Gson model for floating coin rewards: a remaining count, a status code, extra info and a list of
 * reward items, each with an id, amounts, an icon string and a type.
 */
package com.belraren.net.http.response;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FloatCoinResponse {

    @SerializedName("leftNum")
    public int leftNum;
    @SerializedName("status")
    public int status;
    @SerializedName("extInfo")
    public ExtInfo extInfo;
    @SerializedName("rewardList")
    public List<RewardListBean> rewardList;

    public static class ExtInfo {

        @SerializedName("leftCount")
        public int leftCount;
    }

    public static class RewardListBean {

        @SerializedName("id")
        public int id;
        @SerializedName("num")
        public int num;
        @SerializedName("icon")
        public String icon;
        /**
         * Marked transient, so Gson skips it and it stays null after parsing until other code
         * assigns a decoded image for this item.
         */
        public transient Bitmap iconBitmap;
        @SerializedName("type")
        public String type;
        @SerializedName("count")
        public int count;
    }
}
