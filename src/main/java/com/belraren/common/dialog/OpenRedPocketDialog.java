/*
 * A centered dialog that cannot be cancelled by touching outside it, in which each tap on the main
 * button advances a progress bar while a circular carousel of eight items spins. When the tap
 * count reaches the target, it plays a grab animation, posts an "openReward" event with the stored
 * pool data, and closes. The constructor inflates the layout, binds the views and builds the
 * carousel. setTaskData sets the target count; until it runs, totalCount stays 0. show() requests
 * a self-rendered native banner ad below the content. Closing with the close icon may also request
 * an interstitial ad.
 */
package com.belraren.common.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.dravitro.adlibrary.constants.AdConstants;
import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.dravitro.adlibrary.sdk.BBAdNative;
import com.dravitro.adlibrary.sdk.BBAdSLot;
import com.dravitro.adlibrary.sdk.BBAdSdk;
import com.dravitro.adlibrary.sdk.BBNativeAd;
import com.dravitro.adlibrary.sdk.view.BBNativeAdContainer;
import com.dravitro.adlibrary.utils.ADSizeUtils;
import com.luck.picture.lib.tools.DoubleUtils;
import com.belraren.common.R;
import com.belraren.common.R2;
import com.belraren.common.base.BaseDialog;
import com.belraren.common.dialog.manager.DialogManager;
import com.belraren.common.event.MainEvent;
import com.belraren.common.layoutmanager.AutoPlayRecyclerView;
import com.belraren.common.layoutmanager.CircleLayoutManager;
import com.belraren.common.utils.PMReportEventUtils;
import com.belraren.common.utils.StringUtil;
import com.belraren.custom.utils.SoundPoolUtil;
import com.belraren.custom.widget.HorizontalProgressBar;
import com.belraren.net.http.response.FloatTaskResponseV2;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

import unnamed.RedPacketAdapter;

public class OpenRedPocketDialog extends BaseDialog {

    @BindView(R2.id.rvRedPacket)
    public AutoPlayRecyclerView rvRedPacket;
    @BindView(R2.id.progress)
    public HorizontalProgressBar progress;

    @BindView(R2.id.ivZhua)
    public ImageView ivZhua;
    @BindView(R2.id.cardView)
    public CardView cardView;
    @BindView(R2.id.flContainerBanner)
    public FrameLayout flContainerBanner;
    @BindView(R2.id.tvReward)
    public TextView tvReward;
    @BindView(R2.id.btnClick2)
    public TextView btnClick2;
    @BindView(R2.id.tvProgress)
    public TextView tvProgress;
    @BindView(R2.id.bbAdFlRoot)
    public BBNativeAdContainer bbAdFlRoot;

    public RedPacketAdapter redPacketAdapter;
    public int totalCount;//总点击次数
    public int clickCount;//点击次数
    /**
     * Task data from setTaskData. It is sent unchanged in the "openReward" event, and stays null
     * if setTaskData was given null.
     */
    public FloatTaskResponseV2.PoolBean poolBean;

