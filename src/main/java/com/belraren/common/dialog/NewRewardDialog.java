/*
 * Shows a new-user reward dialog. It plays a one-shot Lottie pocket animation and reveals its
 * close button after a delay. A tap on the pocket loads a reward video ad, and a verified close of
 * that ad leads either to BindWxDialog or to MobAuth.auth. Construction binds the views, starts
 * the animation and schedules the close button. cancel() shrinks the root layout before really
 * cancelling, while the ad flow ends with dismiss(), and each ad callback is reported through
 * PMReportEventUtils under the given source key.
 */
package com.belraren.common.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.dravitro.adlibrary.constants.AdConstants;
import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.dravitro.adlibrary.sdk.BBAdNative;
import com.dravitro.adlibrary.sdk.BBAdSLot;
import com.dravitro.adlibrary.sdk.BBAdSdk;
import com.luck.picture.lib.tools.DoubleUtils;
import com.belraren.common.R;
import com.belraren.common.api.RxHelper;
import com.belraren.common.base.BaseDialog;
import com.belraren.common.mob.auth.MobAuth;
import com.belraren.common.utils.PMReportEventUtils;
import com.belraren.common.utils.UserInfoUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 新人弹窗
 */
public class NewRewardDialog extends BaseDialog {

    /**
     * Lottie view that is both the animation and the tap target that starts the ad flow.
     */
    @BindView(R.id.animViewPocket)
    public LottieAnimationView animViewPocket;
    /**
     * Hidden until showCloseButtonDelayed fires, and hidden again when cancel() starts.
     */
    @BindView(R.id.ivCloseDialog)
    public ImageView close;
    /**
     * Root layout that cancel() shrinks.
     */
    @BindView(R.id.rlRoot)
    public RelativeLayout rlRoot;

    /**
     * Views are bound inside initView, so they exist before the gravity and outside-touch settings
     * apply; touching outside cancels, which runs the shrink animation below.
     */
    public NewRewardDialog(@NonNull Context context) {
        super(context);
        initView();
        setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(true);
    }

    public final void initView() {
        setContentView(R.layout.dialog_newr_reward);
        ButterKnife.bind(this);
        // A repeat count of 0 plays the pocket animation once.
        animViewPocket.setRepeatCount(0);
        animViewPocket.playAnimation();
        // The close button appears 1200 ms after construction.
        showCloseButtonDelayed(1200);
    }

    /**
     * Back presses and outside touches go through cancel. Here they shrink the root to 15% of its
     * size toward a pivot at its right edge and 10% down, over 500 ms, and only then close the
     * dialog. dismiss() skips this path.
     */
    @Override
    public void cancel() {
        // Hides the close button first so it is not left showing or tapped again while the content
        // shrinks.
        close.setVisibility(View.GONE);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.15f, 1.0f, 0.15f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.1f);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setDuration(500);
        animationSet.setInterpolator(new LinearInterpolator());
        animationSet.addAnimation(scaleAnimation);
        // Fill-after keeps the shrunk state until the window goes away instead of snapping back to
        // full size.
        animationSet.setFillAfter(true);
        rlRoot.startAnimation(animationSet);

        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Routes to the base cancel; calling cancel() here would start the animation
                // again.
                superCancel();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Lets the listener reach the base implementation of cancel, bypassing the animated override.
     */
    private void superCancel() {
        super.cancel();
    }

