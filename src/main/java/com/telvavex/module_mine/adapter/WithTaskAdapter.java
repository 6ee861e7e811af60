/*
 * Binds task rows with an icon, a name, a progress count, a reward amount and an action button.
 * The button is filled in the main colour with white text while taskStatus is below 3, and
 * outlined with translucent black text otherwise. Clicks on the row container are reported as
 * child clicks.
 */
package com.telvavex.module_mine.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telvavex.module_mine.R;
import com.belraren.common.utils.ImageLoaderUtil;
import com.belraren.common.utils.StringUtil;
import com.belraren.net.http.response.TaskListResponse;

import org.jetbrains.annotations.NotNull;

public class WithTaskAdapter extends BaseQuickAdapter<TaskListResponse, BaseViewHolder> {

    public WithTaskAdapter() {
        super(R.layout.module_mine_item_task_normal);
        // Row container clicks go to the adapter's child click listener and not the item click
        // listener.
        addChildClickViewIds(R.id.rlNormal);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, TaskListResponse item) {
        ImageLoaderUtil.load(item.img, ((ImageView) baseViewHolder.getView(R.id.ivTaskIcon)));
        // A title ending in the two-character earning suffix loses its last character. Progress is
        // shown as (totalSum/totalLimit), for example (2/5).
        baseViewHolder.setText(R.id.tvTaskName, item.title.endsWith("赚钱") ? item.title.substring(0, item.title.length() - 1) : item.title)
                .setText(R.id.tvProgress, String.format("(%s/%s)", item.totalSum, item.totalLimit))
                .setVisible(R.id.bottomLine, item.isShowBottomLine());
        // Cleared first so a recycled row never keeps an earlier item's reward.
        baseViewHolder.setText(R.id.tvTaskRewardNum, "");
        if (item.rewardDesc != null) {
            // Coins take priority and are divided by 100000, so 50000 gives 0.5. Otherwise rmb is
            // divided by 100. When neither is positive, the text stays empty.
            if (item.rewardDesc != null && item.rewardDesc.coin > 0) {
                baseViewHolder.setText(R.id.tvTaskRewardNum, String.format("%s元", StringUtil.formatDouble(item.rewardDesc.coin / 100000.0)));
            } else if (item.rewardDesc != null && item.rewardDesc.rmb > 0) {
                baseViewHolder.setText(R.id.tvTaskRewardNum, String.format("%s元", StringUtil.formatDouble(item.rewardDesc.rmb / 100.0)));
            }
        }
        baseViewHolder.setText(R.id.tvBtnTask, item.buttonName);
        // Statuses 0 to 2 and any negative value get the active look. 3 and above get the outlined
        // look.
        if (item.taskStatus < 3) {
            baseViewHolder.getView(R.id.btnTask).setBackgroundResource(R.drawable.shape_50_color_main);
            baseViewHolder.setTextColor(R.id.tvBtnTask, Color.parseColor("#ffffff"));
        } else {
            baseViewHolder.getView(R.id.btnTask).setBackgroundResource(R.drawable.shape_22_stroke_black12);
            baseViewHolder.setTextColor(R.id.tvBtnTask, Color.parseColor("#59000000"));
        }
    }
}
