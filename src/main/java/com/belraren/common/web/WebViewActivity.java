/*
 * Hosts an H5 page in a custom web view, laying out the title bar, close and mini-app buttons from
 * a JSON scheme passed in the launching intent, and can cover the page with a loading layer while
 * a splash ad timer runs. Resume and pause are forwarded to the page as H5OnShow and H5OnHide
 * callbacks. Back keys and close buttons either step back in web history or call notifyH5Closed,
 * which asks the page whether to leave and may post task rewards before navigateBack finishes or
 * routes home. Ad events and a photo flow (picker result, upload token, Qiniu upload) answer the
 * page by evaluating the success or fail JavaScript function named in a SchemeBean, with the
 * result JSON encoded into its query string.
 */
package com.belraren.common.web;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.dravitro.adlibrary.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.belraren.common.R;
import com.belraren.common.R2;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.basemvp.activity.BaseUIActivity;
import com.belraren.common.basemvp.present.BaseMvpPresent;
import com.belraren.common.constants.AppConstant;
import com.belraren.common.event.TaskRewardEvent;
import com.belraren.common.utils.PMReportEventUtils;
import com.belraren.common.utils.SchemeUtils;
import com.belraren.common.utils.StringUtil;
import com.belraren.common.utils.TractUtil;
import com.belraren.common.web.dsbridge.JsApi;
import com.belraren.common.web.dsbridge.JsEchoApi;
import com.belraren.common.widget.DYLoadingView;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.CallupAppCameraResponse;
import com.belraren.net.http.response.RewardTaskResponse;
import com.belraren.net.http.response.entity.H5BaseResponse;
import com.belraren.net.http.response.entity.SchemeBean;
import com.belraren.net.http.response.entity.TokenEntity;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

/**
 * Reached through ARouter under this path; the extras mUrl, backTo, title and h5AppScheme are read
 * in getIntentData.
 */
@Route(path = "/module_common/activity/web")
public class WebViewActivity extends BaseUIActivity implements WebViewVideoAdListener, WebviewAdPopListener, X5WebView.H5PageListener {


    /**
     * Container for the mini-app buttons; updateTitleBar shows it only when miniAppStyle is set.
     */
    @BindView(R2.id.ll_webview_right)
    public RelativeLayout rlRightTop;

    @BindView(R2.id.iv_webview_right)
    public ImageView ivRight;
    @BindView(R2.id.iv_webview_left)
    public ImageView ivLeft;
    /**
     * Set to null in onDestroy, which callbackH5 and failH5Callback check for before touching it.
     */
    @BindView(R2.id.webview)
    public X5WebView webView;
    @BindView(R2.id.mWebProgress)
    public WebProgress mProgressBar;
    @BindView(R2.id.rl_loading)
    public RelativeLayout rlLoading;

    @BindView(R2.id.loading)
    public DYLoadingView loading;

    @BindView(R2.id.iv_close)
    public ImageView ivClose;

    /**
     * Container handed to loadSplashAdWithTimer for the splash ad shown over the loading layer.
     */
    @BindView(R2.id.fl_loading_ad)
    public FrameLayout flLoadingAd;

    /**
     * Parsed from the h5AppScheme extra; Gson yields null when that extra is absent, and then
     * every style flag keeps its default.
     */
    public SchemeBean schemeBean;
    public String url;
    public String title;
    /**
     * From the backTo extra; navigateBack uses it to choose between routing to the main screen and
     * finishing.
     */
    public boolean backToHome;
    public boolean miniAppStyle = false;//小程序形态
    public boolean gameLoadingStyle = false;//游戏类形态
    public String pid = "";
    public boolean hideTitleBar = false;//隐藏标题栏

    @Override
    public int getContentViewId() {
        return R.layout.activity_webview;
    }

