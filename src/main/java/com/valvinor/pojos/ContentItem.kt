package com.valvinor.pojos

import java.io.Serializable

/**
 * One entry of a content feed: a news, image or video item.
 */
class ContentItem : Serializable
