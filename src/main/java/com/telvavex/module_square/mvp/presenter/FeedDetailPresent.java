/*
 * Handles the coin side of long-video detail playback. It fetches the floating red-bag state and
 * claims coin bubbles, sending egg bubbles through a rewarded video first. It also reports watch
 * time, praises, whole-video completions and the newbie timed-video task. Two in-memory sets stop
 * one-shot reports from repeating while this presenter lives: uniqueLongVideo uses finishedVideos
 * to decide whether a completion is new, and finishedLimitRecords guards finishLimitVideo. Results
 * go to the view after a null check, and balance changes are announced on EventBus with
 * FreshBalanceEvent and TaskRewardEvent.
 */
package com.telvavex.module_square.mvp.presenter;

import android.text.TextUtils;

import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.luck.picture.lib.tools.DoubleUtils;
import com.telvavex.module_square.mvp.contract.FeedDetailContract;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.basemvp.present.BaseMvpPresent;
import com.belraren.common.event.FreshBalanceEvent;
import com.belraren.common.event.TaskRewardEvent;
import com.belraren.common.listener.TaskRewardVideoListener;
import com.belraren.common.utils.PMReportEventUtils;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.custom.widget.FloatView;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.DynamicDetailRedBagResponse;
import com.belraren.net.http.response.LookVideoResponse;
import com.belraren.net.http.response.PraiseResponse;
import com.belraren.net.http.response.RewardTaskResponse;
import com.belraren.net.http.response.VideoInventoryResponse;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 长视频详情的看视频赚金币：浮标红包状态（core/task/detailRedBag）、观看时长上报、
 * 金币气泡领取（金蛋需先看激励视频）、看完整个视频上报、新人限时视频任务。
 */
public class FeedDetailPresent extends BaseMvpPresent<FeedDetailContract.IView> {

    /**
     * Used as the context of every ApiUtils call and of the rewarded-video listener.
     */
    public RxAppCompatActivity activity;
    /**
     * 已上报过"看完"的视频，每个视频只报一次
     */
    public final Set<String> finishedVideos = new HashSet<>();
    /**
     * 已提交完成的限时视频任务记录（观看窗口内每秒都会调用，只提交一次）
     */
    public final Set<String> finishedLimitRecords = new HashSet<>();

    public FeedDetailPresent(FeedDetailContract.IView view, RxAppCompatActivity activity) {
        super(view);
        this.activity = activity;
    }

    /**
     * @param isRefresh 页面恢复时的刷新
     * @param recordId  最近展示的气泡记录，可为空
     */
    public void getDetailRedBag(final boolean isRefresh, String recordId) {
        // recordId may be null; isRefresh goes back to the view unchanged, so a refresh on resume
        // can be told apart from a first load.
        ApiUtils.detailRedBag(activity, recordId, new DefaultObserver<BaseResponse<DynamicDetailRedBagResponse>>() {
            @Override
            public void onSuccess(BaseResponse<DynamicDetailRedBagResponse> response) {
                if (mvpView != null) {
                    mvpView.setDetailRedBag(response.getData(), isRefresh);
                }
            }
        });
    }

    /**
     * 领取一个金币气泡。未登录先去登录；金蛋要看完激励视频才能领。
     *
     * @param balanceCoins 领取前的金币余额（奖励里没有余额时用它补上）
     */
    public void handleGoldCoin(final DynamicDetailRedBagResponse item, final int balanceCoins) {
        // A null item, or a tap within 1000 ms of the previous one, is dropped.
        if (item == null || DoubleUtils.isFastDoubleClick(1000)) {
            return;
        }
        if (!UserInfoUtil.isLogin()) {
            // The login prompt is reached only if the view also implements
            // FloatView.FloatViewCallListener; otherwise the tap just ends.
            if (mvpView instanceof FloatView.FloatViewCallListener) {
                ((FloatView.FloatViewCallListener) mvpView).goLogin();
            }
            return;
        }
        // Example: currentRuleNum 3 with bigBagRuleNum 3 makes an egg, 3 with 5 does not, and 0
        // with 0 does not either because of the positive check.
        final boolean isEgg = item.currentRuleNum > 0 && item.currentRuleNum == item.bigBagRuleNum;
        PMReportEventUtils.reportButtonClick(activity, item.taskId, isEgg ? "goldBubble" : "coinBubble");
        if (isEgg) {
            lookVideoForEgg(item, balanceCoins);
        } else {
            finishCoin(item, balanceCoins, false);
        }
    }

