/** Stand-in for a loaded Fusion reward video: show "plays" it at once (no UI) and reports show, complete, reward, close on the main looper. */
package com.touchxd.fusionsdk.ads.rewardvideo;

import com.touchxd.fusionsdk.ads.ShownOnceAd;

public class RewardVideoAd extends ShownOnceAd<RewardVideoAdListener> {
    private final String codeId;

    public RewardVideoAd(String codeId, RewardVideoAdListener listener) {
        super(listener);
        this.codeId = codeId;
    }

    @Override
    protected void reportShown() {
        listener.onAdShow();
        listener.onVideoComplete();
        listener.onReward(codeId);
        listener.onAdClosed();
    }
}
