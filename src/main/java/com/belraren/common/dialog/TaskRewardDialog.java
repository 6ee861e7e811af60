/*
 * Shows a full-screen reward dialog for a queue of reward tasks. showDialog stores the dialog type
 * and the list, then binds the head entry through bindTaskReward, which sets the reward text, the
 * animations and the label of the bottom button. show then starts a 3-second countdown that swaps
 * a countdown number for the close control chosen by the task's closeCoordinates. onViewClicked
 * acts on the bottom button's current label and may load a rewarded video ad; a verified close of
 * that ad reports the view and then either requests the extra video reward, finishes the task, or
 * clears the queue. dismiss pops the head task and binds the next one, so the dialog only really
 * closes when the list is empty. A self-rendered native ad is loaded into the bottom banner at
 * construction, and its exposures and clicks are reported under the current task id.
 */
package com.belraren.common.dialog;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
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
import com.belraren.common.constants.TaskUtils;
import com.belraren.common.event.BaseEvent;
import com.belraren.common.event.FreshBalanceEvent;
import com.belraren.common.event.VisitTreeEvent;
import com.belraren.common.utils.AnimationUtil;
import com.belraren.common.utils.PMReportEventUtils;
import com.belraren.common.utils.StringUtil;
import com.belraren.custom.utils.SoundPoolUtil;
import com.belraren.custom.widget.textview.SuperTextView;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.LookVideoResponse;
import com.belraren.net.http.response.RewardTaskResponse;
import com.belraren.net.http.response.entity.TaskRewardEntity;
import com.belraren.net.http.response.entity.VideoRewardEntity;
import com.belraren.net.http.response.entity.VideoRewardVO;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * The methods that lay out the dialog read currentTask without a null check. A task must therefore
 * be bound through showDialog before show's countdown ticks or any click handler runs.
 */
public class TaskRewardDialog extends BaseDialog implements SuperTextView.OnRightImageViewClickListener {

    /**
     * Values stored in type. They choose the branch taken in bindTaskReward and requestLookVideo.
     * SIGN also makes ad reports use a fixed task id. dismiss forces TASK_FINISH, so every queued
     * task after the first is bound as a task-finish reward.
     */
    public final static int SIGN = 1;
    public final static int OPEN_TREASURE = 3;
    public final static int TASK_FINISH = 5;
    public final static int TASK_NEWR_POCKET = 6;
    public final static int TASK_INTERACT_AD = 7;

    @BindView(R2.id.rlContentDialog)
    public RelativeLayout rlContentDialog;
    @BindView(R2.id.holderView110)
    public View holderView110;
    @BindView(R2.id.holderView40)
    public View holderView40;
    @BindView(R2.id.iv_video)
    public ImageView ivVideo;
    @BindView(R2.id.llReward)
    public LinearLayout llReward;
    @BindView(R2.id.tvRewardNum)
    public TextView tvRewardNum;
    @BindView(R2.id.tvRewardUnit)
    public TextView tvRewardUnit;
    @BindView(R2.id.animView2)
    public LottieAnimationView animView2;
    @BindView(R2.id.animView)
    public LottieAnimationView animView;
    @BindView(R2.id.animBurstOpen)
    public LottieAnimationView animBurstOpen;
    @BindView(R2.id.llMyBalance)
    public LinearLayout llMyBalance;
    @BindView(R2.id.tvMyBalance)
    public TextView tvMyBalance;
    @BindView(R2.id.tvMyRmb)
    public TextView tvMyRmb;
    @BindView(R2.id.btnOnly)
    public Button btnOnly;
    @BindView(R2.id.llOnly)
    public LinearLayout llOnly;
    @BindView(R2.id.rlDoublePlanD)
    public RelativeLayout rlDoublePlanD;
    @BindView(R2.id.tvPlanDTime)
    public TextView tvPlanDTime;
    @BindView(R2.id.llDouble)
    public LinearLayout llDouble;
    @BindView(R2.id.btn_double_reward)
    public TextView btnDoubleReward;
    @BindView(R2.id.tvNextRewardTips)
    public TextView tvNextRewardTips;
    @BindView(R2.id.btnClose)
    public Button btnClose;
    @BindView(R2.id.btn_look_video)
    public Button btnLookVideo;
    @BindView(R2.id.btnDetail)
    public Button btnDetail;
    @BindView(R2.id.rlReward)
    public RelativeLayout rlReward;
    /**
     * There are five corner close layouts, A to E, and updateCloseLayout shows only the one named
     * by closeCoordinates. Each has a count text that shows during the countdown and a close icon
     * that replaces it when the countdown ends.
     */
    @BindView(R2.id.fLayoutA)
    public FrameLayout fLayoutA;
    @BindView(R2.id.ivCloseA)
    public ImageView ivCloseA;
    @BindView(R2.id.tvCountA)
    public TextView tvCountA;
    @BindView(R2.id.fLayoutB)
    public FrameLayout fLayoutB;
    @BindView(R2.id.ivCloseB)
    public ImageView ivCloseB;
    @BindView(R2.id.tvCountB)
    public TextView tvCountB;
    @BindView(R2.id.fLayoutC)
    public FrameLayout fLayoutC;
    @BindView(R2.id.ivCloseC)
    public ImageView ivCloseC;
    @BindView(R2.id.tvCountC)
    public TextView tvCountC;
    @BindView(R2.id.fLayoutD)
    public FrameLayout fLayoutD;
    @BindView(R2.id.ivCloseD)
    public ImageView ivCloseD;
    @BindView(R2.id.tvCountD)
    public TextView tvCountD;
    @BindView(R2.id.fLayoutE)
    public FrameLayout fLayoutE;
    @BindView(R2.id.ivCloseE)
    public ImageView ivCloseE;
    @BindView(R2.id.tvCountE)
    public TextView tvCountE;
    /**
     * Holds btnClose and btnDetail. It is shown for reward window styles 1, 3 and 4, and hidden in
     * the video result mode.
     */
    @BindView(R2.id.fLayoutF)
    public FrameLayout fLayoutF;
    /**
     * Clickable ad area. It is made visible together with the "查看详情" bottom label and hidden when
     * the label offers the speed card or the 10W option.
     */
    @BindView(R2.id.fl_ad_click_buttom)
    public FrameLayout fl_ad_click_buttom;
    @BindView(R2.id.view_ad_click_content)
    public View view_ad_click_content;
    /**
     * Passed to the native ad slot as its container.
     */
    @BindView(R2.id.bb_ad_fl_root)
    public BBNativeAdContainer bbAdFlRoot;

