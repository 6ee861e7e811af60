/*
 * Represents a loaded splash ad in one of two forms: a third-party ad that only carries its
 * AdInfoBean, or an own creative built lazily on the main thread from the first bean of a strategy
 * list. For an own creative, getSplashView builds an image loaded by Glide or a muted, looping
 * video. It makes that view report clicks and open the click link, then wraps it in
 * BBSplashContainerLayout, which handles the countdown and skip. Exposure is reported once, on the
 * first attach to a window, in a runnable posted to run after the attach.
 */
package com.dravitro.adlibrary.sdk;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.dravitro.adlibrary.constants.AdConstants;
import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.dravitro.adlibrary.request.ADRequstDispatcher;
import com.dravitro.adlibrary.sdk.view.BBSplashContainerLayout;
import com.dravitro.adlibrary.utils.LogUtils;

import java.io.Serializable;
import java.util.List;

/**
 * {@link BBSplashAd} 的实现。
 * <ul>
 * <li>三方开屏（穿山甲）：视图已由 wrapper 放进容器，这里只携带广告信息；</li>
 * <li>自有开屏（DJS / 新义）：取策略第一条创意，图片或视频（subType video）铺满，
 * 外面套 {@link BBSplashContainerLayout} 负责倒计时与跳过；展示时上报曝光并回调 onAdShow，
 * 点击时上报点击、回调 onAdClicked 并打开 clickLink。</li>
 * </ul>
 * 视图在主线程第一次调用 {@link #getSplashView()} 时创建。
 */
public class BBSplashAdImpl implements BBSplashAd, Serializable {
    private static final long serialVersionUID = 1L;
    private static final String TAG = "BBSplashAdImpl";

    private final AdInfoBean adInfo;
    private final BBAdSLot adSlot;
    private final boolean ownCreative;
    /**
     * Context, listener, view and exposure flag are transient, so a deserialized object keeps only
     * the bean, the slot and the kind. Its getSplashView then returns null because the context is
     * null.
     */
    private transient Context context;
    private transient BBAdNative.SplashAdListener listener;
    private transient View splashView;
    private transient boolean exposed;

    /**
     * 自有开屏创意。
     */
    public BBSplashAdImpl(Context context, BBAdSLot adSlot, List<AdInfoBean> adInfoList, BBAdNative.SplashAdListener listener) {
        this.context = context;
        this.adSlot = adSlot;
        // A null or empty list leaves adInfo null, and getSplashView then always returns null.
        this.adInfo = adInfoList != null && adInfoList.size() > 0 ? adInfoList.get(0) : null;
        this.listener = listener;
        this.ownCreative = true;
    }

    /**
     * 三方平台开屏。
     */
    public BBSplashAdImpl(Context context, AdInfoBean adInfo) {
        this.context = context;
        this.adSlot = null;
        this.adInfo = adInfo;
        // A third-party splash has no listener, and getSplashView never builds a view for it, so
        // the call returns null.
        this.ownCreative = false;
    }

    @Override
    public View getSplashView() {
        // Off the main thread the call returns null and caches nothing, so a later main-thread
        // call can still build the view.
        if (splashView == null && ownCreative && adInfo != null && context != null
                && Looper.myLooper() == Looper.getMainLooper()) {
            // Built once and cached, so later calls return the same container with the same
            // listeners.
            splashView = new BBSplashContainerLayout(context, adSlot, adInfo, buildCreativeView(), listener);
        }
        return splashView;
    }

    private View buildCreativeView() {
        View creative;
        // A subType equal to the video constant selects a VideoView inside a FrameLayout. Any
        // other value, including null, treats the url as an image.
        if (AdConstants.AD_DATA_TYPE.SUB_TYPE_VIDEO.equals(adInfo.getSubType())) {
            FrameLayout frame = new FrameLayout(context);
            final VideoView videoView = new VideoView(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            frame.addView(videoView, params);
            videoView.setVideoURI(Uri.parse(adInfo.getUrl()));
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // 开屏视频静音循环播放
                    mp.setVolume(0f, 0f);
                    mp.setLooping(true);
                    videoView.start();
                }
            });
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    LogUtils.e(TAG, "video error " + what + "_" + extra);
                    // Playback errors are only logged. Returning true keeps VideoView from showing
                    // its own error dialog, and the splash stays up with no error callback.
                    return true;
                }
            });
            creative = frame;
        } else {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context).load(adInfo.getUrl()).into(imageView);
            creative = imageView;
        }
        creative.setId(View.generateViewId());
        creative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no once-only guard, so every click reports again and opens the link
                // again.
                LogUtils.i(TAG, "onAdClicked:" + adInfo.getName());
                ADRequstDispatcher.reportClick(adInfo);
                if (listener != null) {
                    listener.onAdClicked(adInfo);
                }
                BBAdNativeImpl.openClickLink(context, adInfo.getClickLink());
            }
        });
        creative.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The exposed flag stops a repeat report if the creative is detached and attached
                // again.
                if (exposed) {
                    return;
                }
                exposed = true;
                // 放进容器后 wrapper 才回调 onSplashAdLoad，曝光排在它之后
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.i(TAG, "onAdShow:" + adInfo.getName());
                        ADRequstDispatcher.reportPv(adInfo);
                        if (listener != null) {
                            listener.onAdShow(adInfo);
                        }
                    }
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return creative;
    }
}
