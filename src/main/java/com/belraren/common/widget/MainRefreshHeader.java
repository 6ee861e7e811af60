/*
 * Gives the shared spinner-and-text row a 60dp height and the header text, and declares it as a
 * RefreshHeader.
 */
package com.belraren.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.belraren.common.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * 全局下拉刷新头部：转圈加提示文字，高度 60dp（拉到这个高度松手即刷新）。
 */
public class MainRefreshHeader extends MainRefreshView implements RefreshHeader {

    public MainRefreshHeader(Context context) {
        this(context, null);
    }

    public MainRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 60, R.string.refresh_header_text);
    }
}
