/*
 * Shows the daily sign-in dialog. It renders a DaySignResponse that is either passed in or fetched
 * from the server, lets the user sign in or claim an extra reward by watching a reward video, and
 * shows banner and interstitial ads. The constructor inflates and binds the views, then builds the
 * sign list, then fills in the data; showSignData needs both the bound views and signAdapter, so
 * that order matters. A click on llDoubleSign starts showRewardVideoAd, and only a verified reward
 * close calls daySign or fetchAdVideoReward, whose results redraw the same views.
 */
package com.belraren.common.dialog;

import android.animation.Animator;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.dravitro.adlibrary.utils.ADSizeUtils;
import com.belraren.common.R;
import com.belraren.common.R2;
import com.belraren.common.adapter.SignCashListAdapter;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.base.BaseDialog;
import com.belraren.common.dialog.manager.DialogBean;
import com.belraren.common.dialog.manager.DialogManager;
import com.belraren.common.event.FreshBalanceEvent;
import com.belraren.common.utils.PMReportEventUtils;
import com.belraren.common.utils.TractUtil;
import com.belraren.custom.utils.SoundPoolUtil;
import com.belraren.custom.widget.textview.RandomTextView;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.DaySignResponse;
import com.belraren.net.http.response.LookVideoResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class TaskSignDialog extends BaseDialog {

    @BindView(R2.id.ll_double)
    public LinearLayout llDouble;
    @BindView(R2.id.llDoubleSign)
    public LinearLayout llDoubleSign;
    @BindView(2131428682)
    public LinearLayout llReward;
    @BindView(R2.id.fLayout_d)
    public FrameLayout fLayoutD;
    @BindView(R2.id.rvSign)
    public RecyclerView rvSign;
    @BindView(R2.id.rl_reward)
    public RelativeLayout rlReward;
    @BindView(R2.id.rl_content_dialog)
    public RelativeLayout rlContentDialog;
    @BindView(R2.id.btn_double_reward)
    public TextView btnDoubleReward;
    @BindView(R2.id.ivCloseD)
    public ImageView ivCloseD;
    @BindView(R2.id.tvSignDay)
    public TextView tvSignDay;
    @BindView(R2.id.tvTaskName)
    public TextView tvTaskName;
    @BindView(R2.id.btnDoubleRewardSing)
    public RandomTextView btnDoubleRewardSing;
    /**
     * Bound to the tvSignAfterDay view but used for the amount line, for example "+50", written by
     * showSignData and showVideoReward.
     */
    @BindView(R2.id.tvSignAfterDay)
    public TextView tvRewardNum;
    @BindView(R2.id.tvRewardTextOne)
    public TextView tvRewardTextOne;
    @BindView(R2.id.tvRewardTextTwo)
    public TextView tvRewardTextTwo;
    @BindView(R2.id.tvCountD)
    public TextView tvCountD;
    @BindView(R2.id.animView)
    public LottieAnimationView animView;
    @BindView(R2.id.animBurstOpen)
    public LottieAnimationView animBurstOpen;
    @BindView(R2.id.flAdClickButtom)
    public FrameLayout flAdClickButtom;
    @BindView(R2.id.flContainerBanner)
    public FrameLayout flContainerBanner;
    @BindView(R2.id.iv_reward_unit)
    public ImageView ivRewardUnit;

    /**
     * Created in setupSignList; showSignData feeds it response.signStatusVoList, so it must exist
     * before any data is shown.
     */
    public SignCashListAdapter signAdapter;
    public Context context;
    /**
     * Taken from the DialogBean and may be null; daySign checks for null before calling
     * onSignSuccess.
     */
    public OnSignDialogListener signDialogListener;

    /**
     * Lottie asset names: playBurstOpenAnimation uses this one, and playSignAnimation picks one of
     * the next two by sign status.
     */
    public String burstOpenAnimFile = "icon_dialog_burst_open.json";

    public String signDayAnimFile = "icon_dialog_pig_sign_day.json";

    public String signFinishAnimFile = "icon_dialog_pig_sign_finish.json";

    /**
     * When the bean carries no data, initContent schedules a server query; otherwise the bean's
     * data is cast to DaySignResponse and shown at once.
     */
    public TaskSignDialog(Context context, DialogBean dialogBean) {
        super(context, R.style.dialog_with_alpha_anim);
        this.context = context;
        this.signDialogListener = dialogBean.mSignDialogListener;
        initContent(dialogBean.getData() == null);
        setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(true);
        setupSignList();
        if (dialogBean.getData() != null) {
            showSignData((DaySignResponse) dialogBean.getData());
        }
    }

    /**
     * Asks the server through ApiUtils.adReport for the video-watch reward and, on success, shows
     * it with showVideoReward; it is reached only after a verified reward video on the non-sign-in
     * path.
     */
    public final void fetchAdVideoReward() {
        ApiUtils.adReport(context, new DefaultObserver<BaseResponse<LookVideoResponse>>() {
            @Override
            public void onSuccess(BaseResponse<LookVideoResponse> response) {
                showVideoReward(response.getData());
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-applied on every start so the dialog stays full screen with the status and navigation
        // bars hidden; with the immersive flag, a swipe from the edge reveals them.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    @OnClick({R2.id.ivCloseD, R2.id.llDoubleSign})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ivCloseD) {
            dismiss();
        } else if (view.getId() == R.id.llDoubleSign) {
            // showSignData sets "点击签到" only when the user has not signed in yet, so this label
            // selects the sign-in path: a reward video followed by daySign. Any other label means
            // sign-in is done, and the video leads to fetchAdVideoReward instead.
            if (tvRewardTextOne.getText().equals("点击签到")) {
                PMReportEventUtils.reportButtonClick(context, "day_sign", "getReward");
                showRewardVideoAd("day_sign", "", true);
            } else {
                showRewardVideoAd("day_sign", "", false);
            }

        }
    }

    @Override
    public void setGravity(int gravity, float dimAmount) {
        final Window window = getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();
        // -1 is MATCH_PARENT, so the window fills the screen and gravity positions the content
        // inside it; dimAmount sets how dark the backdrop becomes.
        params.width = -1;
        params.height = -1;
        params.gravity = gravity;
        params.dimAmount = dimAmount;
        window.setAttributes(params);
    }

    /**
     * Called after a successful server sign-in with the same response the dialog redraws itself
     * from.
     */
    public interface OnSignDialogListener {
        void onSignSuccess(DaySignResponse response);
    }

    @Override
    public void show() {
        super.show();
        // Runs on every show: it reports the view, requests the banner into flContainerBanner, and
        // plays sound 1.
        reportSignDialogShown();
        loadNativeBannerAd(flContainerBanner);
        SoundPoolUtil.getInstance().play(1);
    }

    public void showSignData(DaySignResponse response) {
        if (response != null) {
            // The day counter shows only when serialDays > 0, and its text comes from buttonName.
            int serialDays = response.serialDays;
            tvSignDay.setVisibility(serialDays > 0 ? View.VISIBLE : View.GONE);
            tvSignDay.setText(response.buttonName);
            tvTaskName.setText(response.signStatus ? "恭喜获得" : "签到领取");
            ivRewardUnit.setImageResource(R.drawable.icon_task_gold_24);
            tvRewardNum.setText(String.format("+%s", response.coin));

            // Default layout: the two-part offer row llDoubleSign is visible and the single-button
            // row llDouble is hidden. The branches below switch to the single button when no offer
            // can be made.
            llDoubleSign.setVisibility(View.VISIBLE);
            llDouble.setVisibility(View.GONE);

            btnDoubleRewardSing.setTextColor(context.getResources().getColor(R.color.color_ffeb69));
            if (response.signStatus) {
                // signStyle "2" is a cash offer: rmb is divided by 100 with integer truncation, so
                // an rmb of 150 shows "1". When rmb is not positive, the single button shows
                // buttonName, or "查看详情" when that is empty.
                if (!TextUtils.isEmpty(response.signStyle) && response.signStyle.equals("2")) {
                    tvRewardTextOne.setText("看广告领");
                    tvRewardTextTwo.setText("元");
                    if (response.videoTaskReward != null && response.videoTaskReward.rmb > 0) {
                        int yuan = response.videoTaskReward.rmb / 100;
                        btnDoubleRewardSing.setText(yuan + "");
                        btnDoubleRewardSing.setPianyilian(0);
                        btnDoubleRewardSing.start();
                    } else {
                        llDouble.setVisibility(View.VISIBLE);
                        llDoubleSign.setVisibility(View.GONE);
                        btnDoubleReward.setText(TextUtils.isEmpty(response.buttonName)?"查看详情":response.buttonName);
                        flAdClickButtom.setVisibility(View.VISIBLE);
                    }
                }else {
                    // Coin offer: the multiple is videoTaskReward.coin / signTaskReward.coin in
                    // integer division, so 300/100 shows "3" and 250/100 shows "2". Both coins
                    // must be positive, which also keeps the divisor nonzero; otherwise the single
                    // button shows "已领取".
                    if (response.signTaskReward != null && response.videoTaskReward != null && response.videoTaskReward.coin > 0 && response.signTaskReward.coin > 0) {
                        tvRewardTextOne.setText("看广告领");
                        tvRewardTextTwo.setText("倍金币");
                        int multiple = response.videoTaskReward.coin / response.signTaskReward.coin;
                        btnDoubleRewardSing.setText(multiple + "");
                        btnDoubleRewardSing.setPianyilian(0);
                        btnDoubleRewardSing.start();
                    } else {
                        llDouble.setVisibility(View.VISIBLE);
                        llDoubleSign.setVisibility(View.GONE);
                        btnDoubleReward.setText("已领取");
                        flAdClickButtom.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // Not signed in yet: the offer texts are blanked, and "点击签到" marks the state that
                // onViewClicked checks.
                tvRewardTextOne.setText("点击签到");
                btnDoubleRewardSing.setText("");
                tvRewardTextTwo.setText("");
            }

            // A positive popCloseTime hides the close icon behind a countdown of that many
            // seconds; zero or less shows the close icon at once.
            int popCloseTime = response.popCloseTime;
            if (popCloseTime > 0) {
                startCountdown(popCloseTime);
            } else {
                fLayoutD.setVisibility(View.VISIBLE);
                tvCountD.setVisibility(View.GONE);
                ivCloseD.setVisibility(View.VISIBLE);
            }
        }
        fLayoutD.setVisibility(View.VISIBLE);
        // The animations and the list refresh run on every call, so a new response after daySign
        // replays them and replaces the day list.
        playBurstOpenAnimation();
        playSignAnimation(response.signStatus);
        signAdapter.setList(response.signStatusVoList);
    }

    public final void playBurstOpenAnimation() {
        // Clearing listeners first keeps repeated calls from stacking listeners on the same view.
        // A repeat count of 1 plays the animation twice in total.
        animBurstOpen.removeAllAnimatorListeners();
        animBurstOpen.setAnimation(burstOpenAnimFile);
        animBurstOpen.setRepeatCount(1);
        animBurstOpen.playAnimation();
        animBurstOpen.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }

    /**
     * Fetches today's sign status. On success with data it redraws through showSignData; a failure
     * only runs DefaultObserver's own handling.
     */
    public void queryDaySignStatus() {
        ApiUtils.daySignStatus(context, new DefaultObserver<BaseResponse<DaySignResponse>>() {

            @Override
            public void onFail(BaseResponse<DaySignResponse> response) {
                super.onFail(response);
            }

            @Override
            public void onSuccess(BaseResponse<DaySignResponse> response) {
                if (response != null && response.getData() != null) {
                    showSignData(response.getData());
                }
            }
        });
    }

    /**
     * Performs the sign-in on the server after a verified reward video. On success with data it
     * redraws the dialog, notifies the listener, and posts FreshBalanceEvent on the default
     * EventBus so subscribers can refresh the balance.
     */
    public void daySign() {
        ApiUtils.daySign(context, new DefaultObserver<BaseResponse<DaySignResponse>>() {
            @Override
            public void onSuccess(BaseResponse<DaySignResponse> response) {
                if (response != null && response.getData() != null) {
                    playSignAnimation(response.getData().signStatus);
                    showSignData(response.getData());
                    if (signDialogListener != null) {
                        signDialogListener.onSignSuccess(response.getData());
                    }
                    EventBus.getDefault().post(new FreshBalanceEvent());
                }
            }
        });
    }

    public final void reportSignDialogShown() {
        PMReportEventUtils.setViewStackExit0(-1, "t_day_sign");
        TractUtil.getInstance().addTrackUrl("WholeTrasnsDialogDate", context);
    }

    public final void setupSignList() {
        // The sign-in days are laid out as one horizontal row.
        rvSign.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        signAdapter = new SignCashListAdapter();
        rvSign.setAdapter(signAdapter);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // After closing, an interstitial ad is loaded under the "day_sign" tag, but only when
        // DialogManager reports that another dialog may be shown.
        if (DialogManager.getInstance().canShow()) {
            loadInsertScreenAd("day_sign");
        }
    }

    public final void initContent(boolean queryNeeded) {
        // The @BindView fields are null until ButterKnife.bind runs, so this happens first in the
        // constructor.
        setContentView(R.layout.module_task_dialog_double_sign_video);
        ButterKnife.bind(this);

        if (queryNeeded) {
            // The query is posted 100 ms later through rlReward rather than run inline. It
            // therefore starts after the constructor has finished, including setupSignList
            // creating signAdapter, which showSignData needs.
            rlReward.postDelayed(this::queryDaySignStatus, 100);
        }
    }

    public final void playSignAnimation(boolean isSigned) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) animView.getLayoutParams();
        // The view height is set to 220 dp before each play. The finish animation plays when
        // signed and the day animation otherwise, once each because the repeat count is 0.
        params.height = ADSizeUtils.dp2px(220);
        animView.setLayoutParams(params);
        animView.setAnimation(isSigned ? signFinishAnimFile : signDayAnimFile);
        animView.setRepeatCount(0);
        animView.playAnimation();
    }

    public final void loadNativeBannerAd(FrameLayout adContainer) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) flContainerBanner.getLayoutParams();
        // adWidth is the screen width minus 2×32 dp. On a 1080 px screen at 3× density that is
        // 1080 − 192 = 888, so the requested ad height is 720 × 888 / 1280 = 499 after the int
        // cast, a 16:9 ratio.
        float adWidth = ADSizeUtils.getScreenWidth(getActivity()) - ADSizeUtils.dp2px(32) * 2;
        flContainerBanner.setVisibility(View.VISIBLE);
        // The container height uses a 21 dp margin instead; on the same screen, (1080 − 126) × 9 /
        // 16 = 536 px in integer math.
        layoutParams.height = (ScreenUtils.getScreenWidth() - ADSizeUtils.dp2px(21) * 2) * 9 / 16;
        flContainerBanner.setLayoutParams(layoutParams);

        // These dialog areas are passed to the slot as clickable views for the ad.
        List<View> views = new ArrayList<>();
        views.add(rlReward);
        views.add(rlContentDialog);
        views.add(flAdClickButtom);

        BBAdSLot bbAdSLot = new BBAdSLot.Builder()
                .setAdPid(AdConstants.AD_PID_POSITION.PID_DIALOG_BELOW_RENDERING)
                .setWidth((int) adWidth)
                .setHeight((int) (720.0F * adWidth / 1280.0F))
                .setLoadDataCount(1)
                .setSelfRendering(true)
                .setClickableViews(views)
                .setAdVidew(adContainer)
                .build();

        BBAdNative bbAdNative = BBAdSdk.getAdManager().createAdNative(getActivity());
        bbAdNative.loadNativeAd(bbAdSLot, new BBAdNative.NativeAdListener() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onNativeAdLoad(List<BBNativeAd> list) {
                // Only the last ad in the list is used. Its callbacks report clicks and exposures
                // under "day_sign".
                if (list != null && list.size() > 0) {
                    BBNativeAd bbNativeAd = list.get(list.size() - 1);
                    bbNativeAd.setInteractionListener(new BBNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(AdInfoBean adInfoBean) {
                            PMReportEventUtils.setViewStackExit0(-1, "t_" + "day_sign");
                            PMReportEventUtils.reportADClick(context, adInfoBean.getReportAdid(), adInfoBean.getPid(), adInfoBean.dataType);
                            PMReportEventUtils.reportClickAd(context, adInfoBean.getReportAdid(), adInfoBean.getPid(), "day_sign");
                        }

                        @Override
                        public void onAdShow(AdInfoBean adInfoBean) {
                            PMReportEventUtils.reportADExposure(context, adInfoBean.getReportAdid(), adInfoBean.getPid(), adInfoBean.dataType);
                            PMReportEventUtils.reportExposeAd(context, adInfoBean.getReportAdid(), adInfoBean.getPid(), "day_sign");
                        }

                        @Override
                        public void onAdTimeOver() {

                        }

                        @Override
                        public void onAdSkip() {

                        }
                    });
                    View adView = bbNativeAd.getNativeView();
                    // The SDK's view is attached here only for slots that are not self-rendering,
                    // and this slot is built with setSelfRendering(true). When the branch runs,
                    // the view is first detached from any old parent and then replaces the
                    // container's children.
                    if (adView != null && !bbAdSLot.isSelfRendering()) {
                        if (adView.getParent() != null) {
                            ((ViewGroup) adView.getParent()).removeAllViews();
                        }
                        if (adView.getParent() == null) {
                            adContainer.removeAllViews();
                            adContainer.addView(adView);
                        }
                    }
                }
            }
        });
    }


    /**
     * Loads an interstitial ad. Exposure and click reports use the ad's seqId as the id and mTag
     * as the tag; close and error callbacks do nothing.
     */
    public final void loadInsertScreenAd(String mTag) {
        BBAdSLot bbAdSLot = new BBAdSLot.Builder()
                .setAdPid(AdConstants.AD_PID_POSITION.PID_INSERT_SCREEN_AD)
                .build();

        BBAdNative bbAdNative = BBAdSdk.getAdManager().createAdNative(context);
        bbAdNative.loadInsertScreenAD(bbAdSLot, new BBAdNative.InsertScreenADListener() {
            @Override
            public void onADExpose(AdInfoBean adInfoBean) {
                PMReportEventUtils.reportADExposure(context, String.valueOf(adInfoBean.getSeqId()), adInfoBean.getPid(), adInfoBean.dataType);
                PMReportEventUtils.reportExposeAd(context, String.valueOf(adInfoBean.getSeqId()), adInfoBean.getPid(), mTag);
            }

            @Override
            public void onADClick(AdInfoBean adInfoBean) {
                PMReportEventUtils.reportADClick(context, String.valueOf(adInfoBean.getSeqId()), adInfoBean.getPid(), adInfoBean.dataType);
                PMReportEventUtils.reportClickAd(context, String.valueOf(adInfoBean.getSeqId()), adInfoBean.getPid(), mTag);
            }

            @Override
            public void onADClose(AdInfoBean adInfoBean) {

            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }


    public final void startCountdown(long popCloseTime) {

        // interval(1, 1, SECONDS) first emits 0 after one second, and take(popCloseTime + 1)
        // passes ticks 0 through popCloseTime. So popCloseTime 3 shows "3", "2", "1", "0" and then
        // completes; sound 2 plays on the first tick only.
        add(Observable.interval(1, 1, TimeUnit.SECONDS)
                .take(popCloseTime + 1)
                .map(aLong -> {
                    if (aLong == 0) {
                        SoundPoolUtil.getInstance().play(2);
                    }
                    return String.format("%s", popCloseTime - aLong);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        s -> {
                            // Ticks are timed on an io thread but delivered on the main thread,
                            // because each one changes views: it shows the number and keeps the
                            // close icon hidden.
                            tvCountD.setVisibility(View.VISIBLE);
                            ivCloseD.setVisibility(View.GONE);
                            tvCountD.setText(s);
                        },
                        throwable -> {

                        },
                        () -> {
                            // On completion the counter hides and the close icon returns, matching
                            // the layout showSignData uses when there is no countdown.
                            fLayoutD.setVisibility(View.VISIBLE);
                            tvCountD.setVisibility(View.GONE);
                            ivCloseD.setVisibility(View.VISIBLE);
                        }
                ));
    }

    /**
     * Loads and plays a task reward video. isSign decides what a verified close does: true signs
     * in through daySign, false fetches the video reward.
     */
    public final void showRewardVideoAd(String tag, String adReportId, boolean isSign) {
        BBAdSLot bbAdSLot = new BBAdSLot.Builder()
                .setAdPid(AdConstants.AD_PID_POSITION.PID_TASK_REWARD_VIDEO)
                .build();
        BBAdNative bbAdNative = BBAdSdk.getAdManager().createAdNative(context);
        PMReportEventUtils.setViewStackExit0(-1, "t_" + tag);
        bbAdNative.loadRewardVideoAd(bbAdSLot, new BBAdNative.RewardVideoAdListener() {

            @Override
            public void onRewardVerify(AdInfoBean adInfoBean) {

            }

            @Override
            public void onSkippedVideo(AdInfoBean adInfoBean) {
                PMReportEventUtils.reportButtonClick(context, adInfoBean.getReportAdid(), "close");
            }


            @Override
            public void onADExpose(AdInfoBean adInfoBean) {
                PMReportEventUtils.setViewStackExit0(-1, "t_" + tag);
                ToastUtils.showShort(context.getResources().getString(R.string.text_look_video_ad_tips));
                PMReportEventUtils.reportADExposure(context, adInfoBean.getReportAdid(), adInfoBean.getPid(), adInfoBean.dataType);
                PMReportEventUtils.reportExposeAd(context, adInfoBean.getReportAdid(), adInfoBean.getPid(), tag);
            }

            @Override
            public void onVideoComplete(AdInfoBean adInfoBean) {

            }

            @Override
            public void onError(int i, String s, AdInfoBean adInfoBean) {
                // Errors without ad info are not handled. Code 5 also shows an error toast and
                // closes the dialog, and the no-ad report scope is "all" for code 5 and "curr" for
                // any other code.
                if (adInfoBean != null) {
                    if (5 == i) {
                        Toast.makeText(context, context.getString(R.string.video_ad_error_hint), Toast.LENGTH_SHORT).show();
                        dismiss();
                    }
                    PMReportEventUtils.reportNoAd(context, adInfoBean.getReportAdid(), adInfoBean.getPid(), tag, s, 5 == i ? "all" : "curr");
                }
            }

            @Override
            public void onADClose(AdInfoBean adInfoBean) {
                // Only a verified reward grants anything; closing the video early leaves the
                // dialog as it was.
                if (adInfoBean.isRewardVerify()) {
                    if (isSign) {
                        daySign();
                    } else {
                        fetchAdVideoReward();
                    }
                    PMReportEventUtils.reportFinishAd(context, adInfoBean.getReportAdid(), adInfoBean.getPid(), tag);
                }
            }

            @Override
            public void onADClick(AdInfoBean adInfoBean) {
                PMReportEventUtils.reportADClick(context, adInfoBean.getReportAdid(), adInfoBean.getPid(), adInfoBean.dataType);
                PMReportEventUtils.reportClickAd(context, adInfoBean.getReportAdid(), adInfoBean.getPid(), tag);
            }
        });
    }

    public final void showVideoReward(LookVideoResponse response) {
        // Switches to the single button labelled "查看详情". The amount text changes only when the
        // reward has a positive coin; otherwise the previous amount stays.
        llDouble.setVisibility(View.VISIBLE);
        llDoubleSign.setVisibility(View.GONE);
        btnDoubleReward.setText("查看详情");
        flAdClickButtom.setVisibility(View.VISIBLE);
        if (response != null && response.videoRewardVO != null) {
            int coin = response.videoRewardVO.coin;
            if (coin > 0) {
                tvRewardNum.setText(String.format("+%s", coin));
            }
        }
    }
}