    /**
     * 领取气泡（taskFinish），成功后交给页面展示奖励并移除气泡；气泡已失效时直接移除
     */
    public final void finishCoin(final DynamicDetailRedBagResponse item, final int balanceCoins, final boolean isEgg) {
        ApiUtils.taskFinish(activity, item.taskId, item.recordId, new DefaultObserver<BaseResponse<List<RewardTaskResponse>>>() {
            @Override
            public void onSuccess(BaseResponse<List<RewardTaskResponse>> response) {
                List<RewardTaskResponse> rewards = response.getData();
                if (rewards != null) {
                    for (RewardTaskResponse reward : rewards) {
                        // Fills in a missing balance from the amount held before claiming. With
                        // balanceCoins 100 and a reward coin of 20, balanceCoin becomes 120;
                        // rewards that already carry a balance are left alone.
                        if (reward != null && reward.balanceCoin == 0 && reward.taskReward != null) {
                            reward.balanceCoin = balanceCoins + reward.taskReward.coin;
                        }
                    }
                }
                if (mvpView != null) {
                    // A null or empty reward list means nothing was granted, so the bubble is only
                    // removed; otherwise the view gets the rewards together with the recordId and
                    // the egg flag.
                    if (rewards == null || rewards.isEmpty()) {
                        mvpView.removeCoin(item.recordId);
                    } else {
                        mvpView.setOpenDetailRedBag(rewards, item.recordId, isEgg);
                    }
                }
                // Posted on every success, even when no view is attached or nothing was granted.
                EventBus.getDefault().post(new FreshBalanceEvent());
            }

            @Override
            public void onFail(BaseResponse<List<RewardTaskResponse>> response) {
                super.onFail(response);
                // 服务端拒绝（已领过、已过期）时气泡不再有效
                if (response != null && mvpView != null) {
                    mvpView.removeCoin(item.recordId);
                }
            }
        });
    }

    /**
     * 金蛋：看完激励视频（奖励验证通过）后领取
     */
    public final void lookVideoForEgg(final DynamicDetailRedBagResponse item, final int balanceCoins) {
        // The anonymous listener is created and loaded at once; the claim runs only from
        // onADClose.
        new TaskRewardVideoListener(activity, item.taskId) {
            @Override
            public void onADClose(AdInfoBean adInfoBean) {
                // Closing the ad without a verified reward does nothing, so the egg can still be
                // claimed.
                if (adInfoBean != null && adInfoBean.isRewardVerify()) {
                    // The adReport result is ignored, and finishCoin runs right after without
                    // waiting for it.
                    ApiUtils.adReport(activity, new DefaultObserver<BaseResponse<LookVideoResponse>>() {
                        @Override
                        public void onSuccess(BaseResponse<LookVideoResponse> response) {
                        }
                    });
                    // isEgg is set to true so the view can present the rewards as an egg claim.
                    finishCoin(item, balanceCoins, true);
                    PMReportEventUtils.reportFinishAd(activity, adInfoBean.getReportAdid(), adInfoBean.getPid(), item.taskId);
                }
            }
        }.load();
    }

