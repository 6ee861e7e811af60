package com.belraren.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belraren.common.R;
import com.belraren.custom.widget.HorizontalProgressBar;
import com.belraren.net.http.response.entity.InterStatus;

import java.util.List;

/**
 * 详情页互动广告的奖励进度（页顶与页底各一个）：
 * 今日已完成次数 / 每日上限（各互动任务 todayTotal、topLimit 之和）的进度条，
 * 右侧是第一个可领取（rewardFlag 为 "RECEIVE"）任务的金币数，没有可领取的则隐藏。
 */
public class RewardProgressView extends LinearLayout {

    public TextView tvProgress;
    public HorizontalProgressBar progressBar;
    public TextView tvCoin;

    public RewardProgressView(Context context) {
        this(context, null);
    }

    public RewardProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        setBackgroundResource(R.drawable.shape_float_guide_bg);
        setPadding((int) (10 * density), (int) (5 * density), (int) (10 * density), (int) (5 * density));

        tvProgress = newText(context);
        addView(tvProgress);

        progressBar = new HorizontalProgressBar(context);
        LayoutParams barParams = new LayoutParams(0, (int) (6 * density), 1f);
        barParams.leftMargin = (int) (8 * density);
        barParams.rightMargin = (int) (8 * density);
        addView(progressBar, barParams);

        tvCoin = newText(context);
        tvCoin.setTextColor(0xffffd33d);
        addView(tvCoin);
    }

    public final TextView newText(Context context) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv.setTextColor(getResources().getColor(R.color.white));
        return tv;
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
                done += Math.max(0, Math.min(status.todayTotal, status.topLimit));
                limit += Math.max(0, status.topLimit);
                if (receive == null && TextUtils.equals("RECEIVE", status.rewardFlag) && status.taskReward != null) {
                    receive = status;
                }
            }
        }
        tvProgress.setText(getResources().getString(R.string.inter_reward_progress, done, limit));
        progressBar.setMax(Math.max(1, limit));
        progressBar.setProgress(done);
        if (receive != null) {
            tvCoin.setVisibility(VISIBLE);
            tvCoin.setText(getResources().getString(R.string.reward_coin_plus, receive.taskReward.coin));
        } else {
            tvCoin.setVisibility(GONE);
        }
    }
}
