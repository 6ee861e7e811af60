/** Stand-in for a loaded Fusion full-screen video: showAd "plays" it at once (no UI) and reports show, complete, close on the main looper. */
package com.touchxd.fusionsdk.ads.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class FullScreenVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FullScreenVideoAdListener listener;
    private boolean shown;

    public FullScreenVideoAd(FullScreenVideoAdListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (shown) return;
        shown = true;
        handler.post(() -> {
            if (listener == null) return;
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onAdClosed();
        });
    }
}
