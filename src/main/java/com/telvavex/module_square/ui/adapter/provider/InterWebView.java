package com.telvavex.module_square.ui.adapter.provider;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.belraren.common.web.X5WebView;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * 信息流里的 H5 广告（互动链接、喝水、答题）。在插入广告时预先创建并开始加载，
 * 翻到这一条时挂到条目里显示（onH5Show），离开时暂停（onH5Hide）。
 * <p>
 * 广告位数据（setSspJsonDate）与互动奖励状态（setRewardJsonDate）交给页面：页面加载完成后、
 * 以及数据更新时调用同名 JS 函数；页面也可以通过 JS 接口 interAd.getSspJson / getRewardJson 主动读取。
 */
public class InterWebView extends X5WebView {

    public static final String JS_NAMESPACE = "interAd";

    public String sspJson = "";
    public String rewardJson = "";
    public boolean pageFinished;
    public boolean intercept;

    public InterWebView(Context context) {
        super(context);
        addJavascriptObject(new InterAdJsObject(), JS_NAMESPACE);
        setH5PageListener(new H5PageListener() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                pageFinished = true;
                pushData("setSspJsonDate", sspJson);
                pushData("setRewardJsonDate", rewardJson);
            }
        });
    }

    /**
     * 预加载的页面走缓存：开启后优先使用已缓存的资源，缓存没有再走网络
     */
    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
        getSettings().setCacheMode(intercept ? WebSettings.LOAD_CACHE_ELSE_NETWORK : WebSettings.LOAD_DEFAULT);
    }

    /**
     * 广告位配置 JSON
     */
    public void setSspJsonDate(String json) {
        sspJson = json == null ? "" : json;
        pushData("setSspJsonDate", sspJson);
    }

    /**
     * 互动广告奖励状态 JSON
     */
    public void setRewardJsonDate(String json) {
        rewardJson = json == null ? "" : json;
        pushData("setRewardJsonDate", rewardJson);
    }

    /**
     * 翻到这条广告：恢复页面并通知 H5
     */
    public void onH5Show() {
        onResume();
        callH5Function("onH5Show", "");
    }

    /**
     * 离开这条广告：通知 H5 并暂停页面（停止音视频与定时器）
     */
    public void onH5Hide() {
        callH5Function("onH5Hide", "");
        onPause();
    }

    private void pushData(String function, String json) {
        if (pageFinished && !TextUtils.isEmpty(json)) {
            callH5Function(function, json);
        }
    }

    /**
     * H5 读取广告数据的 JS 接口
     */
    public class InterAdJsObject {
        @JavascriptInterface
        public String getSspJson(Object args) {
            return sspJson;
        }

        @JavascriptInterface
        public String getRewardJson(Object args) {
            return rewardJson;
        }
    }
}
