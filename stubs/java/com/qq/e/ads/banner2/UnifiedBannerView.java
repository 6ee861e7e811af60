/** Stand-in for GDT's banner view: a FrameLayout that, on loadAD, shows a plain "广告" placeholder
 * and reports onADReceive; once on screen it reports onADExposure, and a tap reports onADClicked.
 * Callbacks arrive on the main looper. An empty position id fails with onNoAD.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String posId;
    private final UnifiedBannerADListener listener;
    private boolean loaded;
    private boolean exposed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
        setId(generateViewId());
    }

    public void loadAD() {
        if (TextUtils.isEmpty(posId)) {
            handler.post(() -> { if (listener != null) listener.onNoAD(new AdError(4001, "no banner position id")); });
            return;
        }
        removeAllViews();
        TextView ad = new TextView(getContext());
        ad.setText("广告");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.DKGRAY);
        ad.setBackgroundColor(0xFFFFE0B2);
        ad.setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
        // The placeholder has no close button, so onADClosed, the overlay callbacks and
        // onADLeftApplication are never reported, unlike the SDK banner.
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ad.setOnClickListener(v -> { if (listener != null) listener.onADClicked(); });
        loaded = true;
        handler.post(() -> {
            if (listener != null) listener.onADReceive();
            if (isAttachedToWindow()) expose();
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) handler.post(this::expose);
    }

    private void expose() {
        if (exposed || !loaded || !isAttachedToWindow()) return;
        exposed = true;
        if (listener != null) listener.onADExposure();
    }
}
