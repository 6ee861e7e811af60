/** Stand-in for GDT's interstitial: loadAD reports onADReceive; show "opens" the interstitial at
 * once (no UI, no network) and reports opened, exposure and closed. Callbacks arrive on the main
 * looper after the call returns. An empty position id, or show before a load, fails with onNoAD.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean loaded;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        handler.post(() -> {
            if (listener == null) return;
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(4001, "no interstitial position id"));
                return;
            }
            loaded = true;
            listener.onADReceive();
        });
    }

    public void show() {
        handler.post(() -> {
            if (listener == null) return;
            if (!loaded) {
                listener.onNoAD(new AdError(4002, "interstitial not loaded"));
                return;
            }
            loaded = false;
            listener.onADOpened();
            listener.onADExposure();
            listener.onADClosed();
        });
    }
}
