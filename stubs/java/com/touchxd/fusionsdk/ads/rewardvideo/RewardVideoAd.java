/** Stand-in for a loaded Fusion reward video: show "plays" it at once (no UI) and reports show, complete, reward, close on the main looper. */
package com.touchxd.fusionsdk.ads.rewardvideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class RewardVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String codeId;
    private final RewardVideoAdListener listener;
    private boolean shown;

    public RewardVideoAd(String codeId, RewardVideoAdListener listener) {
        this.codeId = codeId;
        this.listener = listener;
    }

    public void show(Activity activity) {
        if (shown) return;
        shown = true;
        handler.post(() -> {
            if (listener == null) return;
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onReward(codeId);
            listener.onAdClosed();
        });
    }
}