    public OpenRedPocketDialog(@NonNull Context context) {
        super(context);
        initView();
        setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);

    }

    /**
     * Pauses the carousel's auto-play, then closes the dialog. An interstitial is requested only
     * when the flag is true and DialogManager.canShow() agrees. The close icon passes true; the
     * reward path passes false, so finishing the reward never opens an interstitial.
     */
    public void dismiss(boolean isLoadInsertScreenAd) {
        if (rvRedPacket != null) rvRedPacket.pause();
        if (DialogManager.getInstance().canShow()) {
            if (isLoadInsertScreenAd) loadInsertScreenAd("day_red_envelope");
        }
        super.dismiss();
    }

    //初始化数据
    public void initRedPacket() {
        //初始化layoutManager
        CircleLayoutManager circleLayoutManager = new CircleLayoutManager(mContext);
        rvRedPacket.setLayoutManager(circleLayoutManager);
        // Infinite mode lets the circular layout wrap around, so the eight items keep cycling
        // while auto-play runs.
        circleLayoutManager.setInfinite(true);
        circleLayoutManager.setDistanceToBottom(DensityUtil.dp2px(40));
        //默认属性
        circleLayoutManager.setZAlignment(5);
        circleLayoutManager.setAngleInterval(DensityUtil.dp2px(10));
        circleLayoutManager.setRadius(DensityUtil.dp2px(200));
        //关闭动画
        rvRedPacket.setItemAnimator(null);
        // Each of the eight entries is null. The items carry no data, and only the count of eight
        // reaches the adapter.
        List list = new ArrayList<>(8);
        for (int i = 0; i < 8; i++) {
            list.add(null);
        }
        redPacketAdapter = new RedPacketAdapter();
        rvRedPacket.setAdapter(redPacketAdapter);
        redPacketAdapter.setList(list);
    }

    @OnClick({R2.id.ivClose, R2.id.btnClick})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ivClose) {
            dismiss(true);
        } else if (view.getId() == R.id.btnClick) {
            // Taps less than 150 ms after the previous one are dropped, so one press is not
            // counted twice.
            if (DoubleUtils.isFastDoubleClick(150)) return;

            // The carousel restarts on every accepted tap, including after a pause.
            rvRedPacket.start();
            clickCount++;
            if (clickCount < totalCount) {
                progress.setProgress(clickCount);
                // The cast to double comes before the division, so the fraction survives. Example:
                // with clickCount 3 and totalCount 8, the value is 3*100/8 = 37.5, formatted by
                // StringUtil and followed by "%".
                tvProgress.setText(String.format("%s%s", StringUtil.formatDoubleWithInteger((double) clickCount * 100 / totalCount), "%"));
                //点击音效
                SoundPoolUtil.getInstance().play(4);
            } else if (clickCount == totalCount) {
                //点击音效
                SoundPoolUtil.getInstance().play(4);
                //播放抓取动画  抓取动画结束进行任务上报
                progress.setProgress(totalCount);
                tvProgress.setText("100%");
                ivZhua.setImageResource(R.drawable.icon_zhua_down);
                // Pausing stops the carousel under the grab animation. Taps after this push
                // clickCount past totalCount and match neither branch, so playRewardAnimation runs
                // only once per dialog.
                rvRedPacket.pause();
                playRewardAnimation();
            }
            // Only on the first accepted tap: btnClick2, which is also the banner ad's registered
            // clickable view, is revealed, and the "openReward" button click is reported.
            if (this.clickCount == 1) {
                //广告位展示
                btnClick2.setVisibility(View.VISIBLE);
                PMReportEventUtils.reportButtonClick(mContext,
                        "day_red_envelope", "openReward");
            }
        }
    }


    /**
     * Stores the data first, then returns early on null, leaving totalCount and the progress
     * maximum unchanged. Otherwise it picks one of the first five comma-separated entries of
     * randomTime. Example: "6,8,10,12,15" with random index 2 gives totalCount 10. Any exception
     * falls back to a target of 5: a null specialTaskInfo or randomTime, fewer than five entries,
     * or a non-numeric entry.
     */
    public void setTaskData(FloatTaskResponseV2.PoolBean data) {
        this.poolBean = data;
        if (poolBean == null) return;
        tvReward.setText(StringUtil.getColorSpan("最高可赚3000金币", 4, 10, Color.parseColor("#FCC546")));
        try {
            int random = new Random().nextInt(5);
            String time[] = poolBean.specialTaskInfo.randomTime.split(",");
            totalCount = Integer.parseInt(time[random]);
            progress.setMax(totalCount);
        } catch (Exception e) {
            totalCount = 5;
            progress.setMax(totalCount);
        }
    }

    @Override
    public void show() {
        super.show();
        // The banner is requested after super.show(), on every show.
        loadBannerAd();

    }

    /**
     * 绘制抓取动画和上报
     */
    public final void playRewardAnimation() {

        //播放抓取音效，音效ID 5
        SoundPoolUtil.getInstance().play(5);

        //执行抓取缩放动画
        ScaleAnimation scaleAnim = new ScaleAnimation(1, 1, 1, 1.5f);
        scaleAnim.setInterpolator(new LinearInterpolator());
        scaleAnim.setDuration(500);
        ivZhua.startAnimation(scaleAnim);
        scaleAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The event goes out before dismiss, so subscribers receive poolBean while the
                // dialog is still open.
                EventBus.getDefault().post(new MainEvent("openReward", poolBean));
                dismiss(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Order matters. setContentView must come before ButterKnife.bind so the views exist, and bind
     * must come before initRedPacket, which uses rvRedPacket.
     */
    public final void initView() {
        setContentView(R.layout.dialog_red_bag);
        ButterKnife.bind(this);
        initRedPacket();
    }

    public final void loadBannerAd() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) flContainerBanner.getLayoutParams();
        // The container height is 9/16 of the screen width minus 32 dp on each side. Example: a
        // 1080 px screen with 32 dp = 96 px gives (1080 - 192) * 9 / 16 = 499 in integer math.
        layoutParams.height = (ScreenUtils.getScreenWidth() - ADSizeUtils.dp2px(32) * 2) * 9 / 16;
        flContainerBanner.setLayoutParams(layoutParams);
        float adWidth = ADSizeUtils.getScreenWidth(getActivity()) - ADSizeUtils.dp2px(32) * 2;
        // The requested ad size uses the same inset width at a 1280:720 ratio, computed in float.
        // Example: 888 gives 499.5, which becomes 499 when cast to int in the slot.
        float adHeight = adWidth * 720 / 1280;
        List<View> clickViews = new ArrayList<>();
        // btnClick2 is registered as the ad's clickable view, so tapping it counts as an ad click.
        clickViews.add(btnClick2);
        BBAdSLot bbSplashAd = new BBAdSLot.Builder()
                .setAdPid(AdConstants.AD_PID_POSITION.PID_DIALOG_BELOW_RENDERING)
                .setWidth((int) adWidth)
                .setHeight((int) adHeight)
                .setLoadDataCount(1)
                //本地自渲染
                .setSelfRendering(true)
                .setClickableViews(clickViews)
                .setAdContainer(bbAdFlRoot)
                .setAdVidew(flContainerBanner)
                .build();
        BBAdSdk.getAdManager().createAdNative(getActivity()).loadNativeAd(bbSplashAd, new BBAdNative.NativeAdListener() {
            @Override
            public void onNativeAdLoad(List<BBNativeAd> ad) {
                // A null or empty result is ignored and the banner stays empty. When several ads
                // arrive, the last one is used.
                if (ad != null && ad.size() > 0) {
                    //这里填充广告，注意广告是否自渲染，处理渲染和不渲染的业务
                    BBNativeAd bbNativeAd = ad.get(ad.size() - 1);
                    View adView = bbNativeAd.getNativeView();
                    if (adView != null) {
                        // Only an ad that is not self-rendered has its view placed into
                        // flContainerBanner. Its old parent's children are removed first, and the
                        // view is added only once it has no parent.
                        if (!bbSplashAd.isSelfRendering()) {

                            if (adView.getParent() != null) {
                                ((ViewGroup) adView.getParent()).removeAllViews();
                            }
                            if (adView.getParent() == null) {
                                flContainerBanner.removeAllViews();
                                flContainerBanner.addView(adView);
                            }
                        }
                    }
                    bbNativeAd.setInteractionListener(new BBNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(AdInfoBean adInfoBean) {
                            // After an ad click the extra button is hidden. This click and the
                            // exposures below are reported under the "day_golden_egg" tag, not
                            // "day_red_envelope".
                            if (btnClick2 != null) btnClick2.setVisibility(View.GONE);
                            PMReportEventUtils.setViewStackExit0(-1, "t_day_golden_egg");
                            PMReportEventUtils.reportADClick(mContext,
                                    adInfoBean.getReportAdid(),
                                    adInfoBean.getPid(),
                                    adInfoBean.dataType);
                            PMReportEventUtils.reportClickAd(mContext,
                                    adInfoBean.getReportAdid(),
                                    adInfoBean.getPid(),
                                    "day_golden_egg");
                        }

                        @Override
                        public void onAdShow(AdInfoBean adInfoBean) {
                            PMReportEventUtils.reportADExposure(mContext,
                                    adInfoBean.getReportAdid(),
                                    adInfoBean.getPid(),
                                    adInfoBean.dataType);
                            PMReportEventUtils.reportExposeAd(mContext,
                                    adInfoBean.getReportAdid(),
                                    adInfoBean.getPid(),
                                    "day_golden_egg");
                        }

                        @Override
                        public void onAdSkip() {

                        }

                        @Override
                        public void onAdTimeOver() {

                        }
                    });
                }
            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    /**
     * 加载插屏广告
     */
    public final void loadInsertScreenAd(String eventTag) {
        BBAdSLot bbSplashAd = new BBAdSLot.Builder()
                .setAdPid(AdConstants.AD_PID_POSITION.PID_INSERT_SCREEN_AD)
                .build();
        BBAdSdk.getAdManager().createAdNative(mContext).loadInsertScreenAD(bbSplashAd, new BBAdNative.InsertScreenADListener() {
            @Override
            public void onADExpose(AdInfoBean adInfoBean) {
                //曝光
                PMReportEventUtils.reportADExposure(mContext,
                        String.valueOf(adInfoBean.getSeqId()),
                        adInfoBean.getPid(),
                        adInfoBean.dataType);

                PMReportEventUtils.reportExposeAd(mContext,
                        String.valueOf(adInfoBean.getSeqId()),
                        adInfoBean.getPid(),
                        eventTag);
            }

            @Override
            public void onADClick(AdInfoBean adInfoBean) {
                //点击
                PMReportEventUtils.reportADClick(mContext,
                        String.valueOf(adInfoBean.getSeqId()),
                        adInfoBean.getPid(),
                        adInfoBean.dataType);
                PMReportEventUtils.reportClickAd(mContext,
                        String.valueOf(adInfoBean.getSeqId()),
                        adInfoBean.getPid(),
                        eventTag);

            }

            @Override
            public void onADClose(AdInfoBean adInfoBean) {

            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

}
