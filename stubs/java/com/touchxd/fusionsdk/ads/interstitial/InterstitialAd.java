/** Stand-in for a loaded Fusion interstitial: show "shows" it at once (no UI) and reports show, close on the main looper. */
package com.touchxd.fusionsdk.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final InterstitialAdListener listener;
    private boolean shown;

    public InterstitialAd(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        if (shown) return;
        shown = true;
        handler.post(() -> {
            if (listener == null) return;
            listener.onAdShow();
            listener.onAdClosed();
        });
    }
}
