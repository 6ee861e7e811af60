/** Stand-in for the Fusion SDK's interstitial listener. */
package com.touchxd.fusionsdk.ads.interstitial;

public interface InterstitialAdListener {
    void onError(int type, int code, String msg);

    void onInterstitialAdLoad(InterstitialAd ad);

    void onAdShow();

    void onAdClicked();

    void onAdClosed();
}
