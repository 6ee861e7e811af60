/**
 * Stand-in for SecVerify one-key phone login. No operator network: preVerify reports success and
 * verify reports a VerifyResult (opToken "op_<ms>", token "tk_<ms>", operator "CMCC") on the main
 * looper, firing the registered page events (open, login click, close) around it. No page is drawn.
 */
package com.mob.secverify;

import android.os.Handler;
import android.os.Looper;

import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.ui.component.CommonProgressDialog;

public class SecVerify {
    private static final String OPERATOR = "CMCC";
    private static final long DELAY_MS = 300;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static int timeOut = 4000;
    private static boolean debugMode;
    private static UiSettings uiSettings;
    private static OAuthPageEventCallback pageEventCallback;
    private static OAuthPageEventCallback.OAuthPageEventResultCallback pageEvents;
    private static boolean pageShown;

    public static void setTimeOut(int millis) {
        timeOut = millis;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setUiSettings(UiSettings settings) {
        uiSettings = settings;
    }

    public static void OtherOAuthPageCallBack(OAuthPageEventCallback callback) {
        pageEventCallback = callback;
    }

    /**
     * Makes no operator request, unlike the real SDK: after 300 ms it always reports the fixed
     * operator code and never fails.
     */
    public static void preVerify(final OperationCallback<Object> callback) {
        if (callback == null) {
            return;
        }
        MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(OPERATOR);
            }
        }, DELAY_MS);
    }

    /**
     * The real auth page waits for the user; here the login click fires by itself after 300 ms
     * with made-up tokens, so onOtherLogin, onUserCanceled and onFailure never run.
     */
    public static void verify(final VerifyCallback callback) {
        pageEvents = new OAuthPageEventCallback.OAuthPageEventResultCallback();
        if (pageEventCallback != null) {
            pageEventCallback.initCallback(pageEvents);
        }
        MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                CommonProgressDialog.dismissProgressDialog();
                pageShown = true;
                if (pageEvents.pageOpened != null) {
                    pageEvents.pageOpened.handle();
                }
                if (pageEvents.loginBtnClicked != null) {
                    pageEvents.loginBtnClicked.handle();
                }
                long now = System.currentTimeMillis();
                VerifyResult result = new VerifyResult("op_" + now, "tk_" + now, OPERATOR);
                if (callback != null) {
                    callback.onComplete(result);
                }
                finishOAuthPage();
            }
        }, DELAY_MS);
    }

    /** Closes the (virtual) auth page once, reporting the page-closed event. */
    public static void finishOAuthPage() {
        CommonProgressDialog.dismissProgressDialog();
        if (!pageShown) {
            return;
        }
        pageShown = false;
        if (pageEvents != null && pageEvents.pageClosed != null) {
            pageEvents.pageClosed.handle();
        }
    }
}
