/** Stand-in for a Pangle splash ad: getSplashView is a plain "广告" placeholder. Once it is on
 * screen the interaction listener hears onAdShow; a tap reports onAdClicked. Unless
 * setNotAllowSdkCountdown was called, the ad ends itself after 5 s with onAdTimeOver.
 * Callbacks arrive on the main looper.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Attaching the view posts show, which fires onAdShow and arms the 5 s timer only once, because
 * shown is never reset; detaching cancels that timer and a later reattach does not rearm it, so
 * onAdTimeOver never follows. onAdSkip is never called, and both callbacks pass type 2.
 */
public class TTSplashAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private static final int INTERACTION_BROWSER = 2;
    private static final long SHOW_MILLIS = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView view;
    private AdInteractionListener listener;
    private boolean sdkCountdown = true;
    private boolean shown;
    private boolean over;

    TTSplashAd(Context context) {
        view = new TextView(context);
        view.setId(View.generateViewId());
        view.setText("广告");
        view.setTextSize(28);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(0xFFFFE0B2);
        view.setOnClickListener(v -> { if (listener != null) listener.onAdClicked(view, INTERACTION_BROWSER); });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                handler.post(TTSplashAd.this::show);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacks(timeOver);
            }
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setNotAllowSdkCountdown() {
        sdkCountdown = false;
        handler.removeCallbacks(timeOver);
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    private void show() {
        if (shown || !view.isAttachedToWindow()) return;
        shown = true;
        if (listener != null) listener.onAdShow(view, INTERACTION_BROWSER);
        if (sdkCountdown) handler.postDelayed(timeOver, SHOW_MILLIS);
    }

    private final Runnable timeOver = () -> {
        if (over || !sdkCountdown) return;
        over = true;
        if (listener != null) listener.onAdTimeOver();
    };
}
