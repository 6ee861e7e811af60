/** Stand-in for GDT's reward video: loadAD reports onADLoad then onVideoCached; showAD "plays" the
 * video at once (no UI, no network) and reports show, expose, reward, complete, close. An empty
 * position id, or showAD before a load, fails through onError.
 */
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.LoadThenShowAD;
import com.qq.e.comm.util.AdError;

public class RewardVideoAD extends LoadThenShowAD<RewardVideoADListener> {

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        super(posId, listener);
    }

    @Override
    protected void reportLoaded() {
        listener.onADLoad();
        listener.onVideoCached();
    }

    @Override
    protected void reportShown() {
        listener.onADShow();
        listener.onADExpose();
        listener.onReward();
        listener.onVideoComplete();
        listener.onADClose();
    }

    @Override
    protected void reportError(AdError error) {
        listener.onError(error);
    }

    public void showAD() {
        showLoaded();
    }
}
