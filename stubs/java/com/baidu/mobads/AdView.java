/** Stand-in for Baidu's banner view: a FrameLayout holding a plain "广告" placeholder. When it is
 * first on screen it reports onAdReady and onAdShow; a tap reports onAdClick. Callbacks arrive on
 * the main looper; an empty ad id reports onAdFailed instead.
 */
package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class AdView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adId;
    private AdViewListener listener;
    private boolean shown;

    public AdView(Context context, String adId) {
        super(context);
        this.adId = adId;
        setId(generateViewId());
        TextView ad = new TextView(context);
        ad.setText("广告");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.DKGRAY);
        ad.setBackgroundColor(0xFFFFE0B2);
        ad.setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ad.setOnClickListener(v -> {
            if (listener != null && !TextUtils.isEmpty(this.adId)) listener.onAdClick(info());
        });
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.post(() -> {
            if (shown || !isAttachedToWindow() || listener == null) return;
            shown = true;
            if (TextUtils.isEmpty(adId)) {
                listener.onAdFailed("no banner ad id");
                return;
            }
            listener.onAdReady(this);
            listener.onAdShow(info());
        });
    }

    private JSONObject info() {
        JSONObject info = new JSONObject();
        try {
            info.put("adId", adId);
        } catch (JSONException ignored) {
        }
        return info;
    }
}
