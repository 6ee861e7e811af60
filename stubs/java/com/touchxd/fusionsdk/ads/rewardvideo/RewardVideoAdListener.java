/** Stand-in for the Fusion SDK's reward video listener. */
package com.touchxd.fusionsdk.ads.rewardvideo;

public interface RewardVideoAdListener {
    void onError(int type, int code, String msg);

    void onRewardVideoAdLoad(RewardVideoAd ad);

    void onAdShow();

    void onAdClicked();

    void onVideoComplete();

    void onReward(String reward);

    void onAdClosed();
}
