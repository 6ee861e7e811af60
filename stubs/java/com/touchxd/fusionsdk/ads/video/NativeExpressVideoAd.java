/** Stand-in for a Fusion template video ad: its view is a plain "视频广告" placeholder with its own
 * view id. render() reports onRenderSuccess and onVideoLoad. While on screen it "plays" a 5 s
 * video: onAdShow and onVideoAdStartPlay, a progress update each second, onVideoAdComplete at the
 * end, onVideoAdPaused / onVideoAdContinuePlay when the view leaves and returns; a tap reports
 * onAdClicked. Callbacks arrive on the main looper.
 */
package com.touchxd.fusionsdk.ads.video;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class NativeExpressVideoAd {
    private static final long VIDEO_MILLIS = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final NativeExpressVideoAdListener listener;
    private final TextView view;
    private String videoTag;
    private boolean started;
    private boolean done;
    private long played;

    public NativeExpressVideoAd(Context context, NativeExpressVideoAdListener listener) {
        this.listener = listener;
        view = new TextView(context);
        view.setId(View.generateViewId());
        view.setText("视频广告");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(0xFFFFE0B2);
        view.setOnClickListener(v -> { if (listener != null) listener.onAdClicked(this, view); });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                handler.post(NativeExpressVideoAd.this::play);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacks(tick);
                if (started && !done && listener != null) listener.onVideoAdPaused(NativeExpressVideoAd.this);
            }
        });
    }

    public void setVideoTag(String tag) {
        this.videoTag = tag;
    }

    public String getVideoTag() {
        return videoTag;
    }

    public View getNativeExpressView() {
        return view;
    }

    public void render() {
        handler.post(() -> {
            if (listener == null) return;
            listener.onRenderSuccess(this);
            listener.onVideoLoad(this);
        });
    }

    private void play() {
        if (done || !view.isAttachedToWindow()) return;
        if (!started) {
            started = true;
            if (listener != null) {
                listener.onAdShow(this);
                listener.onVideoAdStartPlay(this);
            }
        } else if (listener != null) {
            listener.onVideoAdContinuePlay(this);
        }
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            played += 1000;
            if (listener != null) listener.onVideoProgressUpdate(NativeExpressVideoAd.this, Math.min(played, VIDEO_MILLIS), VIDEO_MILLIS);
            if (played >= VIDEO_MILLIS) {
                done = true;
                if (listener != null) listener.onVideoAdComplete(NativeExpressVideoAd.this);
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };
}
