/*
 * Tests WebViewActivity and its JS bridge. openByScheme starts the screen through SchemeUtils and
 * builds it from the resulting intent; js() calls a bridge method the way page script would and
 * runs the looper before returning its result. The tests cover URL placeholder filling, closing
 * only after H5 answers, echo and error replies, scheme forwarding, photo upload callbacks and a
 * rewarded video ordered by the page.
 */
package com.belraren.common.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.belraren.common.CommonTestSupport;
import com.belraren.common.event.TaskRewardEvent;
import com.belraren.common.utils.SchemeUtils;
import com.blankj.utilcode.util.SPUtils;
import com.luck.picture.lib.entity.LocalMedia;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** COM-1 the web screen with its JS bridge, COM-23 URL placeholders, COM-3 a rewarded video asked for by H5. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest extends CommonTestSupport {

    private static final String H5 = SERVER + "/h5/";

    private WebViewActivity openByScheme(String scheme) {
        SchemeUtils.goScheme(host(), scheme);
        // The screen is built from the intent the scheme started, so the URL and flags the scheme
        // put in its extras reach the activity.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, started()).setup().get();
        run(200);
        return web;
    }

    private static ShadowWebView engine(WebViewActivity web) {
        return shadowOf((android.webkit.WebView) web.webView.getView());
    }

    private static String js(WebViewActivity web, String method, String data) throws Exception {
        Object bridge = engine(web).getJavascriptInterface("_dsbridge");
        // With null data the bridge receives an empty argument string rather than a JSON object.
        String args = data == null ? "" : new JSONObject().put("data", data).toString();
        String ret = ((X5WebView.BridgeInterface) bridge).call(method, args);
        run(100);
        return ret;
    }

    @Test
    public void schemeOpensThePageWithItsPlaceholdersFilledAndH5DecidesHowToClose() {
        String userId = loginGuest().userId;
        WebViewActivity web = openByScheme("{\"SchemeName\":\"webView\",\"aid\":\"a9\",\"backToHot\":true,\"webUrl\":\""
                + H5 + "earn_money.html?userId={userId}&p={s_prod}\"}");
        // {userId} becomes the signed-in user's id and {s_prod} becomes "paimeijs", while the rest
        // of the URL stays as given.
        assertEquals(H5 + "earn_money.html?userId=" + userId + "&p=paimeijs", engine(web).getLastLoadedUrl());
        // The scheme's aid is saved in the default preferences under H5_PAGE_AID.
        assertEquals("a9", SPUtils.getInstance().getString("H5_PAGE_AID"));
        assertTrue(engine(web).getLastEvaluatedJavascript().contains("H5OnShow"));
        engine(web).getWebChromeClient().onReceivedTitle((android.webkit.WebView) web.webView.getView(), "赚钱攻略");
        assertEquals("赚钱攻略", web.titleBar.titleText.getText().toString());

        // A full back press, key down then key up, does not finish the screen. It evaluates
        // H5onClosedCallback and waits for the page's reply.
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("javascript:H5onClosedCallback()", engine(web).getLastEvaluatedJavascript());
        assertFalse("the page waits for H5's answer", web.isFinishing());
        // The reply asks for an app-side back, a callback and a taskFinishPopup. The popupJson is
        // a JSON string nested inside JSON, which is why its quotes are escaped twice. The test
        // expects it to yield a TaskRewardEvent for h5_game and a main screen started at position
        // 0.
        engine(web).getLastEvaluatedJavascriptCallback().onReceiveValue("{\"isAppBack\":true,\"doCallback\":true,"
                + "\"popupType\":\"taskFinishPopup\",\"popupJson\":\"[{\\\"taskId\\\":\\\"h5_game\\\"}]\"}");
        run(100);
        assertEquals("h5_game", event(TaskRewardEvent.class).getList().get(0).taskId);
        Intent main = started();
        assertEquals(0, main.getIntExtra("selectPosition", -1));
    }

    @Test
    public void bridgeAnswersEchoAndHandsSchemesToTheApp() throws Exception {
        WebViewActivity web = openByScheme("{\"SchemeName\":\"openWebViewEx\",\"webUrl\":\"" + H5 + "game_center.html\"}");
        // echo.syn returns its input in "data", and an unknown method returns code -1 instead of
        // throwing.
        assertEquals("hi", new JSONObject(js(web, "echo.syn", "hi")).getString("data"));
        assertEquals(-1, new JSONObject(js(web, "noSuchMethod", "x")).getInt("code"));
        js(web, "goScheme", "{\"SchemeName\":\"withdraw\"}");
        // A scheme from the page goes through the same dispatch as in the app; withdraw starts a
        // screen whose selectPosition is 2.
        assertEquals(2, started().getIntExtra("selectPosition", -1));
        web.ivClose.performClick();
        // The close button also asks the page first, and a "null" reply lets the activity finish.
        engine(web).getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        assertTrue(web.isFinishing());
    }

    @Test
    public void photoForH5IsUploadedAndItsUrlCalledBackOrTheFailureReported() throws Exception {
        loginGuest();
        WebViewActivity web = openByScheme("{\"SchemeName\":\"webView\",\"webUrl\":\"" + H5 + "feedback.html\"}");
        String camera = "{\"SchemeName\":\"callupAppCamera\",\"callbackName\":\"onPhoto\",\"queryString\":\"a=1\","
                + "\"failCallbackName\":\"onNoPhoto\"}";
        js(web, "goScheme", camera);
        // A cancelled pick calls failCallbackName with an errorJson argument.
        shadowOf(web).receiveResult(started(), Activity.RESULT_CANCELED, null);
        String fail = engine(web).getLastEvaluatedJavascript();
        assertTrue(fail, fail.contains("onNoPhoto(\"errorJson="));

        js(web, "goScheme", camera);
        // A 3-byte file stands as the picked photo. It is handed back in extra_result_media as a
        // LocalMedia list, the form the picker result uses.
        File photo = new File(app().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        ArrayList<LocalMedia> picks = new ArrayList<>();
        picks.add(media);
        shadowOf(web).receiveResult(started(), Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("extra_result_media", picks));
        runUntil(() -> engine(web).getLastEvaluatedJavascript().startsWith("javascript:onPhoto("), 5000);
        String done = engine(web).getLastEvaluatedJavascript();
        // The success callback carries the scheme's queryString a=1 followed by responseJson,
        // which includes the uploaded files.
        assertTrue(done, done.contains("a=1&responseJson=") && done.contains("files"));
    }

    @Test
    public void rewardedVideoAskedForByH5CallsH5BackAfterAVerifiedClose() throws Exception {
        loginGuest();
        WebViewActivity web = openByScheme("{\"SchemeName\":\"webView\",\"webUrl\":\"" + H5 + "game_center.html\"}");
        // Counts "pv" ad reports first, so the test can show that the video sent at least one more
        // before the page was called back.
        int reportsBefore = server().adReports("pv");
        js(web, "goScheme", "{\"SchemeName\":\"watchAdVideo\",\"taskId\":\"day_view_ad\",\"callbackName\":\"onVideoDone\"}");
        runUntil(() -> engine(web).getLastEvaluatedJavascript().startsWith("javascript:onVideoDone("), 10000);
        assertTrue(server().adReports("pv") > reportsBefore);
    }
}
