/*
 * Binds the full-screen draw-video ad row of the detail list and runs its reward countdown. On
 * each bind, convert clears the container, hides the reward bar and, when the item holds a
 * FullScreenAd with a rendered native view, moves that SDK view into the container and forwards
 * show and click events to the adapter listener. The countdown runs apart from binding:
 * startCoundow is called when the page is turned to, and it keeps one interval subscription and
 * its row in shared fields. When the count runs out it reports the reward through the listener,
 * and detaching the counting row cancels it.
 */
package com.telvavex.module_square.ui.adapter.provider;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.dravitro.adlibrary.entity.bean.pmad.FullScreenAd;
import com.dravitro.adlibrary.sdk.BBNativeVideoAd;
import com.telvavex.module_square.R;
import com.telvavex.module_square.mvp.contract.SquareDetailContract;
import com.telvavex.module_square.ui.adapter.SquareDetailListAdapter;
import com.belraren.net.http.response.DynamicDetailListResponse;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.NotNull;

/**
 * view type 1：三方平台的全屏视频广告（draw 视频）。广告视图由 SDK 渲染，
 * 看满 {@link #REWARD_SECONDS} 秒可领取"找福袋"（day_find_bag）奖励。
 */
public class AdItem extends BaseItemProvider<DynamicDetailListResponse> {

    /**
     * 看多少秒领奖励
     */
    public static final int REWARD_SECONDS = 15;

    /**
     * May be null; show and click forwarding check it, and the reward is reported only when it
     * also implements SquareDetailContract.View.
     */
    public SquareDetailListAdapter.AdapterItemListener adapterItemListener;
    public boolean hasBottomNav;
    public boolean isFullScreen;
    /**
     * One countdown per provider: startCoundow disposes the previous one before it starts, and
     * stopCountDown nulls this and countDownView together.
     */
    public Disposable countDownDisposable;
    /**
     * 正在倒计时的条目视图
     */
    public View countDownView;

    public AdItem(SquareDetailListAdapter.AdapterItemListener adapterItemListener, boolean hasBottomNav, boolean isFullScreen) {
        this.adapterItemListener = adapterItemListener;
        this.hasBottomNav = hasBottomNav;
        this.isFullScreen = isFullScreen;
    }

    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_square_item_ad;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, DynamicDetailListResponse data) {
        FrameLayout adContainer = helper.getView(R.id.flAdContainer);
        // Holders are recycled, so the ad view of the previous binding must go first, or two ads
        // would stack in one container.
        adContainer.removeAllViews();
        // Binding always hides the bar, and only startCoundow shows it again.
        helper.setGone(R.id.llFullReward, true);
        // The bottom spacer shows only when both flags are true; for example, hasBottomNav true
        // and isFullScreen false hides it.
        helper.setGone(R.id.vBottomHolder, !(hasBottomNav && isFullScreen));
        if (!(data.getAdData() instanceof FullScreenAd)) {
            return;
        }
        BBNativeVideoAd videoAd = ((FullScreenAd) data.getAdData()).getBbNativeVideoAd();
        if (videoAd == null || videoAd.getNativeView() == null) {
            return;
        }
        View adView = videoAd.getNativeView();
        // A view can have only one parent, so an ad view still held by an earlier row must be
        // detached first or addView throws IllegalStateException.
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adContainer.addView(adView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Each bind replaces the SDK listener; events with a null adInfoBean are dropped.
        videoAd.setNativeVideoAdInteractionListener(new BBNativeVideoAd.NativeVideoAdInteractionListener() {
            @Override
            public void onAdShow(AdInfoBean adInfoBean) {
                if (adapterItemListener != null && adInfoBean != null) {
                    adapterItemListener.onAdShow(adInfoBean);
                }
            }

            @Override
            public void onAdClicked(AdInfoBean adInfoBean) {
                if (adapterItemListener != null && adInfoBean != null) {
                    adapterItemListener.onAdClicked(adInfoBean);
                }
            }

            // Playback events are not used, and the reward timing comes from the interval in
            // startCoundow.
            @Override
            public void onVideoAdStartPlay() {
            }

            @Override
            public void onVideoAdPaused() {
            }

            @Override
            public void onProgressUpdate(int seconds) {
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onVideoError() {
            }
        });
    }

    /**
     * 翻到这条广告后开始领奖倒计时；已领过或没有奖励时不展示。
     *
     * @param coin day_find_bag 的奖励金币
     */
    public void startCoundow(View itemView, DynamicDetailListResponse data, final int position, final int coin) {
        // Stopping first cancels any count on another row, so turning from one ad to the next
        // never leaves two counts running.
        stopCountDown();
        if (itemView == null || data == null) {
            return;
        }
        final View rewardBar = itemView.findViewById(R.id.llFullReward);
        final TextView tvTip = itemView.findViewById(R.id.tvFullRewardTip);
        if (rewardBar == null || tvTip == null) {
            return;
        }
        final FullScreenAd fullScreenAd = data.getAdData() instanceof FullScreenAd ? (FullScreenAd) data.getAdData() : null;
        // The bar stays hidden when the item is not a FullScreenAd, its reward is already
        // finished, or coin is zero or negative.
        if (fullScreenAd == null || fullScreenAd.isFinishReward() || coin <= 0) {
            rewardBar.setVisibility(View.GONE);
            return;
        }
        rewardBar.setVisibility(View.VISIBLE);
        countDownView = itemView;
        // The full REWARD_SECONDS is shown at once, because the first tick only arrives one second
        // later.
        tvTip.setText(context.getString(R.string.module_square_full_ad_count_down, REWARD_SECONDS, coin));
        // 第 1 到 REWARD_SECONDS 秒各走一次，剩余秒数从 REWARD_SECONDS-1 数到 0
        countDownDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
                .take(REWARD_SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    // At tick 0 (1 s) left is 14; at tick 14 (15 s) left is 0 and is skipped,
                    // since the completion text replaces it.
                    long left = REWARD_SECONDS - tick - 1;
                    if (left > 0) {
                        tvTip.setText(context.getString(R.string.module_square_full_ad_count_down, (int) left, coin));
                    }
                }, throwable -> {
                }, () -> {
                    // Checked again at the end, because the reward may have been marked finished
                    // while the count ran; the bar is then hidden.
                    if (fullScreenAd.isFinishReward()) {
                        rewardBar.setVisibility(View.GONE);
                        return;
                    }
                    tvTip.setText(context.getString(R.string.module_square_full_ad_reward, coin));
                    if (adapterItemListener instanceof SquareDetailContract.View) {
                        ((SquareDetailContract.View) adapterItemListener).OnFullAdFinishReward(coin, position);
                    }
                });
    }

    public void stopCountDown() {
        if (countDownDisposable != null && !countDownDisposable.isDisposed()) {
            countDownDisposable.dispose();
        }
        // Clearing countDownView keeps a later detach of this row from matching.
        countDownDisposable = null;
        countDownView = null;
    }

    @Override
    public void onViewDetachedFromWindow(@NotNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // 倒计时的那一页离开屏幕，倒计时作废；再翻回来时重新开始
        if (holder.itemView == countDownView) {
            stopCountDown();
        }
    }
}
