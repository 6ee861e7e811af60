/*
 * Hosts H5 pages in an X5 WebView and implements the DSBridge calling convention. init enables
 * JavaScript and DOM storage, injects BridgeInterface under BRIDGE_NAME and registers
 * InnerJavascriptObject under "_dsb". A page call to "ns.method" reaches BridgeInterface.call,
 * which looks up the object for "ns" in javaScriptNamespaceInterfaces, prefers an (Object,
 * CompletionHandler) signature over (Object), invokes it by reflection and returns a JSON string;
 * async results reach the page later through JsCompletionHandler on the main thread. openScheme
 * parses SchemeBean JSON and posts dispatchScheme to the main thread. Non-http(s) navigation goes
 * to openExternal, and page events drive WebProgress and H5PageListener.
 */
package com.belraren.common.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.blankj.utilcode.util.LogUtils;
import com.belraren.common.utils.PMUtils;
import com.belraren.common.utils.SchemeUtils;
import com.belraren.common.utils.StringUtil;
import com.belraren.common.web.dsbridge.CompletionHandler;
import com.belraren.common.web.dsbridge.JsApi;
import com.belraren.net.http.response.entity.H5BaseResponse;
import com.belraren.net.http.response.entity.SchemeBean;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * App 内的 H5 容器（腾讯 X5 内核 WebView），带 DSBridge 协议的 JS 桥：
 * H5 通过注入的 "_dsbridge" 对象调用 addJavascriptObject 注册的 Java 对象
 * （方法需标注 @JavascriptInterface，签名为 (Object) 同步或 (Object, CompletionHandler) 异步）。
 * <p>
 * H5 发起的 App 跳转（JsApi.goScheme）在这里处理：拍照（callupAppCamera，结果回到宿主 Activity 的
 * onActivityResult，requestCode 909）、关闭游戏加载层（closeGameLoading），其余交给 SchemeUtils
 * （看激励视频时宿主 Activity 作为 WebViewVideoAdListener 回调 H5）。设置了 H5SchemeListener 时
 * （信息流里的 H5 广告）一律交给监听处理。
 */
public class X5WebView extends WebView {

    public static final String TAG = "X5WebView";
    /**
     * Passed to PictureSelector.forResult; the host Activity matches it in onActivityResult and
     * reads getSchemeBean to learn which page request the photo answers.
     */
    public static final int REQUEST_CODE_CAMERA = 909;
    /**
     * Scheme names compared against SchemeBean.getSchemeName in dispatchScheme; any other name
     * goes to SchemeUtils.
     */
    public static final String SCHEME_CAMERA = "callupAppCamera";
    public static final String SCHEME_CLOSE_GAME_LOADING = "closeGameLoading";

    /**
     * 注入到页面的桥对象名（DSBridge 约定）
     */
    public static final String BRIDGE_NAME = "_dsbridge";

    /**
     * H5 页面标题与加载完成
     */
    public interface H5PageListener {
        void onReceivedTitle(WebView webView, String title);

        void onPageFinished(WebView webView, String url);
    }

    /**
     * H5 请求打开 App 内跳转
     */
    public interface H5SchemeListener {
        void onOpenScheme(SchemeBean schemeBean);
    }

    /**
     * Maps a namespace to its handler object. The key "" is the default namespace and "_dsb" holds
     * InnerJavascriptObject; registering the same namespace again replaces the earlier object.
     */
    public final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    /**
     * Used to move bridge work, which can arrive off the main thread, onto the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * When set, it takes precedence over the Activity found by unwrapping the view's Context.
     */
    public Activity activity;
    public WebProgress webProgress;
    public H5PageListener h5PageListener;
    public H5SchemeListener schemeListener;
    /**
     * 看激励视频的结果回调；没有设置时用宿主 Activity（它实现 WebViewVideoAdListener 时）
     */
    public WebViewVideoAdListener videoAdListener;
    /**
     * 等待拍照结果的 H5 请求
     */
    public SchemeBean schemeBean;

