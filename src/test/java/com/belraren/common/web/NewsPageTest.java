/*
 * Attaches AdWebFragment to a host activity and checks the URL it loads and its JS bridge. The URL
 * must carry the signed-in user's id, session id and app version. A watchAdVideo scheme sent
 * through the bridge must end with the page's named callback being evaluated.
 */
package com.belraren.common.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.belraren.common.CommonTestSupport;
import com.belraren.common.utils.UserInfoUtil;
import com.ns.pidemo.AdWebFragment;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** COM-40: the news tab's page opens for the signed-in user and gets its rewarded video's answer itself. */
@RunWith(RobolectricTestRunner.class)
public class NewsPageTest extends CommonTestSupport {

    @Test
    public void newsPageLoadsForTheUserAndIsCalledBackAfterItsVideo() throws Exception {
        String userId = loginGuest().userId;
        RxAppCompatActivity host = host();
        AdWebFragment news = AdWebFragment.newInstance();
        // commitNow attaches the fragment synchronously, and run(200) then gives the web view time
        // to load.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, news).commitNow();
        run(200);
        ShadowWebView engine = shadowOf((android.webkit.WebView) news.webView.getView());
        assertEquals(SERVER + "/h5/news.html?userId=" + userId + "&sessionId=" + UserInfoUtil.getSessionId() + "&s_version="
                + com.blankj.utilcode.util.AppUtils.getAppVersionName(), engine.getLastLoadedUrl());

        // "_dsbridge" is the name the JS interface is registered under. Its call takes a method
        // name and a JSON object whose "data" field holds the scheme string.
        Object bridge = engine.getJavascriptInterface("_dsbridge");
        String scheme = "{\"SchemeName\":\"watchAdVideo\",\"taskId\":\"day_view_ad\",\"callbackName\":\"onNewsVideo\"}";
        ((X5WebView.BridgeInterface) bridge).call("goScheme", new JSONObject().put("data", scheme).toString());
        // Polls for up to 10 s until the callback named in the scheme, onNewsVideo, is evaluated
        // with an empty string argument.
        runUntil(() -> String.valueOf(engine.getLastEvaluatedJavascript()).contains("onNewsVideo(\"\")"), 10000);
    }
}
