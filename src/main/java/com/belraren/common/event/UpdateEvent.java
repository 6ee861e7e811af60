/*
 * Only key is fixed by the constructor; url starts null and needShow starts false, and each
 * changes only through its setter.
 */
package com.belraren.common.event;

/**
 * 版本更新：key 36 下载 url 对应的安装包，needShow 是否显示下载进度。
 */
public class UpdateEvent {

    private int key;
    private String url;
    private boolean needShow;

    public UpdateEvent(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isNeedShow() {
        return needShow;
    }

    public void setNeedShow(boolean needShow) {
        this.needShow = needShow;
    }
}
