/*
 * Renders one reward bubble per red-bag record. A bubble is an egg when the current rule count
 * equals the big-bag count; otherwise it is a coin showing "+coin". With floatAnim on, each bubble
 * gets an endless float animator stored as a tag on flGoldCoin. Rebinding and detaching both use
 * that tag to find and cancel the animator.
 */
package com.telvavex.module_square.ui.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.telvavex.module_square.R;
import com.belraren.net.http.response.DynamicDetailRedBagResponse;

/**
 * 浏览赚金币的气泡（最多 6 个）：普通气泡显示金币数，达到大红包次数的是金蛋。
 */
public class GoldCoinsAdapter extends BaseQuickAdapter<DynamicDetailRedBagResponse, BaseViewHolder> {

    /**
     * 气泡上下浮动（长视频页的气泡压在视频上，浮动提醒可以点）
     */
    public boolean floatAnim;

    public GoldCoinsAdapter() {
        this(false);
    }

    public GoldCoinsAdapter(boolean floatAnim) {
        super(R.layout.module_square_item_gold_coin);
        this.floatAnim = floatAnim;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DynamicDetailRedBagResponse item) {
        // A zero count never makes an egg, even if bigBagRuleNum is also zero.
        boolean isEgg = item.currentRuleNum > 0 && item.currentRuleNum == item.bigBagRuleNum;
        helper.setImageResource(R.id.ivGoldCoin, isEgg ? R.drawable.icon_square_gold_egg : R.drawable.icon_task_coin_36);
        int coin = item.taskReward != null ? item.taskReward.coin : 0;
        // A missing reward or a zero coin hides the label instead of showing "+0".
        helper.setText(R.id.tvGoldCoin, coin > 0 ? "+" + coin : "");
        helper.setGone(R.id.tvGoldCoin, coin <= 0);

        View coinView = helper.getView(R.id.flGoldCoin);
        // The tag keyed by this view's id holds any animator from an earlier bind of this recycled
        // view. Cancelling it and resetting the offset stops two animators from driving one view.
        Object running = coinView.getTag(R.id.flGoldCoin);
        if (running instanceof ObjectAnimator) {
            ((ObjectAnimator) running).cancel();
        }
        coinView.setTranslationY(0);
        if (floatAnim) {
            // Moves up 4dp and back. At density 3 that is 0 to -12px to 0 over 1.6s.
            ObjectAnimator animator = ObjectAnimator.ofFloat(coinView, View.TRANSLATION_Y, 0, -coinView.getResources().getDisplayMetrics().density * 4, 0);
            animator.setDuration(1600);
            // 相邻气泡错开，浮动不整齐划一
            animator.setStartDelay((helper.getAdapterPosition() % 3) * 200L);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.start();
            coinView.setTag(R.id.flGoldCoin, animator);
        } else {
            // Clearing the tag keeps later binds and detaches from cancelling a stale animator.
            coinView.setTag(R.id.flGoldCoin, null);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        // A detached view would otherwise keep its infinite animator running. Clearing the tag
        // also means the next bind starts fresh.
        super.onViewDetachedFromWindow(holder);
        View coinView = holder.getViewOrNull(R.id.flGoldCoin);
        if (coinView != null && coinView.getTag(R.id.flGoldCoin) instanceof ObjectAnimator) {
            ((ObjectAnimator) coinView.getTag(R.id.flGoldCoin)).cancel();
            coinView.setTag(R.id.flGoldCoin, null);
        }
    }
}