    /**
     * The URL passes through SchemeUtils.getRealUrl before use. Style flags are copied from
     * schemeBean before updateTitleBar runs, so the first layout already reflects them; without a
     * scheme the normal title bar with the intent title is shown.
     */
    public final void getIntentData() {
        url = getIntent().getStringExtra("mUrl");
        url = SchemeUtils.getRealUrl(url);
        com.blankj.utilcode.util.LogUtils.i("路径：" + url);
        backToHome = getIntent().getBooleanExtra("backTo", false);
        title = getIntent().getStringExtra("title");

        String h5AppScheme = getIntent().getStringExtra("h5AppScheme");
        Gson gson = new Gson();
        schemeBean = gson.fromJson(h5AppScheme, SchemeBean.class);

        if (schemeBean != null) {
            hideTitleBar = schemeBean.isHideTitleBar();
            miniAppStyle = schemeBean.isMiniAppStyle();
            gameLoadingStyle = schemeBean.isGameLoadingStyle();
            pid = schemeBean.getPid();
        }

        updateTitleBar(title);

        // The loading layer stays up and animating until the splash ad timer's onFinish calls
        // closeGameLoading.
        if (gameLoadingStyle) {
            setLoadingVisible(true);
            loading.start();
            WebViewAdLoadUtil.loadSplashAdWithTimer(getActivity(), flLoadingAd, pid, schemeBean, new WebViewAdLoadUtil.TimerListener() {
                @Override
                public void onFinish() {
                    LogUtils.d("loadSplashAdWithTimer-------3");
                    //闪屏广告播放完毕
                    WebViewActivity.this.closeGameLoading();
                }
            });
        }
    }

    @Override
    public void closeGameLoading() {
        // Only hides the loading layer; the log merely reports WebViewAdLoadUtil.isAdLoaded.
        LogUtils.d("loadSplashAdWithTimer-------5---isAdLoaded:" + WebViewAdLoadUtil.isAdLoaded);
        setLoadingVisible(false);
    }

    @Override
    public void initView() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Must run before loadUrl, because url and the style flags are only set here.
        getIntentData();
        bindClickListeners();
        // JsApi goes into the default namespace (null) and JsEchoApi under "echo", both registered
        // before the page is loaded.
        webView.addJavascriptObject(new JsApi(), null);
        webView.addJavascriptObject(new JsEchoApi(), "echo");
        webView.loadUrl(url);
        webView.setActivity(this);

        // The cache interceptor is given the same URL and the web view's own user agent string.
        WebViewCacheInterceptorInst.getInstance().loadUrl(url, webView.getSettings().getUserAgentString());

        // Both progress colours are the same main tone.
        mProgressBar.setColor(ContextCompat.getColor(this, R.color.color_main_tone), ContextCompat.getColor(this, R.color.color_main_tone));
        webView.setWebProgress(mProgressBar);
        webView.setH5PageListener(this);

