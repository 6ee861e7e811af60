package com.belraren.common.dialog;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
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
import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.base.BaseDialog;
import com.belraren.common.constants.TaskUtils;
import com.belraren.common.event.BaseEvent;
import com.belraren.common.event.FreshBalanceEvent;
import com.belraren.common.event.VisitTreeEvent;
import com.belraren.common.listener.TaskRewardVideoListener;
import com.belraren.common.utils.PMReportEventUtils;
import com.belraren.common.utils.StringUtil;
import com.belraren.custom.utils.SoundPoolUtil;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.LookVideoResponse;
import com.belraren.net.http.response.RewardTaskResponse;
import com.belraren.net.http.response.entity.TaskRewardEntity;
import com.belraren.net.http.response.entity.VideoRewardEntity;
import com.belraren.net.http.response.entity.VideoRewardVO;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 全屏奖励弹窗（rewardWindowStyle 为 "2"，提现风格）。
 * Works through the reward queue like TaskRewardDialog and with the same type codes
 * (TaskRewardDialog.SIGN, OPEN_TREASURE, TASK_FINISH, TASK_NEWR_POCKET, TASK_INTERACT_AD):
 * rewardTasks.get(0) is the reward on screen, and dismiss() drops it and binds the next one
 * before really closing. The close icon appears after a 3-second countdown. It never shows
 * itself; BuildDialog / DialogBean call show().
 */
public class TaskRewardFullScreenDialog extends BaseDialog {

    @BindView(R2.id.rlRoot)
    public RelativeLayout rlRoot;
    @BindView(R2.id.ivClose)
    public ImageView ivClose;
    @BindView(R2.id.tvCount)
    public TextView tvCount;
    @BindView(R2.id.rlReward)
    public RelativeLayout rlReward;
    @BindView(R2.id.animBurstOpen)
    public LottieAnimationView animBurstOpen;
    @BindView(R2.id.animView)
    public LottieAnimationView animView;
    @BindView(R2.id.llReward)
    public LinearLayout llReward;
    @BindView(R2.id.tvRewardNum)
    public TextView tvRewardNum;
    @BindView(R2.id.tvRewardUnit)
    public TextView tvRewardUnit;
    @BindView(R2.id.tvMyBalance)
    public TextView tvMyBalance;
    @BindView(R2.id.tvNextRewardTips)
    public TextView tvNextRewardTips;
    @BindView(R2.id.llDouble)
    public LinearLayout llDouble;
    @BindView(R2.id.ivVideo)
    public ImageView ivVideo;
    @BindView(R2.id.btnDoubleReward)
    public TextView btnDoubleReward;
    @BindView(R2.id.fl_ad_click_buttom)
    public FrameLayout flAdClickButtom;
    @BindView(R2.id.flContainerBanner)
    public FrameLayout flContainerBanner;
    @BindView(R2.id.bb_ad_fl_container_root)
    public BBNativeAdContainer bbAdFlRoot;

    public String moneyAnimFile = "icon_dialog_box_money.json";
    public String openAnimFile = "icon_dialog_box_open.json";
    public String burstAnimFile = "icon_dialog_burst_open.json";

    public Context context;
    public RewardTaskResponse currentTask;
    public List<RewardTaskResponse> rewardTasks;
    /**
     * One of the TaskRewardDialog type codes. dismiss() switches it to TASK_FINISH, so the rewards
     * queued after the first are bound as finished tasks.
     */
    public int type = TaskRewardDialog.SIGN;
    public VideoRewardVO videoReward;

    public TaskRewardFullScreenDialog(Context context) {
        super(context, R.style.dialog_with_alpha_anim);
        this.context = context;
        initView();
        setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
        initNativeAd();
    }

