/*
 * Shows a countdown and a remaining-count line for a lottery reward. setData cancels any pending
 * tick, stores hasTime in leftSeconds and posts tick to the main looper one second later. Each
 * tick decrements, redraws through showTime and reposts until zero, when the ready text is shown.
 * Detaching removes the pending tick, so the countdown resumes only on a new setData.
 */
package com.belraren.common.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belraren.common.R;
import com.belraren.net.http.response.LotteryResponse;

import java.util.Locale;

/**
 * 详情页浏览抽奖角标：显示距可抽奖的倒计时（mm:ss，来自 rewardInfo.hasTime 秒）和剩余次数
 * （hasCount）。setData 时显示本控件并重新开始倒计时，倒计时结束显示"可抽奖"。
 */
public class LotteryView extends LinearLayout {

    public TextView tvTime;
    public TextView tvCount;
    /**
     * Tied to the main looper so tick can touch the TextViews directly.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int leftSeconds;

    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            leftSeconds--;
            showTime();
            if (leftSeconds > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public LotteryView(Context context) {
        this(context, null);
    }

    public LotteryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LotteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.shape_float_guide_bg);
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        // 6dp padding left and right; the top and bottom padding is half of that in whole pixels.
        setPadding(padding, padding / 2, padding, padding / 2);
        tvTime = newText(context, 12);
        tvCount = newText(context, 11);
        addView(tvTime);
        addView(tvCount);
    }

    public final TextView newText(Context context, int sizeSp) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        tv.setTextColor(getResources().getColor(R.color.white));
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    public void setData(LotteryResponse.RewardInfoBean rewardInfo) {
        // Removed first so repeated setData calls never leave two countdown chains running. A null
        // rewardInfo stops the countdown but leaves the current texts and visibility as they are.
        handler.removeCallbacks(tick);
        if (rewardInfo == null) {
            return;
        }
        setVisibility(VISIBLE);
        // A negative hasTime counts as 0, so the ready text shows at once and no tick is posted.
        leftSeconds = Math.max(0, rewardInfo.hasTime);
        tvCount.setText(getResources().getString(R.string.lottery_left_count, rewardInfo.hasCount));
        showTime();
        if (leftSeconds > 0) {
            handler.postDelayed(tick, 1000);
        }
    }

    public final void showTime() {
        if (leftSeconds <= 0) {
            tvTime.setText(R.string.lottery_ready);
        } else {
            // For example, 125 seconds becomes 02:05. A fixed locale keeps the digits ASCII.
            String time = String.format(Locale.CHINA, "%02d:%02d", leftSeconds / 60, leftSeconds % 60);
            tvTime.setText(getResources().getString(R.string.lottery_count_down, time));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(tick);
    }
}
