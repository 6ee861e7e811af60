/** Stand-in for one GDT self-render ad: an image-and-text placeholder ("广告" title, no images,
 * not an app ad). bindAdToView adds a small "广告" label to the container, reports onADExposed
 * once the container is on screen and onADClicked when one of the click views is tapped;
 * bindMediaView reports the video set-up steps. Events arrive on the main looper; destroy stops them.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

public class NativeUnifiedADData {
    private static final Object LABEL_TAG = new Object();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private NativeADEventListener eventListener;
    private boolean exposed;
    private boolean destroyed;

    NativeUnifiedADData() {
    }

    public String getTitle() {
        return "广告";
    }

    public String getDesc() {
        return "广告占位内容";
    }

    public String getIconUrl() {
        return null;
    }

    public String getImgUrl() {
        return null;
    }

    /** 1 = image and text (this stand-in never serves video). */
    public int getAdPatternType() {
        return 1;
    }

    public boolean isAppAd() {
        return false;
    }

    public int getAppStatus() {
        return 0;
    }

    public int getProgress() {
        return 0;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.eventListener = listener;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickViews) {
        if (container == null) return;
        View old = container.findViewWithTag(LABEL_TAG);
        if (old != null) container.removeView(old);
        TextView label = new TextView(container.getContext());
        label.setTag(LABEL_TAG);
        label.setText("广告");
        label.setTextSize(10);
        label.setTextColor(Color.WHITE);
        label.setBackgroundColor(0x99000000);
        label.setPadding(6, 2, 6, 2);
        FrameLayout.LayoutParams lp = params != null ? params
                : new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM);
        container.addView(label, lp);
        if (clickViews != null) {
            for (View v : clickViews) {
                if (v != null) v.setOnClickListener(x -> handler.post(this::click));
            }
        }
        if (container.isAttachedToWindow()) {
            handler.post(this::expose);
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    handler.post(NativeUnifiedADData.this::expose);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
        if (listener == null) return;
        handler.post(() -> {
            if (destroyed) return;
            listener.onVideoInit();
            listener.onVideoLoading();
            // The duration is fixed at 0 and the sequence stops at ready, with no start, pause or
            // completion afterwards. The media view and option arguments are ignored, whereas the
            // SDK plays video creatives inside the given MediaView.
            listener.onVideoLoaded(0);
            listener.onVideoReady();
        });
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }

    private void expose() {
        if (exposed || destroyed) return;
        exposed = true;
        if (eventListener != null) eventListener.onADExposed();
    }

    private void click() {
        if (destroyed) return;
        if (eventListener != null) eventListener.onADClicked();
    }
}
