package com.belraren.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belraren.common.R;
import com.belraren.custom.widget.HorizontalProgressBar;
import com.belraren.net.http.response.TaskListResponse;

import java.util.List;

/**
 * 资讯任务页底部的阅读奖励进度：取第一个未完成的任务（taskStatus 不为 3 且 totalSum < totalLimit），
 * 显示"标题 已完成/总数"、进度条和奖励金币；全部完成时显示提示文字、进度条走满。
 */
public class NewsRewardProView extends LinearLayout {

    public TextView tvTitle;
    public HorizontalProgressBar progressBar;
    public TextView tvCoin;

    public NewsRewardProView(Context context) {
        this(context, null);
    }

    public NewsRewardProView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsRewardProView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        setBackgroundResource(R.drawable.shape_float_guide_bg);
        setPadding((int) (12 * density), (int) (6 * density), (int) (12 * density), (int) (6 * density));

        tvTitle = newText(context);
        tvTitle.setEllipsize(android.text.TextUtils.TruncateAt.END);
        tvTitle.setMaxWidth((int) (180 * density));
        addView(tvTitle);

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
        tv.setSingleLine(true);
        return tv;
    }

    public void setRewardData(List<TaskListResponse> tasks) {
        TaskListResponse current = null;
        if (tasks != null) {
            for (TaskListResponse task : tasks) {
                if (task != null && task.taskStatus != 3 && task.totalSum < task.totalLimit) {
                    current = task;
                    break;
                }
            }
        }
        if (current == null) {
            tvTitle.setText(R.string.news_reward_all_done);
            progressBar.setMax(1);
            progressBar.setProgress(1);
            tvCoin.setVisibility(GONE);
            return;
        }
        String title = current.title == null ? "" : current.title;
        tvTitle.setText(getResources().getString(R.string.news_reward_progress, title,
                Math.max(0, current.totalSum), current.totalLimit));
        progressBar.setMax(Math.max(1, current.totalLimit));
        progressBar.setProgress(Math.max(0, current.totalSum));
        if (current.taskReward != null && current.taskReward.coin > 0) {
            tvCoin.setVisibility(VISIBLE);
            tvCoin.setText(getResources().getString(R.string.reward_coin_plus, current.taskReward.coin));
        } else {
            tvCoin.setVisibility(GONE);
        }
    }
}