    public X5WebView(Context context) {
        super(context);
        init();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public X5WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(false);
        settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        settings.setMediaPlaybackRequiresUserGesture(false);

        // Only this object is exposed to the page directly; every other registered object is
        // reached through its call method by namespace lookup.
        super.addJavascriptInterface(new BridgeInterface(), BRIDGE_NAME);
        // This is why a page call such as "_dsb.hasNativeMethod" resolves to the inner object.
        addJavascriptObject(new InnerJavascriptObject(), "_dsb");
        setWebViewClient(new X5WebViewClient());
        setWebChromeClient(new X5WebChromeClient());
    }

    /**
     * 注册一个 JS 接口对象，namespace 为空时是默认命名空间（H5 直接用方法名调用）
     */
    public void addJavascriptObject(Object object, String namespace) {
        // A null namespace becomes "", the default; a null object is ignored, so nothing is
        // registered.
        if (namespace == null) {
            namespace = "";
        }
        if (object == null) {
            return;
        }
        // Attaching gives a JsApi a reference back to this view before it can receive calls.
        if (object instanceof JsApi) {
            ((JsApi) object).attach(this);
        }
        javaScriptNamespaceInterfaces.put(namespace, object);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setWebProgress(WebProgress webProgress) {
        this.webProgress = webProgress;
    }

    public void setH5PageListener(H5PageListener h5PageListener) {
        this.h5PageListener = h5PageListener;
    }

    public void setSchemeListener(H5SchemeListener schemeListener) {
        this.schemeListener = schemeListener;
    }

    public void setVideoAdListener(WebViewVideoAdListener videoAdListener) {
        this.videoAdListener = videoAdListener;
    }

    /**
     * 等待拍照结果的 H5 请求（没有时为 null）
     */
    public SchemeBean getSchemeBean() {
        return schemeBean;
    }

    /**
     * 宿主 Activity：setActivity 设置的，否则从 Context 中取
     */
    public Activity getHostActivity() {
        // Unwraps ContextWrapper layers, for example a ContextThemeWrapper around an Activity,
        // until an Activity is found. It returns null for an application context.
        if (activity != null) {
            return activity;
        }
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 小程序形态右上角胶囊的"更多"：刷新页面或复制链接
     */
    public void onClickMiniAppMoreMenu() {
        Activity host = getHostActivity();
        // No dialog is shown without a live host Activity.
        if (host == null || host.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(host)
                .setItems(new String[]{"刷新", "复制链接"}, (dialog, which) -> {
                    // Index 0 is the first item and reloads the page; the only other index copies
                    // the current URL.
                    if (which == 0) {
                        reload();
                    } else {
                        PMUtils.copyToClipboard(getContext(), getUrl(), true);
                    }
                })
                .show();
    }

    /**
     * 调用 H5 的 schemeBean.callbackName(queryString)，H5 没有定义该方法时什么都不做
     */
    public void requestH5CallbackName(SchemeBean bean) {
        // Without a callback name nothing is called; a null query string reaches the page as "".
        if (bean == null || TextUtils.isEmpty(bean.getCallbackName())) {
            return;
        }
        callH5Function(bean.getCallbackName(), bean.getQueryString());
    }

    /**
     * 调用 H5 的失败回调 failCallbackName(failQueryString&errorJson=...)
     */
    public void requestH5FailCallbackName(SchemeBean bean, H5BaseResponse response) {
        if (bean == null || TextUtils.isEmpty(bean.getFailCallbackName())) {
            return;
        }
        // With no response, errorJson stays "".
        String errorJson = "";
        if (response != null) {
            errorJson = StringUtil.encodeString(new Gson().toJson(response));
        }
        String failQueryString;
        // Example: fail query "a=1" with a response gives "a=1&errorJson=<encoded json>"; an empty
        // fail query gives "errorJson=<encoded json>", or just "errorJson=" when there is no
        // response.
        if (TextUtils.isEmpty(bean.getFailQueryString())) {
            failQueryString = "errorJson=" + errorJson;
        } else {
            failQueryString = bean.getFailQueryString() + (TextUtils.isEmpty(errorJson) ? "" : "&errorJson=" + errorJson);
        }
        // The combined string is written back into the bean before the page is called.
        bean.setFailQueryString(failQueryString);
        callH5Function(bean.getFailCallbackName(), failQueryString);
    }

    public final void callH5Function(String functionName, String arg) {
        // JSONObject.quote turns arg into one double-quoted literal with escapes, so quotes or
        // newlines in arg stay inside the string.
        String quoted = JSONObject.quote(arg == null ? "" : arg);
        // The typeof test and the try/catch make a missing function, or an error thrown inside it,
        // a silent no-op on the page.
        evaluateOnMain("javascript:try{if(typeof " + functionName + "==='function'){" + functionName + "(" + quoted + ");}}catch(e){}");
    }

    /**
     * JS 桥回调可能在非主线程，evaluateJavascript 必须在主线程
     */
    public final void evaluateOnMain(String script) {
        Runnable run = () -> evaluateJavascript(script, null);
        // On the main thread the script runs at once; from any other thread it is queued behind
        // work already posted to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            mainHandler.post(run);
        }
    }

    /**
     * H5 请求的 App 跳转（SchemeBean JSON），在主线程处理
     */
    public void openScheme(String schemeJson) {
        // Empty input, malformed JSON (logged) and a bean without a scheme name are all dropped
        // before anything is posted.
        if (TextUtils.isEmpty(schemeJson)) {
            return;
        }
        SchemeBean bean;
        try {
            bean = new Gson().fromJson(schemeJson, SchemeBean.class);
        } catch (Exception e) {
            LogUtils.eTag(TAG, "bad scheme: " + schemeJson, e);
            return;
        }
        if (bean == null || TextUtils.isEmpty(bean.getSchemeName())) {
            return;
        }
        // Dispatch is always deferred to the main looper, even when called on it. The raw JSON is
        // forwarded too, because SchemeUtils.goScheme takes the string, not the bean.
        mainHandler.post(() -> dispatchScheme(bean, schemeJson));
    }

    public void dispatchScheme(SchemeBean bean, String schemeJson) {
        // A scheme listener takes every scheme, including camera and close-loading, and the host
        // Activity is never consulted.
        if (schemeListener != null) {
            schemeListener.onOpenScheme(bean);
            return;
        }
        Activity host = getHostActivity();
        if (host == null || host.isFinishing()) {
            return;
        }
        // When reached through openScheme, the scheme name is known to be non-empty.
        switch (bean.getSchemeName()) {
            case SCHEME_CAMERA:
                openCamera(host, bean);
                break;
            case SCHEME_CLOSE_GAME_LOADING:
                // If the host does not implement WebviewAdPopListener, the request is silently
                // ignored.
                if (host instanceof WebviewAdPopListener) {
                    ((WebviewAdPopListener) host).closeGameLoading();
                }
                break;
            default:
                // Precedence: the explicitly set listener, then the host if it implements the
                // interface, otherwise null is passed to SchemeUtils.
                WebViewVideoAdListener adListener = videoAdListener != null ? videoAdListener
                        : host instanceof WebViewVideoAdListener ? (WebViewVideoAdListener) host : null;
                SchemeUtils.goScheme(host, schemeJson, adListener);
                break;
        }
    }

    /**
     * 拍一张照片，结果由宿主 Activity 的 onActivityResult(909) 上传后回调 H5
     */
    public void openCamera(Activity host, SchemeBean bean) {
        // Stored so the host can answer the page after the picker returns; a later camera request
        // overwrites it.
        this.schemeBean = bean;
        // Opens the image picker with a camera entry, allows a single selection that returns
        // immediately, and compresses the result.
        PictureSelector.create(host)
                .openGallery(PictureMimeType.ofImage())
                .isCamera(true)
                .maxSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .isSingleDirectReturn(true)
                .compress(true)
                .forResult(REQUEST_CODE_CAMERA);
    }

    public final boolean openExternal(String url) {
        Activity host = getHostActivity();
        // Without a host Activity the view's own Context is used, which then needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity.
        Context context = host != null ? host : getContext();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (host == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            LogUtils.wTag(TAG, "no app for " + url);
            return false;
        }
    }

    public class X5WebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load http(s) and empty URLs itself.
            if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
                return false;
            }
            // 其他协议（weixin://、alipays://、tel: 等）交给系统打开
            openExternal(url);
            // Other schemes are consumed even when openExternal fails, so the WebView never tries
            // to load them.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (webProgress != null) {
                // Each page start restarts the bar at 0 and cancels any hide still pending from
                // the previous page.
                webProgress.show();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (webProgress != null) {
                // hide sets progress to 100, which hides the bar after WebProgress.HIDE_DELAY.
                webProgress.hide();
            }
            if (h5PageListener != null) {
                h5PageListener.onPageFinished(view, url);
            }
        }
    }

    public class X5WebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (webProgress != null) {
                webProgress.setWebProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (h5PageListener != null && !TextUtils.isEmpty(title)
                    && !title.startsWith("http://") && !title.startsWith("https://")) {
                h5PageListener.onReceivedTitle(view, title);
            }
        }
    }

    /**
     * DSBridge 内置接口（命名空间 "_dsb"）
     */
    public class InnerJavascriptObject {
        /**
         * Accepted as a no-op so the page's init call finds a method to invoke.
         */
        @JavascriptInterface
        public void dsinit(Object args) {
        }

        /**
         * Example: {"name":"ui.share","type":"asyn"} splits into namespace "ui" and method
         * "share", and is true only if the "ui" object has an annotated share(Object,
         * CompletionHandler). The type defaults to "all". When both signatures exist, only the
         * async one is examined, matching the preference in call.
         */
        @JavascriptInterface
        public boolean hasNativeMethod(Object args) {
            if (!(args instanceof JSONObject)) {
                return false;
            }
            JSONObject jsonObject = (JSONObject) args;
            String[] name = parseNamespace(jsonObject.optString("name").trim());
            String type = jsonObject.optString("type", "all").trim();
            Object jsb = javaScriptNamespaceInterfaces.get(name[0]);
            if (jsb == null) {
                return false;
            }
            Method method = findMethod(jsb.getClass(), name[1], true);
            boolean async = method != null;
            if (method == null) {
                method = findMethod(jsb.getClass(), name[1], false);
            }
            if (method == null || method.getAnnotation(JavascriptInterface.class) == null) {
                return false;
            }
            return "all".equals(type) || (async && "asyn".equals(type)) || (!async && "syn".equals(type));
        }

        @JavascriptInterface
        public void closePage(Object args) {
            // Posted because bridge calls may arrive off the main thread, and finishing an
            // Activity belongs there.
            mainHandler.post(() -> {
                Activity host = getHostActivity();
                if (host != null && !host.isFinishing()) {
                    host.finish();
                }
            });
        }
    }

    /**
     * Splits at the last dot: "a.b.c" gives ["a.b","c"], and "share" gives ["","share"], the
     * default namespace. The argument must not be null.
     */
    public static String[] parseNamespace(String method) {
        int pos = method.lastIndexOf('.');
        String namespace = "";
        if (pos != -1) {
            namespace = method.substring(0, pos);
            method = method.substring(pos + 1);
        }
        return new String[]{namespace, method};
    }

    public static Method findMethod(Class<?> cls, String name, boolean async) {
        try {
            // getMethod finds only public methods, including inherited ones; a missing signature
            // returns null instead of throwing.
            return async ? cls.getMethod(name, Object.class, CompletionHandler.class) : cls.getMethod(name, Object.class);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /**
     * 注入页面的 "_dsbridge"：H5 的 dsBridge.call(method, args[, callback]) 走到这里。
     * 返回 {"code":0,"data":...}，找不到方法时 code 为 -1；异步方法的结果通过回调函数名回传。
     */
    public class BridgeInterface {
        @JavascriptInterface
        public String call(String methodName, String argStr) {
            // The result starts with code -1, which is what the page receives for an unknown
            // object or method, or for any exception.
            JSONObject ret = new JSONObject();
            try {
                ret.put("code", -1);
                String[] name = parseNamespace(methodName == null ? "" : methodName.trim());
                Object jsb = javaScriptNamespaceInterfaces.get(name[0]);
                if (jsb == null) {
                    LogUtils.wTag(TAG, "no js object for " + methodName);
                    return ret.toString();
                }
                Object arg = null;
                String callback = null;
                // The page sends {"data":...,"_dscbstub":"name"}; both keys are optional, and
                // without them the method gets a null argument and no callback.
                if (!TextUtils.isEmpty(argStr)) {
                    JSONObject args = new JSONObject(argStr);
                    if (args.has("_dscbstub")) {
                        callback = args.getString("_dscbstub");
                    }
                    if (args.has("data")) {
                        arg = args.get("data");
                    }
                }
                // A method with both signatures is always invoked asynchronously.
                boolean async = true;
                Method method = findMethod(jsb.getClass(), name[1], true);
                if (method == null) {
                    async = false;
                    method = findMethod(jsb.getClass(), name[1], false);
                }
                // Only methods carrying @JavascriptInterface can be invoked by name from the page.
                if (method == null || method.getAnnotation(JavascriptInterface.class) == null) {
                    LogUtils.wTag(TAG, "no @JavascriptInterface method " + methodName);
                    return ret.toString();
                }
                // Needed when the handler's class is not public, such as an anonymous or private
                // inner class, even though the method itself is public.
                method.setAccessible(true);
                if (async) {
                    // Code 0 only means the call was started. The real result arrives later
                    // through the handler, which sends nothing when no callback name was given.
                    method.invoke(jsb, arg, new JsCompletionHandler(callback));
                    ret.put("code", 0);
                } else {
                    Object data = method.invoke(jsb, arg);
                    ret.put("code", 0);
                    // A null return becomes JSONObject.NULL, so "data" is always present on
                    // success.
                    ret.put("data", data == null ? JSONObject.NULL : data);
                }
            } catch (Exception e) {
                LogUtils.eTag(TAG, "js call " + methodName + " failed", e);
            }
            return ret.toString();
        }
    }

    /**
     * 把异步结果交给 H5 注册的回调函数 callback({code:0,data:value}.data)
     */
    public class JsCompletionHandler implements CompletionHandler<Object> {
        /**
         * The page's callback function name, taken from _dscbstub; it may be null.
         */
        public final String callback;

        public JsCompletionHandler(String callback) {
            this.callback = callback;
        }

        @Override
        public void complete(Object retValue) {
            // Both complete variants end the exchange, and the page's callback global is deleted
            // afterwards.
            send(retValue, true);
        }

        @Override
        public void complete() {
            send(null, true);
        }

        @Override
        public void setProgressData(Object value) {
            // Progress updates reuse the callback without deleting it, so later calls can follow.
            send(value, false);
        }

        public final void send(Object value, boolean done) {
            if (TextUtils.isEmpty(callback)) {
                return;
            }
            JSONObject ret = new JSONObject();
            try {
                ret.put("code", 0);
                ret.put("data", value == null ? JSONObject.NULL : value);
            } catch (JSONException e) {
                // put rejects non-finite numbers such as NaN; in that case nothing is sent to the
                // page.
                return;
            }
            // Example: callback "cb1" with value "ok" gives cb1({"code":0,"data":"ok"}.data); when
            // done, delete window.cb1 is appended. Wrapping the value in a JSON object lets a
            // value of any type become a JavaScript expression.
            String script = String.format("%s(%s.data);", callback, ret.toString());
            if (done) {
                script += "delete window." + callback;
            }
            evaluateOnMain(script);
        }
    }
}