    public final void initView() {
        setContentView(R.layout.dialog_task_reward_full_screen);
        ButterKnife.bind(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    /**
     * 全屏：窗口宽高都铺满
     */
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
    public void show() {
        super.show();
        SoundPoolUtil.getInstance().play(1);
        startCountdown(3);
    }

    public void showDialog(int type, List<RewardTaskResponse> rewardTasks) {
        this.type = type;
        this.rewardTasks = rewardTasks;
        if (rewardTasks.size() > 0) {
            bindTaskReward(rewardTasks.get(0));
        }
    }

    public void showDialog(int type, List<RewardTaskResponse> rewardTasks, VideoRewardVO videoReward) {
        this.videoReward = videoReward;
        showDialog(type, rewardTasks);
    }

    @OnClick({R2.id.ivClose, R2.id.llDouble})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ivClose) {
            dismiss();
        } else if (view.getId() == R.id.llDouble) {
            if (DoubleUtils.isFastDoubleClick(3000) || currentTask == null) {
                return;
            }
            // Same label-driven actions as TaskRewardDialog's main button.
            String label = btnDoubleReward.getText().toString();
            if (TextUtils.equals(label, "确定") || TextUtils.equals(label, "关闭弹窗")) {
                dismiss();
            } else if (TextUtils.equals(label, "查看详情")) {
                if (!currentTask.videoFlag || currentTask.videoReward == null) {
                    loadRewardVideoAd(currentTask.taskId, currentTask.taskRecordId, currentTask.lookVideo, true);
                }
            } else if (label.contains("10W金币")) {
                EventBus.getDefault().post(new VisitTreeEvent());
                dismiss();
            } else if (TextUtils.equals(label, "看视频提升金币收益")) {
                loadRewardVideoAd(currentTask.taskId, currentTask.taskRecordId, false, true);
            } else {
                loadRewardVideoAd(currentTask.taskId, currentTask.taskRecordId, currentTask.lookVideo, false);
            }
        }
    }

    /**
     * Drops the reward on screen; binds the next one while any remain, otherwise refreshes the
     * balance and closes.
     */
    @Override
    public void dismiss() {
        type = TaskRewardDialog.TASK_FINISH;
        if (rewardTasks != null && rewardTasks.size() > 0) {
            rewardTasks.remove(0);
        }
        if (rewardTasks != null && rewardTasks.size() > 0) {
            showDialog(type, rewardTasks);
        } else {
            EventBus.getDefault().post(new FreshBalanceEvent());
            EventBus.getDefault().post(new BaseEvent<>(49));
            super.dismiss();
        }
    }

    public final void bindTaskReward(RewardTaskResponse reward) {
        currentTask = reward;
        playBurstAnimation();
        boolean newGame = TextUtils.equals(reward.nextRemind, "再攒10w金币");
        if (type == TaskRewardDialog.TASK_FINISH || type == TaskRewardDialog.TASK_NEWR_POCKET) {
            tvNextRewardTips.setVisibility(newGame || reward.showSpeedCard ? View.VISIBLE : View.GONE);
            showRewardContent(isRewardEmpty(reward.taskReward) ? reward.totalReward : reward.taskReward,
                    reward.videoReward, reward.lookVideo, reward.videoFlag, newGame);
        } else {
            // SIGN, OPEN_TREASURE and TASK_INTERACT_AD show the task reward without a finish step.
            tvNextRewardTips.setVisibility(View.GONE);
            showRewardContent(reward.taskReward, reward.videoReward, false, reward.videoFlag, false);
        }
        if (reward.balanceCoin > 0) {
            tvMyBalance.setText(String.format("我的金币%s", reward.balanceCoin));
        }
        if (reward.showSpeedCard) {
            ivVideo.setVisibility(View.VISIBLE);
            btnDoubleReward.setText("看视频提升金币收益");
            flAdClickButtom.setVisibility(View.GONE);
            tvNextRewardTips.setText(reward.desc);
        } else {
            tvNextRewardTips.setText(newGame ? "去收取别人的摇钱树，将使用1体力值" : "");
        }
        if (type == TaskRewardDialog.TASK_NEWR_POCKET && reward.taskReward != null) {
            ivVideo.setVisibility(View.GONE);
            tvNextRewardTips.setVisibility(View.VISIBLE);
            tvNextRewardTips.setText(TaskUtils.isGoPlayGame() ? "想提更大额现金，快去玩游戏赚钱吧！" : "想提更大额现金，快去刷视频赚钱吧！");
        }
        playDoubleAnimation();
    }

