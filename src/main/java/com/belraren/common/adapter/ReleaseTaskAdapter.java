package com.belraren.common.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belraren.common.R;
import com.belraren.common.utils.StringUtil;
import com.belraren.net.http.response.TaskListResponse;
import com.belraren.net.http.response.entity.TaskRewardEntity;

import org.jetbrains.annotations.NotNull;

/**
 * 发布动态后弹框里的任务列表：任务名、奖励、完成进度。
 */
public class ReleaseTaskAdapter extends BaseQuickAdapter<TaskListResponse, BaseViewHolder> {

    public ReleaseTaskAdapter() {
        super(R.layout.item_release_task);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, TaskListResponse item) {
        holder.setText(R.id.tvReleaseTaskName, item.title)
                .setText(R.id.tvReleaseTaskReward, formatReward(item.rewardDesc))
                // totalLimit 0 means the task has no cap, so only the done count is shown.
                .setText(R.id.tvReleaseTaskProgress, item.totalLimit > 0
                        ? String.format("(%s/%s)", item.totalSum, item.totalLimit)
                        : String.valueOf(item.totalSum));
    }

    /**
     * Coins take priority over rmb (hundredths of a yuan): coin 50 gives "+50金币", rmb 150 gives
     * "+1.5元". No positive reward gives "".
     */
    public final String formatReward(TaskRewardEntity reward) {
        if (reward == null) {
            return "";
        }
        if (reward.coin > 0) {
            return String.format("+%s金币", reward.coin);
        } else if (reward.rmb > 0) {
            return String.format("+%s元", StringUtil.formatDouble(reward.rmb / 100.0));
        }
        return "";
    }
}
