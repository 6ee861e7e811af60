/*
 * Holds a news article, mapped from JSON by Gson and keyed by a string id. Unlike the image and
 * video records it is not Serializable. loadImage normalises bigPicUrl for display.
 * loadSmallImageList decides whether the images list is offered at all. loadShowReportUrl drains
 * the show-report values (showDc, then showDcList) so that a caller receives each of them once,
 * and afterwards both fields stay null unless something assigns them again.
 */
package com.valvinor.pojos

import com.google.gson.annotations.SerializedName

class ContentNews {

        /**
         *
         * 文章id
         */
        @SerializedName("id")
        var id: String? = null

        /**
         *
         * 标题
         */
        @SerializedName("title")
        var title: String? = null

        /**
         *
         * 首图URL
         */
        @SerializedName("bigPicUrl")
        var bigPicUrl: String? = null

        /**
         *
         * 图片列表
         */
        @SerializedName("images")
        var images: List<String>? = null

        /**
         *
         * readDc为用户容易理解的展示数值，比如3.2亿。这个字段为readDc的原始值，如123445342
         */
        @SerializedName("clickDc")
        var clickDc: String? = null

        /**
         *
         * 来源
         */
        @SerializedName("source")
        var source: String? = null

        /**
         *
         * 热度值
         */
        @SerializedName("readCounts")
        var readCounts: Int? = null

        /**
         *
         * 展示时间，例如23分钟前
         */
        @SerializedName("readDc")
        var readDc: String? = null

        /**
         *
         * 0：非置顶；1：置顶
         */
        @SerializedName("isTop")
        var isTop: Int? = null

        /**
         *
         * 文章tag
         */
        @SerializedName("tags")
        var tags: List<ContentTag>? = null

        /**
         *
         * 是否推荐资讯 1::推荐（推荐资讯） 否则非推荐
         */
        @SerializedName("recommend")
        var recommend: Int? = null

        /**
         *
         * 上报时的url
         */
        @SerializedName("reportUrl")
        var reportUrl: String? = null

        /**
         *
         * 更新时间
         */
        @SerializedName("updateTime")
        var updateTime: String? = null

        /**
         *
         * 分类
         */
        @SerializedName("outerCate")
        var outerCate: String? = null

        /**
         *
         * 是否用图集模式展示
         */
        @SerializedName("ifImageNews")
        var ifImageNews: Int? = null

        /**
         *
         * 展示dc（用于上报
         */
        @SerializedName("showDc")
        var showDc: String? = null

        /**
         *
         * 进入视窗上报dc（用于上报
         */
        @SerializedName("inview")
        var inview: String? = null

        /**
         *
         * 详情页url
         */
        @SerializedName("detailUrl")
        internal var detailUrl: String? = null

        /**
         *
         * 不喜欢原因
         */
        @SerializedName("dislikeReasons")
        var dislikeReasons: List<ContentDislike>? = null

        /**
         *
         * 广告上报dc列表
         */
        @SerializedName("showDcList")
        var showDcList: List<String>? = null

        /**
         *
         * 资讯类别
         */
        @SerializedName("catInfo")
        var catInfo: ContentCatInfo? = null

        /**
         * Equality compares the exact class and id only: two articles with the same id but
         * different titles are equal, and two articles with null ids are equal as well.
         */
        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as ContentNews

                if (id != other.id) return false

                return true
        }

        /**
         * A null id hashes to 0, which matches equals treating all id-less articles as equal.
         */
        override fun hashCode(): Int {
                return id?.hashCode() ?: 0
        }

        /**
         * Returns null when bigPicUrl is null; the images list is not used as a fallback.
         */
        fun loadImage(): String? {
                return bigPicUrl?.run {
                        if (!startsWith("http://") && !startsWith("https://")) {
                                "http:" + this
                        } else {
                                this
                        }
                }
        }

        /**
         * Synchronized so that two callers cannot both read the values before they are cleared.
         * With showDc = "a" and showDcList = ["b", "c"], the first call returns ["a", "b", "c"]
         * and a second call returns [].
         */
        @Synchronized
        fun loadShowReportUrl(): List<String>? {
                val list = mutableListOf<String>()
                showDc?.let { list.add(it) }
                // Cleared even when it was already null, so each show value can be handed out at
                // most once per instance.
                showDc = null
                showDcList?.let {
                        it.forEach {
                                list.add(it)
                        }
                }
                // Cleared after copying, so a list entry that repeats is returned once per drain,
                // not once per call.
                showDcList = null
                return list
        }

        fun loadSmallImageList(): List<String>? {
                // The elvis binds tighter than >=, so this reads (images?.size ?: 0) >= 3. Null,
                // one or two images give null; three or more return the same list object, not a
                // copy.
                return if (images?.size?: 0 >= 3) images else null
        }
}
