/** Stand-in for the Fusion SDK's splash listener. */
package com.touchxd.fusionsdk.ads.splash;

public interface SplashAdListener {
    void onError(int type, int code, String msg);

    void onSplashAdLoad(SplashAd ad);

    void onAdShow();

    void onAdClicked();

    void onAdClosed();
}
