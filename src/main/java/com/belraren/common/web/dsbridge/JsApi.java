package com.belraren.common.web.dsbridge;

import android.webkit.JavascriptInterface;

import com.belraren.common.web.X5WebView;

/**
 * H5 调用 App 的接口（默认命名空间）：dsBridge.call("goScheme", schemeJson)。
 * 参数为 App 内跳转协议（SchemeBean 的 JSON，JSON 文本或对象均可），例如
 * {"SchemeName":"watchAdVideo","taskId":"day_view_ad","callbackName":"onVideoDone"}。
 * 由注册它的 X5WebView 处理（看视频、拍照、关闭游戏加载层、页面跳转等）。
 */
public class JsApi {

    public X5WebView webView;

    public JsApi() {
    }

    /**
     * X5WebView.addJavascriptObject 注册时绑定宿主 WebView
     */
    public void attach(X5WebView webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public void goScheme(Object args) {
        if (webView == null || args == null) {
            return;
        }
        webView.openScheme(String.valueOf(args));
    }
}