    /**
     * 一览视频点赞，id 为 "HT"+视频 id
     *
     * @param operateType "2" 点赞，"1" 取消
     */
    public void praise(String operateType, String praiseType, String praisedId, String praisedUserId) {
        // An empty or null praisedId returns without sending any request.
        if (TextUtils.isEmpty(praisedId)) {
            return;
        }
        ApiUtils.praise(activity, operateType, praiseType, praisedId, praisedUserId, new DefaultObserver<BaseResponse<PraiseResponse>>() {
            @Override
            public void onSuccess(BaseResponse<PraiseResponse> response) {
                // Only a non-empty taskReward list triggers the event; no praise result is passed
                // to the view from here.
                if (response.getData() != null && response.getData().taskReward != null && !response.getData().taskReward.isEmpty()) {
                    EventBus.getDefault().post(new TaskRewardEvent(response.getData().taskReward));
                }
            }
        });
    }

    /**
     * 观看时长上报
     *
     * @param count    秒数
     * @param type     "1" 浮标计时
     * @param isReward 转满一圈后的奖励上报
     */
    public void dynamicViewReport(String count, String type, final boolean isReward) {
        ApiUtils.dynamicViewReport(activity, count, type, new DefaultObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (mvpView != null) {
                    // isReward is passed through unchanged on both success and failure, so the
                    // view knows which kind of report finished.
                    mvpView.setDynamicViewReportResult(true, isReward);
                }
            }

            @Override
            public void onFail(BaseResponse response) {
                super.onFail(response);
                if (mvpView != null) {
                    mvpView.setDynamicViewReportResult(false, isReward);
                }
            }
        });
    }

    /**
     * 这个视频第一次看完时返回 true，之后都返回 false
     */
    public boolean uniqueLongVideo(String videoId) {
        // Example: the first call with "v1" adds it and returns true, and a second call returns
        // false; null or empty ids always return false.
        if (TextUtils.isEmpty(videoId)) {
            return false;
        }
        return finishedVideos.add(videoId);
    }

    /**
     * 看完整个视频上报（/core/user/videoFinishReport）
     */
    public void videoReport(String videoId) {
        // The result is ignored, and uniqueLongVideo is not checked here, so callers check it
        // first.
        ApiUtils.videoFinishReport(activity, videoId, new DefaultObserver<BaseResponse<Boolean>>() {
            @Override
            public void onSuccess(BaseResponse<Boolean> response) {
            }
        });
    }

    /**
     * 新人限时视频任务完成，发放奖励
     */
    public void finishLimitVideo(final String recordId) {
        // Because the id is marked before the request, a second call in the same watch window
        // returns here even while the first request is still pending.
        if (TextUtils.isEmpty(recordId) || !finishedLimitRecords.add(recordId)) {
            return;
        }
        ApiUtils.finishLimitVideo(activity, recordId, new DefaultObserver<BaseResponse<List<RewardTaskResponse>>>() {
            @Override
            public void onSuccess(BaseResponse<List<RewardTaskResponse>> response) {
                if (response.getData() != null && !response.getData().isEmpty()) {
                    EventBus.getDefault().post(new TaskRewardEvent(response.getData()));
                }
                // The balance refresh is posted on every success, whether or not any rewards came
                // back.
                EventBus.getDefault().post(new FreshBalanceEvent());
                if (mvpView != null) {
                    mvpView.finishVideo();
                }
            }

            @Override
            public void onFail(BaseResponse<List<RewardTaskResponse>> response) {
                super.onFail(response);
                // 网络失败可以在下一次调用时重试；服务端拒绝则不再提交
                if (response == null) {
                    finishedLimitRecords.remove(recordId);
                }
            }
        });
    }

    /**
     * 新人限时视频任务清单
     */
    public void getNewerTask() {
        ApiUtils.getNewerTask(activity, new DefaultObserver<BaseResponse<VideoInventoryResponse>>() {
            @Override
            public void onSuccess(BaseResponse<VideoInventoryResponse> response) {
                VideoInventoryResponse data = response.getData();
                // Nothing reaches the view when data or its list is null; total is passed along
                // with the list.
                if (mvpView != null && data != null && data.videoInventorys != null) {
                    mvpView.setLongVideos(data.videoInventorys, data.total);
                }
            }
        });
    }
}
