/** Stand-in for Baidu's reward video: load() reports onVideoDownloadSuccess; show() (which loads
 * first if needed, and waits for a load in progress) "plays" the video at once (no UI) and reports
 * onAdShow, playCompletion and onAdClose(1.0). Callbacks arrive on the main looper; an empty ad id
 * fails with one onAdFailed per load attempt.
 */
package com.baidu.mobads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class RewardVideoAd {
    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adId;
    private final RewardVideoAdListener listener;
    private boolean loading;
    private boolean loaded;
    private boolean showPending;

    public RewardVideoAd(Context context, String adId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this.adId = adId;
        this.listener = listener;
    }

    public void load() {
        if (loading || loaded) return;
        loading = true;
        handler.post(this::finishLoad);
    }

    public void show() {
        if (loaded) {
            handler.post(this::play);
            return;
        }
        showPending = true;
        load();
    }

    private void finishLoad() {
        loading = false;
        if (TextUtils.isEmpty(adId)) {
            showPending = false;
            if (listener != null) listener.onAdFailed("no reward video ad id");
            return;
        }
        loaded = true;
        if (listener != null) listener.onVideoDownloadSuccess();
        if (showPending) {
            showPending = false;
            play();
        }
    }

    private void play() {
        if (!loaded) return;
        loaded = false;
        if (listener == null) return;
        listener.onAdShow();
        listener.playCompletion();
        listener.onAdClose(1.0f);
    }
}
