/*
 * Gson target for media info replies: a list of streams, of which only each stream's width and
 * height are mapped. Other JSON keys are ignored.
 */
package com.belraren.net.http.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 七牛 avinfo 接口（媒体地址后加 ?avinfo）返回的音视频信息，只用到视频流的宽高，
 * 拼成 "宽x高" 作为 imgRatio。
 */
public class Avinfo {

    @SerializedName("streams")
    public List<StreamsBean> streams;

    public static class StreamsBean {
        @SerializedName("width")
        public int width;
        @SerializedName("height")
        public int height;
    }
}
