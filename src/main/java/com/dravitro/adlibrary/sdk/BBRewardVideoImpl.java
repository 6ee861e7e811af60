/*
 * Plays an own reward video full-screen in a dialog without a title bar, and drives the reward
 * flow from MediaPlayer events and a one-second tick on a main-Looper Handler. showRewardVideoAd
 * posts show to the main thread, and show builds the dialog and wires the close, click, prepared,
 * completion and error listeners. The first prepare reports exposure and starts the tick, which
 * counts down only while the video plays and calls reward at zero. onVideoEnd also forces the
 * reward, and close stops everything. The flags exposed, completed and closed, plus the bean's
 * rewardVerify flag, let exposure, reward, completion and close each fire at most once.
 */
package com.dravitro.adlibrary.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.VideoView;

import com.dravitro.adlibrary.R;
import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.dravitro.adlibrary.request.ADRequstDispatcher;
import com.dravitro.adlibrary.utils.LogUtils;

/**
 * 自有激励视频（REWARD_VIDEO / 新义联盟）：全屏播放创意视频 url。
 * <p>
 * 回调顺序与三方平台一致：开始播放 onADExpose（上报曝光）→ [点击视频 onADClick（上报点击并打开
 * clickLink）] → 观看满 playSec 秒（没有时取 seconds，再没有取视频时长）setRewardVerify(true) 并
 * onRewardVerify → 播放结束 onVideoComplete（上报 pvEnd）→ 点关闭 onADClose。
 * 未获得奖励就关闭时先 onSkippedVideo 再 onADClose；视频无法播放时 onError(4)。
 */
public class BBRewardVideoImpl {
    private static final String TAG = "BBRewardVideoImpl";

    private final Context context;
    private final BBAdSLot adSlot;
    private final AdInfoBean adInfo;
    private final BBAdNative.RewardVideoAdListener listener;
    /**
     * Both the post from showRewardVideoAd and the tick chain run on the main Looper through this
     * handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Dialog dialog;
    private VideoView videoView;
    private TextView tvCountDown;
    /**
     * Seconds still to watch before the reward. tick lowers it only while the video is playing.
     */
    private int remaining;
    /**
     * exposed is set on the first prepare, completed when the video ends, and closed on close.
     * After close, start, tick and end all return early.
     */
    private boolean exposed;
    private boolean completed;
    private boolean closed;

    public BBRewardVideoImpl(Context context, BBAdSLot adSlot, AdInfoBean adInfo, BBAdNative.RewardVideoAdListener listener) {
        this.context = context;
        this.adSlot = adSlot;
        this.adInfo = adInfo;
        this.listener = listener;
    }

