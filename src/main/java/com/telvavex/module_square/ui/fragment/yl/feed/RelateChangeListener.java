/*
 * One-method callback that hands the host the MediaInfo the long-video page switches to.
 */
package com.telvavex.module_square.ui.fragment.yl.feed;

import com.yilan.sdk.data.entity.MediaInfo;

/**
 * 长视频页换成另一个视频（相关推荐或新的跳转）时通知宿主
 */
public interface RelateChangeListener {
    void relateChange(MediaInfo mediaInfo);
}
