/** Stand-in for Baidu's splash ad: constructing it "loads" (no network) and puts a plain "广告"
 * placeholder into the container; it reports onADLoaded and, once on screen, onAdPresent, then
 * onAdDismissed after 5 s. A tap reports onAdClick followed by onLpClosed (no landing page opens).
 * Callbacks arrive on the main looper; an empty ad id fails with onAdFailed; destroy stops it.
 */
package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashAd {
    private static final long SHOW_MILLIS = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SplashLpCloseListener listener;
    private boolean presented;
    private boolean ended;

    public SplashAd(Context context, ViewGroup container, SplashLpCloseListener listener, String adId, boolean canClick, Object requestParameters) {
        this.listener = listener;
        if (TextUtils.isEmpty(adId) || container == null) {
            handler.post(() -> {
                ended = true;
                if (listener != null) listener.onAdFailed(TextUtils.isEmpty(adId) ? "no splash ad id" : "no splash container");
            });
            return;
        }
        TextView ad = new TextView(context);
        ad.setId(View.generateViewId());
        ad.setText("广告");
        ad.setTextSize(28);
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.DKGRAY);
        ad.setBackgroundColor(0xFFFFE0B2);
        ad.setOnClickListener(v -> {
            if (ended || !canClick) return;
            ended = true;
            handler.removeCallbacks(dismiss);
            if (listener != null) {
                listener.onAdClick();
                handler.post(() -> listener.onLpClosed());
            }
        });
        ad.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                handler.post(SplashAd.this::present);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacks(dismiss);
            }
        });
        container.removeAllViews();
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        handler.post(() -> {
            if (!ended && listener != null) listener.onADLoaded();
            if (ad.isAttachedToWindow()) present();
        });
    }

    private void present() {
        if (presented || ended) return;
        presented = true;
        if (listener != null) listener.onAdPresent();
        handler.postDelayed(dismiss, SHOW_MILLIS);
    }

    private final Runnable dismiss = () -> {
        if (ended) return;
        ended = true;
        if (listener != null) listener.onAdDismissed();
    };

    public void destroy() {
        ended = true;
        handler.removeCallbacks(dismiss);
    }
}
