package com.belraren.common.task;

import com.blankj.utilcode.util.LogUtils;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

import org.jay.launchstarter.Task;

/**
 * H5 资源预缓存（CacheWebView）。
 * <p>
 * 构建里的 CacheWebView 不做预缓存，也没有初始化配置；这里只提前取出单例，
 * WebViewActivity / 信息流 H5 广告随后调用它的 loadUrl。
 */
public class InitCacheWebTask extends Task {

    @Override
    public void run() {
        WebViewCacheInterceptorInst inst = WebViewCacheInterceptorInst.getInstance();
        LogUtils.iTag("InitCacheWebTask", "web cache interceptor ready: " + (inst != null));
    }
}
