/** Not a GDT class: what the GDT stand-ins UnifiedInterstitialAD and RewardVideoAD share. loadAD
 * needs a position id and must come before the show; each load allows one show. Callbacks arrive
 * on the main looper after the call returns, none without a listener.
 */
package com.qq.e.comm;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

public abstract class LoadThenShowAD<L> {
    protected final L listener;
    private final String posId;
    private boolean loaded;
    private final Handler handler = new Handler(Looper.getMainLooper());

    protected LoadThenShowAD(String posId, L listener) {
        this.posId = posId;
        this.listener = listener;
    }

    protected abstract void reportLoaded();

    protected abstract void reportShown();

    protected abstract void reportError(AdError error);

    public void loadAD() {
        handler.post(() -> {
            if (listener == null) return;
            loaded = !TextUtils.isEmpty(posId);
            if (loaded) reportLoaded();
            else reportError(new AdError(4001, "no position id"));
        });
    }

    protected void showLoaded() {
        handler.post(() -> {
            if (listener == null) return;
            if (loaded) reportShown();
            else reportError(new AdError(4002, "not loaded, or shown already"));
            loaded = false;
        });
    }
}
