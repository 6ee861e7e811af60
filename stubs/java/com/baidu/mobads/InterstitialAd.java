/** Stand-in for Baidu's interstitial: loadAd reports onAdReady (a load while an ad is already
 * loaded or has been shown is ignored); showAd "shows" it at once (no UI) and reports onAdPresent
 * then onAdDismissed. Callbacks arrive on the main looper; an empty ad id fails with onAdFailed.
 */
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adId;
    private InterstitialAdListener listener;
    private boolean ready;
    private boolean shown;

    public InterstitialAd(Context context, String adId) {
        this.adId = adId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (ready || shown) return;
            if (TextUtils.isEmpty(adId)) {
                if (listener != null) listener.onAdFailed("no interstitial ad id");
                return;
            }
            ready = true;
            if (listener != null) listener.onAdReady();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void showAd(Activity activity) {
        if (!ready) return;
        ready = false;
        shown = true;
        handler.post(() -> {
            if (listener == null) return;
            listener.onAdPresent();
            listener.onAdDismissed();
        });
    }
}
