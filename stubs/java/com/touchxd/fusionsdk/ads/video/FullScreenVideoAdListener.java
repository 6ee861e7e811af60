/** Stand-in for the Fusion SDK's full-screen video listener. */
package com.touchxd.fusionsdk.ads.video;

public interface FullScreenVideoAdListener {
    void onError(int type, int code, String msg);

    void onFullScreenVideoAdLoad(FullScreenVideoAd ad);

    void onFullScreenVideoCached();

    void onAdShow();

    void onAdClicked();

    void onVideoComplete();

    void onVideoSkipped();

    void onAdClosed();
}
