/*
 * Builds a centred horizontal row: a 20dp indeterminate spinner, then a 13sp grey tip text 8dp to
 * its right. Subclasses pass the row height in dp and the tip string resource. The constructor
 * sets the row's own MATCH_PARENT layout params, so it carries that height into any parent that
 * adds it without params of its own.
 */
package com.belraren.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belraren.common.R;

/**
 * 全局刷新头部/底部的共同外观：转圈加提示文字，高度与文字由子类给出。
 */
public abstract class MainRefreshView extends LinearLayout {

    public ProgressBar progressBar;
    public TextView tvTips;

    protected MainRefreshView(Context context, AttributeSet attrs, int heightDp, int tipsRes) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        // The dp height becomes pixels and is truncated; for example, 60dp at density 3 gives
        // 180px.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (heightDp * density)));

        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        int size = (int) (20 * density);
        addView(progressBar, new LayoutParams(size, size));

        tvTips = new TextView(context);
        tvTips.setText(tipsRes);
        tvTips.setTextColor(getResources().getColor(R.color.widget_text_gray));
        tvTips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        LayoutParams tipsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tipsParams.leftMargin = (int) (8 * density);
        addView(tvTips, tipsParams);
    }

    /**
     * Fulfils the refresh header and footer getView method by returning this row itself.
     */
    public View getView() {
        return this;
    }
}
