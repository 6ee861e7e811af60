/** Stand-in for Pangle's ad loader. Every load answers on the main looper after the call returns
 * (no network): splash, reward and full-screen loads hand back one ad object; express loads hand
 * back setAdCount placeholder ads. An empty code id fails through onError.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Pangle, onTimeout is never called. A null listener drops the load without a word. Express
 * loads always hand back Math.max(1, adCount) ads, so a count of 0 or -3 still gives one. Reward
 * ads carry the slot's reward amount and name. The cached callback follows the load callback in
 * the same posted task.
 */
public class TTAdNative {
    static final int ERROR_NO_CODE_ID = 40004;
    static final int ERROR_NO_CONTEXT = 40005;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener) {
        handler.post(() -> {
            if (listener == null) return;
            if (slot == null || TextUtils.isEmpty(slot.codeId)) {
                listener.onError(ERROR_NO_CODE_ID, "code id is empty");
                return;
            }
            if (context == null) {
                listener.onError(ERROR_NO_CONTEXT, "no context for the ad view");
                return;
            }
            listener.onSplashAdLoad(new TTSplashAd(context));
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        handler.post(() -> {
            if (listener == null) return;
            if (slot == null || TextUtils.isEmpty(slot.codeId)) {
                listener.onError(ERROR_NO_CODE_ID, "code id is empty");
                return;
            }
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot.rewardAmount, slot.rewardName));
            listener.onRewardVideoCached();
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        handler.post(() -> {
            if (listener == null) return;
            if (slot == null || TextUtils.isEmpty(slot.codeId)) {
                listener.onError(ERROR_NO_CODE_ID, "code id is empty");
                return;
            }
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            listener.onFullScreenVideoCached();
        });
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, false);
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, false);
    }

    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, true);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, false);
    }

    private void loadExpress(AdSlot slot, NativeExpressAdListener listener, boolean video) {
        handler.post(() -> {
            if (listener == null) return;
            if (slot == null || TextUtils.isEmpty(slot.codeId)) {
                listener.onError(ERROR_NO_CODE_ID, "code id is empty");
                return;
            }
            if (context == null) {
                listener.onError(ERROR_NO_CONTEXT, "no context for the ad view");
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                ads.add(new TTNativeExpressAd(context, slot.expressWidth, slot.expressHeight, video));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }
}
