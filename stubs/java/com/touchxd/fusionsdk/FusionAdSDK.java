/** Stand-in for the Fusion ad SDK's load calls. Every load answers on the main looper after the
 * call returns (no network). Splash and banner put a plain "广告" placeholder into the given
 * container: splash reports load, show once on screen, then close after 5 s (a tap reports a
 * click and closes); banner reports load, show once on screen, click on a tap. Template loads
 * hand back AdCode.adCount placeholder ads; interstitial, reward and full-screen loads hand back
 * one ad to show. An empty code id (or a missing container) fails through onError(type, code, msg).
 */
package com.touchxd.fusionsdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.touchxd.fusionsdk.ads.banner.BannerAd;
import com.touchxd.fusionsdk.ads.banner.BannerAdListener;
import com.touchxd.fusionsdk.ads.interstitial.InterstitialAd;
import com.touchxd.fusionsdk.ads.interstitial.InterstitialAdListener;
import com.touchxd.fusionsdk.ads.nativ.NativeExpressAd;
import com.touchxd.fusionsdk.ads.nativ.NativeExpressAdListener;
import com.touchxd.fusionsdk.ads.rewardvideo.RewardVideoAd;
import com.touchxd.fusionsdk.ads.rewardvideo.RewardVideoAdListener;
import com.touchxd.fusionsdk.ads.splash.SplashAd;
import com.touchxd.fusionsdk.ads.splash.SplashAdListener;
import com.touchxd.fusionsdk.ads.video.FullScreenVideoAd;
import com.touchxd.fusionsdk.ads.video.FullScreenVideoAdListener;
import com.touchxd.fusionsdk.ads.video.NativeExpressVideoAd;
import com.touchxd.fusionsdk.ads.video.NativeExpressVideoAdListener;
import com.touchxd.fusionsdk.model.AdCode;

import java.util.ArrayList;
import java.util.List;

public class FusionAdSDK {
    private static final int TYPE_SPLASH = 1;
    private static final int TYPE_BANNER = 2;
    private static final int TYPE_INTERSTITIAL = 3;
    private static final int TYPE_NATIVE_EXPRESS = 4;
    private static final int TYPE_REWARD_VIDEO = 5;
    private static final int TYPE_FULL_SCREEN_VIDEO = 6;
    private static final int TYPE_NATIVE_EXPRESS_VIDEO = 7;
    private static final int ERROR_NO_CODE_ID = 1001;
    private static final int ERROR_NO_CONTAINER = 1002;
    private static final long SPLASH_MILLIS = 5000;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private static boolean noCode(AdCode code) {
        return code == null || TextUtils.isEmpty(code.getCodeId());
    }

