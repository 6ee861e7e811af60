/** Stand-in for a Kuaishou feed ad (handed out by the XM transport): getFeedView is a plain
 * "广告" placeholder with its own view id; the first time it is on screen the listener hears
 * onAdShow, and a tap reports onAdClicked. Callbacks arrive on the main looper.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class KsFeedAd {
    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdInteractionListener listener;
    private TextView view;
    private boolean shown;

    public KsFeedAd() {
    }

    public View getFeedView(Context context) {
        if (view != null) return view;
        view = new TextView(context);
        view.setId(View.generateViewId());
        view.setText("广告");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(0xFFFFE0B2);
        view.setMinHeight((int) (120 * context.getResources().getDisplayMetrics().density));
        view.setOnClickListener(v -> { if (listener != null) listener.onAdClicked(); });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                handler.post(() -> {
                    if (shown || !view.isAttachedToWindow()) return;
                    shown = true;
                    if (listener != null) listener.onAdShow();
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
