/** Stand-in for a loaded Fusion full-screen video: showAd "plays" it at once (no UI) and reports show, complete, close on the main looper. */
package com.touchxd.fusionsdk.ads.video;

import android.app.Activity;

import com.touchxd.fusionsdk.ads.ShownOnceAd;

public class FullScreenVideoAd extends ShownOnceAd<FullScreenVideoAdListener> {

    public FullScreenVideoAd(FullScreenVideoAdListener listener) {
        super(listener);
    }

    public void showAd(Activity activity) {
        show(activity);
    }

    @Override
    protected void reportShown() {
        listener.onAdShow();
        listener.onVideoComplete();
        listener.onAdClosed();
    }
}
