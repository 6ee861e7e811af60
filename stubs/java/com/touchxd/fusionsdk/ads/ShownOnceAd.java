/** Not a Fusion class: what the Fusion stand-ins FullScreenVideoAd, RewardVideoAd and InterstitialAd
 * share. The ad is loaded already; show "shows" it at once (no UI), once at the most, and the
 * listener hears of it on the main looper after the call returns.
 */
package com.touchxd.fusionsdk.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class ShownOnceAd<L> {
    private final Handler handler = new Handler(Looper.getMainLooper());
    protected final L listener;
    private boolean shown;

    protected ShownOnceAd(L listener) {
        this.listener = listener;
    }

    /** What the listener hears, in order. */
    protected abstract void reportShown();

    public void show(Activity activity) {
        if (shown) return;
        shown = true;
        handler.post(() -> {
            if (listener != null) reportShown();
        });
    }
}
