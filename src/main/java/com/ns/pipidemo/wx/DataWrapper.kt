/*
 * Pairs an optional ContentItem with a flag marking the entry as an ad.
 */
package com.ns.pipidemo.wx

import com.valvinor.pojos.ContentItem

class DataWrapper(val data: ContentItem? = null, val isAd: Boolean = false)
