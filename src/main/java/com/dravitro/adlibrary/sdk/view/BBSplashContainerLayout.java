/*
 * A full-screen splash frame that holds an ad area and a skip button, placed top-right or, for the
 * right_bottom slot setting, bottom-right. The four-argument constructor leaves timing and skip
 * clicks to others. The five-argument one adds the given ad view and counts down from the slot's
 * countDown, or 5. It calls onAdTimeOver at zero, or onAdSkip when the button is clicked after
 * skipTime seconds. The countdown starts on the first attach to a window and stops for good on
 * detach, and finished ensures a single terminal callback.
 */
package com.dravitro.adlibrary.sdk.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dravitro.adlibrary.R;
import com.dravitro.adlibrary.constants.AdConstants;
import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.dravitro.adlibrary.sdk.BBAdNative;
import com.dravitro.adlibrary.sdk.BBAdSLot;
import com.dravitro.adlibrary.utils.ADSizeUtils;
import com.dravitro.adlibrary.utils.LogUtils;

/**
 * 开屏广告外层布局：广告区 + 跳过按钮（位置取广告位的 skipPosition，right 右上 / right_bottom 右下）。
 * <ul>
 * <li>只传入 listener 的构造（广点通）：跳过按钮交给平台 SDK 处理点击与计时，本布局不计时；</li>
 * <li>传入广告视图的构造（穿山甲、推啊、自有创意）：平台倒计时已关闭，由本布局按广告位的
 * countDown（默认 5 秒）倒计时，展示满 skipTime 秒后可点跳过，点跳过回调 onAdSkip，
 * 倒计时结束回调 onAdTimeOver。</li>
 * </ul>
 * 可以在子线程创建（计时只用主线程 Handler）。
 */
public class BBSplashContainerLayout extends FrameLayout {
    private static final String TAG = "BBSplashContainerLayout";
    /**
     * Used when the slot is null or its countDown is not positive.
     */
    private static final int DEFAULT_COUNT_DOWN = 5;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final BBAdSLot adSlot;
    private final AdInfoBean adInfo;
    private final BBAdNative.SplashAdListener listener;
    /**
     * True only for the constructor that receives an ad view. The other constructor never
     * schedules a tick.
     */
    private final boolean runCountDown;
    private FrameLayout flAdView;
    private TextView tvSkipView;
    private int remaining;
    private int shownSeconds;
    private boolean started;
    private boolean finished;

    public BBSplashContainerLayout(Context context, BBAdSLot adSlot, AdInfoBean adInfo, BBAdNative.SplashAdListener listener) {
        super(context);
        this.adSlot = adSlot;
        this.adInfo = adInfo;
        this.listener = listener;
        this.runCountDown = false;
        initView();
        // A plain skip label with no number, because this mode does not count down.
        tvSkipView.setText(R.string.bb_ad_skip);
    }

    public BBSplashContainerLayout(Context context, BBAdSLot adSlot, AdInfoBean adInfo, View adView, BBAdNative.SplashAdListener listener) {
        super(context);
        this.adSlot = adSlot;
        this.adInfo = adInfo;
        this.listener = listener;
        this.runCountDown = true;
        initView();
        if (adView != null) {
            // The ad view is first removed from any current parent, because addView rejects a
            // child that already has one.
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            flAdView.addView(adView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // For example, a slot countDown of 3 shows 3 and ends three ticks after attach, while 0 or
        // a null slot gives 5.
        remaining = adSlot != null && adSlot.getCountDown() > 0 ? adSlot.getCountDown() : DEFAULT_COUNT_DOWN;
        updateSkipText();
        tvSkipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onSkipClick();
            }
        });
    }

    private void initView() {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LayoutInflater.from(getContext()).inflate(R.layout.bb_splash_container_layout, this, true);
        flAdView = findViewById(R.id.bb_splash_fl_ad);
        tvSkipView = findViewById(R.id.bb_splash_tv_skip);
        LayoutParams params = (LayoutParams) tvSkipView.getLayoutParams();
        int margin = ADSizeUtils.dp2px(16);
        // Bottom placement leaves 48 dp below the button, and the default top placement leaves 36
        // dp above it, with 16 dp on the other sides.
        if (adSlot != null && AdConstants.SKIP_POSITION.RIGHT_BUTTOM.equals(adSlot.getSkipPosition())) {
            params.gravity = Gravity.END | Gravity.BOTTOM;
            params.setMargins(margin, margin, margin, ADSizeUtils.dp2px(48));
        } else {
            params.gravity = Gravity.END | Gravity.TOP;
            params.setMargins(margin, ADSizeUtils.dp2px(36), margin, margin);
        }
        tvSkipView.setLayoutParams(params);
    }

    /**
     * 跳过按钮（广点通把它交给 SDK 作为自定义跳过视图）。
     */
    public View getTvSkipView() {
        return tvSkipView;
    }

    /**
     * 放广告视图的区域。
     */
    public ViewGroup getFlAdView() {
        return flAdView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // started allows only one tick chain, so reattaching adds no second countdown, and once
        // finished the countdown never restarts.
        if (runCountDown && !started && !finished) {
            started = true;
            mainHandler.postDelayed(tick, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 离开屏幕后不再回调
        mainHandler.removeCallbacks(tick);
        // A detach after the countdown started ends it for good. A detach before the start leaves
        // it free to start on the next attach.
        if (started) {
            finished = true;
        }
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (finished) {
                return;
            }
            // Each tick counts one second shown. With remaining 5 and skipTime 3, skip works after
            // the third tick and time-over fires on the fifth.
            remaining--;
            shownSeconds++;
            if (remaining <= 0) {
                finished = true;
                LogUtils.i(TAG, "onAdTimeOver");
                if (listener != null) {
                    listener.onAdTimeOver();
                }
                return;
            }
            updateSkipText();
            mainHandler.postDelayed(this, 1000);
        }
    };

    private void onSkipClick() {
        if (finished) {
            return;
        }
        // Early clicks are ignored silently with no callback, and a null slot allows skipping at
        // once.
        if (adSlot != null && shownSeconds < adSlot.getSkipTime()) {
            return;
        }
        // Setting finished and removing the tick make skip and time-over mutually exclusive.
        finished = true;
        mainHandler.removeCallbacks(tick);
        LogUtils.i(TAG, "onAdSkip " + (adInfo != null ? adInfo.getName() : ""));
        if (listener != null) {
            listener.onAdSkip();
        }
    }

    private void updateSkipText() {
        tvSkipView.setText(getResources().getString(R.string.bb_ad_skip_count_down, remaining));
    }
}
