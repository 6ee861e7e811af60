/*
 * Read-only holder for a daily hot item. There are four private strings with getters and no
 * setters, so values can only be written by reflection, such as a JSON parser, or by
 * deserialization.
 */
package com.dravitro.adlibrary.entity.bean.pmad;

import java.io.Serializable;

/**
 * 每日热点广告（BELRAREN / HOT_LIST）：标题、图片/视频地址与点击 scheme。
 */
public class DayHotAd implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String url;
    private String img;
    private String scheme;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImg() {
        return img;
    }

    public String getScheme() {
        return scheme;
    }
}
