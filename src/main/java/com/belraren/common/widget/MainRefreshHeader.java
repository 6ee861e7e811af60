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
import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * 全局下拉刷新头部：转圈加提示文字，高度 60dp（拉到这个高度松手即刷新）。
 */
public class MainRefreshHeader extends LinearLayout implements RefreshHeader {

    public ProgressBar progressBar;
    public TextView tvTips;

    public MainRefreshHeader(Context context) {
        this(context, null);
    }

    public MainRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (60 * density)));

        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        int size = (int) (20 * density);
        addView(progressBar, new LayoutParams(size, size));

        tvTips = new TextView(context);
        tvTips.setText(R.string.refresh_header_text);
        tvTips.setTextColor(getResources().getColor(R.color.widget_text_gray));
        tvTips.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        LayoutParams tipsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tipsParams.leftMargin = (int) (8 * density);
        addView(tvTips, tipsParams);
    }

    @Override
    public View getView() {
        return this;
    }
}
