/** Stand-in for GDT's splash ad: fetchAdOnly "loads" (no network) and reports onADLoaded; showAd
 * puts a plain "广告" placeholder into the given container and, once it is on screen, reports
 * present, exposure, a 5 s countdown of ticks and then dismiss. Tapping the placeholder reports a
 * click and ends the splash; tapping the skip view ends it. All callbacks arrive on the main looper.
 * An empty position id fails with onNoAD.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    private static final long SHOW_MILLIS = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final View skipContainer;
    private final String posId;
    private final SplashADListener listener;
    private boolean loaded;
    private boolean started;
    private boolean finished;
    private long remaining = SHOW_MILLIS;

    public SplashAD(Activity activity, View skipContainer, String appId, String posId, SplashADListener listener, int fetchDelay) {
        this.skipContainer = skipContainer;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        handler.post(() -> {
            if (listener == null) return;
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(4001, "no splash position id"));
                return;
            }
            loaded = true;
            listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000L);
        });
    }

    public void showAd(ViewGroup container) {
        if (container == null || finished) return;
        if (!loaded) {
            handler.post(() -> { if (listener != null) listener.onNoAD(new AdError(4002, "splash ad not loaded")); });
            return;
        }
        TextView ad = new TextView(container.getContext());
        ad.setId(View.generateViewId());
        ad.setText("广告");
        ad.setTextSize(28);
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.DKGRAY);
        ad.setBackgroundColor(0xFFFFE0B2);
        ad.setOnClickListener(v -> {
            if (finished) return;
            if (listener != null) listener.onADClicked();
            finish();
        });
        if (skipContainer != null) {
            skipContainer.setOnClickListener(v -> finish());
        }
        container.removeAllViews();
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ad.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                start();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Leaving the screen stops the countdown silently.
                finished = true;
                handler.removeCallbacks(tick);
            }
        });
        if (ad.isAttachedToWindow()) start();
    }

    private void start() {
        if (started || finished) return;
        started = true;
        handler.post(() -> {
            if (finished || listener == null) return;
            listener.onADPresent();
            listener.onADExposure();
            handler.post(tick);
        });
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (finished) return;
            if (remaining <= 0) {
                finish();
                return;
            }
            if (listener != null) listener.onADTick(remaining);
            remaining -= 1000;
            handler.postDelayed(this, 1000);
        }
    };

    private void finish() {
        if (finished) return;
        finished = true;
        handler.removeCallbacksAndMessages(null);
        handler.post(() -> { if (listener != null) listener.onADDismissed(); });
    }
}