    /**
     * Shows the amount (coins before cash; cash in fen is shown in yuan) and picks the main
     * button label: a pending video reward, then lookVideo, then "再攒10W金币" or "查看详情".
     */
    public final void showRewardContent(TaskRewardEntity reward, VideoRewardEntity lookVideoReward, boolean lookVideo, boolean videoFlag, boolean newGame) {
        if (reward == null) {
            showInteractVideoReward();
        } else if (reward.coin > 0) {
            llReward.setVisibility(View.VISIBLE);
            setRewardAmount(reward.coin, 0);
        } else if (reward.rmb > 0) {
            llReward.setVisibility(View.VISIBLE);
            setRewardAmount(0, reward.rmb);
        }
        if (videoFlag && lookVideoReward != null) {
            if (lookVideoReward.coin > 0) {
                btnDoubleReward.setText(String.format("看视频再领%s金币", lookVideoReward.coin));
            } else if (lookVideoReward.rmb > 0) {
                btnDoubleReward.setText(String.format("看视频再领%s元", StringUtil.formatDouble(lookVideoReward.rmb / 100.00)));
            } else {
                btnDoubleReward.setText("看视频翻倍");
            }
            ivVideo.setVisibility(View.VISIBLE);
            flAdClickButtom.setVisibility(View.GONE);
        } else if (lookVideo) {
            btnDoubleReward.setText("领取奖励");
            ivVideo.setVisibility(View.VISIBLE);
            flAdClickButtom.setVisibility(View.GONE);
        } else {
            btnDoubleReward.setText(newGame ? "再攒10W金币" : "查看详情");
            flAdClickButtom.setVisibility(newGame ? View.GONE : View.VISIBLE);
            ivVideo.setVisibility(View.GONE);
        }
    }

    /**
     * Interact-ad rewards (type 7) come without a task reward; the video reward handed to
     * showDialog is shown instead.
     */
    public final void showInteractVideoReward() {
        if (type == TaskRewardDialog.TASK_INTERACT_AD && videoReward != null && (videoReward.coin > 0 || videoReward.rmb > 0)) {
            llReward.setVisibility(View.VISIBLE);
            setRewardAmount(videoReward.coin, videoReward.rmb);
        } else {
            llReward.setVisibility(View.GONE);
        }
    }

    /**
     * coin wins when positive; rmb is in fen, so 150 shows as "+1.5" with "元".
     */
    public final void setRewardAmount(int coin, int rmb) {
        if (coin > 0) {
            tvRewardUnit.setText("金币");
            tvRewardNum.setText(String.format("+%s", coin));
            playRewardAnimation(true);
        } else if (rmb > 0) {
            tvRewardUnit.setText("元");
            tvRewardNum.setText(String.format("+%s", StringUtil.formatDouble(rmb / 100.00)));
            playRewardAnimation(false);
        }
    }

    public final boolean isRewardEmpty(TaskRewardEntity rewardEntity) {
        return rewardEntity == null || (rewardEntity.rmb == 0 && rewardEntity.coin == 0);
    }

    /**
     * The close icon stays hidden while the seconds count down; sound 2 plays on the first tick.
     * While the main button reads "查看详情" it stays disabled until the countdown ends.
     */
    @SuppressLint("AutoDispose")
    public final void startCountdown(long delay) {
        ivClose.setVisibility(View.GONE);
        tvCount.setVisibility(View.VISIBLE);
        add(Observable.interval(1, 1, TimeUnit.SECONDS)
                .take(delay + 1)
                .map(aLong -> {
                    if (aLong == 0) {
                        SoundPoolUtil.getInstance().play(2);
                    }
                    return String.valueOf(delay - aLong);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    tvCount.setText(s);
                    if (TextUtils.equals(btnDoubleReward.getText(), "查看详情")) {
                        llDouble.setEnabled(false);
                    }
                }, throwable -> {
                }, () -> {
                    tvCount.setVisibility(View.GONE);
                    ivClose.setVisibility(View.VISIBLE);
                    llDouble.setEnabled(true);
                }));
    }