    /**
     * 可以在任意线程调用，播放界面在主线程创建。
     */
    public void showRewardVideoAd(final Activity activity) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                show(activity);
            }
        });
    }

    private void show(Activity activity) {
        // isDestroyed needs API 17, hence the version guard. An unusable activity, a null bean or
        // an empty url ends in onError(4) without creating a dialog.
        if (activity == null || activity.isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())
                || adInfo == null || TextUtils.isEmpty(adInfo.getUrl())) {
            fail("激励视频无法播放");
            return;
        }
        dialog = new Dialog(activity, R.style.BBRewardVideoDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.bb_reward_video_layout);
        // Back presses and outside taps cannot cancel the dialog, so a user leaves through the
        // close view, which runs close().
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        videoView = dialog.findViewById(R.id.bb_reward_video_view);
        tvCountDown = dialog.findViewById(R.id.bb_reward_tv_count_down);
        TextView tvTitle = dialog.findViewById(R.id.bb_reward_tv_title);
        View ivClose = dialog.findViewById(R.id.bb_reward_iv_close);
        // The title falls back to the bean's name when adTitle is empty, and a null result shows
        // as an empty string.
        String title = !TextUtils.isEmpty(adInfo.getAdTitle()) ? adInfo.getAdTitle() : adInfo.getName();
        tvTitle.setText(title == null ? "" : title);
        tvCountDown.setText(R.string.bb_ad_loading);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before the first prepare are ignored, so a click is never reported before
                // exposure.
                if (!exposed) {
                    return;
                }
                LogUtils.i(TAG, "onADClick:" + adInfo.getName());
                ADRequstDispatcher.reportClick(adInfo);
                if (listener != null) {
                    listener.onADClick(adInfo);
                }
                BBAdNativeImpl.openClickLink(context, adInfo.getClickLink());
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                onVideoStart(mp.getDuration());
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onVideoEnd();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                LogUtils.e(TAG, "video error " + what + "_" + extra);
                // An error before exposure dismisses the dialog and reports failure, so the user
                // never sees a dead player.
                if (!exposed) {
                    dismissDialog();
                    fail("激励视频播放失败:" + what);
                } else {
                    // 播放中出错按播放结束处理，用户仍可关闭
                    onVideoEnd();
                }
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own and the completion listener is not called for it.
                return true;
            }
        });
        videoView.setVideoURI(Uri.parse(adInfo.getUrl()));
        dialog.show();
    }

    private void onVideoStart(int durationMs) {
        // After close, a late prepare must not restart playback.
        if (closed) {
            return;
        }
        // start runs on every prepare, but the exposure block below runs only on the first one.
        videoView.start();
        if (exposed) {
            return;
        }
        exposed = true;
        // Reward time is playSec, else seconds, else the duration. For example, playSec 0, seconds
        // 0 and a 7500 ms video give 7500 / 1000 = 7 s, and a 400 ms video gives max(1, 0) = 1 s.
        if (adInfo.getPlaySec() > 0) {
            remaining = adInfo.getPlaySec();
        } else if (adInfo.getSeconds() > 0) {
            remaining = adInfo.getSeconds();
        } else {
            remaining = Math.max(1, durationMs / 1000);
        }
        LogUtils.i(TAG, "onADExpose:" + adInfo.getName() + " reward after " + remaining + "s");
        ADRequstDispatcher.reportPv(adInfo);
        if (listener != null) {
            listener.onADExpose(adInfo);
        }
        updateCountDown();
        // The first tick comes one second after exposure, and the countdown text already shows the
        // full value.
        handler.postDelayed(tick, 1000);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Rescheduling stops once the ad is closed or already rewarded, for example after
            // onVideoEnd has forced the reward.
            if (closed || adInfo.isRewardVerify()) {
                return;
            }
            // A paused video uses no reward time. With remaining at 3, the reward comes after
            // three ticks that each find the video playing.
            if (videoView != null && videoView.isPlaying()) {
                remaining--;
            }
            if (remaining <= 0) {
                reward();
                return;
            }
            updateCountDown();
            handler.postDelayed(this, 1000);
        }
    };

    private void reward() {
        // The bean's rewardVerify flag is the once-only guard shared by tick and onVideoEnd, so
        // onRewardVerify fires once at most.
        if (adInfo.isRewardVerify()) {
            return;
        }
        adInfo.setRewardVerify(true);
        tvCountDown.setText(R.string.bb_ad_reward_got);
        LogUtils.i(TAG, "onRewardVerify:" + adInfo.getName());
        if (listener != null) {
            listener.onRewardVerify(adInfo);
        }
    }

    private void onVideoEnd() {
        if (completed || closed) {
            return;
        }
        // The tick is removed so the countdown cannot keep running after the video has ended.
        completed = true;
        handler.removeCallbacks(tick);
        // 看完整个视频一定给奖励（视频比 playSec 短时）
        reward();
        LogUtils.i(TAG, "onVideoComplete:" + adInfo.getName());
        if (listener != null) {
            listener.onVideoComplete(adInfo);
        }
        ADRequstDispatcher.reportPvEnd(adInfo);
    }

    private void close() {
        if (closed) {
            return;
        }
        // Set before playback stops, so any later prepare, tick or completion returns early.
        closed = true;
        handler.removeCallbacks(tick);
        if (videoView != null) {
            videoView.stopPlayback();
        }
        dismissDialog();
        if (listener != null) {
            // onSkippedVideo is sent only when no reward was granted, and always before onADClose.
            if (!adInfo.isRewardVerify()) {
                listener.onSkippedVideo(adInfo);
            }
            listener.onADClose(adInfo);
        }
    }

    private void updateCountDown() {
        tvCountDown.setText(context.getResources().getString(R.string.bb_ad_reward_count_down, remaining));
    }

    private void dismissDialog() {
        // A dismiss failure is logged rather than thrown, so close still goes on to its callbacks.
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                LogUtils.e(TAG, "dismiss:" + e);
            }
        }
    }

    private void fail(String msg) {
        // With no bean, no no-ad report is sent, and the listener gets a new bean that carries
        // only the slot's pid (or an empty one) and an empty adid.
        if (adInfo != null) {
            ADRequstDispatcher.reportNoAd(adInfo);
        }
        if (listener != null) {
            AdInfoBean bean = adInfo;
            if (bean == null) {
                bean = new AdInfoBean();
                bean.setPid(adSlot != null ? adSlot.getAdPid() : "");
                bean.setAdid("");
            }
            // Every failure in this player uses code 4, whether the video could not start or
            // failed before exposure.
            listener.onError(4, msg, bean);
        }
    }
}
