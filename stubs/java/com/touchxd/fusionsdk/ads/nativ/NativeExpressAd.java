/** Stand-in for a Fusion template ad: its view is a plain "广告" placeholder with its own view id.
 * render() reports onRenderSuccess; the first time the view is on screen the listener hears
 * onAdShow, and a tap reports onAdClicked. Callbacks arrive on the main looper.
 */
package com.touchxd.fusionsdk.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NativeExpressAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final NativeExpressAdListener listener;
    private final FrameLayout view;
    private boolean shown;

    public NativeExpressAd(Context context, NativeExpressAdListener listener) {
        this.listener = listener;
        view = new FrameLayout(context);
        view.setId(View.generateViewId());
        TextView ad = new TextView(context);
        ad.setText("广告");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.DKGRAY);
        ad.setBackgroundColor(0xFFFFE0B2);
        ad.setMinHeight((int) (120 * context.getResources().getDisplayMetrics().density));
        view.addView(ad, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        ad.setOnClickListener(v -> { if (listener != null) listener.onAdClicked(this, view); });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                handler.post(() -> {
                    if (shown || !view.isAttachedToWindow()) return;
                    shown = true;
                    if (listener != null) listener.onAdShow(NativeExpressAd.this);
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public View getNativeExpressView() {
        return view;
    }

    public void render() {
        handler.post(() -> { if (listener != null) listener.onRenderSuccess(this); });
    }
}
