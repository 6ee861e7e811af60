/** Stand-in for the Fusion SDK's banner listener. */
package com.touchxd.fusionsdk.ads.banner;

import android.view.View;

public interface BannerAdListener {
    void onError(int type, int code, String msg);

    void onBannerAdLoad(BannerAd ad);

    void onAdShow();

    void onAdClicked(View view);
}
