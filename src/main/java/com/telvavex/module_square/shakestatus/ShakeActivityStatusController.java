/*
 * Holds one process-wide ShakeStatus and forwards each viewing second to it, letting the state
 * decide whether to count or ignore that second. queryShakeActivity switches to
 * RedPacketShakeStatus before the request, then either opens the red packet page or falls back to
 * NormalShakeStatus; rejectShake resets to NormalShakeStatus and tells the server. Callers reach
 * it only through getInstance.
 */
package com.telvavex.module_square.shakestatus;

import android.content.Context;
import android.os.Parcelable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.belraren.common.api.ApiUtils;
import com.belraren.common.api.DefaultObserver;
import com.belraren.common.utils.PMReportEventUtils;
import com.belraren.net.http.BaseResponse;
import com.belraren.net.http.response.ShakeActivityResponse;

/**
 * 摇一摇红包活动的状态机：看动态详情每满一段时间查询一次活动（/core/activity/queryActivity），
 * 有活动时打开红包页（/module_square/activity/redPacket）。红包页参与后设回
 * {@link NormalShakeStatus}，拒绝时走 {@link #rejectShake}。
 */
public class ShakeActivityStatusController {

    /**
     * 累计观看多少秒查询一次活动
     */
    public static final int LOOK_VIDEO_SECONDS = 60;

    /**
     * volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile ShakeActivityStatusController instance;

    private ShakeStatus shakeStatus = new NormalShakeStatus();

    private ShakeActivityStatusController() {
    }

    public static ShakeActivityStatusController getInstance() {
        if (instance == null) {
            synchronized (ShakeActivityStatusController.class) {
                if (instance == null) {
                    instance = new ShakeActivityStatusController();
                }
            }
        }
        return instance;
    }

    public ShakeStatus getShakeStatus() {
        return shakeStatus;
    }

    public void setShakeStatus(ShakeStatus shakeStatus) {
        // null becomes a fresh NormalShakeStatus, so shakeStatus is never null and
        // addLookVideoDuration needs no check.
        this.shakeStatus = shakeStatus == null ? new NormalShakeStatus() : shakeStatus;
    }

    /**
     * 动态详情页每看一秒调用一次
     */
    public void addLookVideoDuration() {
        shakeStatus.onLookVideoSecond(this);
    }

    /**
     * 查询摇一摇活动：有奖励时打开红包页，没有活动则重新计时
     */
    public void queryShakeActivity() {
        // Switched before the request so seconds that arrive while it is in flight are ignored
        // instead of triggering more queries.
        setShakeStatus(new RedPacketShakeStatus());
        // Uses the application context from Utils.getApp() because no Context is passed in.
        ApiUtils.queryActivity(Utils.getApp(), new DefaultObserver<BaseResponse<ShakeActivityResponse>>() {
            @Override
            public void onSuccess(BaseResponse<ShakeActivityResponse> response) {
                ShakeActivityResponse data = response.getData();
                // 红包页从 Parcelable 参数 keyShakeResponse 取活动数据
                if (data != null && data.rewardInfo != null && data instanceof Parcelable) {
                    // On this path the status stays RedPacketShakeStatus; this class leaves it
                    // only through setShakeStatus or rejectShake.
                    ARouter.getInstance().build("/module_square/activity/redPacket")
                            .withParcelable("keyShakeResponse", (Parcelable) data)
                            .navigation();
                } else {
                    // No reward: counting restarts from 0 with a fresh NormalShakeStatus.
                    setShakeStatus(new NormalShakeStatus());
                }
            }

            @Override
            public void onFail(BaseResponse<ShakeActivityResponse> response) {
                super.onFail(response);
                setShakeStatus(new NormalShakeStatus());
            }
        });
    }

    /**
     * 用户放弃本次摇一摇：告诉服务端不参与（status 0），回到普通状态重新计时
     */
    public void rejectShake(Context context, ShakeActivityResponse response) {
        setShakeStatus(new NormalShakeStatus());
        // A null response reports an empty id.
        PMReportEventUtils.reportButtonClick(context, response != null ? String.valueOf(response.recordId) : "", "rejectShake");
        ApiUtils.finishShake(context, 0, new DefaultObserver<BaseResponse<ShakeActivityResponse>>() {
            @Override
            public void onSuccess(BaseResponse<ShakeActivityResponse> result) {
            }
        });
    }
}
