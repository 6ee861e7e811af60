/*
 * A Parcelable with no fields, so it can ride inside reward lists passed through an Intent.
 * writeToParcel writes nothing and the Parcel constructor reads nothing, which keeps both in step,
 * and a round trip yields a fresh empty object.
 */
package com.belraren.net.http.response.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 奖励弹窗的下一步引导（RewardTaskResponse.next），随奖励列表一起经 Intent 传递。
 * 客户端未读取任何字段。
 */
public class RewardNextEntity implements Parcelable {

    public RewardNextEntity() {
    }

    protected RewardNextEntity(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Android finds this public static final field by name when it unparcels the object; removing
     * or renaming it breaks reading.
     */
    public static final Creator<RewardNextEntity> CREATOR = new Creator<RewardNextEntity>() {
        @Override
        public RewardNextEntity createFromParcel(Parcel source) {
            return new RewardNextEntity(source);
        }

        @Override
        public RewardNextEntity[] newArray(int size) {
            return new RewardNextEntity[size];
        }
    };
}
