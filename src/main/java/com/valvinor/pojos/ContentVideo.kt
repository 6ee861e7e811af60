/*
 * Holds a short-video item, mapped from JSON by Gson, serializable, and identified only by its
 * numeric id. Equality and hashing look at id alone. loadImage turns thumbUrl into a display URL.
 * loadShowReportUrl drains the single showDc value, so repeated calls on the same instance report
 * it once. Unlike the news record, there is no list of extra show values to drain.
 */
package com.valvinor.pojos

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ContentVideo: Serializable {
        /**
         *
         * 短视频_id
         */
        @SerializedName("id")
        var id: Long? = null

        /**
         *
         * 1：竖屏展示 2：横屏展示
         */
        @SerializedName("presentationType")
        var presentationType: Int? = null

        /**
         *
         * 用户头像
         */
        @SerializedName("avatar")
        var avatar: String? = null

        /**
         *
         * 标题
         */
        @SerializedName("title")
        var title: String? = null

        /**
         *
         * 播放数
         */
        @SerializedName("playCounts")
        var playCounts: Int? = null

        @SerializedName("readDc")
        var readDc: String? = null

        /**
         *
         * 来源
         */
        @SerializedName("source")
        var source: ContentSource? = null

        /**
         *
         * 更新时间
         */
        @SerializedName("updateTime")
        var updateTime: String? = null

        /**
         *
         * 展示上报dc
         */
        @SerializedName("showDc")
        var showDc: String? = null

        /**
         *
         * 累计展示文本
         */
        @SerializedName("clickDc")
        var clickDc: String? = null

        /**
         *
         * 作者主页
         */
        @SerializedName("authorPage")
        var authorPage: String? = null

        /**
         *
         * 视频播放地址
         */
        @SerializedName("videoSizeInfo")
        var videoSizeInfo: ContentVideoSize? = null

        /**
         *
         * 标签
         */
        @SerializedName("tags")
        var tags: List<ContentTag>? = null

        /**
         *
         * 视频大小
         */
        @SerializedName("videoSize")
        var videoSize: Int? = null

        /**
         *
         * 视频清晰度（标清，高清，超清）
         */
        @SerializedName("definition")
        var definition: String? = null

        /**
         *
         * 上报url
         */
        @SerializedName("reportUrl")
        var reportUrl: String? = null

        /**
         *
         * 缩略图（一个即可）
         */
        @SerializedName("thumbUrl")
        var thumbUrl: String? = null

        /**
         *
         * 简介
         */
        @SerializedName("brief")
        var brief: String? = null

        /**
         *
         * 时长
         */
        @SerializedName("duration")
        var duration: Int? = null

        /**
         *
         * 子类别
         */
        @SerializedName("outerCate")
        var outerCate: String? = null

        /**
         *
         * 不喜欢原因
         */
        @SerializedName("dislikeReasons")
        var dislikeReasons: List<ContentDislike>? = null

        /**
         *
         * 资讯类别
         */
        @SerializedName("catInfo")
        var catInfo: ContentCatInfo? = null

        /**
         *
         * 详情页url
         */
        @SerializedName("detailUrl")
        internal var detailUrl: String? = null

        /**
         *
         * 上报dc
         */
        @SerializedName("inview")
        var inview: String? = null

        /**
         * Matches only objects of exactly this class with the same id; two videos whose ids are
         * both null compare equal regardless of title or URL.
         */
        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as ContentVideo

                if (id != other.id) return false

                return true
        }

        /**
         * Hashes id alone, with 0 for a null id, which keeps it consistent with equals.
         */
        override fun hashCode(): Int {
                return id?.hashCode() ?: 0
        }

        /**
         * Returns null when thumbUrl is null; avatar and the other image fields are not used as a
         * fallback.
         */
        fun loadImage(): String? {
                return thumbUrl?.run {
                        if (!startsWith("http://") && !startsWith("https://")) {
                                "http:" + this
                        } else {
                                this
                        }
                }
        }

        /**
         * Synchronized so that the read and the clear of showDc happen together. With showDc =
         * "x", the first call returns ["x"] and every later call returns an empty list.
         */
        @Synchronized
        fun loadShowReportUrl(): List<String>? {
                val list = mutableListOf<String>()
                // Runs only when showDc is non-null; the !! re-reads the field but cannot fail,
                // because the lock keeps any other synchronized caller from clearing it in
                // between.
                showDc?.apply { list.add(showDc!!) }
                // Always cleared, so the value can never be reported twice from this instance.
                showDc = null
                return list
        }
}