    @BindView(R2.id.adFlContainer)
    public BBNativeAdContainer adFlContainer;
    @BindView(R2.id.ad_fl_ad)
    public FrameLayout adFlad;
    @BindView(R2.id.view_ad_click_content2)
    public View view_ad_click_content2;
    @BindView(R2.id.ad_tv_des)
    public TextView adTvDes;
    @BindView(R2.id.ad_tv_button)
    public TextView adTvButton;
    @BindView(R2.id.ad_tv_gold)
    public TextView adTvGold;

    /**
     * Banner that receives the native ad. initNativeAd sets its height from the screen width.
     */
    @BindView(R2.id.flContainerBanner)
    public FrameLayout flContainerBanner;

    @BindView(R2.id.ivFinger)
    public ImageView ivFinger;
    @BindView(R2.id.rlRoot)
    public RelativeLayout rlRoot;
    /**
     * Set to true only when the interaction-ad video reward succeeds. It is passed to the listener
     * on every dismiss.
     */
    public boolean rewardGranted = false;

    public OnRewardDiologListener onRewardDiologListener;
    /**
     * Lottie asset names. The files ending in 2 are used only by animView2 when rewardWindowStyle
     * is "3".
     */
    public String moneyAnimFile = "icon_dialog_box_money.json";
    public String openAnimFile = "icon_dialog_box_open.json";
    public String burstAnimFile = "icon_dialog_burst_open.json";
    public String openAnimFile2 = "icon_dialog_box_open2.json";
    public String moneyAnimFile2 = "icon_dialog_box_money2.json";
    /**
     * Head of rewardTasks as last bound. bindTaskReward may fill its style fields in place, and
     * showVideoRewardResult changes its videoFlag and balanceCoin.
     */
    public RewardTaskResponse currentTask;
    /**
     * Kept by reference, not copied. Index 0 is the task on screen. dismiss removes it, and
     * follow-up tasks from the server are inserted at index 1 so they are shown right after it.
     */
    public List<RewardTaskResponse> rewardTasks;
    public Context context;
    /**
     * The default 1 equals SIGN until showDialog sets a type.
     */
    public int type = 1;

    /**
     * Set only by the three-argument showDialog. It is read only by updateVideoRewardView for
     * TASK_INTERACT_AD when the task has no reward of its own.
     */
    public VideoRewardVO videoReward;

    /**
     * initView must bind the views first, because setGravity and initNativeAd work on the window
     * and on bound fields. Touching outside the dialog does not cancel it.
     */
    public TaskRewardDialog(Context context) {
        super(context, R.style.dialog_with_alpha_anim);
        this.context = context;
        initView();
        setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        initNativeAd();
    }

    /**
     * 加载弹窗底部的原生广告
     */
    public final void initNativeAd() {
        // Example: on a 1080 px wide screen where dp2px(21) gives 63, the banner width is 1080 -
        // 126 = 954 and its height is 954 * 9 / 16 = 536 (integer division).
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)
                flContainerBanner.getLayoutParams();
        int width = ScreenUtils.getScreenWidth() - ADSizeUtils.dp2px(21) * 2;
        int height = width * 9 / 16;
        params.height = height;
        flContainerBanner.setLayoutParams(params);

        // The ad slot uses 32dp side margins and a 1280:720 ratio. On the same screen, with
        // dp2px(32) giving 96, that is 888 wide and 499 high after the int cast.
        float mExpressViewWidth = ADSizeUtils.getScreenWidth(getActivity()) - ADSizeUtils.dp2px(32) * 2;
        // Only these views become click targets for the self-rendered ad.
        List<View> list = new ArrayList<>();
        //声明创建交互类型为自渲染时，必须传入ClickableViews填写
        //可点击区域控件列表，不允许填写所有的view
        list.add(fl_ad_click_buttom);
        list.add(btnDetail);
        list.add(view_ad_click_content);
        list.add(view_ad_click_content2);
        final BBAdSLot bbSplashAd = new BBAdSLot.Builder()
                .setAdPid(AdConstants.AD_PID_POSITION.PID_DIALOG_BELOW_RENDERING)
                .setWidth((int) mExpressViewWidth)
                .setHeight((int) (mExpressViewWidth * 720f / 1280))
                .setLoadDataCount(1)
                .setSelfRendering(true)//是否去做自定义渲染
                .setClickableViews(list)
                .setAdContainer(bbAdFlRoot)//广告容器
                .setAdVidew(flContainerBanner)//广告的View
                .build();

