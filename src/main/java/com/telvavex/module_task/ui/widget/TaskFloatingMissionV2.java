/*
 * Floating task bubble: the constructor inflates the layout and binds the PoolBean once. Each time
 * the view is attached to a window it starts an up-and-down float with a random delay, and the
 * float is cleared on detach. bindTask picks the icon, title and reward badge with fallbacks, and
 * uses hasCoin to decide whether a coin string counts as a reward. TaskFloatingCoinV2 extends this
 * view with click handling.
 */
package com.telvavex.module_task.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belraren.common.utils.ImageLoaderUtil;
import com.belraren.net.http.response.FloatTaskResponseV2;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.telvavex.module_task.R;

import java.util.Random;

/**
 * 悬浮任务气泡：任务图标 + 奖励角标 + 标题，挂到窗口后上下浮动。
 * FloatingTaskUtils.clearAllMissionTask 在清理右侧一列时对它调用 clearAnimation()。
 */
public class TaskFloatingMissionV2 extends RelativeLayout {

    /**
     * Read by the subclass click handler; bindTask does not write to this field.
     */
    public FloatTaskResponseV2.PoolBean poolBean;
    public ImageView ivFloatTaskIcon;
    public TextView tvFloatTaskReward;
    public TextView tvFloatTaskTitle;

    public TaskFloatingMissionV2(@NonNull Context context, FloatTaskResponseV2.PoolBean poolBean) {
        super(context);
        this.poolBean = poolBean;
        LayoutInflater.from(context).inflate(R.layout.module_task_floating_task_v2, this, true);
        ivFloatTaskIcon = findViewById(R.id.ivFloatTaskIcon);
        tvFloatTaskReward = findViewById(R.id.tvFloatTaskReward);
        tvFloatTaskTitle = findViewById(R.id.tvFloatTaskTitle);
        bindTask(poolBean);
    }

    /**
     * Icon: img, else icon. Title: title, else buttonName. The badge shows the coin reward
     * (rewardDesc first, then taskReward) and is hidden when there is none.
     */
    public final void bindTask(FloatTaskResponseV2.PoolBean bean) {
        // A null bean leaves the inflated layout as it is.
        if (bean == null) {
            return;
        }
        String iconUrl = !TextUtils.isEmpty(bean.img) ? bean.img : bean.icon;
        // With neither img nor icon set, no load runs and the layout's own image stays.
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageLoaderUtil.load(iconUrl, ivFloatTaskIcon);
        }
        String title = !TextUtils.isEmpty(bean.title) ? bean.title : bean.buttonName;
        tvFloatTaskTitle.setText(title);
        tvFloatTaskTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);

        String coin = null;
        // Example: rewardDesc.coin "0" with taskReward.coin "20" skips the first and shows "+20".
        if (bean.rewardDesc != null && hasCoin(bean.rewardDesc.coin)) {
            coin = bean.rewardDesc.coin;
        } else if (bean.taskReward != null && hasCoin(bean.taskReward.coin)) {
            coin = bean.taskReward.coin;
        }
        if (coin != null) {
            // The badge shows the original string, so "20.0" is displayed as "20.0" even though
            // hasCoin parsed it as a number.
            tvFloatTaskReward.setText(String.format("+%s", coin));
            tvFloatTaskReward.setVisibility(View.VISIBLE);
        } else {
            tvFloatTaskReward.setVisibility(View.GONE);
        }
    }

    /**
     * Coin amounts arrive as strings; blank, "0" or non-numeric text counts as no reward.
     */
    public static boolean hasCoin(String coin) {
        if (TextUtils.isEmpty(coin)) {
            return false;
        }
        try {
            // Parsed as a double, so "0.5" counts as a reward and "0.0" does not.
            return Double.parseDouble(coin.trim()) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 上下浮动 6dp，往返循环；起始时间错开，几个气泡不会同步浮动
     */
    public final void startFloat() {
        // Moves up by 6dp converted to pixels; REVERSE mode brings it back, so one full
        // up-and-down cycle takes 2400 ms.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -DensityUtil.dp2px(6));
        animation.setDuration(1200);
        // The delay is 0 to 599 ms, drawn from a new Random on each call.
        animation.setStartOffset(new Random().nextInt(600));
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        startAnimation(animation);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starting on every attach replaces any earlier animation, so a view that is added again
        // resumes floating.
        startFloat();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing before the superclass call stops the endlessly repeating animation when the
        // view leaves the window.
        clearAnimation();
        super.onDetachedFromWindow();
    }
}
