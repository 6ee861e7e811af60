/*
 * Binds the recommended-task card page. convert blanks the progress bar and text fields on every
 * bind. Attaching the card to the window posts a refresh event on EventBus so the detail screen
 * can fill them in. If nothing handles EVENT_FRESH_TASK, the card stays at zero progress with
 * empty text.
 */
package com.telvavex.module_square.ui.adapter.provider;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telvavex.module_square.R;
import com.belraren.common.event.FreshEvent;
import com.belraren.custom.widget.HorizontalProgressBar;
import com.belraren.net.http.response.DynamicDetailListResponse;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * view type 7：推荐任务卡片。进度、剩余金币和任务列表由详情页查询"dynamic_detail"任务后
 * 填入（SquareDetailListAdapter.queryTaskListResult）。
 */
public class RecommTaskItem extends BaseItemProvider<DynamicDetailListResponse> {

    /**
     * 刷新任务卡片的事件
     */
    public static final int EVENT_FRESH_TASK = 71;

    public boolean hasBottomNav;
    public boolean isFullScreen;

    public RecommTaskItem(boolean hasBottomNav, boolean isFullScreen) {
        this.hasBottomNav = hasBottomNav;
        this.isFullScreen = isFullScreen;
    }

    @Override
    public int getItemViewType() {
        return 7;
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_square_item_recomm_task;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, DynamicDetailListResponse data) {
        HorizontalProgressBar taskHP = helper.getView(R.id.taskHP);
        taskHP.setProgress(0);
        helper.setText(R.id.tvPerCent, "");
        helper.setText(R.id.tvLeftCoin, "");
        // The bottom spacer shows only with bottom nav plus full screen, the same case in which
        // ItemLayoutHelper.liftBottom raises other pages.
        helper.setGone(R.id.vBottomHolder, !(hasBottomNav && isFullScreen));
    }

    @Override
    public void onViewAttachedToWindow(@NotNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // 卡片翻到屏幕上后请详情页查询任务（详情页只在当前页是任务卡片时查询）
        holder.itemView.postDelayed(() -> EventBus.getDefault().post(new FreshEvent(EVENT_FRESH_TASK)), 500);
    }
}
