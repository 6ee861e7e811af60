/** Stand-in for a Pangle express (template) ad: getExpressAdView is a plain "广告" placeholder with
 * its own view id, sized from the slot's accepted size. render() reports onRenderSuccess; the
 * first time the view is on screen the interaction listener hears onAdShow, a tap onAdClicked.
 * Draw-feed ads also "play" a 5 s video while on screen (load, start, progress, complete; pause
 * and continue when the view leaves and returns). showInteractionExpressAd shows an interstitial
 * at once (show, then dismiss). Callbacks arrive on the main looper.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Unlike Pangle's, onRenderFail and onVideoError never fire, and setSlideIntervalTime and
 * setCanInterruptVideoPlay are only stored. A size of 0 falls back to the screen width in dp and
 * 9/16 of that as the height: 1080 px at density 3 gives 360 by 202.5 dp. Non-video placeholders
 * take that height, capped at 400 dp, as a minimum. The draw-feed video ticks once a second,
 * reporting progress 1000/5000 up to 5000/5000 and then complete. Leaving the screen pauses it,
 * and coming back resumes from the time already played.
 */
public class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }

    private static final int INTERACTION_BROWSER = 2;
    private static final long VIDEO_MILLIS = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FrameLayout view;
    private final float widthDp;
    private final float heightDp;
    private final boolean video;
    private ExpressAdInteractionListener listener;
    private ExpressVideoAdListener videoListener;
    private int slideIntervalTime;
    private boolean canInterruptVideoPlay;
    private boolean shown;
    private boolean videoStarted;
    private boolean videoDone;
    private long played;

    TTNativeExpressAd(Context context, float widthDp, float heightDp, boolean video) {
        this.video = video;
        float density = context.getResources().getDisplayMetrics().density;
        this.widthDp = widthDp > 0 ? widthDp : context.getResources().getDisplayMetrics().widthPixels / density;
        this.heightDp = heightDp > 0 ? heightDp : this.widthDp * 9 / 16;
        view = new FrameLayout(context);
        view.setId(View.generateViewId());
        TextView ad = new TextView(context);
        ad.setText(video ? "视频广告" : "广告");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.DKGRAY);
        ad.setBackgroundColor(0xFFFFE0B2);
        if (!video) ad.setMinHeight((int) (Math.min(this.heightDp, 400) * density));
        view.addView(ad, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        ad.setOnClickListener(v -> { if (listener != null) listener.onAdClicked(view, INTERACTION_BROWSER); });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                handler.post(TTNativeExpressAd.this::onScreen);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                handler.removeCallbacks(videoTick);
                if (videoStarted && !videoDone && videoListener != null) videoListener.onVideoAdPaused();
            }
        });
    }

    public View getExpressAdView() {
        return view;
    }

    public void render() {
        handler.post(() -> {
            if (listener != null) listener.onRenderSuccess(view, widthDp, heightDp);
        });
    }

    public void setSlideIntervalTime(int intervalMillis) {
        this.slideIntervalTime = intervalMillis;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) {
        this.videoListener = listener;
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
        this.canInterruptVideoPlay = canInterrupt;
    }

    public void showInteractionExpressAd(Activity activity) {
        handler.post(() -> {
            if (listener == null) return;
            listener.onAdShow(view, INTERACTION_BROWSER);
            if (listener instanceof AdInteractionListener) ((AdInteractionListener) listener).onAdDismiss();
        });
    }

    private void onScreen() {
        if (!view.isAttachedToWindow()) return;
        if (!shown) {
            shown = true;
            if (listener != null) listener.onAdShow(view, INTERACTION_BROWSER);
        }
        if (!video || videoDone) return;
        if (!videoStarted) {
            videoStarted = true;
            if (videoListener != null) {
                videoListener.onVideoLoad();
                videoListener.onVideoAdStartPlay();
            }
        } else if (videoListener != null) {
            videoListener.onVideoAdContinuePlay();
        }
        handler.removeCallbacks(videoTick);
        handler.postDelayed(videoTick, 1000);
    }

    private final Runnable videoTick = new Runnable() {
        @Override
        public void run() {
            played += 1000;
            if (videoListener != null) videoListener.onProgressUpdate(Math.min(played, VIDEO_MILLIS), VIDEO_MILLIS);
            if (played >= VIDEO_MILLIS) {
                videoDone = true;
                if (videoListener != null) videoListener.onVideoAdComplete();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };
}