    /**
     * The close icon cancels with animation; the pocket starts the reward video, guarded against
     * repeat taps and a missing login.
     */
    @OnClick({R.id.ivCloseDialog, R.id.animViewPocket})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ivCloseDialog) {
            cancel();
        } else if (view.getId() == R.id.animViewPocket) {
            // A second tap within 1200 ms of the previous one is ignored, so one tap loads one ad.
            if (DoubleUtils.isFastDoubleClick(1200L)) {
                return;
            }
            // Stops when isLogin(true) reports no login.
            if (!UserInfoUtil.isLogin(true)) {
                return;
            }
            // Reports the pocket tap with an empty ad id before any ad loads.
            PMReportEventUtils.reportButtonClick(mContext, "", "withDrawNewUserRedbag");
            if (TextUtils.isEmpty(UserInfoUtil.getUserInfo("wxName"))) {// no WeChat name cached: bind WeChat after the video
                loadRewardVideo("one_new_user",true);
            } else {
                loadRewardVideo("one_new_user",false);
            }

        }
    }

    /**
     * 延迟显示关闭按钮
     * @param delayTime 毫秒
     */
    public final void showCloseButtonDelayed(int delayTime) {
        // Schedules a single timer emission after delayTime ms and passes it through
        // RxHelper.observableIO2Main before touching the view; the subscription is handed to
        // add(). For 1200, the close button becomes visible 1.2 s later. Errors are swallowed,
        // leaving the button hidden.
        add(Observable.timer(delayTime, TimeUnit.MILLISECONDS)
                .compose(RxHelper.observableIO2Main(mContext))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long hintSec) throws Exception {
                        close.setVisibility(View.VISIBLE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }

    public final void showBindWxDialog() {
        BindWxDialog bindWxDialog = new BindWxDialog(mContext, true, 30L);
        bindWxDialog.show();
    }

    /**
     * Loads a reward video for the task reward-video pid and ties each ad callback to reporting.
     * sourceKey tags the reports, and isNeedBindWx picks what happens after a verified reward.
     */
    public final void loadRewardVideo(String sourceKey,boolean isNeedBindWx) {
        BBAdSLot adSlot = new BBAdSLot.Builder()
                .setAdPid(AdConstants.AD_PID_POSITION.PID_TASK_REWARD_VIDEO)//视频pid
                .build();
        BBAdNative bbAdNative = BBAdSdk.getAdManager().createAdNative(mContext);
        // For "one_new_user" the exit tag becomes "t_one_new_user".
        String reportSource = "t_" + sourceKey;

        // The exit tag is set before loading and set again on exposure.
        PMReportEventUtils.setViewStackExit0(-1, reportSource);
        bbAdNative.loadRewardVideoAd(adSlot, new BBAdNative.RewardVideoAdListener() {
            @Override
            public void onRewardVerify(AdInfoBean adInfo) {

            }

            @Override
            public void onError(int status, String message, AdInfoBean adInfo) {
                // Errors without adInfo are neither shown nor reported.
                if (adInfo != null) {
                    // Status 5 shows a toast, closes the dialog and is reported as "all". Any
                    // other status is reported as "curr" and leaves the dialog open for another
                    // tap.
                    if (5 == status) {
                        Toast.makeText(mContext, mContext.getString(R.string.video_ad_error_hint), Toast.LENGTH_SHORT).show();
                        dismiss();
                    }
                    PMReportEventUtils.reportNoAd(mContext, adInfo.getReportAdid(), adInfo.getPid(), sourceKey, message,
                            5 == status ? "all" : "curr");
                }
            }

            @Override
            public void onADExpose(AdInfoBean adInfo) {
                PMReportEventUtils.setViewStackExit0(-1, reportSource);
                PMReportEventUtils.reportADExposure(mContext, adInfo.getReportAdid(), adInfo.getPid(), adInfo.dataType);
                PMReportEventUtils.reportExposeAd(mContext, adInfo.getReportAdid(), adInfo.getPid(), sourceKey);
            }

            @Override
            public void onADClick(AdInfoBean adInfo) {
                PMReportEventUtils.reportADClick(mContext, adInfo.getReportAdid(), adInfo.getPid(), adInfo.dataType);
                PMReportEventUtils.reportClickAd(mContext, adInfo.getReportAdid(), adInfo.getPid(), sourceKey);
            }

            @Override
            public void onADClose(AdInfoBean adInfo) {
                // Acts only when the reward was verified; a close without it leaves the dialog
                // open and reports nothing.
                if (adInfo.isRewardVerify()) {
                    if(isNeedBindWx){
                        showBindWxDialog();
                    }else{
                        MobAuth.auth(2, MobAuth.newrWithType, 30L);
                    }
                    // Uses dismiss rather than cancel, so the dialog closes without the shrink
                    // animation once the next step has been started.
                    dismiss();
                    PMReportEventUtils.reportFinishAd(mContext, adInfo.getReportAdid(), adInfo.getPid(), sourceKey);
                }
            }

            @Override
            public void onVideoComplete(AdInfoBean adInfo) {

            }

            @Override
            public void onSkippedVideo(AdInfoBean adInfo) {
                // A skip is reported as a "close" button click under the ad's report id.
                PMReportEventUtils.reportButtonClick(mContext, adInfo.getReportAdid(), "close");
            }
        });
    }

}
