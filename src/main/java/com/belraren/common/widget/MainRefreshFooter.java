/*
 * Gives the shared spinner-and-text row a 50dp height and the footer text, and declares it as a
 * RefreshFooter.
 */
package com.belraren.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.belraren.common.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * 全局加载更多底部：转圈加提示文字，高度 50dp。
 */
public class MainRefreshFooter extends MainRefreshView implements RefreshFooter {

    public MainRefreshFooter(Context context) {
        this(context, null);
    }

    public MainRefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs, 50, R.string.refresh_footer_text);
    }
}
