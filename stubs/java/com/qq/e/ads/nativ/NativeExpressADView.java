/** Stand-in for GDT's template ad view: a FrameLayout (own view id) holding a plain "广告"
 * placeholder. render() reports onRenderSuccess; the first time it is on screen it reports
 * onADExposure, and a tap reports onADClicked — all to the loader's listener on the main looper.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.pi.AdData;

public class NativeExpressADView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final NativeExpressAD.NativeExpressADListener listener;
    private NativeExpressMediaListener mediaListener;
    private boolean exposed;

    NativeExpressADView(Context context, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        setId(generateViewId());
        float density = getResources().getDisplayMetrics().density;
        TextView ad = new TextView(context);
        ad.setText("广告");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.DKGRAY);
        ad.setBackgroundColor(0xFFFFE0B2);
        int height = size != null && size.height() > 0 ? (int) (size.height() * density) : (int) (120 * density);
        ad.setMinHeight(height);
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ad.setOnClickListener(v -> { if (this.listener != null) this.listener.onADClicked(this); });
    }

    public void render() {
        handler.post(() -> {
            if (listener != null) listener.onRenderSuccess(this);
            if (isAttachedToWindow()) expose();
        });
    }

    public AdData getBoundData() {
        // The bound data always reports pattern 1, and the media listener set below is never
        // called. Code waiting for video events from a template view gets none, unlike video
        // creatives in the SDK.
        return () -> 1;
    }

    public void setMediaListener(NativeExpressMediaListener listener) {
        this.mediaListener = listener;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.post(this::expose);
    }

    private void expose() {
        if (exposed || !isAttachedToWindow()) return;
        exposed = true;
        if (listener != null) listener.onADExposure(this);
    }
}
