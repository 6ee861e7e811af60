/*
 * Read-only holder for a general video ad; the fields are private with getters only, and width and
 * height read 0 when the data omits them.
 */
package com.dravitro.adlibrary.entity.bean.pmad;

import java.io.Serializable;

/**
 * 通用视频广告（GENERAL）：视频地址、宽高与点击 scheme。
 */
public class GeneralAd implements Serializable {
    private static final long serialVersionUID = 1L;

    private String url;
    private String scheme;
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }

    public String getScheme() {
        return scheme;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
