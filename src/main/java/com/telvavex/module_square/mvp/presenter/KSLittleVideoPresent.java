/*
 * Drives the earn-coins small-video page: each public method issues one ApiUtils request with the
 * activity as context and passes the result to KSLittleVideoView, checking first that the view is
 * still present. Bubble claiming is the longest path: handleGoldCoin checks login and repeat taps,
 * decides egg or plain bubble, and goes either straight to finishBubble or through the rewarded
 * video in lookEggVideo first. Claims and interactive-ad rewards post FreshBalanceEvent on the
 * EventBus so other screens refresh the balance; a failed claim reloads the whole coin grid.
 */
package com.telvavex.module_square.mvp.presenter;


import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.basemvp.present.BaseMvpPresent;
import com.belraren.common.event.FreshBalanceEvent;
import com.belraren.common.event.TaskRewardEvent;
import com.belraren.common.listener.TaskRewardVideoListener;
import com.belraren.common.utils.PMReportEventUtils;
import com.belraren.common.utils.UserInfoUtil;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.DynamicDetailRedBagResponse;
import com.belraren.net.http.response.InteractAdResponse;
import com.belraren.net.http.response.PraiseResponse;
import com.belraren.net.http.response.RewardTaskResponse;
import com.belraren.net.http.response.ShortLinkResponse;
import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.luck.picture.lib.tools.DoubleUtils;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 小视频看视频赚金币：浏览红包（core/task/detailRedBag）、时长上报（core/task/dynamicViewReport）、
 * 气泡领取（core/task/taskFinish）、短链广告配置、互动广告（core/task2/interactAd）、点赞。
 */
public class KSLittleVideoPresent extends BaseMvpPresent<KSLittleVideoView> {

    public RxAppCompatActivity activity;

    public KSLittleVideoPresent(RxAppCompatActivity activity, KSLittleVideoView view) {
        super(view);
        this.activity = activity;
    }

    /**
     * 短链广告的出现间隔与展示时长
     */
    public void getShortLink() {
        ApiUtils.getShortLink(activity, new DefaultObserver<BaseResponse<ShortLinkResponse>>() {
            @Override
            public void onSuccess(BaseResponse<ShortLinkResponse> response) {
                // A null data payload is dropped, so the view is only called with a config object.
                if (mvpView != null && response.getData() != null) {
                    mvpView.showShortLinkInfo(response.getData());
                }
            }
        });
    }

    /**
     * @param isInit   true 时页面整体替换金币格子
     * @param recordId 页面已知的最新气泡，服务端据此只返回更新的 recordId
     */
    public void getDetailRedBag(final boolean isInit, String recordId) {
        ApiUtils.detailRedBag(activity, recordId, new DefaultObserver<BaseResponse<DynamicDetailRedBagResponse>>() {
            @Override
            public void onSuccess(BaseResponse<DynamicDetailRedBagResponse> response) {
                if (mvpView != null) {
                    // The data is passed through even when null; isInit tells the view whether to
                    // replace or merge.
                    mvpView.setDetailRedBag(response.getData(), isInit);
                }
            }
        });
    }

