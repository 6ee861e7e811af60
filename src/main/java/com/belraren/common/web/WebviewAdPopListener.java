package com.belraren.common.web;

import com.belraren.net.http.response.entity.SchemeBean;

/**
 * H5 页面（游戏形态）与宿主页之间的广告 / 弹层回调，由 WebViewActivity 实现。
 */
public interface WebviewAdPopListener {

    /**
     * 关闭游戏加载层（开屏广告结束，或 H5 通知已加载完成）
     */
    void closeGameLoading();

    /**
     * H5 发起的操作已由 App 完成，按 schemeBean.callbackName 回调 H5
     */
    void onBtnClickCallback(SchemeBean schemeBean);
}
