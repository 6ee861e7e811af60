/*
 * Holds the page list, which the fragment reads by reference through getDataInfo; after changing
 * dataInfo, call fragment.notifyDataChanged so the pager and empty view follow.
 */
package com.telvavex.module_square.ui.fragment.yl;

import java.util.ArrayList;
import java.util.List;

/**
 * 小视频页数据：一览视频（MediaInfo）与穿插的其他条目（广告等），按页面顺序排列。
 * 列表内容来自一览 SDK 的小视频数据源。
 */
public class PMLittleVideoPresenter {

    public PMLittleVideoFragment<?> fragment;
    public final List<Object> dataInfo = new ArrayList<>();

    public PMLittleVideoPresenter(PMLittleVideoFragment<?> fragment) {
        this.fragment = fragment;
    }

    public List<?> getDataInfo() {
        return dataInfo;
    }
}