        BBAdSdk.getAdManager().createAdNative(getActivity()).loadNativeAd(bbSplashAd, new BBAdNative.NativeAdListener() {
            @Override
            public void onNativeAdLoad(List<BBNativeAd> ads) {
                // With no ad, the banner simply stays empty.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                //自己渲染界面，
                final BBNativeAd bbNativeAd = ads.get(ads.size() - 1);
                View nativeView = bbNativeAd.getNativeView();
                // Only an ad that is not self-rendered has its view moved into the banner. The
                // view is first detached from any parent, because a view can have only one parent.
                if (null != nativeView && !bbSplashAd.isSelfRendering()) {
                    if (nativeView.getParent() != null) {
                        ((ViewGroup) nativeView.getParent()).removeAllViews();
                    }
                    if (nativeView.getParent() == null) {
                        flContainerBanner.removeAllViews();
                        flContainerBanner.addView(nativeView);
                    }

                }
                bbNativeAd.setInteractionListener(new BBNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdShow(AdInfoBean bbAdInfo) {
                        //埋点要求
                        String taskId = type == SIGN ? "day_sign" : currentTask != null ? currentTask.taskId : "";
                        PMReportEventUtils.reportADExposure(context, bbAdInfo.getReportAdid(), bbAdInfo.getPid(), bbAdInfo.dataType);
                        PMReportEventUtils.reportExposeAd(context, bbAdInfo.getReportAdid(), bbAdInfo.getPid(), taskId);
                    }

                    @Override
                    public void onAdClicked(AdInfoBean bbAdInfo) {
                        //埋点要求
                        String taskId = type == SIGN ? "day_sign" : currentTask != null ? currentTask.taskId : "";
                        // The view-stack marker is set with the same "t_" prefix that
                        // loadRewardVideoAd uses, before the click reports are sent.
                        PMReportEventUtils.setViewStackExit0(-1, "t_" + taskId);
                        PMReportEventUtils.reportADClick(context, bbAdInfo.getReportAdid(), bbAdInfo.getPid(), bbAdInfo.dataType);
                        PMReportEventUtils.reportClickAd(context, bbAdInfo.getReportAdid(), bbAdInfo.getPid(), taskId);
                    }

                    @Override
                    public void onAdSkip() {

                    }

                    @Override
                    public void onAdTimeOver() {

                    }
                });

            }

            // Load errors are ignored and the banner stays empty.
            @Override
            public void onError(int code, String message) {
            }
        });

    }

    public final void initView() {
        setContentView(R.layout.module_task_dialog_double_reward_video);
        ButterKnife.bind(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE
        );
    }


    /**
     * Required by the SuperTextView listener interface. It does nothing.
     */
    @Override
    public void onClickListener(ImageView imageView) {
    }


    @SuppressLint("AutoDispose")
    public final void startCountdown(long delay, boolean isVideo) {
        add(Observable.interval(1, 1, TimeUnit.SECONDS)
                .take(delay + 1)
                .map(aLong -> {
                    // The first tick plays sound 2. show plays sound 1 before starting the
                    // countdown.
                    if (aLong == 0) {
                        SoundPoolUtil.getInstance().play(2);
                    }
                    return String.format("%s", delay - aLong);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    // The check is on the text "3", so it matches the first tick only when delay
                    // is 3, which is what every call here passes.
                    if (TextUtils.equals(s, "3")) {
                        updateRewardButtons(false, isVideo);
                    }
                    updateCountdown(s, isVideo);
                    // While the label is "查看详情", llDouble is disabled on every tick. Completion
                    // re-enables it, so the detail action can only be tapped after the countdown.
                    if (btnDoubleReward.getText().equals("查看详情")) {
                        llDouble.setEnabled(false);
                    }
                }, throwable -> {
                }, () -> {
                    updateRewardButtons(true, isVideo);
                    llDouble.setEnabled(true);
                }));
    }

    @Override
    public void setGravity(int gravity, float dimAmount) {
        final Window window = getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = gravity;
        params.dimAmount = dimAmount;
        window.setAttributes(params);
    }

    @Override
    public void dismiss() {
        if (ivFinger != null) {
            ivFinger.clearAnimation();
        }
        // Set before showDialog runs, so the next task is bound as TASK_FINISH whatever the
        // original type was.
        type = TASK_FINISH;
        if (rewardTasks != null && rewardTasks.size() > 0) {
            rewardTasks.remove(0);
        }
        if (rewardTasks.size() > 0) {
            showDialog(type, rewardTasks);
        } else {
            // 刷新余额
            EventBus.getDefault().post(new FreshBalanceEvent());
            EventBus.getDefault().post(new BaseEvent<>(49));
            super.dismiss();
        }
        if (onRewardDiologListener != null) {
            onRewardDiologListener.onDialogClose(rewardGranted);
        }

    }

    /**
     * 打开宝箱动画
     */
    public final void playBurstAnimation() {
        // Old listeners are removed first so that repeated binds do not pile them up. A repeat
        // count of 1 plays the burst twice. The listener added afterwards does nothing.
        animBurstOpen.removeAllAnimatorListeners();
        animBurstOpen.setAnimation(burstAnimFile);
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
     * 加载底部按钮动画
     */
    public final void playDoubleAnimation() {
        // Clears any running pulse before starting a fresh one, so repeated calls restart the
        // animation instead of stacking it.
        llDouble.clearAnimation();
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.scale_ad_bottom);
        llDouble.startAnimation(anim);
    }

    /**
     * 处理监听事件
     *
     * @param view
     */
    @OnClick({R2.id.ivCloseA, R2.id.ivCloseB, R2.id.ivCloseC, R2.id.ivCloseD, R2.id.rlRoot, R2.id.ivCloseE, R2.id.btnClose, R2.id.llDouble, R2.id.ad_iv_close, R2.id.btnOnly, R2.id.btn_look_video})
    public void onViewClicked(View view) {
        // Every corner close icon advances the queue through dismiss.
        if (view.getId() == R.id.ivCloseA || view.getId() == R.id.ivCloseB || view.getId() == R.id.ivCloseC ||
                view.getId() == R.id.ivCloseD || view.getId() == R.id.ivCloseE) {
            closeDialog();
        } else if (view.getId() == R.id.btnClose) {
            // btnClose acts only once updateRewardButtons has set its close label at the end of a
            // style-4 countdown. Taps while it shows a countdown or "查看详情" are ignored.
            if (btnClose.getText().equals("关闭弹窗")) {
                closeDialog();
            }
        } else if (view.getId() == R.id.llDouble) {
            // Taps within 3 seconds of the previous accepted tap are dropped, so one ad cannot be
            // loaded twice by a double tap.
            if (!DoubleUtils.isFastDoubleClick(3000)) {
                // Branches on the label last written by showRewardContent, bindTaskReward,
                // updateCountdown, updateRewardButtons or showVideoRewardResult, so a change to
                // any label text must be matched here.
                if (btnDoubleReward.getText().equals("确定")) {
                    dismiss();
                } else if (btnDoubleReward.getText().equals("关闭弹窗")) {
                    dismiss();
                } else if (btnDoubleReward.getText().equals("查看详情")) {
                    if (currentTask != null) {
                        if (!currentTask.videoFlag || currentTask.videoReward == null) {
                            loadRewardVideoAd(currentTask.taskId, currentTask.taskRecordId, currentTask.lookVideo, true);
                        }
                    }
                } else if (btnDoubleReward.getText().toString().contains("10W金币")) {
                    EventBus.getDefault().post(new VisitTreeEvent());
                    dismiss();
                } else if (btnDoubleReward.getText().equals("看视频提升金币收益")) {
                    loadRewardVideoAd(currentTask.taskId, currentTask.taskRecordId, false, true);
                } else {
                    if (currentTask != null) {
                        loadRewardVideo(currentTask.taskId, currentTask.taskRecordId, currentTask.lookVideo);
                    }
                }
            }
        } else if (view.getId() == R.id.ad_iv_close) {
            dismiss();

        } else if (view.getId() == R.id.btnOnly) {
            //只领奖励
            dismiss();
        } else if (view.getId() == R.id.btnLookVideo) {
            // Same 3-second tap throttle as the bottom button. The video is always loaded without
            // isAll.
            if (!DoubleUtils.isFastDoubleClick(3000)) {
                loadRewardVideo(currentTask.taskId, currentTask.taskRecordId, currentTask.lookVideo);
            }
        } else if (view.getId() == R.id.rlRoot) {

            // Root taps are throttled too, although onRootClicked does nothing.
            if (!DoubleUtils.isFastDoubleClick(3000)) {
                onRootClicked();
            }
        }
    }

    /**
     * 关闭
     */
    public final void closeDialog() {
        dismiss();
    }

    public void setOnRewardDiologListener(OnRewardDiologListener onRewardDiologListener) {
        this.onRewardDiologListener = onRewardDiologListener;
    }

    @Override
    public void show() {
        super.show();
        SoundPoolUtil.getInstance().play(1);
        startCountdown(3, false);
    }

    /**
     * An empty list binds nothing. The list is later changed in place by dismiss, requestLookVideo
     * and TaskFinish.
     */
    public void showDialog(int type, List<RewardTaskResponse> rewardTasks) {
        this.type = type;
        this.rewardTasks = rewardTasks;
        if (rewardTasks.size() > 0) {
            bindTaskReward(rewardTasks.get(0));
        }
    }

    @SuppressLint("AutoDispose")
    public void showDialog(int type, List<RewardTaskResponse> rewardTasks, VideoRewardVO videoReward) {
        this.type = type;
        this.rewardTasks = rewardTasks;
        this.videoReward = videoReward;
        if (rewardTasks.size() > 0) {
            bindTaskReward(rewardTasks.get(0));
        }
    }

    /**
     * 更新倒计时
     *
     * @param time
     * @param isVideo
     */
    public final void updateCountdown(String time, boolean isVideo) {
        if (isVideo) {
            if (TextUtils.equals("3", currentTask.videoWindowStyle)) {
                btnDoubleReward.setText(String.format("%s秒后可关闭", time));
                fl_ad_click_buttom.setVisibility(View.VISIBLE);
            } else {
                setCountdownText(time);
            }
        } else {
            if (TextUtils.equals("4", currentTask.rewardWindowStyle)) {
                btnClose.setText(String.format("%s秒后可关闭", time));
            } else {
                setCountdownText(time);
            }
        }
    }

    /**
     * 更新关闭按钮布局
     *
     * @param countDownfinish
     * @param isVideo
     */
    public final void updateRewardButtons(boolean countDownfinish, boolean isVideo) {
        // 视频
        if (isVideo) {
            if (TextUtils.equals("3", currentTask.videoWindowStyle)) {
                fLayoutF.setVisibility(View.GONE);
                updateCloseLayout(countDownfinish, true);
                if (countDownfinish) {
                    btnDoubleReward.setText("关闭弹窗");
                }
                fl_ad_click_buttom.setVisibility(View.GONE);
            } else {
                updateCloseLayout(countDownfinish, false);
                fLayoutF.setVisibility(View.GONE);
            }
            return;
        }
        // 奖励
        if (TextUtils.equals("4", currentTask.rewardWindowStyle)) {
            fLayoutF.setVisibility(View.VISIBLE);
            btnDetail.setVisibility(View.VISIBLE);
            if (countDownfinish) {
                btnDetail.setVisibility(View.GONE);
                btnClose.setText("关闭弹窗");
            }
        } else {
            // Any other style uses a corner close. Styles 1 and 3 also show fLayoutF with a detail
            // label on btnClose.
            updateCloseLayout(countDownfinish, false);

            if (TextUtils.equals("1", currentTask.rewardWindowStyle) ||
                    TextUtils.equals("3", currentTask.rewardWindowStyle)) {
                fLayoutF.setVisibility(View.VISIBLE);
                btnClose.setText("查看详情");
                btnDetail.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 更新关闭按钮布局
     *
     * @param countDownfinish
     */
    public final void updateCloseLayout(boolean countDownfinish, boolean hideAll) {
        // hideAll hides all five layouts. Otherwise the layout named by closeCoordinates is shown,
        // but the other layouts are not hidden here. An unknown value shows nothing.
        if (hideAll) {
            fLayoutA.setVisibility(View.GONE);
            fLayoutB.setVisibility(View.GONE);
            fLayoutC.setVisibility(View.GONE);
            fLayoutD.setVisibility(View.GONE);
            fLayoutE.setVisibility(View.GONE);
            return;
        }

        switch (currentTask.closeCoordinates) {
            case "A":
                fLayoutA.setVisibility(View.VISIBLE);
                tvCountA.setVisibility(countDownfinish ? View.GONE : View.VISIBLE);
                ivCloseA.setVisibility(countDownfinish ? View.VISIBLE : View.GONE);
                break;
            case "B":
                fLayoutB.setVisibility(View.VISIBLE);
                tvCountB.setVisibility(countDownfinish ? View.GONE : View.VISIBLE);
                ivCloseB.setVisibility(countDownfinish ? View.VISIBLE : View.GONE);
                break;
            case "C":
                fLayoutC.setVisibility(View.VISIBLE);
                tvCountC.setVisibility(countDownfinish ? View.GONE : View.VISIBLE);
                ivCloseC.setVisibility(countDownfinish ? View.VISIBLE : View.GONE);
                break;
            case "D":
                fLayoutD.setVisibility(View.VISIBLE);
                tvCountD.setVisibility(countDownfinish ? View.GONE : View.VISIBLE);
                ivCloseD.setVisibility(countDownfinish ? View.VISIBLE : View.GONE);
                break;
            case "E":
                fLayoutE.setVisibility(View.VISIBLE);
                tvCountE.setVisibility(countDownfinish ? View.GONE : View.VISIBLE);
                ivCloseE.setVisibility(countDownfinish ? View.VISIBLE : View.GONE);
                break;
        }
    }

    /**
     * 更新占位视图
     *
     * @param show
     */
    public final void updateHolderViews(boolean show) {
        // With no bound task the dialog advances or closes instead of laying out.
        if (currentTask == null) {
            dismiss();
            return;
        }
        // show is true after a video reward: the spacers and the large animView are used whatever
        // the style.
        if (show) {
            holderView40.setVisibility(View.VISIBLE);
            holderView110.setVisibility(View.VISIBLE);
            animView.setVisibility(View.VISIBLE);
            animView2.setVisibility(View.GONE);
        } else {
            // "1" and "4" use the spacers and the large animView, while "3" hides them and uses
            // the compact animView2. Other values leave the visibility unchanged.
            switch (currentTask.rewardWindowStyle) {
                case "1":
                case "4":
                    holderView40.setVisibility(View.VISIBLE);
                    holderView110.setVisibility(View.VISIBLE);
                    animView.setVisibility(View.VISIBLE);
                    animView2.setVisibility(View.GONE);
                    break;
                case "3":
                    holderView40.setVisibility(View.GONE);
                    holderView110.setVisibility(View.GONE);
                    animView.setVisibility(View.GONE);
                    animView2.setVisibility(View.VISIBLE);
                    break;
            }
        }
        // Restarts the bottom button pulse on every layout update.
        playDoubleAnimation();
    }

    /**
     * 设置倒计时字样
     *
     * @param time
     */
    public final void setCountdownText(String time) {
        // Writes only the count text of the corner chosen by closeCoordinates, which is the one
        // updateCloseLayout made visible.
        switch (currentTask.closeCoordinates) {
            case "A":
                tvCountA.setText(time);
                break;
            case "B":
                tvCountB.setText(time);
                break;
            case "C":
                tvCountC.setText(time);
                break;
            case "D":
                tvCountD.setText(time);
                break;
            case "E":
                tvCountE.setText(time);
                break;
        }
    }

    @SuppressLint("CheckResult")
    public final void bindTaskReward(RewardTaskResponse reward) {
        currentTask = reward;
        if (TextUtils.isEmpty(currentTask.closeCoordinates) || TextUtils.isEmpty(currentTask.rewardWindowStyle)) {
            currentTask.closeCoordinates = "D";
            currentTask.rewardWindowStyle = "1";
            currentTask.videoWindowStyle = "2";
        }
        // The layout is chosen before the animations so that playRewardAnimation, called from
        // showRewardContent, uses the view that matches the style.
        updateHolderViews(false);
        animView.removeAllAnimatorListeners();
        playBurstAnimation();
        // For OPEN_TREASURE the tip text is set but hidden. The type does not offer the
        // direct-finish video path, because lookVideo is passed as false.
        if (type == OPEN_TREASURE) {
            tvNextRewardTips.setVisibility(View.GONE);
            tvNextRewardTips.setText(reward.nextRemind);
            // 开宝箱
            showRewardContent(reward.taskReward, reward.videoReward, type, false, reward.videoFlag, false);
        } else if (type == TASK_FINISH || type == TASK_NEWR_POCKET) {
            // The tip shows only for the 10w reminder or when a speed card is offered.
            tvNextRewardTips.setVisibility(TextUtils.equals(reward.nextRemind, "再攒10w金币") || reward.showSpeedCard ? View.VISIBLE : View.GONE);
            // Falls back to totalReward when taskReward is null or zero. For example, a taskReward
            // of 0 coin and 0 rmb with a totalReward of 50 coin shows +50.
            showRewardContent(isRewardEmpty(reward.taskReward) ? reward.totalReward : reward.taskReward,
                    reward.videoReward, type,
                    reward.lookVideo,
                    reward.videoFlag, TextUtils.equals(reward.nextRemind, "再攒10w金币"));
        } else if (type == TASK_INTERACT_AD) {
            tvNextRewardTips.setVisibility(View.GONE);
            // 交互广告
            showRewardContent(reward.taskReward, reward.videoReward, type, false, reward.videoFlag, false);
        }
        // A zero or negative balance leaves the previous balance text in place.
        if (reward.balanceCoin > 0)
            tvMyBalance.setText(String.format("我的金币%s", reward.balanceCoin));
        // The speed card replaces the bottom label chosen by showRewardContent, and onViewClicked
        // sends that label to an isAll video.
        if (reward.showSpeedCard) {
            ivVideo.setVisibility(View.VISIBLE);
            btnDoubleReward.setText("看视频提升金币收益");
            //隐藏原生广告，显示观看视频
            fl_ad_click_buttom.setVisibility(View.GONE);
            tvNextRewardTips.setText(reward.desc);
            //显示指引动画
            ivFinger.setVisibility(View.VISIBLE);
            Animation shake = AnimationUtil.shake(null);
            ivFinger.startAnimation(shake);
        } else {
            ivFinger.setVisibility(View.GONE);
            // Without a speed card the tip text is cleared unless nextRemind is the 10w reminder.
            tvNextRewardTips.setText(TextUtils.equals(reward.nextRemind, "再攒10w金币") ? "去收取别人的摇钱树，将使用1体力值" : "");
        }
    }

    /**
     * 更新视频奖励view
     *
     * @param type
     */
    public final void updateVideoRewardView(int type) {
        // Only TASK_INTERACT_AD falls back to the dialog-level videoReward. For other types a null
        // task reward just hides the amount.
        if (type == TASK_INTERACT_AD) {
            if (videoReward != null && (videoReward.coin > 0)) {
                llReward.setVisibility(View.VISIBLE);
                tvRewardNum.setText(String.format("+%s", videoReward.coin));
                tvRewardUnit.setText("金币");
            } else {
                llReward.setVisibility(View.GONE);
            }
            playRewardAnimation(true, false);
        }
    }

    /**
     * The amount shows coin if it is positive, otherwise rmb in cents divided by 100. If neither
     * is positive, llReward stays visible with its old text. The bottom label is picked in this
     * order: a pending video reward with its amount, then lookVideo, then the 10W option or the
     * detail label.
     */
    public final void showRewardContent(TaskRewardEntity reward, VideoRewardEntity lookVideoReward, int type, boolean lookVideo, boolean videoFlag, boolean newGame) {
        if (reward == null) {
            llReward.setVisibility(View.GONE);
            updateVideoRewardView(type);
        } else {
            llReward.setVisibility(View.VISIBLE);
            if (reward.coin > 0) {
                tvRewardUnit.setText("金币");
                tvRewardNum.setText(String.format("+%s", reward.coin));
                btnOnly.setText(String.format("只领%s金币", reward.coin));
                playRewardAnimation(true, false);
            } else if (reward.rmb > 0) {
                tvRewardUnit.setText("元");
                // Example: rmb 150 becomes 1.5 before StringUtil.formatDouble formats it.
                tvRewardNum.setText(String.format("+%s", StringUtil.formatDouble(reward.rmb / 100.00)));
                btnOnly.setText(String.format("只领%s元", StringUtil.formatDouble(reward.rmb / 100.00)));
                playRewardAnimation(false, false);
            }
        }
        // A video reward that is neither coin nor rmb falls back to a generic double label.
        // btnLookVideo text is set only for the coin and rmb cases.
        if (videoFlag && lookVideoReward != null) {
            // 看视频再领奖励
            if (lookVideoReward.coin > 0) {
                btnDoubleReward.setText(String.format("看视频再领%s金币", lookVideoReward.coin));
                btnLookVideo.setText(String.format("领%s金币", lookVideoReward.coin));
                ivVideo.setVisibility(View.VISIBLE);
            } else if (lookVideoReward.rmb > 0) {
                btnDoubleReward.setText(String.format("看视频再领%s元", StringUtil.formatDouble(lookVideoReward.rmb / 100.00)));
                btnLookVideo.setText(String.format("领%s元", StringUtil.formatDouble(lookVideoReward.rmb / 100.00)));
                ivVideo.setVisibility(View.VISIBLE);
            } else {
                btnDoubleReward.setText("看视频翻倍");
                ivVideo.setVisibility(View.VISIBLE);
            }
        } else if (lookVideo) {
            // 看视频翻倍
            ivVideo.setVisibility(View.VISIBLE);
            btnDoubleReward.setText("领取奖励");
        } else {
            if (newGame) {
                btnDoubleReward.setText("再攒10W金币");
                fl_ad_click_buttom.setVisibility(View.GONE);
            } else {
                btnDoubleReward.setText("查看详情");
                fl_ad_click_buttom.setVisibility(View.VISIBLE);
            }
            ivVideo.setVisibility(View.GONE);
            llDouble.setVisibility(View.VISIBLE);
            rlDoublePlanD.setVisibility(View.GONE);
        }
        // Hidden whatever the reward, for every type.
        view_ad_click_content.setVisibility(View.GONE);
        // A red-pocket reward never shows the video icon, and the tip depends on
        // TaskUtils.isGoPlayGame.
        if (type == TASK_NEWR_POCKET && reward != null) {
            ivVideo.setVisibility(View.GONE);
            tvNextRewardTips.setText(TaskUtils.isGoPlayGame() ? "想提更大额现金，快去玩游戏赚钱吧！" : "想提更大额现金，快去刷视频赚钱吧！");
        }
    }

    /**
     * When the first returned task has videoFlag, all returned tasks are inserted at index 1, so
     * they follow the current task on the next dismiss. Every type except TASK_INTERACT_AD shows
     * the result in place. The interaction-ad type marks the reward as granted and advances.
     */
    public final void requestLookVideo(String taskId, String taskRecordId) {
        // 请求翻倍奖励
        ApiUtils.taskLookVideo((RxAppCompatActivity) context, taskId, taskRecordId, new DefaultObserver<BaseResponse<LookVideoResponse>>() {
            @Override
            public void onSuccess(BaseResponse<LookVideoResponse> lookVideoResponseBaseResponse) {
                if (lookVideoResponseBaseResponse.getData().taskReward != null &&
                        lookVideoResponseBaseResponse.getData().taskReward.size() > 0 &&
                        lookVideoResponseBaseResponse.getData().taskReward.get(0).videoFlag) {
                    rewardTasks.addAll(1, lookVideoResponseBaseResponse.getData().taskReward);
                }
                if (type == SIGN) {
                    showVideoRewardResult(lookVideoResponseBaseResponse.getData().videoRewardVO);
                } else {
                    if (type == OPEN_TREASURE) {
                        showVideoRewardResult(lookVideoResponseBaseResponse.getData().videoRewardVO);
                    } else if (type == TASK_FINISH || type == TASK_NEWR_POCKET) {
                        showVideoRewardResult(lookVideoResponseBaseResponse.getData().videoRewardVO);
                    } else if (type == TASK_INTERACT_AD) {
                        rewardGranted = true;
                        dismiss();
                    }
                }
            }
        });
    }

    /**
     * Switches the dialog into result mode. The label becomes detail, videoFlag is cleared so the
     * next detail tap loads an isAll video, the large layout is used, and a video-mode countdown
     * starts. A null entity stops after that setup and leaves the amount and balance text
     * unchanged.
     */
    public final void showVideoRewardResult(VideoRewardVO entity) {
        btnDoubleReward.setText("查看详情");
        fl_ad_click_buttom.setVisibility(View.VISIBLE);
        view_ad_click_content.setVisibility(View.GONE);
        currentTask.videoFlag = false;
        ivVideo.setVisibility(View.GONE);
        updateHolderViews(true);
        startCountdown(3, true);

        if (entity == null) {
            return;
        }

        if (entity.coin > 0) {
            playRewardAnimation(true, true);
            tvRewardUnit.setText("金币");
            tvRewardNum.setText(String.format("+%s", entity.coin));
            // Only coin changes the balance. For example, a balance of 1000 plus a coin reward of
            // 200 shows 1200. An rmb reward leaves the balance as it is.
            currentTask.balanceCoin += entity.coin;
        } else if (entity.rmb > 0) {
            playRewardAnimation(false, true);
            tvRewardUnit.setText("元");
            tvRewardNum.setText(String.format("+%s", StringUtil.formatDouble(entity.rmb / 100.00)));
        }
        tvMyBalance.setText(String.format("我的金币%s", currentTask.balanceCoin));
    }


    /**
     * 加载奖励视频
     *
     * @param taskId
     * @param taskRecordId
     */
    public final void loadRewardVideo(String taskId, String taskRecordId, boolean isFinishTask) {
        // Loads the video without isAll. isFinishTask then picks between TaskFinish and
        // requestLookVideo after a verified close.
        loadRewardVideoAd(taskId, taskRecordId, isFinishTask, false);
    }

    /**
     * 加载广告
     *
     * @param taskId
     * @param taskRecordId
     */
    public final void loadRewardVideoAd(String taskId, String taskRecordId, boolean isFinishTask, boolean isAll) {
        // Nothing here closes the dialog when the video starts. All follow-up work happens in
        // onADClose, and only if the SDK marks the reward as verified.
        BBAdSLot bbAdSLot = new BBAdSLot.Builder().setAdPid(AdConstants.AD_PID_POSITION.PID_TASK_REWARD_VIDEO).build();
        BBAdNative bbJRSdkAdNative = BBAdSdk.getAdManager().createAdNative(context);
        //埋点开始
        PMReportEventUtils.setViewStackExit0(-1, "t_" + taskId);
        bbJRSdkAdNative.loadRewardVideoAd(bbAdSLot, new BBAdNative.RewardVideoAdListener() {
            @Override
            public void onRewardVerify(AdInfoBean bbAdInfo) {
            }

            @Override
            public void onError(int i, String s, AdInfoBean bbAdInfo) {
                if (bbAdInfo != null) {
                    // Error code 5 with ad info shows a toast and advances the queue. Any error
                    // with ad info is reported as "all" for code 5 and "curr" otherwise.
                    if (5 == i) {
                        Toast.makeText(context, context.getString(R.string.video_ad_error_hint), Toast.LENGTH_SHORT).show();
                        dismiss();
                    }
                    PMReportEventUtils.reportNoAd(context, bbAdInfo.getReportAdid(), bbAdInfo.getPid(), taskId, s, (5 == i) ? "all" : "curr");
                }
            }

            @Override
            public void onADExpose(AdInfoBean bbAdInfo) {
                PMReportEventUtils.setViewStackExit0(-1, "t_" + taskId);
                ToastUtils.showShort(context.getResources().getString(R.string.text_look_video_ad_tips));
                PMReportEventUtils.reportADExposure(context, bbAdInfo.getReportAdid(), bbAdInfo.getPid(), bbAdInfo.dataType);
                PMReportEventUtils.reportExposeAd(context, bbAdInfo.getReportAdid(), bbAdInfo.getPid(), taskId);
            }

            @Override
            public void onADClose(AdInfoBean bbAdInfo) {
                // A close without a verified reward changes nothing, and the dialog stays as it
                // was.
                if (bbAdInfo.isRewardVerify()) {
                    //完成上报
                    TaskRewardDialog.this.reportAd();
                    // Clearing before dismiss leaves dismiss with an empty queue, so it posts the
                    // balance events and really closes.
                    if (isAll) {
                        rewardTasks.clear();
                        TaskRewardDialog.this.dismiss();
                    } else {
                        if (isFinishTask) {
                            TaskFinish(taskId, taskRecordId);
                        } else {
                            requestLookVideo(taskId, taskRecordId);
                        }
                    }
                    PMReportEventUtils.reportFinishAd(context, bbAdInfo.getReportAdid(), bbAdInfo.getPid(), taskId);
                }
            }

            @Override
            public void onADClick(AdInfoBean bbAdInfo) {
                PMReportEventUtils.reportADClick(context, bbAdInfo.getReportAdid(), bbAdInfo.getPid(), bbAdInfo.dataType);
                PMReportEventUtils.reportClickAd(context, bbAdInfo.getReportAdid(), bbAdInfo.getPid(), taskId);
            }

            @Override
            public void onVideoComplete(AdInfoBean bbAdInfo) {
            }

            @Override
            public void onSkippedVideo(AdInfoBean bbAdInfo) {
                PMReportEventUtils.reportButtonClick(context, bbAdInfo.getReportAdid(), "close");
            }
        });
    }

    /**
     * Inserts the returned tasks at index 1 and then dismisses, which removes the current task and
     * binds the first new one. Empty data or a failure leaves the dialog as it is.
     */
    public void TaskFinish(String taskId, String taskRecordId) {
        ApiUtils.taskFinish(context, taskId, taskRecordId, new DefaultObserver<BaseResponse<List<RewardTaskResponse>>>() {
            @Override
            public void onSuccess(BaseResponse<List<RewardTaskResponse>> listBaseResponse) {
                if (listBaseResponse.getData() == null || listBaseResponse.getData().size() <= 0) {
                    return;
                }
                rewardTasks.addAll(1, listBaseResponse.getData());
                TaskRewardDialog.this.dismiss();
            }

            @Override
            public void onFail(BaseResponse<List<RewardTaskResponse>> listBaseResponse) {

            }
        });
    }

    /**
     * 是否没有奖励
     *
     * @param rewardEntity
     * @return
     */
    public final boolean isRewardEmpty(TaskRewardEntity rewardEntity) {
        // Null counts as empty, and so does a reward with zero rmb and zero coin.
        if (rewardEntity == null) return true;
        return rewardEntity.rmb == 0 && rewardEntity.coin == 0;
    }

    /**
     * 展示开奖励动画
     *
     * @param isGold
     */
    public final void playRewardAnimation(boolean isGold, boolean isVideo) {
        // Video results always use the large animView at 220dp with no repeat. Other rewards use
        // animView2 with the second asset set when the style is "3", and otherwise the same large
        // animView path. isGold picks the open asset over the money asset.
        if (isVideo) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) animView.getLayoutParams();
            layoutParams.height = ADSizeUtils.dp2px(220);
            animView.setLayoutParams(layoutParams);
            animView.setAnimation(isGold ? openAnimFile : moneyAnimFile);
            animView.setRepeatCount(0);
            animView.playAnimation();
        } else {
            // With no bound task this falls through to the large animView.
            if (currentTask != null && currentTask.rewardWindowStyle.equals("3")) {
                animView2.setAnimation(isGold ? openAnimFile2 : moneyAnimFile2);
                animView2.playAnimation();
            } else {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) animView.getLayoutParams();
                layoutParams.height = ADSizeUtils.dp2px(220);
                animView.setLayoutParams(layoutParams);
                animView.setAnimation(isGold ? openAnimFile : moneyAnimFile);
                animView.setRepeatCount(0);
                animView.playAnimation();
            }
        }
    }

    /**
     * 点击根布局，暂无处理
     */
    public final void onRootClicked() {
    }

    /**
     * 上报广告观看
     */
    public final void reportAd() {
        // The response is not used, and only the success callback is overridden.
        ApiUtils.adReport(context, new DefaultObserver<BaseResponse<LookVideoResponse>>() {
            @Override
            public void onSuccess(BaseResponse<LookVideoResponse> objectBaseResponse) {
            }
        });
    }


    /**
     * Called from every dismiss, including those that only move on to the next queued task, with
     * the current value of rewardGranted.
     */
    public interface OnRewardDiologListener {
        void onDialogClose(boolean rewardGranted);
    }
}
