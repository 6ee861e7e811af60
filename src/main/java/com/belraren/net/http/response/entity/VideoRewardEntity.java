/*
 * Adds no fields and no write logic, so it parcels exactly like TaskRewardEntity, coin then rmb.
 * It inherits writeToParcel and describeContents, and its constructor forwards to the parent's
 * reader. Only its own CREATOR makes unparceling produce this type.
 */
package com.belraren.net.http.response.entity;

import android.os.Parcel;

/**
 * 看视频可再领的奖励（TaskListResponse / RewardTaskResponse.videoReward）。随奖励列表经 Intent 传递，需要 Parcelable。
 * 字段（coin、rmb）与打包方式同 TaskRewardEntity；CREATOR 须自有，读回的才是本类。
 */
public class VideoRewardEntity extends TaskRewardEntity {

    public VideoRewardEntity() {
    }

    /**
     * Forwards to the parent reader, which consumes coin then rmb; any field added here would need
     * both a read after super and a matching write.
     */
    protected VideoRewardEntity(Parcel in) {
        super(in);
    }

    /**
     * Parcel looks up CREATOR on the object's class by name. This field hides the inherited one,
     * so reading yields a VideoRewardEntity.
     */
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