    public final void playBurstAnimation() {
        animBurstOpen.removeAllAnimatorListeners();
        animBurstOpen.setAnimation(burstAnimFile);
        animBurstOpen.setRepeatCount(1);
        animBurstOpen.playAnimation();
    }

    public final void playRewardAnimation(boolean isGold) {
        animView.removeAllAnimatorListeners();
        animView.setAnimation(isGold ? openAnimFile : moneyAnimFile);
        animView.setRepeatCount(0);
        animView.playAnimation();
    }

    public final void playDoubleAnimation() {
        llDouble.clearAnimation();
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.scale_ad_bottom);
        llDouble.startAnimation(anim);
    }

    /**
     * After a doubling video: the result replaces the amount, no further video is offered for
     * this reward, and the close countdown starts again.
     */
    public final void showVideoRewardResult(VideoRewardVO entity) {
        btnDoubleReward.setText("查看详情");
        flAdClickButtom.setVisibility(View.VISIBLE);
        ivVideo.setVisibility(View.GONE);
        currentTask.videoFlag = false;
        startCountdown(3);
        if (entity == null) {
            return;
        }
        if (entity.coin > 0) {
            currentTask.balanceCoin += entity.coin;
        }
        llReward.setVisibility(View.VISIBLE);
        setRewardAmount(entity.coin, entity.rmb);
        tvMyBalance.setText(String.format("我的金币%s", currentTask.balanceCoin));
    }

    public final void requestLookVideo(String taskId, String taskRecordId) {
        ApiUtils.taskLookVideo(context, taskId, taskRecordId, new DefaultObserver<BaseResponse<LookVideoResponse>>() {
            @Override
            public void onSuccess(BaseResponse<LookVideoResponse> response) {
                LookVideoResponse data = response.getData();
                if (data == null) {
                    return;
                }
                // Follow-up rewards go right after the reward on screen.
                if (data.taskReward != null && data.taskReward.size() > 0 && data.taskReward.get(0).videoFlag) {
                    rewardTasks.addAll(1, data.taskReward);
                }
                if (type == TaskRewardDialog.TASK_INTERACT_AD) {
                    dismiss();
                } else {
                    showVideoRewardResult(data.videoRewardVO);
                }
            }
        });
    }

    public final void taskFinish(String taskId, String taskRecordId) {
        ApiUtils.taskFinish(context, taskId, taskRecordId, new DefaultObserver<BaseResponse<List<RewardTaskResponse>>>() {
            @Override
            public void onSuccess(BaseResponse<List<RewardTaskResponse>> response) {
                if (response.getData() == null || response.getData().size() <= 0) {
                    return;
                }
                rewardTasks.addAll(1, response.getData());
                TaskRewardFullScreenDialog.this.dismiss();
            }
        });
    }

    public final void reportAd() {
        ApiUtils.adReport(context, new DefaultObserver<BaseResponse<LookVideoResponse>>() {
            @Override
            public void onSuccess(BaseResponse<LookVideoResponse> response) {
            }
        });
    }

    /**
     * A verified video: isAll clears the queue and closes; otherwise the task is finished
     * (isFinishTask) or its reward doubled.
     */
    public final void loadRewardVideoAd(String taskId, String taskRecordId, boolean isFinishTask, boolean isAll) {
        new TaskRewardVideoListener(context, taskId) {
            @Override
            public void onNoAdAtAll() {
                dismiss();
            }

            @Override
            public void onADExpose(AdInfoBean adInfoBean) {
                PMReportEventUtils.setViewStackExit0(-1, "t_" + taskId);
                super.onADExpose(adInfoBean);
            }

            @Override
            public void onADClose(AdInfoBean adInfoBean) {
                if (!adInfoBean.isRewardVerify()) {
                    return;
                }
                reportAd();
                if (isAll) {
                    rewardTasks.clear();
                    TaskRewardFullScreenDialog.this.dismiss();
                } else if (isFinishTask) {
                    taskFinish(taskId, taskRecordId);
                } else {
                    requestLookVideo(taskId, taskRecordId);
                }
                PMReportEventUtils.reportFinishAd(context, adInfoBean.getReportAdid(), adInfoBean.getPid(), taskId);
            }
        }.load();
    }

    /**
     * 底部自渲染原生广告：横幅高度为屏宽减两侧 21dp 的 9/16；"查看详情" 上的点击区域交给广告。
     */
    public final void initNativeAd() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) flContainerBanner.getLayoutParams();
        params.height = (ScreenUtils.getScreenWidth() - ADSizeUtils.dp2px(21) * 2) * 9 / 16;
        flContainerBanner.setLayoutParams(params);

        float adWidth = ADSizeUtils.getScreenWidth(getActivity()) - ADSizeUtils.dp2px(32) * 2;
        List<View> clickViews = new ArrayList<>();
        clickViews.add(flAdClickButtom);
        final BBAdSLot bbAdSLot = new BBAdSLot.Builder()
                .setAdPid(AdConstants.AD_PID_POSITION.PID_DIALOG_BELOW_RENDERING)
                .setWidth((int) adWidth)
                .setHeight((int) (adWidth * 720f / 1280))
                .setLoadDataCount(1)
                .setSelfRendering(true)
                .setClickableViews(clickViews)
                .setAdContainer(bbAdFlRoot)
                .setAdVidew(flContainerBanner)
                .build();
        BBAdSdk.getAdManager().createAdNative(getActivity()).loadNativeAd(bbAdSLot, new BBAdNative.NativeAdListener() {
            @Override
            public void onNativeAdLoad(List<BBNativeAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                BBNativeAd bbNativeAd = ads.get(ads.size() - 1);
                View nativeView = bbNativeAd.getNativeView();
                if (nativeView != null && !bbAdSLot.isSelfRendering()) {
                    if (nativeView.getParent() != null) {
                        ((ViewGroup) nativeView.getParent()).removeAllViews();
                    }
                    flContainerBanner.removeAllViews();
                    flContainerBanner.addView(nativeView);
                }
                bbNativeAd.setInteractionListener(new BBNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdShow(AdInfoBean adInfoBean) {
                        String taskId = reportTaskId();
                        PMReportEventUtils.reportADExposure(context, adInfoBean.getReportAdid(), adInfoBean.getPid(), adInfoBean.dataType);
                        PMReportEventUtils.reportExposeAd(context, adInfoBean.getReportAdid(), adInfoBean.getPid(), taskId);
                    }

                    @Override
                    public void onAdClicked(AdInfoBean adInfoBean) {
                        String taskId = reportTaskId();
                        PMReportEventUtils.setViewStackExit0(-1, "t_" + taskId);
                        PMReportEventUtils.reportADClick(context, adInfoBean.getReportAdid(), adInfoBean.getPid(), adInfoBean.dataType);
                        PMReportEventUtils.reportClickAd(context, adInfoBean.getReportAdid(), adInfoBean.getPid(), taskId);
                    }

                    @Override
                    public void onAdSkip() {
                    }

                    @Override
                    public void onAdTimeOver() {
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }

    /**
     * "day_sign" for the sign reward, otherwise the id of the reward on screen.
     */
    public final String reportTaskId() {
        if (type == TaskRewardDialog.SIGN) {
            return "day_sign";
        }
        return currentTask != null ? currentTask.taskId : "";
    }
}
