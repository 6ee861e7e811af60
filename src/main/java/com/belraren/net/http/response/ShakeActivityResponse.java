/*
 * Gson model of a shake activity that also implements Parcelable by hand, so it can be passed
 * between screens. writeToParcel and the Parcel constructor must keep the same order: the record
 * id, then a presence byte for rewardInfo, then its two strings only when present.
 */
package com.belraren.net.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 摇一摇红包活动（/core/activity/queryActivity、finishShake）。
 * 作为 Parcelable 参数 keyShakeResponse 交给红包页。
 */
public class ShakeActivityResponse implements Parcelable {

    /**
     * 摇中记录 id，领取时传回
     */
    @SerializedName("recordId")
    public int recordId;
    @SerializedName("rewardInfo")
    public RewardInfo rewardInfo;

    public static class RewardInfo {
        /**
         * 奖励数量
         */
        @SerializedName("rewardNum")
        public String rewardNum;
        @SerializedName("appScheme")
        public String appScheme;
    }

    public ShakeActivityResponse() {
    }

    protected ShakeActivityResponse(Parcel in) {
        recordId = in.readInt();
        // Presence byte: 0 leaves rewardInfo null, so a null bean survives the round trip instead
        // of becoming an empty one.
        if (in.readByte() != 0) {
            rewardInfo = new RewardInfo();
            rewardInfo.rewardNum = in.readString();
            rewardInfo.appScheme = in.readString();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(recordId);
        dest.writeByte((byte) (rewardInfo != null ? 1 : 0));
        if (rewardInfo != null) {
            dest.writeString(rewardInfo.rewardNum);
            dest.writeString(rewardInfo.appScheme);
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so this returns 0.
        return 0;
    }

    /**
     * Required by Parcelable; Android finds it by this exact public static name.
     */
    public static final Creator<ShakeActivityResponse> CREATOR = new Creator<ShakeActivityResponse>() {
        @Override
        public ShakeActivityResponse createFromParcel(Parcel in) {
            return new ShakeActivityResponse(in);
        }

        @Override
        public ShakeActivityResponse[] newArray(int size) {
            return new ShakeActivityResponse[size];
        }
    };
}
