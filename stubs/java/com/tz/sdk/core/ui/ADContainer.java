/** Stand-in for Coral's ad container view (usable from XML): setAdModel binds a CoralAD, adds a
 * small "广告" label, hands the ad's reward task to the listener's bindTask, reports the ad as
 * shown once the container is on screen, and reports a click (and the simulated download) when
 * the container is tapped.
 */
package com.tz.sdk.core.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralADListener;

public class ADContainer extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CoralAD ad;
    private CoralADListener listener;
    private TextView label;

    public ADContainer(Context context) {
        super(context);
    }

    public ADContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdModel(CoralAD ad) {
        setAdModel(ad, null);
    }

    public void setAdModel(CoralAD ad, CoralADListener listener) {
        this.ad = ad;
        this.listener = listener;
        if (label == null) {
            label = new TextView(getContext());
            label.setText("广告");
            label.setTextSize(10);
            label.setTextColor(Color.WHITE);
            label.setBackgroundColor(0x99000000);
            label.setPadding(6, 2, 6, 2);
            addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
        }
        if (ad == null) {
            setOnClickListener(null);
            return;
        }
        setOnClickListener(v -> ad.notifyClicked(this.listener));
        if (listener != null && ad.getTask() != null) {
            handler.post(() -> listener.bindTask(ad.getTask()));
        }
        if (isAttachedToWindow()) ad.notifyShown(listener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (ad != null) ad.notifyShown(listener);
    }
}
