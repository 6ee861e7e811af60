/*
 * Base listener for the task reward video ad. load() builds a slot for the task reward position,
 * creates an ad native from the SDK manager, records a view-stack exit and passes itself as the
 * callback. The SDK then calls back into it: exposure and click each send two reports, one generic
 * and one tagged with taskId; a skip sends a close-button report; an error with ad info sends a
 * no-ad report. onRewardVerify and onVideoComplete do nothing here.
 */
package com.belraren.common.listener;

import android.content.Context;
import android.widget.Toast;

import com.belraren.common.R;
import com.belraren.common.utils.PMReportEventUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dravitro.adlibrary.constants.AdConstants;
import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.dravitro.adlibrary.sdk.BBAdNative;
import com.dravitro.adlibrary.sdk.BBAdSLot;
import com.dravitro.adlibrary.sdk.BBAdSdk;

/**
 * 任务激励视频（PID_TASK_REWARD_VIDEO）的监听：曝光、点击、跳过、无广告都按 taskId 上报，
 * 曝光时提示看完领奖，错误码 5（全部渠道无广告）时提示稍后再试。
 * 只需实现 onADClose（奖励是否已校验由调用方判断），load() 发起加载。
 */
public abstract class TaskRewardVideoListener implements BBAdNative.RewardVideoAdListener {

    /**
     * Used for toasts, resource strings, the ad native and every report, and held for the
     * listener's lifetime.
     */
    public final Context context;
    public final String taskId;

    public TaskRewardVideoListener(Context context, String taskId) {
        this.context = context;
        this.taskId = taskId;
    }

    /**
     * Loads a new reward video with this listener; the view stack exit is set to "t_" + taskId first.
     */
    public final void load() {
        BBAdSLot adSlot = new BBAdSLot.Builder().setAdPid(AdConstants.AD_PID_POSITION.PID_TASK_REWARD_VIDEO).build();
        BBAdNative adNative = BBAdSdk.getAdManager().createAdNative(context);
        // The exit is recorded before the load is requested.
        PMReportEventUtils.setViewStackExit0(-1, "t_" + taskId);
        adNative.loadRewardVideoAd(adSlot, this);
    }

    /**
     * Error code 5, right after its toast and before the no-ad report.
     */
    public void onNoAdAtAll() {
    }

    @Override
    public void onError(int code, String message, AdInfoBean adInfoBean) {
        // Without ad info nothing is shown or reported, even for code 5.
        if (adInfoBean != null) {
            if (5 == code) {
                Toast.makeText(context, context.getString(R.string.video_ad_error_hint), Toast.LENGTH_SHORT).show();
                onNoAdAtAll();
            }
            // Sent for every error that carries ad info; the last argument is "all" for code 5 and
            // "curr" otherwise.
            PMReportEventUtils.reportNoAd(context, adInfoBean.getReportAdid(), adInfoBean.getPid(), taskId, message, 5 == code ? "all" : "curr");
        }
    }

    @Override
    public void onRewardVerify(AdInfoBean adInfoBean) {
    }

    @Override
    public void onADExpose(AdInfoBean adInfoBean) {
        ToastUtils.showShort(context.getResources().getString(R.string.text_look_video_ad_tips));
        // The generic report carries dataType, and the second one carries taskId.
        PMReportEventUtils.reportADExposure(context, adInfoBean.getReportAdid(), adInfoBean.getPid(), adInfoBean.dataType);
        PMReportEventUtils.reportExposeAd(context, adInfoBean.getReportAdid(), adInfoBean.getPid(), taskId);
    }

    @Override
    public void onVideoComplete(AdInfoBean adInfoBean) {
    }

    @Override
    public void onADClick(AdInfoBean adInfoBean) {
        PMReportEventUtils.reportADClick(context, adInfoBean.getReportAdid(), adInfoBean.getPid(), adInfoBean.dataType);
        PMReportEventUtils.reportClickAd(context, adInfoBean.getReportAdid(), adInfoBean.getPid(), taskId);
    }

    @Override
    public void onSkippedVideo(AdInfoBean adInfoBean) {
        PMReportEventUtils.reportButtonClick(context, adInfoBean.getReportAdid(), "close");
    }
}
