/*
 * Sums today's progress over all interaction tasks and shows it as a done/limit text and a bar.
 * The coin text comes from the first task that can be received. setRewardData gathers everything
 * in one pass and hands the totals to the shared showProgress.
 */
package com.belraren.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belraren.common.R;
import com.belraren.net.http.response.entity.InterStatus;

import java.util.List;

/**
 * 详情页互动广告的奖励进度（页顶与页底各一个）：
 * 今日已完成次数 / 每日上限（各互动任务 todayTotal、topLimit 之和）的进度条，
 * 右侧是第一个可领取（rewardFlag 为 "RECEIVE"）任务的金币数，没有可领取的则隐藏。
 */
public class RewardProgressView extends RewardBarView {

    public TextView tvProgress;

    public RewardProgressView(Context context) {
        this(context, null);
    }

    public RewardProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        // 10dp horizontal and 5dp vertical padding; false lets the progress text wrap.
        super(context, attrs, defStyleAttr, 10, 5, false);
        tvProgress = newText(context);
        addView(tvProgress, 0);
    }

    public void setRewardData(List<InterStatus> interStatuses) {
        int done = 0;
        int limit = 0;
        InterStatus receive = null;
        if (interStatuses != null) {
            for (InterStatus status : interStatuses) {
                if (status == null) {
                    continue;
                }
                // Each task adds at most its own limit and never less than zero. For example,
                // todayTotal 5 with topLimit 3 adds 3, and todayTotal -1 adds 0.
                done += Math.max(0, Math.min(status.todayTotal, status.topLimit));
                limit += Math.max(0, status.topLimit);
                // Only the first task flagged RECEIVE that has a reward is kept. A null or empty
                // list shows 0/0 with the coin text hidden.
                if (receive == null && TextUtils.equals("RECEIVE", status.rewardFlag) && status.taskReward != null) {
                    receive = status;
                }
            }
        }
        tvProgress.setText(getResources().getString(R.string.inter_reward_progress, done, limit));
        showProgress(done, limit, receive == null ? null : receive.taskReward);
    }
}
