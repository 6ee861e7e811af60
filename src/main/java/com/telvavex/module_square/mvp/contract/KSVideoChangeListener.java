package com.telvavex.module_square.mvp.contract;

/**
 * 小视频翻页回调（PMLittleVideoFragment -> 页面）
 */
public interface KSVideoChangeListener {

    /**
     * 选中一页
     *
     * @param position       位置
     * @param browseDuration 视频时长（秒），非视频页为 0
     * @param isVideo        是否视频页（否则为广告等）
     * @param recordId       视频 id
     * @param img            作者（provider）id，用作点赞的 praisedUserId
     */
    void onPageSelect(int position, long browseDuration, boolean isVideo, String recordId, String img);

    /**
     * 离开一页
     *
     * @param recordId 视频 id，上报为 "d_" + id
     */
    void onPageRelease(int position, long browseDuration, boolean isVideo, String recordId);

    void onPositionChange(int position);
}
