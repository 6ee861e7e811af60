/** Stand-in for Baidu's interstitial listener. */
package com.baidu.mobads;

public interface InterstitialAdListener {
    void onAdReady();

    void onAdPresent();

    void onAdClick(InterstitialAd ad);

    void onAdFailed(String reason);

    void onAdDismissed();
}
