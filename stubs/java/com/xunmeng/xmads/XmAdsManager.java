/** Stand-in for the XM ad transport (serving Kuaishou ads). One shared callback: every event goes
 * to whichever AdModel.AdCallback is set when the event is delivered. All answers arrive on the
 * main looper after the call returns (no network). Loads with an empty ad id answer
 * (1, "error", null). Event names: feed "onFeedInfoAdLoad" and draw "onDrawScreenAdLoad" (with a
 * holder); reward/full-screen "onRewardVideoAdLoad", then on show "onVideoPlayStart",
 * "onVideoPlayEnd", ["onRewardVerify"], "onAdClose"; splash "onSplashScreenAdLoad", "onAdShow"
 * once its view is on screen, "onAdClicked" on a tap, "onPageDismiss" after 5 s or after a tap.
 */
package com.xunmeng.xmads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFeedAd;
import com.xunmeng.xmads.adbean.XMAdHolder;
import com.xunmeng.xmads.adbean.XMFeedAd;
import com.xunmeng.xmads.callback.AdModel;
import com.xunmeng.xmads.inter.XMGetInfoCallback;

import java.util.ArrayList;
import java.util.List;

public class XmAdsManager {
    private static final int OK = 0;
    private static final int FAIL = 1;
    private static final long SPLASH_MILLIS = 5000;
    private static final XmAdsManager INSTANCE = new XmAdsManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdModel.AdCallback callback;
    private boolean rewardLoaded;
    private boolean fullScreenLoaded;
    private boolean splashLoaded;
    private View splashView;
    private boolean splashDone;

    public static XmAdsManager getInstance() {
        return INSTANCE;
    }

    public void initActivity(Context context, XMGetInfoCallback initCallback) {
        handler.post(() -> { if (initCallback != null) initCallback.callResult(OK, "init success"); });
    }

    public void setCallback(AdModel.AdCallback callback) {
        this.callback = callback;
    }

    private void send(int code, String event, XMAdHolder holder) {
        handler.post(() -> { if (callback != null) callback.callResult(code, event, holder); });
    }

    private boolean failIfNoId(String adId) {
        if (!TextUtils.isEmpty(adId)) return false;
        send(FAIL, "error", null);
        return true;
    }

    public void loadFeedInfoAd(String adId, String platform, Activity activity, int count, int width, String extra) {
        if (failIfNoId(adId)) return;
        List<XMFeedAd> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, count); i++) ads.add(new XMFeedAd(new KsFeedAd()));
        send(OK, "onFeedInfoAdLoad", new XMAdHolder(ads));
    }

    public void loadDrawScreenAd(String adId, String platform, Activity activity, int count, String extra) {
        if (failIfNoId(adId)) return;
        List<KsDrawAd> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, count); i++) ads.add(new KsDrawAd());
        send(OK, "onDrawScreenAdLoad", new XMAdHolder(ads));
    }

    public void loadRewardVideoAds(String adId, String platform, Activity activity, boolean landscape, String userId, String extra) {
        if (failIfNoId(adId)) return;
        rewardLoaded = true;
        send(OK, "onRewardVideoAdLoad", null);
    }

    public void showRewardVideoAds(String platform, Activity activity) {
        if (!rewardLoaded) {
            send(FAIL, "reward video not loaded", null);
            return;
        }
        rewardLoaded = false;
        send(OK, "onVideoPlayStart", null);
        send(OK, "onVideoPlayEnd", null);
        send(OK, "onRewardVerify", null);
        send(OK, "onAdClose", null);
    }

    public void loadFullScreenAd(String adId, String platform, Activity activity, boolean landscape, String extra) {
        if (failIfNoId(adId)) return;
        fullScreenLoaded = true;
        send(OK, "onRewardVideoAdLoad", null);
    }

    public void showFullScreenAd(Activity activity, String platform) {
        if (!fullScreenLoaded) {
            send(FAIL, "full screen video not loaded", null);
            return;
        }
        fullScreenLoaded = false;
        send(OK, "onVideoPlayStart", null);
        send(OK, "onVideoPlayEnd", null);
        send(OK, "onAdClose", null);
    }

    public void loadSplashScreenAd(String adId, String platform, Activity activity, int height, int width, String extra) {
        if (failIfNoId(adId)) return;
        splashLoaded = true;
        splashView = null;
        splashDone = false;
        send(OK, "onSplashScreenAdLoad", null);
    }

    public View getSplashAdView(Activity activity, String platform) {
        if (!splashLoaded || activity == null) return null;
        if (splashView != null) return splashView;
        TextView view = new TextView(activity);
        view.setId(View.generateViewId());
        view.setText("广告");
        view.setTextSize(28);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(0xFFFFE0B2);
        view.setOnClickListener(v -> {
            if (splashDone) return;
            send(OK, "onAdClicked", null);
            endSplash();
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            private boolean shown;

            @Override
            public void onViewAttachedToWindow(View v) {
                if (shown || splashDone) return;
                shown = true;
                send(OK, "onAdShow", null);
                handler.postDelayed(splashEnd, SPLASH_MILLIS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacks(splashEnd);
            }
        });
        splashView = view;
        return view;
    }

    private final Runnable splashEnd = this::endSplash;

    private void endSplash() {
        if (splashDone) return;
        splashDone = true;
        splashLoaded = false;
        handler.removeCallbacks(splashEnd);
        send(OK, "onPageDismiss", null);
    }
}
