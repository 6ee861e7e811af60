/*
 * Shows a centred reward dialog for one task pool entry, lets the user watch a rewarded video to
 * claim coins, and reports ad events along the way. setDialogData chooses the image, top margin,
 * labels and rewardTag from the entry's taskId. show then plays the open animation, plays a sound
 * chosen by rewardTag, and loads a native banner ad. Tapping llDouble while the button shows the
 * claim literal loads the video, and a verified close calls TaskFinish; its success changes the
 * button text, so later taps only dismiss. show and dismiss both read rewardTag, so setDialogData
 * has to run before show.
 */
package com.belraren.common.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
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
import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.base.BaseDialog;
import com.belraren.common.event.FreshBalanceEvent;
import com.belraren.common.event.FreshEvent;
import com.belraren.common.utils.PMReportEventUtils;
import com.belraren.custom.utils.SoundPoolUtil;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.FloatTaskResponseV2;
import com.belraren.net.http.response.LookVideoResponse;
import com.belraren.net.http.response.RewardTaskResponse;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GoldEggDialog extends BaseDialog {

    @BindView(R2.id.ivRewardType)
    public TextView ivRewardType;
    @BindView(R2.id.tvRewardNum)
    public TextView tvRewardNum;
    @BindView(R2.id.llReward)
    public LinearLayout llReward;
    @BindView(R2.id.ivVideo)
    public ImageView ivVideo;
    @BindView(R2.id.btnDoubleReward)
    public TextView btnDoubleReward;
    @BindView(R2.id.llDouble)
    public LinearLayout llDouble;
    @BindView(R2.id.rlReward)
    public RelativeLayout rlReward;
    @BindView(R2.id.ivReward)
    public ImageView ivReward;
    @BindView(R2.id.animBurstOpen)
    public LottieAnimationView animBurstOpen;
    @BindView(R2.id.flContainerBanner)
    public FrameLayout flContainerBanner;
    @BindView(R2.id.bb_ad_fl_container_root)
    public BBNativeAdContainer bbAdFlRoot;
    /**
     * True only for the day_golden_egg entry. onViewClicked uses it to choose the tag handed to
     * loadRewartVideo, and that tag also becomes the taskId sent to TaskFinish.
     */
    public boolean isGoldEgg;
    /**
     * Holds "luckyPan", "goldEgg" or "default" after setDialogData, and "goldEggReward" after a
     * successful TaskFinish. It is null until one of these runs; in that case show plays no sound
     * and dismiss posts nothing.
     */
    public String rewardTag;

    public GoldEggDialog(Context context) {
        super(context, R.style.dialog_with_alpha_anim);
        // Inflating and binding in the constructor makes every @BindView field non-null from
        // construction on, which setDialogData and show rely on.
        initView();
        setGravity(Gravity.CENTER);
        // Outside taps are ignored, so the dialog closes only through ivClose, llDouble or an ad
        // error.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Sends the finished task to the server. loadRewartVideo passes its ad tag as taskId and an
     * empty rewardId.
     */
    public void TaskFinish(String taskId, String rewardId
    ) {
        ApiUtils.taskFinish(mContext, taskId, rewardId, new DefaultObserver<BaseResponse<List<RewardTaskResponse>>>() {
            @Override
            public void onSuccess(BaseResponse<List<RewardTaskResponse>> baseResponse) {
                // After this the button text no longer equals the claim literal, so the next
                // llDouble tap dismisses instead of loading another video.
                btnDoubleReward.setText("已存入余额");
                ivRewardType.setText("恭喜获得");
                ivVideo.setVisibility(View.GONE);
                // Marks the reward as credited, so dismiss posts one more FreshBalanceEvent when
                // the dialog closes.
                rewardTag = "goldEggReward";
                EventBus.getDefault().post(new FreshEvent(51));
                EventBus.getDefault().post(new FreshBalanceEvent());
            }

            @Override
            public void onFail(BaseResponse<List<RewardTaskResponse>> baseResponse) {
                // Other failure codes, and a null response, end silently and leave the dialog
                // unchanged.
                if (baseResponse != null && baseResponse.getCode() == 3007) {
                    //任务奖励已领取
                    ToastUtils.showShort("任务奖励已领取");
                }
            }
        });
    }


    @Override
    public void dismiss() {
        // The balance refresh is posted after the window has closed, on top of the one already
        // posted by TaskFinish's success handler.
        super.dismiss();
        if (TextUtils.equals(rewardTag, "goldEggReward")) {
            EventBus.getDefault().post(new FreshBalanceEvent());
        }
    }


    public final void reportAd() {
        // Only fires the ad report; the response body is ignored.
        ApiUtils.adReport(mContext, new DefaultObserver<BaseResponse<LookVideoResponse>>() {
            @Override
            public void onSuccess(BaseResponse<LookVideoResponse> baseResponse) {
            }
        });
    }

    /**
     * Loads and plays the task reward video. adTag serves as the analytics tag and, on a verified
     * close, as the taskId for TaskFinish, e.g. "day_golden_egg".
     */
    public final void loadRewartVideo(final String adTag) {
        PMReportEventUtils.reportButtonClick(mContext, adTag, "getReward");
        final BBAdSLot bbAdSlot = new BBAdSLot.Builder()
                .setAdPid(AdConstants.AD_PID_POSITION.PID_TASK_REWARD_VIDEO)
                .build();
        BBAdNative bbAdNative = BBAdSdk.getAdManager().createAdNative(mContext);
        PMReportEventUtils.setViewStackExit0(-1, "t_" + adTag);
        bbAdNative.loadRewardVideoAd(bbAdSlot, new BBAdNative.RewardVideoAdListener() {
            @Override
            public void onADExpose(AdInfoBean adInfoBean) {
                PMReportEventUtils.setViewStackExit0(-1, "t_" + adTag);
                ToastUtils.showShort(mContext.getResources().getString(R.string.text_look_video_ad_tips));
                PMReportEventUtils.reportADExposure(mContext, adInfoBean.getReportAdid(), adInfoBean.getPid(), adInfoBean.dataType);
                PMReportEventUtils.reportExposeAd(mContext, adInfoBean.getReportAdid(), adInfoBean.getPid(), adTag);
            }

            @Override
            public void onADClick(AdInfoBean adInfoBean) {
                PMReportEventUtils.reportADClick(mContext, adInfoBean.getReportAdid(), adInfoBean.getPid(), adInfoBean.dataType);
                PMReportEventUtils.reportClickAd(mContext, adInfoBean.getReportAdid(), adInfoBean.getPid(), adTag);
            }

            @Override
            public void onADClose(AdInfoBean adInfoBean) {
                // The reward is claimed only when the closing ad reports a verified reward. An
                // early close does nothing here, so the dialog stays open with the claim button
                // still active.
                if (adInfoBean.isRewardVerify()) {
                    reportAd();
                    TaskFinish(adTag, "");
                    PMReportEventUtils.reportFinishAd(mContext, adInfoBean.getReportAdid(), adInfoBean.getPid(), adTag);
                }
            }

            @Override
            public void onRewardVerify(AdInfoBean adInfoBean) {
            }

            @Override
            public void onVideoComplete(AdInfoBean adInfoBean) {
            }

            @Override
            public void onError(int i, String s, AdInfoBean adInfoBean) {
                // Errors that arrive without an AdInfoBean are dropped with no toast and no
                // report. Code 5 shows a toast, closes the dialog and reports scope "all"; any
                // other code leaves the dialog open and reports "curr".
                if (adInfoBean != null) {
                    if (5 == i) {
                        Toast.makeText(mContext, mContext.getString(R.string.video_ad_error_hint), Toast.LENGTH_SHORT).show();
                        dismiss();
                    }
                    PMReportEventUtils.reportNoAd(mContext, adInfoBean.getReportAdid(), adInfoBean.getPid(), adTag,
                            s, 5==i ? "all":"curr");
                }
            }

            @Override
            public void onSkippedVideo(AdInfoBean adInfoBean) {
                // A skip is reported as a button click named "close", keyed by the ad's report id.
                PMReportEventUtils.reportButtonClick(mContext, adInfoBean.getReportAdid(), "close");
            }
        });
    }

    @OnClick({R2.id.llDouble, R2.id.ivClose})
    public void onViewClicked(View view) {
        // Both llDouble and ivClose route here, through ButterKnife's debouncing listeners.
        if (view.getId() == R.id.llDouble) {
            // This exact text comparison serves as the state check. A tap loads the video only
            // while the button shows this literal; any other text closes the dialog, such as after
            // TaskFinish succeeds or when the lucky fortune branch set a buttonName.
            if (TextUtils.equals(btnDoubleReward.getText(), "立即领取")) {
                // A second tap inside DoubleUtils' 1200 ms window is dropped, so one press cannot
                // start two video loads.
                if (!DoubleUtils.isFastDoubleClick(1200)) {
                    loadRewartVideo(isGoldEgg ? "day_golden_egg" : "day_red_envelope");
                }
            } else {
                dismiss();
            }

        } else if (view.getId() == R.id.ivClose) {
            dismiss();
        }
    }

    public void setDialogData(FloatTaskResponseV2.PoolBean poolBean) {
        // A null entry leaves the views and rewardTag as they were.
        if (poolBean == null) {
            return;
        }
        // The three branches differ in image, rlReward's top margin (60 or 80 dp), labels and
        // rewardTag. Only the lucky fortune branch hides ivVideo and replaces the button text with
        // the entry's buttonName.
        if (TextUtils.equals(poolBean.taskId, "day_lucky_fortune")) {

            isGoldEgg = false;
            rewardTag = "luckyPan";
            ivReward.setImageResource(R.drawable.icon_lucky_pan_reward);
            // The cast requires rlReward's parent to be a RelativeLayout, otherwise a
            // ClassCastException is thrown. setLayoutParams is needed so the changed margin
            // triggers a new layout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlReward.getLayoutParams();
            layoutParams.topMargin = DensityUtil.dp2px(60);
            rlReward.setLayoutParams(layoutParams);
            ivVideo.setVisibility(View.GONE);
            ivRewardType.setText("恭喜获得");
            btnDoubleReward.setText(poolBean.buttonName);

        } else if (TextUtils.equals(poolBean.taskId, "day_golden_egg")) {

            ivReward.setImageResource(R.drawable.icon_egg_reward);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlReward.getLayoutParams();
            layoutParams.topMargin = DensityUtil.dp2px(80);
            rlReward.setLayoutParams(layoutParams);

            isGoldEgg = true;
            rewardTag = "goldEgg";
            ivRewardType.setText("看视频领取");

        } else {

            isGoldEgg = false;
            rewardTag = "default";
            ivReward.setImageResource(R.drawable.icon_pocket_reward);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlReward.getLayoutParams();
            layoutParams.topMargin = DensityUtil.dp2px(60);
            rlReward.setLayoutParams(layoutParams);
            ivRewardType.setText("看视频领取");

        }
        // When taskReward is null the label reads "+0"; when coin is 100 it reads "+100".
        tvRewardNum.setText(String.format("+%s", poolBean.taskReward != null ? poolBean.taskReward.coin : 0));
        rlReward.setVisibility(View.VISIBLE);
    }

    @Override
    public void show() {
        super.show();
        // The burst animation replays on every show, before the sound and the banner load.
        animBurstOpen.playAnimation();
        // Sound is chosen from the rewardTag set by setDialogData; "luckyPan", "goldEggReward" and
        // null play nothing.
        if (TextUtils.equals(rewardTag, "goldEgg")) {
            SoundPoolUtil.getInstance().play(3);
        } else if (TextUtils.equals(rewardTag, "default")) {
            SoundPoolUtil.getInstance().play(2);
        }
        loadBannerAd();
    }

    public final void initView() {
        setContentView(R.layout.dialog_egg);
        // Binding must follow setContentView because the views are looked up in the inflated
        // window.
        ButterKnife.bind(this);
    }

    public final void loadBannerAd() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) flContainerBanner.getLayoutParams();
        // Banner height is 9/16 of the screen width minus 32 dp on each side, in integer math.
        // Example: a 1080 px screen where 32 dp is 96 px gives (1080-192)*9/16 = 499 px.
        layoutParams.height = (ScreenUtils.getScreenWidth() - (ADSizeUtils.dp2px(32) * 2)) * 9 / 16;
        flContainerBanner.setLayoutParams(layoutParams);
        float maxWidth = ADSizeUtils.getScreenWidth(getActivity()) - (ADSizeUtils.dp2px(32) * 2);
        // The requested ad size uses a 720:1280 ratio on the same width, so the same example gives
        // 888 by 499.5, truncated to 499 by the int cast.
        float maxHeight = 720.0F * maxWidth / 1280.0F;
        final BBAdSLot bbSplashAd = new BBAdSLot.Builder()
                .setAdPid(AdConstants.AD_PID_POSITION.PID_DIALOG_BELOW_RENDERING)
                .setWidth((int) maxWidth)
                .setHeight((int) maxHeight)
                .setLoadDataCount(1)
                .setSelfRendering(true)
                .setAdContainer(this.bbAdFlRoot)
                .setAdVidew(flContainerBanner)
                .build();
        // Every show issues a new load, so showing the dialog again requests another banner.
        BBAdSdk.getAdManager().createAdNative(getActivity()).loadNativeAd(bbSplashAd, new BBAdNative.NativeAdListener() {
            @Override
            public void onNativeAdLoad(List<BBNativeAd> ads) {
                if (ads != null && ads.size() > 0) {
                    // Only the last ad in the returned list is used.
                    BBNativeAd ad = ads.get(ads.size() - 1);
                    final View view = ad.getNativeView();
                    // The native view is moved into flContainerBanner only when the slot reports
                    // it is not self-rendering; otherwise nothing is added here.
                    if (view != null && !bbSplashAd.isSelfRendering()) {
                        // Clearing the old parent detaches the view, because addView throws if the
                        // child already has a parent. The null check below skips the add if the
                        // view is still attached.
                        if (view.getParent() != null) {
                            ((ViewGroup) view.getParent()).removeAllViews();
                        }
                        if (view.getParent() == null) {
                            flContainerBanner.removeAllViews();
                            flContainerBanner.addView(view);
                        }
                    }
                    ad.setInteractionListener(new BBNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdSkip() {

                        }


                        @Override
                        public void onAdTimeOver() {

                        }

                        @Override
                        public void onAdClicked(AdInfoBean adInfoBean) {
                            // Banner reports in this listener use the fixed "day_golden_egg" tag,
                            // whichever entry the dialog shows.
                            PMReportEventUtils.setViewStackExit0(-1, "t_day_golden_egg");
                            PMReportEventUtils.reportADClick(mContext, adInfoBean.getReportAdid(), adInfoBean.getPid(), adInfoBean.dataType);
                            PMReportEventUtils.reportClickAd(mContext, adInfoBean.getReportAdid(), adInfoBean.getPid(), "day_golden_egg");
                        }

                        @Override
                        public void onAdShow(AdInfoBean adInfoBean) {
                            PMReportEventUtils.reportADExposure(mContext, adInfoBean.getReportAdid(), adInfoBean.getPid(), adInfoBean.dataType);
                            PMReportEventUtils.reportExposeAd(mContext, adInfoBean.getReportAdid(), adInfoBean.getPid(), "day_golden_egg");
                        }
                    });
                }
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

}
