/** Stand-in for GDT's reward video: loadAD reports onADLoad then onVideoCached; showAD "plays" the
 * video at once (no UI, no network) and reports show, expose, reward, complete, close. Callbacks
 * arrive on the main looper after the call returns. An empty position id, or showAD before a
 * load, fails through onError.
 */
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        handler.post(() -> {
            if (listener == null) return;
            if (TextUtils.isEmpty(posId)) {
                listener.onError(new AdError(4001, "no reward video position id"));
                return;
            }
            loaded = true;
            shown = false;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD() {
        handler.post(() -> {
            if (listener == null) return;
            if (!loaded || shown) {
                listener.onError(new AdError(4002, shown ? "reward video already shown" : "reward video not loaded"));
                return;
            }
            shown = true;
            listener.onADShow();
            listener.onADExpose();
            listener.onReward();
            listener.onVideoComplete();
            listener.onADClose();
        });
    }
}
