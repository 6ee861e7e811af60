package com.belraren.net.http.response.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 看视频可再领的奖励（TaskListResponse / RewardTaskResponse.videoReward）。随奖励列表经 Intent 传递，需要 Parcelable。
 */
public class VideoRewardEntity implements Parcelable {

    @SerializedName("coin")
    public int coin;
    /**
     * 现金（分）
     */
    @SerializedName("rmb")
    public int rmb;

    public VideoRewardEntity() {
    }

    protected VideoRewardEntity(Parcel in) {
        this.coin = in.readInt();
        this.rmb = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.coin);
        dest.writeInt(this.rmb);
    }

    public static final Creator<VideoRewardEntity> CREATOR = new Creator<VideoRewardEntity>() {
        @Override
        public VideoRewardEntity createFromParcel(Parcel source) {
            return new VideoRewardEntity(source);
        }

        @Override
        public VideoRewardEntity[] newArray(int size) {
            return new VideoRewardEntity[size];
        }
    };
}
