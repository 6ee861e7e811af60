/*
 * Holds an image item, mapped from JSON by Gson under the names given in each SerializedName and
 * serializable through java.io.Serializable. Its identity rests on id alone, so equals and
 * hashCode ignore every other field. loadImage builds a display URL from the first picture in
 * imageList. loadShowReportUrl keeps the same signature as the news and video records but has no
 * report values to give.
 */
package com.valvinor.pojos

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ContentImage: Serializable {

        @SerializedName("id")
        var id: Long? = null

        /**
         *
         * 标题
         */
        @SerializedName("title")
        var title: String? = null

        /**
         *
         * 图片列表
         */
        @SerializedName("imageList")
        var imageList: List<ContentPicture>? = null

        /**
         *
         * 热度值
         */
        @SerializedName("readCounts")
        var readCounts: Int? = null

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
         * 是否已授权，1-已授权，0-未授权
         */
        @SerializedName("authorized")
        var authorized: Int? = null

        /**
         *
         * 是否置顶，0：非置顶 1：置顶
         */
        @SerializedName("isTop")
        var isTop: Int?= null

        /**
         *
         * 聚类号
         */
        @SerializedName("clusterNo")
        var clusterNo: Long? = null

        /**
         *
         * 作者
         */
        @SerializedName("author")
        var author: String? = null

        /**
         *
         * 简介
         */
        @SerializedName("brief")
        var brief: String? = null

        /**
         *
         * 外部类别
         */
        @SerializedName("outerCate")
        var outerCate: String? = null

        /**
         *
         * 列表图片个数
         */
        @SerializedName("colImageCount")
        var colImageCount: Int? = null

        /**
         *
         * 详情页URL
         */
        @SerializedName("detailUrl")
        internal var detailUrl: String? = null

        /**
         *
         * 上报url
         */
        @SerializedName("reportUrl")
        var reportUrl: String? = null

        /**
         *
         * 小图列表
         */
        @SerializedName("smallImageList")
        var smallImageList: List<ContentPicture>? = null

        /**
         *
         * 标签
         */
        @SerializedName("tagList")
        var tagList: List<ContentPictureTag>? = null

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
         * Two items are equal only when both are exactly ContentImage, since the javaClass check
         * rules out subclasses, and their ids match. Two items whose ids are both null also count
         * as equal, so deduplicating by equality merges every item that has no id into one.
         */
        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as ContentImage

                if (id != other.id) return false

                return true
        }

        /**
         * Kept in step with equals: a null id hashes to 0, the same as every other item without an
         * id.
         */
        override fun hashCode(): Int {
                return id?.hashCode() ?: 0
        }

        /**
         * Returns null when imageList is null or empty, or when its first entry has no imageUrl;
         * later pictures are never consulted, even if the first one has no URL.
         */
        fun loadImage(): String? {
                return imageList?.firstOrNull()?.imageUrl?.run {
                        if (!startsWith("http://") && !startsWith("https://")) {
                                "http:" + this
                        } else {
                                this
                        }
                }
        }

        /**
         * Locks on this instance, but here it reads and clears no field and returns a new empty
         * list on every call, so an image item yields nothing to report.
         */
        @Synchronized
        fun loadShowReportUrl(): List<String>? {
                val list = mutableListOf<String>()
                return list
        }
}
