/*
 * Holds an interactive link ad's address, title, slot and type, plus two memory-only fields: a
 * preloaded view, and a flag for removing the ad when the screen is left. Both are transient, so
 * after deserialization cacheView is null and cleanCurrentScreen is false.
 */
package com.dravitro.adlibrary.entity.bean.pmad;

import android.view.View;

import java.io.Serializable;

/**
 * 互动链接广告（INTERACT_LINK，或 BELRAREN 的 DRINK H5），由创意 dataJson 解析。
 * cacheView 是预加载的 H5 视图，只在内存中持有，不参与 Gson 序列化。
 */
public class InteractLinkAd implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 视频或 H5 地址 */
    public String url;
    public String title;
    public String pid;
    public String type;
    /** 看激励视频用的广告位 */
    public String sepid;
    private transient Object cacheView;
    private transient boolean cleanCurrentScreen;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Object getCacheView() {
        return cacheView;
    }

    /**
     * Takes a View but stores it as Object, so a caller of getCacheView needs a cast back to View.
     */
    public void setCacheView(View cacheView) {
        this.cacheView = cacheView;
    }

    /**
     * 离开当前页时是否把这条广告从列表移除。
     */
    public boolean isCleanCurrentScreen() {
        return cleanCurrentScreen;
    }

    public void setCleanCurrentScreen(boolean cleanCurrentScreen) {
        this.cleanCurrentScreen = cleanCurrentScreen;
    }
}
