/** Stand-in for a Kuaishou draw (full-screen video) ad handed out by the XM transport: getDrawView
 * is a plain "视频广告" placeholder with its own view id. While on screen it "plays" a 5 s video:
 * onAdShow and onVideoPlayStart first, onVideoPlayEnd at the end, onVideoPlayPause and
 * onVideoPlayResume when the view leaves and returns; a tap reports onAdClicked. Callbacks
 * arrive on the main looper.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class KsDrawAd {
    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }

    private static final long VIDEO_MILLIS = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdInteractionListener listener;
    private TextView view;
    private boolean started;
    private boolean ended;

    public KsDrawAd() {
    }

    public View getDrawView(Context context) {
        if (view != null) return view;
        view = new TextView(context);
        view.setId(View.generateViewId());
        view.setText("视频广告");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(0xFFFFE0B2);
        view.setOnClickListener(v -> { if (listener != null) listener.onAdClicked(); });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                handler.post(KsDrawAd.this::play);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacks(end);
                if (started && !ended && listener != null) listener.onVideoPlayPause();
            }
        });
        return view;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    private void play() {
        if (ended || !view.isAttachedToWindow()) return;
        if (!started) {
            started = true;
            if (listener != null) {
                listener.onAdShow();
                listener.onVideoPlayStart();
            }
        } else if (listener != null) {
            listener.onVideoPlayResume();
        }
        handler.removeCallbacks(end);
        handler.postDelayed(end, VIDEO_MILLIS);
    }

    private final Runnable end = () -> {
        if (ended) return;
        ended = true;
        if (listener != null) listener.onVideoPlayEnd();
    };
}