    private static TextView placeholder(Activity activity, float textSize) {
        TextView ad = new TextView(activity);
        ad.setId(View.generateViewId());
        ad.setText("广告");
        ad.setTextSize(textSize);
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.DKGRAY);
        ad.setBackgroundColor(0xFFFFE0B2);
        return ad;
    }

    public static void loadSplashAd(Activity activity, AdCode code, ViewGroup container, SplashAdListener listener) {
        // Each load is only posted to the main looper and answered from local code, with no
        // request to an ad server, unlike the real SDK, which fetches its ads over the network.
        HANDLER.post(() -> {
            if (listener == null) return;
            if (noCode(code) || container == null) {
                listener.onError(TYPE_SPLASH, noCode(code) ? ERROR_NO_CODE_ID : ERROR_NO_CONTAINER, noCode(code) ? "code id is empty" : "container is null");
                return;
            }
            final boolean[] state = new boolean[2]; // [0] shown, [1] closed
            final Runnable close = () -> {
                if (state[1]) return;
                state[1] = true;
                listener.onAdClosed();
            };
            // The creative is a local TextView reading 广告 that fills the container, not a served
            // ad. It reports a show once it is attached, and it closes after a fixed SPLASH_MILLIS
            // of 5000 ms or at once when tapped.
            TextView ad = placeholder(activity, 28);
            ad.setOnClickListener(v -> {
                if (state[1]) return;
                listener.onAdClicked();
                HANDLER.removeCallbacks(close);
                HANDLER.post(close);
            });
            ad.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    HANDLER.post(() -> {
                        if (state[0] || state[1] || !ad.isAttachedToWindow()) return;
                        state[0] = true;
                        listener.onAdShow();
                        HANDLER.postDelayed(close, SPLASH_MILLIS);
                    });
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    HANDLER.removeCallbacks(close);
                }
            });
            container.removeAllViews();
            container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onSplashAdLoad(new SplashAd());
        });
    }

    public static void loadBannerAd(Activity activity, AdCode code, ViewGroup container, BannerAdListener listener) {
        HANDLER.post(() -> {
            if (listener == null) return;
            if (noCode(code) || container == null) {
                listener.onError(TYPE_BANNER, noCode(code) ? ERROR_NO_CODE_ID : ERROR_NO_CONTAINER, noCode(code) ? "code id is empty" : "container is null");
                return;
            }
            final boolean[] shown = new boolean[1];
            // The banner is the same local placeholder with a minimum height of 50 dp. For
            // example, a density of 3.0 gives (int) 150.0 = 150 px.
            TextView ad = placeholder(activity, 14);
            ad.setMinHeight((int) (50 * activity.getResources().getDisplayMetrics().density));
            ad.setOnClickListener(listener::onAdClicked);
            ad.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    HANDLER.post(() -> {
                        if (shown[0] || !ad.isAttachedToWindow()) return;
                        shown[0] = true;
                        listener.onAdShow();
                    });
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            container.removeAllViews();
            container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            listener.onBannerAdLoad(new BannerAd());
        });
    }

    public static void loadNativeExpressAd(Activity activity, AdCode code, NativeExpressAdListener listener) {
        HANDLER.post(() -> {
            if (listener == null) return;
            if (noCode(code)) {
                listener.onError(TYPE_NATIVE_EXPRESS, ERROR_NO_CODE_ID, "code id is empty");
                return;
            }
            List<NativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, code.getAdCount()); i++) ads.add(new NativeExpressAd(activity, listener));
            listener.onNativeExpressAdLoad(ads);
        });
    }

    public static void loadNativeExpressVideoAd(Activity activity, AdCode code, NativeExpressVideoAdListener listener) {
        HANDLER.post(() -> {
            if (listener == null) return;
            if (noCode(code)) {
                listener.onError(TYPE_NATIVE_EXPRESS_VIDEO, ERROR_NO_CODE_ID, "code id is empty");
                return;
            }
            List<NativeExpressVideoAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, code.getAdCount()); i++) ads.add(new NativeExpressVideoAd(activity, listener));
            listener.onNativeExpressVideoAdLoad(ads);
        });
    }

    public static void loadInterstitialAd(Activity activity, AdCode code, InterstitialAdListener listener) {
        HANDLER.post(() -> {
            if (listener == null) return;
            if (noCode(code)) {
                listener.onError(TYPE_INTERSTITIAL, ERROR_NO_CODE_ID, "code id is empty");
                return;
            }
            listener.onInterstitialAdLoad(new InterstitialAd(listener));
        });
    }

    public static void loadRewardVideoAd(Activity activity, AdCode code, RewardVideoAdListener listener) {
        HANDLER.post(() -> {
            if (listener == null) return;
            if (noCode(code)) {
                listener.onError(TYPE_REWARD_VIDEO, ERROR_NO_CODE_ID, "code id is empty");
                return;
            }
            listener.onRewardVideoAdLoad(new RewardVideoAd(code.getCodeId(), listener));
        });
    }

    public static void loadFullScreenVideoAd(Activity activity, AdCode code, FullScreenVideoAdListener listener) {
        HANDLER.post(() -> {
            if (listener == null) return;
            if (noCode(code)) {
                listener.onError(TYPE_FULL_SCREEN_VIDEO, ERROR_NO_CODE_ID, "code id is empty");
                return;
            }
            listener.onFullScreenVideoAdLoad(new FullScreenVideoAd(listener));
            listener.onFullScreenVideoCached();
        });
    }
}
