/*
 * Lays out a horizontal row of a progress bar with 8dp margins and a yellow coin text, over a
 * shared background with subclass-given padding. Subclasses then insert their own label at index
 * 0, built with newText so its size, colour and line mode match, and call showProgress with their
 * counts.
 */
package com.belraren.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belraren.common.R;
import com.belraren.custom.widget.HorizontalProgressBar;
import com.belraren.net.http.response.entity.TaskRewardEntity;

/**
 * 奖励进度条的共同外观：左侧文字（由子类在第 0 位加入）、进度条、右侧金币数，白字深色浮层背景。
 */
public abstract class RewardBarView extends LinearLayout {

    public HorizontalProgressBar progressBar;
    public TextView tvCoin;
    /**
     * Assigned before anything else in the constructor because newText, called there for tvCoin,
     * reads it.
     */
    private final boolean singleLine;

    protected RewardBarView(Context context, AttributeSet attrs, int defStyleAttr, int paddingHDp, int paddingVDp, boolean singleLine) {
        super(context, attrs, defStyleAttr);
        this.singleLine = singleLine;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        setBackgroundResource(R.drawable.shape_float_guide_bg);
        setPadding((int) (paddingHDp * density), (int) (paddingVDp * density), (int) (paddingHDp * density), (int) (paddingVDp * density));

        progressBar = new HorizontalProgressBar(context);
        // Zero width with weight 1 lets the bar take whatever width the label and coin text leave.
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
        // When false, long labels can wrap onto more lines.
        if (singleLine) {
            tv.setSingleLine(true);
        }
        return tv;
    }

    /** Bar at done of limit (its max at least 1); the coin text shows reward's coin, hidden when reward is null. */
    protected void showProgress(int done, int limit, TaskRewardEntity reward) {
        // A limit of 0 or less becomes a max of 1, so an empty task list still gives the bar a
        // positive range.
        progressBar.setMax(Math.max(1, limit));
        progressBar.setProgress(done);
        if (reward != null) {
            tvCoin.setVisibility(VISIBLE);
            tvCoin.setText(getResources().getString(R.string.reward_coin_plus, reward.coin));
        } else {
            tvCoin.setVisibility(GONE);
        }
    }
}
