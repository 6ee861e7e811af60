/** Stand-in for the Fusion SDK's template (express) ad listener. */
package com.touchxd.fusionsdk.ads.nativ;

import android.view.View;

import java.util.List;

public interface NativeExpressAdListener {
    void onError(int type, int code, String msg);

    void onNativeExpressAdLoad(List<NativeExpressAd> ads);

    void onRenderSuccess(NativeExpressAd ad);

    void onRenderFail(NativeExpressAd ad);

    void onAdShow(NativeExpressAd ad);

    void onAdClicked(NativeExpressAd ad, View view);

    void onAdClosed(NativeExpressAd ad);
}