    /**
     * @param count    浏览秒数
     * @param type     "1" 浏览时长
     * @param isReward 是否为转满一圈的领奖上报
     */
    public void dynamicViewReport(String count, String type, final boolean isReward) {
        ApiUtils.dynamicViewReport(activity, count, type, new DefaultObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (mvpView != null) {
                    // isReward is echoed back unchanged so the view can tell a lap reward report
                    // from a plain duration report.
                    mvpView.setDynamicViewReportResult(isReward, true);
                }
            }

            @Override
            public void onFail(BaseResponse response) {
                super.onFail(response);
                if (mvpView != null) {
                    mvpView.setDynamicViewReportResult(isReward, false);
                }
            }
        });
    }

    /**
     * 点击金币格子里的气泡：普通气泡直接领取；金蛋（currentRuleNum 达到 bigBagRuleNum）先看激励视频再领取。
     *
     * @param balanceCoins 当前金币余额（页面传入，领取结果以服务端为准）
     */
    public void handleGoldCoin(final DynamicDetailRedBagResponse item, int balanceCoins) {
        if (item == null) {
            return;
        }
        // Not logged in: the view is sent to login and nothing is reported or requested.
        if (!UserInfoUtil.isLogin()) {
            if (mvpView != null) {
                mvpView.goLogin();
            }
            return;
        }
        // Repeat taps that isFastDoubleClick flags within 1000 ms return before the click report,
        // so a double tap does not start two claims.
        if (DoubleUtils.isFastDoubleClick(1000)) {
            return;
        }
        // Example: currentRuleNum 5 and bigBagRuleNum 5 is an egg; 4 and 5 is a plain bubble; 0
        // and 0 is plain because of the greater-than-zero check.
        final boolean isEgg = item.currentRuleNum > 0 && item.currentRuleNum == item.bigBagRuleNum;
        // The click is reported for both kinds, labelled goldBubble or coinBubble, before the
        // claim starts.
        PMReportEventUtils.reportButtonClick(activity, item.taskId, isEgg ? "goldBubble" : "coinBubble");
        if (isEgg) {
            lookEggVideo(item);
        } else {
            finishBubble(item, false);
        }
    }

    /**
     * Claims one bubble by taskId and recordId; isEgg only travels through to setOpenDetailRedBag.
     */
    public final void finishBubble(final DynamicDetailRedBagResponse item, final boolean isEgg) {
        ApiUtils.taskFinish(activity, item.taskId, item.recordId, new DefaultObserver<BaseResponse<List<RewardTaskResponse>>>() {
            @Override
            public void onSuccess(BaseResponse<List<RewardTaskResponse>> response) {
                if (mvpView != null) {
                    mvpView.setOpenDetailRedBag(response.getData(), item.recordId, isEgg);
                }
                // Posted even when the view is gone, so listeners still refresh the balance after
                // a successful claim.
                EventBus.getDefault().post(new FreshBalanceEvent());
            }

            @Override
            public void onFail(BaseResponse<List<RewardTaskResponse>> response) {
                super.onFail(response);
                // 气泡已领取或已过期：按服务端状态重画格子
                if (response != null) {
                    // Empty recordId with isInit true asks for the full current grid so the view
                    // replaces it; this only runs when a response object exists.
                    getDetailRedBag(true, "");
                }
            }
        });
    }

    /**
     * 金蛋：看完激励视频（奖励已校验）后领取
     */
    public final void lookEggVideo(final DynamicDetailRedBagResponse item) {
        new TaskRewardVideoListener(activity, item.taskId) {
            @Override
            public void onADClose(AdInfoBean adInfoBean) {
                // A close without a verified reward claims nothing, and the bubble stays for
                // another try.
                if (!adInfoBean.isRewardVerify()) {
                    return;
                }
                // The claim is sent before the finished-ad report.
                finishBubble(item, true);
                PMReportEventUtils.reportFinishAd(activity, adInfoBean.getReportAdid(), adInfoBean.getPid(), item.taskId);
            }
        }.load();
    }

    /**
     * 互动广告任务
     */
    public void queryInteractAd() {
        ApiUtils.queryInteractAd(activity, new DefaultObserver<BaseResponse<InteractAdResponse>>() {
            @Override
            public void onSuccess(BaseResponse<InteractAdResponse> response) {
                if (mvpView != null) {
                    mvpView.setInteractAd(response.getData());
                }
            }
        });
    }

    /**
     * 点赞 / 取消点赞
     *
     * @param operateType   "2" 点赞，"1" 取消
     * @param praiseType    "1" 动态
     * @param praisedId     被赞内容 id
     * @param praisedUserId 作者 id
     */
    public void praise(String operateType, String praiseType, String praisedId, String praisedUserId) {
        ApiUtils.praise(activity, operateType, praiseType, praisedId, praisedUserId, new DefaultObserver<BaseResponse<PraiseResponse>>() {
            @Override
            public void onSuccess(BaseResponse<PraiseResponse> response) {
            }
        });
    }

    /**
     * 互动广告看完视频（状态 0）：完成任务领取金币，广告转为"看视频再领"（状态 1）
     */
    public void lookVideoReward(final int position, final InteractAdResponse response) {
        // Empty recordId: interactive-ad tasks are finished by taskId alone.
        ApiUtils.taskFinish(activity, response.taskId, "", new DefaultObserver<BaseResponse<List<RewardTaskResponse>>>() {
            @Override
            public void onSuccess(BaseResponse<List<RewardTaskResponse>> result) {
                // TaskRewardEvent is posted only with a non-empty reward list; the balance event
                // below is posted either way.
                if (result.getData() != null && result.getData().size() > 0) {
                    EventBus.getDefault().post(new TaskRewardEvent(result.getData()));
                }
                EventBus.getDefault().post(new FreshBalanceEvent());
                // Changes the object the caller passed in, so the caller's copy moves to status 1
                // even when the view is gone.
                response.adShowStatus = 1;
                if (mvpView != null) {
                    mvpView.updateInterAd(position, response);
                }
            }
        });
    }
}
