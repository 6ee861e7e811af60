/*
 * Gson model of one task group: a group name and description, the group's TaskListResponse entries
 * and a nested block of special-task details.
 */
package com.belraren.net.http.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TaskCommResponse {

    @SerializedName("groupDesc")
    public String groupDesc;
    @SerializedName("groupName")
    public String groupName;
    @SerializedName("taskInfoList")
    public List<TaskListResponse> taskInfoList;
    @SerializedName("specialTaskInfo")
    public SpecialTaskInfoBean specialTaskInfo;

    /**
     * Special-task details for the group. leftTime is an int, while leftReceiveCoins and
     * completionRate stay strings and must be parsed before any arithmetic.
     */
    public static class SpecialTaskInfoBean {

        @SerializedName("appScheme")
        public String appScheme;
        @SerializedName("goH5")
        public boolean goH5;
        @SerializedName("locationId")
        public String locationId;
        @SerializedName("isEffective")
        public boolean isEffective;
        @SerializedName("leftReceiveCoins")
        public String leftReceiveCoins;
        @SerializedName("leftTime")
        public int leftTime;
        @SerializedName("completionRate")
        public String completionRate;

    }
}
