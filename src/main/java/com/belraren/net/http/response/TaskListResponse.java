/*
 * Task row model with three roles. Gson fills it from a task JSON object, a
 * BaseRecyclerViewAdapterHelper multi-item list picks its layout from getItemType, and Android
 * moves it between components as a Parcelable. The int constants name view types; type defaults to
 * NORMAL and is separate from the server's taskType. Rows built with the three-argument
 * constructor carry only a view type and group text. Only server fields travel through the parcel,
 * so view state is lost on a round trip.
 */
package com.belraren.net.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.belraren.net.http.response.entity.SpecialTaskInfoEntity;
import com.belraren.net.http.response.entity.TaskRewardEntity;
import com.belraren.net.http.response.entity.VideoRewardEntity;

public class TaskListResponse implements Parcelable, MultiItemEntity {
    /**
     * View type codes returned by getItemType; each must stay distinct, because the adapter tells
     * rows apart by this value.
     */
    public static final int NORMAL = 1;
    public static final int INVITE = 2;
    public static final int LIKE_OR_ACC = 3;
    public static final int AD = 4;
    public static final int NEWER = 5;
    public static final int CORAL_DOWNLOAD_AD = 6;
    public static final int SHARE = 7;
    public static final int MINIPro = 8;
    public static final int Exclusive = 9;
    public static final int String_Header = 10;
    public static final int String_HOLDER = 11;
    @SerializedName("taskId")
    public String taskId;
    @SerializedName("taskType")
    public int taskType;
    @SerializedName("title")
    public String title;
    @SerializedName("taskDesc")
    public String taskDesc;
    @SerializedName("signUrl")
    public String signUrl;
    @SerializedName("rewardDesc")
    public TaskRewardEntity rewardDesc;
    @SerializedName("buttonName")
    public String buttonName;
    @SerializedName("jc")
    public String jc;
    @SerializedName("taskReward")
    public TaskRewardEntity taskReward;
    @SerializedName("videoFlag")
    public boolean videoFlag;
    @SerializedName("videoReward")
    public VideoRewardEntity videoReward;
    @SerializedName("specialTaskInfo")
    public SpecialTaskInfoEntity specialTaskInfo;
    @SerializedName("taskStatus")
    public int taskStatus;
    @SerializedName("totalSum")
    public int totalSum;
    @SerializedName("totalLimit")
    public int totalLimit;
    /**
     * An int here, while RewardTaskResponse uses a long and FloatTaskResponseV2 a String for the
     * same key.
     */
    @SerializedName("leftSecond")
    public int leftSecond;
    @SerializedName("appScheme")
    public String appScheme;
    @SerializedName("recordId")
    public String recordId;
    @SerializedName("img")
    public String img;
    @SerializedName("icon")
    public String icon;

    @SerializedName("completeCoin")
    public int completeCoin;
    @SerializedName("totalCoin")
    public int totalCoin;
    @SerializedName("completeNum")
    public int completeNum;
    @SerializedName("balanceCoins")
    public int balanceCoins;
    /**
     * 红包雨剩余数量
     */
    @SerializedName("leftCount")
    public int leftCount;

    public String groupName;
    public String groupDesc;

    /**
     * Local view type, not the server's taskType. It starts at NORMAL (1) and returns to NORMAL
     * after unparceling, because writeToParcel skips it.
     */
    public int type = NORMAL;
    /**
     * UI-only flag that is never parceled, so it reads false after a round trip.
     */
    public boolean showBottomLine;

    /**
     * Gson uses this no-arg constructor, so every parsed row starts with type NORMAL.
     */
    public TaskListResponse() {

    }

    /**
     * Builds a row without task data. For example, new TaskListResponse(String_Header, name, desc)
     * gives getItemType() == 10, with every task field left at its default.
     */
    public TaskListResponse(int type, String groupName, String groupDesc) {
        this.type = type;
        this.groupName = groupName;
        this.groupDesc = groupDesc;
    }

    public String getGroupDesc() {
        return groupDesc;
    }

    public String getGroupName() {
        return groupName;
    }

    /**
     * Returns the same value as getType; both read the type field that setType overwrites.
     */
    @Override
    public int getItemType() {
        return type;
    }

    public int getType() {
        return type;
    }


    public boolean isShowBottomLine() {
        return showBottomLine;
    }

    public void setShowBottomLine(boolean showBottomLine) {
        this.showBottomLine = showBottomLine;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes server fields only; groupName, groupDesc, type and showBottomLine are skipped. A
     * header row sent through a parcel therefore comes back as a NORMAL row with null group text.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.taskId);
        dest.writeInt(this.taskType);
        dest.writeString(this.title);
        dest.writeString(this.taskDesc);
        dest.writeString(this.signUrl);
        dest.writeParcelable(this.rewardDesc, flags);
        dest.writeString(this.buttonName);
        dest.writeString(this.jc);
        dest.writeParcelable(this.taskReward, flags);
        // The boolean is stored as one byte: true writes 1 and false writes 0. The reader treats
        // any nonzero byte as true.
        dest.writeByte(this.videoFlag ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.videoReward, flags);
        dest.writeParcelable(this.specialTaskInfo, flags);
        dest.writeInt(this.taskStatus);
        dest.writeInt(this.totalSum);
        dest.writeInt(this.totalLimit);
        dest.writeInt(this.leftSecond);
        dest.writeString(this.appScheme);
        dest.writeString(this.recordId);
        dest.writeString(this.img);
        dest.writeString(this.icon);
        dest.writeInt(this.completeCoin);
        dest.writeInt(this.totalCoin);
        dest.writeInt(this.completeNum);
        dest.writeInt(this.balanceCoins);
        dest.writeInt(this.leftCount);
    }

    /**
     * Reads in exactly the order writeToParcel writes. Any added field needs a write and a read at
     * matching positions, or every later value is read from the wrong offset.
     */
    public TaskListResponse(Parcel in) {
        this.taskId = in.readString();
        this.taskType = in.readInt();
        this.title = in.readString();
        this.taskDesc = in.readString();
        this.signUrl = in.readString();
        this.rewardDesc = in.readParcelable(TaskRewardEntity.class.getClassLoader());
        this.buttonName = in.readString();
        this.jc = in.readString();
        this.taskReward = in.readParcelable(TaskRewardEntity.class.getClassLoader());
        this.videoFlag = in.readByte() != 0;
        this.videoReward = in.readParcelable(VideoRewardEntity.class.getClassLoader());
        this.specialTaskInfo = in.readParcelable(SpecialTaskInfoEntity.class.getClassLoader());
        this.taskStatus = in.readInt();
        this.totalSum = in.readInt();
        this.totalLimit = in.readInt();
        this.leftSecond = in.readInt();
        this.appScheme = in.readString();
        this.recordId = in.readString();
        this.img = in.readString();
        this.icon = in.readString();
        this.completeCoin = in.readInt();
        this.totalCoin = in.readInt();
        this.completeNum = in.readInt();
        this.balanceCoins = in.readInt();
        // leftCount is written and read last on both sides, so it must stay the final entry in
        // each method.
        this.leftCount = in.readInt();
    }

    /**
     * Static creator the framework uses to unparcel this type, including each taskList element
     * read by RewardTaskResponse through readArrayList.
     */
    public static final Parcelable.Creator<TaskListResponse> CREATOR = new Parcelable.Creator<TaskListResponse>() {
        @Override
        public TaskListResponse createFromParcel(Parcel source) {
            return new TaskListResponse(source);
        }

        @Override
        public TaskListResponse[] newArray(int size) {
            return new TaskListResponse[size];
        }
    };
}
