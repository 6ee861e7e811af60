/*
 * Holds a task reward as coins plus cash in cents, for example rmb 150 is 1.50 in currency units.
 * Gson fills it from replies, and Parcelable lets it cross an Intent inside task and reward lists.
 * Both parcel methods handle coin first and then rmb, and VideoRewardEntity reuses that exact
 * order.
 */
package com.belraren.net.http.response.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 任务奖励：金币与现金（分）。随任务/奖励列表经 Intent 传递，需要 Parcelable。
 */
public class TaskRewardEntity implements Parcelable {

    @SerializedName("coin")
    public int coin;
    /**
     * 现金（分）
     */
    @SerializedName("rmb")
    public int rmb;

    public TaskRewardEntity() {
    }

    /**
     * Reads coin then rmb, mirroring writeToParcel; VideoRewardEntity relies on this by calling it
     * through super.
     */
    protected TaskRewardEntity(Parcel in) {
        this.coin = in.readInt();
        this.rmb = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here fixes the format that both this class and its subclass read back.
        dest.writeInt(this.coin);
        dest.writeInt(this.rmb);
    }

    /**
     * Creates TaskRewardEntity instances only; a subclass needs its own creator to come back as
     * itself.
     */
    public static final Creator<TaskRewardEntity> CREATOR = new Creator<TaskRewardEntity>() {
        @Override
        public TaskRewardEntity createFromParcel(Parcel source) {
            return new TaskRewardEntity(source);
        }

        @Override
        public TaskRewardEntity[] newArray(int size) {
            return new TaskRewardEntity[size];
        }
    };
}
