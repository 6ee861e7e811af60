package com.belraren.common.web.dsbridge;

import android.webkit.JavascriptInterface;

/**
 * "echo" 命名空间：原样返回参数，H5 用来检测 App 桥是否可用
 * （dsBridge.call("echo.syn", x) / dsBridge.call("echo.asyn", x, callback)）。
 */
public class JsEchoApi {

    @JavascriptInterface
    public Object syn(Object args) {
        return args;
    }

    @JavascriptInterface
    public void asyn(Object args, CompletionHandler<Object> handler) {
        handler.complete(args);
    }
}
