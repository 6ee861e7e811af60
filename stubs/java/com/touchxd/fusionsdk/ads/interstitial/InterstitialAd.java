/** Stand-in for a loaded Fusion interstitial: show "shows" it at once (no UI) and reports show, close on the main looper. */
package com.touchxd.fusionsdk.ads.interstitial;

import com.touchxd.fusionsdk.ads.ShownOnceAd;

public class InterstitialAd extends ShownOnceAd<InterstitialAdListener> {

    public InterstitialAd(InterstitialAdListener listener) {
        super(listener);
    }

    @Override
    protected void reportShown() {
        listener.onAdShow();
        listener.onAdClosed();
    }
}
