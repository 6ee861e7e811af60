/*
 * Holds progress on a cumulative task as a done count plus its reward tiers. It is Parcelable so
 * it can cross an Intent. writeToParcel and the Parcel constructor must handle hasNum first and
 * then recordList; each tier item parcels itself through RecordListBean's CREATOR. For example,
 * hasNum 12 with tiers needing 10 and 30 means the first tier's count is met and the second is
 * not.
 */
package com.belraren.net.http.response.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 累计类任务（如获赞、累计看广告）的档位信息（TaskListResponse.specialTaskInfo）。
 * hasNum 为已完成数量，recordList 为各档位。随任务列表经 Intent 传递，需要 Parcelable。
 */
public class SpecialTaskInfoEntity implements Parcelable {

    @SerializedName("hasNum")
    public int hasNum;
    @SerializedName("recordList")
    public List<RecordListBean> recordList;

    public SpecialTaskInfoEntity() {
    }

    /**
     * Reads must follow the write order exactly; swapping them would misread the stream.
     */
    protected SpecialTaskInfoEntity(Parcel in) {
        this.hasNum = in.readInt();
        // Builds each tier with RecordListBean.CREATOR. A list written as null comes back null
        // rather than empty.
        this.recordList = in.createTypedArrayList(RecordListBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.hasNum);
        // Writes a length and then each tier. A null list is written as a marker that the reader
        // turns back into null.
        dest.writeTypedList(this.recordList);
    }

    /**
     * Looked up by name when the object is read from a Parcel; it must stay public, static and
     * named CREATOR.
     */
    public static final Creator<SpecialTaskInfoEntity> CREATOR = new Creator<SpecialTaskInfoEntity>() {
        @Override
        public SpecialTaskInfoEntity createFromParcel(Parcel source) {
            return new SpecialTaskInfoEntity(source);
        }

        @Override
        public SpecialTaskInfoEntity[] newArray(int size) {
            return new SpecialTaskInfoEntity[size];
        }
    };

    /**
     * 一个档位：完成 needNum 次奖励 rewardCoins 金币
     */
    public static class RecordListBean implements Parcelable {

        /**
         * Boxed Integer fields so a missing JSON value can stay null instead of becoming 0.
         */
        @SerializedName("needNum")
        public Integer needNum;
        @SerializedName("rewardCoins")
        public Integer rewardCoins;

        public RecordListBean() {
        }

        protected RecordListBean(Parcel in) {
            // readValue restores either an Integer or null, matching what writeValue stored, so a
            // null tier count survives the trip.
            this.needNum = (Integer) in.readValue(Integer.class.getClassLoader());
            this.rewardCoins = (Integer) in.readValue(Integer.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeValue records a type tag with each value, which is what lets null be told apart
            // from 0 on the way back.
            dest.writeValue(this.needNum);
            dest.writeValue(this.rewardCoins);
        }

        /**
         * Parcel reads tiers through this creator, which createTypedArrayList uses above.
         */
        public static final Creator<RecordListBean> CREATOR = new Creator<RecordListBean>() {
            @Override
            public RecordListBean createFromParcel(Parcel source) {
                return new RecordListBean(source);
            }

            @Override
            public RecordListBean[] newArray(int size) {
                return new RecordListBean[size];
            }
        };
    }
}
