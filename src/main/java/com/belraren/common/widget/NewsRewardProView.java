/*
 * Shows progress toward the first unfinished reading task in a list. setRewardData picks the task,
 * fills the title at position 0 and passes the counts and reward to the shared showProgress. When
 * no task qualifies, the all-done text and a full bar are shown.
 */
package com.belraren.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belraren.common.R;
import com.belraren.net.http.response.TaskListResponse;

import java.util.List;

/**
 * 资讯任务页底部的阅读奖励进度：取第一个未完成的任务（taskStatus 不为 3 且 totalSum < totalLimit），
 * 显示"标题 已完成/总数"、进度条和奖励金币；全部完成时显示提示文字、进度条走满。
 */
public class NewsRewardProView extends RewardBarView {

    public TextView tvTitle;

    public NewsRewardProView(Context context) {
        this(context, null);
    }

    public NewsRewardProView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsRewardProView(Context context, AttributeSet attrs, int defStyleAttr) {
        // 12dp horizontal and 6dp vertical padding; true makes every text single-line, so the
        // 180dp cap on the title ends in an ellipsis.
        super(context, attrs, defStyleAttr, 12, 6, true);
        tvTitle = newText(context);
        tvTitle.setEllipsize(android.text.TextUtils.TruncateAt.END);
        tvTitle.setMaxWidth((int) (180 * getResources().getDisplayMetrics().density));
        // Index 0 places the title before the bar and coin text that the parent has already added.
        addView(tvTitle, 0);
    }

    public void setRewardData(List<TaskListResponse> tasks) {
        TaskListResponse current = null;
        if (tasks != null) {
            for (TaskListResponse task : tasks) {
                // Null tasks are skipped. A task qualifies only if its status is not 3 and
                // totalSum is still below totalLimit; the first such task wins.
                if (task != null && task.taskStatus != 3 && task.totalSum < task.totalLimit) {
                    current = task;
                    break;
                }
            }
        }
        if (current == null) {
            tvTitle.setText(R.string.news_reward_all_done);
            // 1 of 1 fills the bar, and a null reward hides the coin text.
            showProgress(1, 1, null);
            return;
        }
        String title = current.title == null ? "" : current.title;
        tvTitle.setText(getResources().getString(R.string.news_reward_progress, title,
                Math.max(0, current.totalSum), current.totalLimit));
        // A negative totalSum is shown as 0. The reward is passed only when its coin is positive,
        // so zero-coin rewards hide the coin text.
        showProgress(Math.max(0, current.totalSum), current.totalLimit,
                current.taskReward != null && current.taskReward.coin > 0 ? current.taskReward : null);
    }
}
