/** Stand-in for CacheWebView's WebViewCacheInterceptorInst (plain): loadUrl would pre-cache a page's resources; here it does nothing, so the WebView simply loads the page from the network. */
package ren.yale.android.cachewebviewlib;

public final class WebViewCacheInterceptorInst {

    private static final WebViewCacheInterceptorInst INSTANCE = new WebViewCacheInterceptorInst();

    private WebViewCacheInterceptorInst() {
    }

    public static WebViewCacheInterceptorInst getInstance() {
        return INSTANCE;
    }

    /** No pre-caching is done. */
    public void loadUrl(String url, String userAgent) {
    }
}
