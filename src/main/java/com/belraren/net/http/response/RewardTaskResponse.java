/*
 * Reward task payload that Gson fills from JSON and that Android passes between components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order and with matching types, because a Parcel carries no field names. Adding a field therefore
 * means adding a write and a read at the same position in both methods. Booleans travel as single
 * bytes, nested reward entities as Parcelables, and taskList as a generic list at the very end.
 * CREATOR rebuilds each instance through the Parcel constructor.
 */
package com.belraren.net.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.belraren.net.http.response.entity.RewardNextEntity;
import com.belraren.net.http.response.entity.TaskRewardEntity;
import com.belraren.net.http.response.entity.VideoRewardEntity;

import java.util.List;

public class RewardTaskResponse implements Parcelable {

    /**
     * closeCoordinates:""   关闭弹窗坐标,左上（0，0），右下(w,h)
     * 根据实际情况，给出自动关闭时返回的坐标；手动关闭不需要再调用closeCoordinates关闭弹窗。
     * A-左上，B-右上，C-右下，D-左下
     * 例如：左上右上返回坐标都为AB
     * videoWindowStyle：视频风格,0-沉浸式，1-半屏,2-灵动半屏
     * rewardWindowStyle:奖励弹框风格，1-金币，2-提现
     */
    public RewardTaskResponse() {
    }

    @SerializedName("taskId")
    public String taskId;
    @SerializedName("title")
    public String title;
    @SerializedName("taskReward")
    public TaskRewardEntity taskReward;
    @SerializedName("rewardDesc")
    public TaskRewardEntity rewardDesc;
    @SerializedName("videoFlag")
    public boolean videoFlag;
    @SerializedName("videoReward")
    public VideoRewardEntity videoReward;
    @SerializedName("balanceCoin")
    public long balanceCoin;
    @SerializedName("taskRecordId")
    public String taskRecordId;
    @SerializedName("nextRemind")
    public String nextRemind;
    @SerializedName("buttonName")
    public String buttonName;
    @SerializedName("coin")
    public int coin;
    @SerializedName("leftSecond")
    public long leftSecond;
    @SerializedName("signStatus")
    public boolean signStatus;
    @SerializedName("sumCoin")
    public int sumCoin;
    @SerializedName("money")
    public int money;
    @SerializedName("tomorrowCoin")
    public int tomorrowCoin;
    @SerializedName("videoCoin")
    public int videoCoin;
    @SerializedName("next")
    public RewardNextEntity next;
    @SerializedName("lookVideo")
    public boolean lookVideo;
    /**
     * These defaults apply only when Gson builds the object and the key is missing. Per the
     * Javadoc codes, the defaults are "D" for the close position, "1" for the coin reward window
     * and "2" for the dynamic half-screen video style.
     */
    @SerializedName("closeCoordinates")
    public String closeCoordinates = "D";
    @SerializedName("rewardWindowStyle")
    public String rewardWindowStyle = "1";
    @SerializedName("videoWindowStyle")
    public String videoWindowStyle = "2";

    @SerializedName("videoRewardRate")
    public double videoRewardRate;
    @SerializedName("advertiseRate")
    public double advertiseRate;
    /**
     * Declared before needJump, but written and read last in the parcel, after desc, so its place
     * in the field list is not its place in the parcel.
     */
    @SerializedName("taskList")
    public List<TaskListResponse> taskList;
    @SerializedName("needJump")
    public boolean needJump;
    @SerializedName("showSpeedCard")
    public boolean showSpeedCard;
    @SerializedName("totalReward")
    public TaskRewardEntity totalReward;
    @SerializedName("desc")
    public String desc;

