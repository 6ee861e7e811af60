/*
 * Grid adapter for third-party tasks that binds an icon, a title and a single reward line for each
 * TaskListResponse.
 */
package com.telvavex.module_task.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telvavex.module_task.R;
import com.belraren.common.utils.ImageLoaderUtil;
import com.belraren.common.utils.StringUtil;
import com.belraren.net.http.response.TaskListResponse;

/**
 * 第三方（duoyou）任务格子：图标、标题、奖励。
 */
public class YyzAdapter extends BaseQuickAdapter<TaskListResponse, BaseViewHolder> {

    public YyzAdapter() {
        super(R.layout.module_task_item_yyz);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TaskListResponse item) {
        ImageLoaderUtil.load(item.img, (ImageView) helper.getView(R.id.ivYyzIcon));
        helper.setText(R.id.tvYyzTitle, item.title);
        // Coin first, shown as a count; otherwise rmb in hundredths shown as yuan. No reward
        // leaves the line empty.
        String reward = "";
        // Coin takes precedence even when rmb is also positive.
        if (item.rewardDesc != null && item.rewardDesc.coin > 0) {
            reward = String.format("+%s金币", item.rewardDesc.coin);
        } else if (item.rewardDesc != null && item.rewardDesc.rmb > 0) {
            // For example, rmb 150 becomes 1.5 before StringUtil.formatDouble formats it.
            reward = String.format("+%s元", StringUtil.formatDouble(item.rewardDesc.rmb / 100.0));
        }
        // The empty string is still set, so a recycled cell does not keep the previous task's
        // reward.
        helper.setText(R.id.tvYyzReward, reward);
    }
}
