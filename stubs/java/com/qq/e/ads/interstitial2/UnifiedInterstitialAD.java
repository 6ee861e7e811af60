/** Stand-in for GDT's interstitial: loadAD reports onADReceive; show "opens" the interstitial at
 * once (no UI, no network) and reports opened, exposure and closed. An empty position id, or show
 * before a load, fails with onNoAD.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.LoadThenShowAD;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD extends LoadThenShowAD<UnifiedInterstitialADListener> {

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        super(posId, listener);
    }

    public void show() {
        showLoaded();
    }

    @Override
    protected void reportError(AdError error) {
        listener.onNoAD(error);
    }

    @Override
    protected void reportLoaded() {
        listener.onADReceive();
    }

    @Override
    protected void reportShown() {
        listener.onADOpened();
        listener.onADExposure();
        listener.onADClosed();
    }
}
