/** Stand-in for the Fusion SDK's template video ad listener. */
package com.touchxd.fusionsdk.ads.video;

import android.view.View;

import java.util.List;

public interface NativeExpressVideoAdListener {
    void onError(int type, int code, String msg);

    void onNativeExpressVideoAdLoad(List<NativeExpressVideoAd> ads);

    void onRenderSuccess(NativeExpressVideoAd ad);

    void onRenderFail(NativeExpressVideoAd ad);

    void onAdShow(NativeExpressVideoAd ad);

    void onAdClicked(NativeExpressVideoAd ad, View view);

    void onVideoLoad(NativeExpressVideoAd ad);

    void onVideoAdStartPlay(NativeExpressVideoAd ad);

    void onVideoAdPaused(NativeExpressVideoAd ad);

    void onVideoAdContinuePlay(NativeExpressVideoAd ad);

    void onVideoProgressUpdate(NativeExpressVideoAd ad, long current, long duration);

    void onVideoAdComplete(NativeExpressVideoAd ad);

    void onVideoError(NativeExpressVideoAd ad, int code, String msg);
}
