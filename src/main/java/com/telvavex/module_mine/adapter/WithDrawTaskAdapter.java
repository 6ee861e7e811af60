/*
 * Binds third-party task cards with a picture, a title, an optional description, an optional
 * button text and a reward line in yuan. Optional texts are hidden when empty rather than shown
 * blank. Clicks on the card's llThirdTask view reach the page through the adapter's child-click
 * listener.
 */
package com.telvavex.module_mine.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telvavex.module_mine.R;
import com.belraren.common.utils.ImageLoaderUtil;
import com.belraren.common.utils.StringUtil;
import com.belraren.net.http.response.TaskListResponse;

/**
 * 提现页"third_program"第三方任务卡片，两列网格。整张卡片作为子控件点击交给页面处理。
 */
public class WithDrawTaskAdapter extends BaseQuickAdapter<TaskListResponse, BaseViewHolder> {

    public WithDrawTaskAdapter() {
        super(R.layout.module_mine_item_withdraw_task);
        // Registering the id makes BaseQuickAdapter report taps on that view through its
        // child-click listener rather than as an item click.
        addChildClickViewIds(R.id.llThirdTask);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, TaskListResponse item) {
        // img is the card picture; icon is used when no picture is set.
        ImageLoaderUtil.load(TextUtils.isEmpty(item.img) ? item.icon : item.img, (ImageView) baseViewHolder.getView(R.id.ivTaskIcon));
        baseViewHolder.setText(R.id.tvTaskName, item.title)
                .setText(R.id.tvTaskDesc, item.taskDesc)
                .setGone(R.id.tvTaskDesc, TextUtils.isEmpty(item.taskDesc))
                .setText(R.id.tvBtnTask, item.buttonName)
                .setGone(R.id.tvBtnTask, TextUtils.isEmpty(item.buttonName));

        // Same reward rule as WithTaskAdapter: coin (100000 per yuan) before rmb (fen).
        String reward = "";
        // Example: coin 250000 gives 250000 / 100000.0 = 2.5, passed to formatDouble; with coin 0,
        // rmb 150 gives 1.5. When both are zero or below, or rewardDesc is null, reward stays ""
        // and the view is hidden.
        if (item.rewardDesc != null) {
            if (item.rewardDesc.coin > 0) {
                reward = String.format("%s元", StringUtil.formatDouble(item.rewardDesc.coin / 100000.0));
            } else if (item.rewardDesc.rmb > 0) {
                reward = String.format("%s元", StringUtil.formatDouble(item.rewardDesc.rmb / 100.0));
            }
        }
        baseViewHolder.setText(R.id.tvTaskRewardNum, reward)
                .setGone(R.id.tvTaskRewardNum, TextUtils.isEmpty(reward));
    }
}
