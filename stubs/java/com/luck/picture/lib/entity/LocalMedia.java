/** Stand-in for PictureSelector's LocalMedia (customised fork with the Tu* fields of generated videos): one picked media item, Parcelable. */
package com.luck.picture.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalMedia implements Parcelable {

    private String path;
    private String mimeType;
    private String compressPath;
    private String cutPath;
    private String androidQToPath;
    private boolean cut;
    private boolean compressed;
    private long duration;
    private String tuVideoUrl;
    private String tuDuration;
    private String tuImgRadio;

    public LocalMedia() {
    }

    protected LocalMedia(Parcel in) {
        path = in.readString();
        mimeType = in.readString();
        compressPath = in.readString();
        cutPath = in.readString();
        androidQToPath = in.readString();
        cut = in.readByte() != 0;
        compressed = in.readByte() != 0;
        duration = in.readLong();
        tuVideoUrl = in.readString();
        tuDuration = in.readString();
        tuImgRadio = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(mimeType);
        dest.writeString(compressPath);
        dest.writeString(cutPath);
        dest.writeString(androidQToPath);
        dest.writeByte((byte) (cut ? 1 : 0));
        dest.writeByte((byte) (compressed ? 1 : 0));
        dest.writeLong(duration);
        dest.writeString(tuVideoUrl);
        dest.writeString(tuDuration);
        dest.writeString(tuImgRadio);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            return new LocalMedia(in);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /**
     * Unlike the library's LocalMedia, which has setCompressPath (and setDuration), this stub
     * offers no setter for compressPath or duration, so only the Parcel constructor can set them.
     * PicturePickerActivity's preview therefore normally falls back to getPath.
     */
    public String getCompressPath() {
        return compressPath;
    }

    public String getCutPath() {
        return cutPath;
    }

    public String getAndroidQToPath() {
        return androidQToPath;
    }

    public boolean isCut() {
        return cut;
    }

    public boolean isCompressed() {
        return compressed;
    }

    /** Last segment of the path (after '/' and before any '?'), "" without a path. */
    public String getFileName() {
        if (path == null) return "";
        String p = path;
        int q = p.indexOf('?');
        if (q >= 0) p = p.substring(0, q);
        return p.substring(p.lastIndexOf('/') + 1);
    }

    /** Duration in ms (0 for images). */
    public long getDuration() {
        return duration;
    }

    public String getTuVideoUrl() {
        return tuVideoUrl;
    }

    public void setTuVideoUrl(String tuVideoUrl) {
        this.tuVideoUrl = tuVideoUrl;
    }

    public String getTuDuration() {
        return tuDuration;
    }

    public void setTuDuration(String tuDuration) {
        this.tuDuration = tuDuration;
    }

    public String getTuImgRadio() {
        return tuImgRadio;
    }

    public void setTuImgRadio(String tuImgRadio) {
        this.tuImgRadio = tuImgRadio;
    }
}
