/*
 * Hosts an X5 WebView in a lazy fragment. initView wires the views, the JS bridges and this
 * fragment as the video ad listener, and lazyInit loads the news page. The WebView is paused and
 * resumed with the fragment and torn down in onDestroyView. Each callback checks webView for null,
 * because that teardown clears the field.
 */
package com.ns.pidemo;

import android.view.View;

import com.belraren.common.R;
import com.belraren.common.basemvp.fragment.BaseLazyFragment;
import com.belraren.common.basemvp.present.BaseMvpPresent;
import com.belraren.common.constants.AppConstant;
import com.belraren.common.utils.SchemeUtils;
import com.belraren.common.web.WebProgress;
import com.belraren.common.web.WebViewVideoAdListener;
import com.belraren.common.web.X5WebView;
import com.belraren.common.web.dsbridge.JsApi;
import com.belraren.common.web.dsbridge.JsEchoApi;
import com.belraren.net.http.response.entity.H5BaseResponse;
import com.belraren.net.http.response.entity.SchemeBean;
import com.dravitro.adlibrary.entity.bean.AdInfoBean;

/**
 * 任务页"资讯"页签：H5 资讯流（带广告）。页面通过 JS 桥（JsApi.goScheme）请求看激励视频等，
 * 看完后按 SchemeBean 的回调名通知页面；返回键先在页面内后退。
 */
public class AdWebFragment extends BaseLazyFragment<BaseMvpPresent> implements WebViewVideoAdListener {

    /**
     * 资讯流页面（占位参数由 SchemeUtils.getRealUrl 替换）
     */
    public static final String NEWS_URL = AppConstant.H5_HOST + "news.html?userId={userId}&sessionId={sessionId}&s_version={s_version}";

    public X5WebView webView;
    public WebProgress webProgress;

    public static AdWebFragment newInstance() {
        return new AdWebFragment();
    }

    @Override
    public int getContentLayoutID() {
        return R.layout.fragment_ad_web;
    }

    @Override
    public BaseMvpPresent createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        webView = rootView.findViewById(R.id.adWebView);
        webProgress = rootView.findViewById(R.id.adWebProgress);
        // JsApi is registered with a null namespace and JsEchoApi under "echo", so pages reach
        // them by different names.
        webView.addJavascriptObject(new JsApi(), null);
        webView.addJavascriptObject(new JsEchoApi(), "echo");
        webView.setActivity(getActivity());
        webView.setWebProgress(webProgress);
        // The listener has to be set before the page triggers a video ad, since onADClose and
        // onAdError report back through it.
        webView.setVideoAdListener(this);
    }

    @Override
    public void lazyInit() {
        if (webView != null) {
            webView.loadUrl(SchemeUtils.getRealUrl(NEWS_URL));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        // Detaching the clients before stopLoading and destroy keeps late callbacks away from this
        // fragment; nulling the field makes the later guards skip the dead view.
        if (webView != null) {
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back press while the page has history; false lets the caller
        // handle it.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onADClose(SchemeBean schemeBean, AdInfoBean adInfoBean) {
        if (webView != null) {
            webView.requestH5CallbackName(schemeBean);
        }
    }

    /**
     * Left empty: the page is told only when the ad closes or fails.
     */
    @Override
    public void onADRewardVerify(SchemeBean schemeBean, AdInfoBean adInfoBean) {
    }

    @Override
    public void onAdError(SchemeBean schemeBean, String message) {
        if (webView != null) {
            H5BaseResponse response = new H5BaseResponse();
            // Code "4" with the ad's message goes to the page's fail callback named in schemeBean.
            response.setCode("4");
            response.setMsg(message);
            webView.requestH5FailCallbackName(schemeBean, response);
        }
    }
}