        // Reports only when the scheme's fromPage is "game".
        reportGameEntry();
    }

    @Override
    public BaseMvpPresent ProvidePresent() {
        return null;
    }


    public final void bindClickListeners() {
        // The floating close icon behaves like the back key: web history first, then asking the
        // page.
        ivClose.setOnClickListener(v -> {
            onBackImageClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        ivLeft.setOnClickListener(v -> {
            if (webView != null) {
                webView.onClickMiniAppMoreMenu();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The right button always asks the page to close and reports a back event, without
        // stepping back in history.
        ivRight.setOnClickListener(v -> {
            notifyH5Closed();
            reportGameBack();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    @Override
    public CharSequence getBarTitle() {
        return "";
    }

    /**
     * Picks one of three layouts. Mini-app: right buttons shown, close icon and title bar hidden,
     * title ignored. Hidden title bar: title bar gone, floating close icon shown. Otherwise: title
     * bar shown, close icon hidden. A title is applied only when non-empty, so an empty page title
     * keeps the earlier one.
     */
    public final void updateTitleBar(String titleStr) {
        if (this.miniAppStyle) {
            this.rlRightTop.setVisibility(View.VISIBLE);
        } else {
            this.rlRightTop.setVisibility(View.GONE);
        }

        if (miniAppStyle) {//小程序形态
            this.ivClose.setVisibility(View.GONE);
            this.titleBar.setVisibility(View.GONE);
        } else {
            if (this.hideTitleBar) {
                this.titleBar.setVisibility(View.GONE);
                this.ivClose.setVisibility(View.VISIBLE);
            } else {
                this.titleBar.setVisibility(View.VISIBLE);
                this.ivClose.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(titleStr)) {
                setTitle(titleStr);
            }
        }
    }

    @Override
    public void onReceivedTitle(WebView webView, String newTitle) {
        // Reruns the whole layout with the page's title, which replaces the intent title unless it
        // is empty.
        updateTitleBar(newTitle);

    }

    @Override
    public void onPageFinished(WebView webView, String s) {

    }

    @Override
    public void onResume() {
        // The scheme's aid is stored under H5_PAGE_AID while this page is showing; onDestroy
        // clears it under the same condition.
        if (schemeBean != null) {
            SPUtils.getInstance().put(AppConstant.H5_PAGE_AID, schemeBean.getAid());
        }
        // This local bean shadows the field and carries only the callback name, so the page's
        // H5OnShow function is called without a query string.
        SchemeBean schemeBean = new SchemeBean();
        schemeBean.setCallbackName("H5OnShow");
        webView.requestH5CallbackName(schemeBean);
        super.onResume();
        webView.onResume();
        webView.resumeTimers();
        // Any requested orientation other than landscape, including unspecified, is replaced with
        // portrait here.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {//判断如果是横屏，用户点击返回到web页面时，不强制设置为竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Records this page's URL for event reporting and registers the activity with the tracker.
        PMReportEventUtils.setViewStackurl(url);
        TractUtil.getInstance().addTrackUrl("WebViewActivity", this);
    }

    @Override
    public void onPause() {
        // H5OnHide is requested before super.onPause and before webView.onPause.
        SchemeBean schemeBean = new SchemeBean();
        schemeBean.setCallbackName("H5OnHide");
        webView.requestH5CallbackName(schemeBean);
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onDestroy() {
        // Mirrors onResume: the stored aid is reset only when a scheme was set.
        if (schemeBean != null) {
            SPUtils.getInstance().put(AppConstant.H5_PAGE_AID, "");
        }
        // Teardown runs in this order: detach from the parent, drop child views, load a blank
        // document, stop loading, clear both clients, destroy, then drop the reference so the null
        // checks elsewhere skip it.
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }

        super.onDestroy();
    }

    //点击物理返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed: web history is used first, otherwise the page decides,
        // so the activity is only left through navigateBack.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            notifyH5Closed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //点击关闭按钮
    @Override
    public void onBackImageClick() {
        // Same decision as the back key, used by the close icon.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            notifyH5Closed();
        }
    }

    /**
     * Reports an entry event whose button name is the fromPage value itself, only for "game".
     */
    public final void reportGameEntry() {
        if (schemeBean != null && schemeBean.getFromPage() != null) {
            if (schemeBean.getFromPage().equals("game")) {
                PMReportEventUtils.reportButtonClickNoPrefix(WebViewActivity.this, schemeBean.getAid(), schemeBean.getFromPage());
            }
        }

    }

    /**
     * Button name is "gameBack" for fromPage "game", "gameColBack" for "gameCollection", and an
     * empty string otherwise; the report is still sent whenever a scheme exists.
     */
    public final void reportGameBack() {
        if (schemeBean != null) {
            String buttonName = "";
            if (TextUtils.equals(schemeBean.getFromPage(), "game")) {
                buttonName = "gameBack";
            } else if (TextUtils.equals(schemeBean.getFromPage(), "gameCollection")) {
                buttonName = "gameColBack";
            }
            PMReportEventUtils.reportButtonClickNoPrefix(WebViewActivity.this, schemeBean.getAid(), buttonName);
        }

    }

    /**
     * Static forwarders like this one are what the anonymous callbacks below call into.
     */
    public static void navigateBackProxy(WebViewActivity webViewActivity) {
        webViewActivity.navigateBack();
    }

    //告知 h5 webview 页面关闭
    public final void notifyH5Closed() {
        // Calls the page's H5onClosedCallback and decides from its result. An empty result or the
        // text "null" leaves at once, as does a result that is not a JSON object. A parsed object
        // leaves only when isAppBack is true; false or missing keeps the page open. Example:
        // {"isAppBack":true,"doCallback":true,"popupType":"taskFinishPopup","popupJson":"[...]"}
        // posts a TaskRewardEvent for a non-empty list, then navigates back.
        webView.evaluateJavascript("javascript:H5onClosedCallback()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String result) {
                if (!TextUtils.isEmpty(result) && !"null".equals(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        boolean isAppBack = jsonObject.optBoolean("isAppBack");//关闭后返回应用
                        boolean doCallback = jsonObject.optBoolean("doCallback");//关闭时执行回调
                        if (isAppBack) { //关闭后返回应用
                            if (doCallback) {//关闭时执行回调
                                String popupJson = jsonObject.optString("popupJson");
                                String popupType = jsonObject.optString("popupType");
                                if (!TextUtils.isEmpty(popupJson) && TextUtils.equals("taskFinishPopup", popupType)) {
                                    List<RewardTaskResponse> rewardTaskResponses = new Gson().fromJson(popupJson, (new TypeToken<List<RewardTaskResponse>>() {
                                    }).getType());

                                    // An empty reward list posts nothing, but navigation still
                                    // happens below.
                                    if (rewardTaskResponses != null && rewardTaskResponses.size() > 0) {
                                        EventBus.getDefault().post(new TaskRewardEvent(rewardTaskResponses));
                                    }
                                }
                            }
                            navigateBackProxy(WebViewActivity.this);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        navigateBackProxy(WebViewActivity.this);
                    }
                } else {
                    navigateBackProxy(WebViewActivity.this);
                }
            }
        });
    }

    @Override
    public void onADClose(SchemeBean bean, AdInfoBean adInfoBean) {
        // Ad close counts as success and calls the bean's success function.
        callbackH5(bean);
    }


    @Override
    public void onADRewardVerify(SchemeBean bean, AdInfoBean adInfoBean) {

    }

    @Override
    public void onAdError(SchemeBean bean, String message) {
        // Ad errors are sent to the page's fail function with code "4" and the ad's message.
        H5BaseResponse errorH5BaseResponse = new H5BaseResponse();
        errorH5BaseResponse.setCode("4");
        errorH5BaseResponse.setMsg(message);
        failH5Callback(bean, errorH5BaseResponse);
    }
    @Override
    public void onBtnClickCallback(SchemeBean bean) {
        callbackH5(bean);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 909 is handled. A non-empty selection uploads the first item; an empty
        // or missing one reports code "4" through the web view's fail callback.
        if (requestCode == 909) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() > 0) {
                //上传七牛云
                String path = getPhotoPath(selectList);
                // The scheme bean is taken from the web view at result time, not from the intent.
                fetchUploadToken(path, webView.getSchemeBean());
            } else {
                H5BaseResponse h5BaseResponse = new H5BaseResponse();
                h5BaseResponse.setMsg("没有拍照");
                h5BaseResponse.setCode("4");
                if (webView != null) {
                    webView.requestH5FailCallbackName(webView.getSchemeBean(), h5BaseResponse);
                }
            }
        }
    }

    /**
     * Uses only the first item. Cropped-only gives the crop path, compressed (with or without
     * crop) gives the compress path, otherwise the original path; a non-empty AndroidQToPath then
     * overrides any of these. Example: cropped and compressed with no AndroidQToPath gives
     * getCompressPath().
     */
    public final String getPhotoPath(List<LocalMedia> selectList) {
        String path = "";
        if (selectList.get(0).isCut() && !selectList.get(0).isCompressed()) {
            // 裁剪过
            path = selectList.get(0).getCutPath();
        } else if ((selectList.get(0).isCompressed()) || (selectList.get(0).isCut() && selectList
                .get(0).isCompressed())) {
            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
            path = selectList.get(0).getCompressPath();
        } else {
            // 原图
            path = selectList.get(0).getPath();
        }

        if (!TextUtils.isEmpty(selectList.get(0).getAndroidQToPath())) {
            path = selectList.get(0).getAndroidQToPath();
        }
        return path;
    }

    public final void fetchUploadToken(final String photoPath, SchemeBean schemeBean) {
        // Requests an upload token with type "2"; the upload starts only when a non-null response
        // arrives.
        ApiUtils.qiniuToken(this, "2", null, new DefaultObserver<BaseResponse<TokenEntity>>() {
            @Override
            public void onSuccess(BaseResponse<TokenEntity> response) {
                if (response != null) {
                    //上传图片到七牛
                    uploadPhotoProxy(WebViewActivity.this, schemeBean, photoPath, response.getData());
                }
            }
        });
    }

    public static void uploadPhotoProxy(WebViewActivity webViewActivity, SchemeBean schemeBean, final String photoPath, TokenEntity token) {
        webViewActivity.uploadPhotoFile(schemeBean, photoPath, token);
    }
    /**
     * The storage key is "pm" followed by the current milliseconds. On success the picture URL is
     * the token's urlPrefix plus the key; a response with code "1", that URL and imgRatio "156" is
     * serialized, encoded and appended as responseJson. Example: query "a=1" becomes
     * "a=1&responseJson=<encoded>", and an empty query becomes "responseJson=<encoded>". The bean
     * is modified in place before callbackH5 runs.
     */
    public final void uploadPhotoFile(SchemeBean schemeBean, final String photoPath, final TokenEntity token) {
        //生成不重复文件名
        String key = "pm" + System.currentTimeMillis();
        new UploadManager().put(photoPath, key, token.token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // The key here is the one the upload reports, shadowing the generated one.
                if (info.isOK()) {
                    String imgUrl = token.urlPrefix + key;
                    com.blankj.utilcode.util.LogUtils.d("Webview", "上传后图片地址;" + imgUrl);

                    CallupAppCameraResponse callupAppCameraResponse = new CallupAppCameraResponse();
                    callupAppCameraResponse.setCode("1");
                    callupAppCameraResponse.setMsg("拍照成功");
                    callupAppCameraResponse.setPicUrl(imgUrl);
                    callupAppCameraResponse.setImgRatio("156");

                    String decode = new Gson().toJson(callupAppCameraResponse);
                    if (!TextUtils.isEmpty(decode)) {
                        decode = StringUtil.encodeString(decode);
                    }
                    String queryString = "";
                    if (TextUtils.isEmpty(schemeBean.getQueryString())) {
                        queryString = "responseJson=" + decode;
                    } else {
                        queryString = schemeBean.getQueryString() + "&responseJson=" + decode;
                    }
                    schemeBean.setQueryString(queryString);
                    //拍照成功
                    callbackH5Proxy(WebViewActivity.this, schemeBean);
                } else {
                    //上传图片失败
                    H5BaseResponse h5BaseResponse = new H5BaseResponse();
                    // Upload failure goes to the page's fail function with code "4".
                    h5BaseResponse.setMsg("上传图片失败");
                    h5BaseResponse.setCode("4");
                    failH5CallbackProxy(WebViewActivity.this, schemeBean, h5BaseResponse);

                }
            }
        }, null);
    }

    public final void navigateBack() {
        // Routing home opens the main screen at tab position 0 and does not call finish on this
        // activity.
        if (backToHome) {
            ARouter.getInstance().build("/module_app/activity/main")
                    .withInt("selectPosition", 0)
                    .navigation();
        } else {
            finish();
        }
    }

    public static void callbackH5Proxy(WebViewActivity webViewActivity, SchemeBean schemeBean) {
        webViewActivity.callbackH5(schemeBean);
    }

    //回调h5成功
    public final void callbackH5(final SchemeBean schemeBean) {
        if (webView == null) {
            return;
        }
        com.blankj.utilcode.util.LogUtils.d("Webview", "requestH5CallbackName" + schemeBean.toString());
        if (!TextUtils.isEmpty(schemeBean.getCallbackName())) {
            webView.evaluateJavascript("javascript:" + schemeBean.getCallbackName() + "(" + JSONObject.quote(String.valueOf(schemeBean.getQueryString())) + ")", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    com.blankj.utilcode.util.LogUtils.d("Webview", "requestH5CallbackName");
                    if (!TextUtils.isEmpty(value)) {
                        com.blankj.utilcode.util.LogUtils.d("Webview", "requestH5CallbackName onReceiveValue =" + value);
                    }
                }
            });
        }
    }

    public static void failH5CallbackProxy(WebViewActivity webViewActivity, SchemeBean schemeBean, H5BaseResponse h5BaseResponse) {
        webViewActivity.failH5Callback(schemeBean, h5BaseResponse);
    }

    /**
     * Skipped when the web view is gone or the bean is null. The response is serialized and
     * encoded as errorJson. With no existing fail query the result is "errorJson=<json>", even
     * when the JSON is empty; otherwise "&errorJson=<json>" is appended only when non-empty. The
     * result is written back into the bean, so repeated failures on one bean keep appending.
     */
    public final void failH5Callback(final SchemeBean schemeBean, H5BaseResponse h5BaseResponse) {
        if (webView == null || schemeBean == null) {
            return;
        }
        String errorJson = "";
        if (h5BaseResponse != null) {
            errorJson = new Gson().toJson(h5BaseResponse);
            if (!TextUtils.isEmpty(errorJson)) {
                errorJson = StringUtil.encodeString(errorJson);
            }
        }
        String failQueryString = "";
        if (TextUtils.isEmpty(schemeBean.getFailQueryString())) {
            failQueryString = "errorJson=" + errorJson;
        } else {
            failQueryString = schemeBean.getFailQueryString() + (TextUtils.isEmpty(errorJson) ? "" : "&errorJson=" + errorJson);
        }
        schemeBean.setFailQueryString(failQueryString);


        if (!TextUtils.isEmpty(schemeBean.getFailCallbackName())) {
            // Evaluation is posted with runOnUiThread, so upload and ad callbacks can call this
            // from any thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript("javascript:" + schemeBean.getFailCallbackName() + "(" + JSONObject.quote(String.valueOf(schemeBean.getFailQueryString())) + ")", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            com.blankj.utilcode.util.LogUtils.d("dev", "getFailCallbackName");
                        }
                    });
                }
            });
        }
    }


    public final void setLoadingVisible(boolean isVisible) {
        // Guards against the view not being bound; hiding uses GONE so the layer takes no space.
        if (rlLoading == null) {
            return;
        }
        rlLoading.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