    /**
     * Returns 0 because none of the written fields holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.taskId);
        dest.writeString(this.title);
        // writeParcelable records a null nested entity as null, and readParcelable returns null
        // for it, so missing rewards survive the round trip.
        dest.writeParcelable(this.taskReward, flags);
        dest.writeParcelable(this.rewardDesc, flags);
        // A boolean is one byte here: true writes 1 and false writes 0. The reader treats any
        // nonzero byte as true.
        dest.writeByte(this.videoFlag ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.videoReward, flags);
        dest.writeLong(this.balanceCoin);
        dest.writeString(this.taskRecordId);
        dest.writeString(this.nextRemind);
        dest.writeString(this.buttonName);
        dest.writeInt(this.coin);
        dest.writeLong(this.leftSecond);
        dest.writeByte(this.signStatus ? (byte) 1 : (byte) 0);
        dest.writeInt(this.sumCoin);
        dest.writeInt(this.money);
        dest.writeInt(this.tomorrowCoin);
        dest.writeInt(this.videoCoin);
        dest.writeParcelable(this.next, flags);
        dest.writeByte(this.lookVideo ? (byte) 1 : (byte) 0);
        dest.writeString(this.closeCoordinates);
        dest.writeString(this.rewardWindowStyle);
        dest.writeString(this.videoWindowStyle);
        dest.writeDouble(this.videoRewardRate);
        dest.writeDouble(this.advertiseRate);
        dest.writeByte(this.needJump ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showSpeedCard ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.totalReward, flags);
        dest.writeString(this.desc);
        // writeList writes each TaskListResponse through its own Parcelable support; that class
        // leaves out view-only state such as type, so list rows come back with type NORMAL.
        dest.writeList(this.taskList);
    }

    /**
     * Reads in exactly the writeToParcel order, so a missing or extra read shifts every later
     * value. Field initializers run before this body, so closeCoordinates and the style strings
     * take whatever was parceled, null included, rather than their defaults.
     */
    public RewardTaskResponse(Parcel in) {
        this.taskId = in.readString();
        this.title = in.readString();
        // Passing the nested entity's class loader lets the platform find that type's CREATOR
        // while unparceling.
        this.taskReward = in.readParcelable(TaskRewardEntity.class.getClassLoader());
        this.rewardDesc = in.readParcelable(TaskRewardEntity.class.getClassLoader());
        this.videoFlag = in.readByte() != 0;
        this.videoReward = in.readParcelable(VideoRewardEntity.class.getClassLoader());
        this.balanceCoin = in.readLong();
        this.taskRecordId = in.readString();
        this.nextRemind = in.readString();
        this.buttonName = in.readString();
        this.coin = in.readInt();
        this.leftSecond = in.readLong();
        this.signStatus = in.readByte() != 0;
        this.sumCoin = in.readInt();
        this.money = in.readInt();
        this.tomorrowCoin = in.readInt();
        this.videoCoin = in.readInt();
        this.next = in.readParcelable(RewardNextEntity.class.getClassLoader());
        this.lookVideo = in.readByte() != 0;
        this.closeCoordinates = in.readString();
        this.rewardWindowStyle = in.readString();
        this.videoWindowStyle = in.readString();
        this.videoRewardRate = in.readDouble();
        this.advertiseRate = in.readDouble();
        this.needJump = in.readByte() != 0;
        this.showSpeedCard = in.readByte() != 0;
        this.totalReward = in.readParcelable(TaskRewardEntity.class.getClassLoader());
        this.desc = in.readString();
        // readArrayList returns a raw ArrayList, which is assigned unchecked to
        // List<TaskListResponse>. The loader lets each element be rebuilt through
        // TaskListResponse's CREATOR.
        this.taskList = in.readArrayList(TaskListResponse.class.getClassLoader());
    }

    /**
     * Static creator the Android framework uses to unparcel this type; newArray only allocates an
     * empty array of the requested size.
     */
    public static final Parcelable.Creator<RewardTaskResponse> CREATOR = new Parcelable.Creator<RewardTaskResponse>() {
        @Override
        public RewardTaskResponse createFromParcel(Parcel source) {
            return new RewardTaskResponse(source);
        }

        @Override
        public RewardTaskResponse[] newArray(int size) {
            return new RewardTaskResponse[size];
        }
    };
}
