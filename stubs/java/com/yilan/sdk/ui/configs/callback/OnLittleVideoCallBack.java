/** Stand-in for YiLan's little-video page callback: page selected / released and position changes. */
package com.yilan.sdk.ui.configs.callback;

public interface OnLittleVideoCallBack {
    void onPageSelect(int position, long browseDuration, boolean isVideo, String videoId, String extra);

    void onPageRelease(int position, long browseDuration, boolean isVideo, String videoId);

    void onPositionChange(int position);
}
