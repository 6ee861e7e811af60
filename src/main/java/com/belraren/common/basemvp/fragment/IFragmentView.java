/*
 * Contract for a fragment page with an optional title bar: title text, colours, back image,
 * actions and a divider, a root layout that hosts the bar, and hooks for page tracking and a
 * publish action.
 */
package com.belraren.common.basemvp.fragment;

import android.widget.LinearLayout;

import com.belraren.custom.widget.TitleBarLayout;

/**
 * Fragment页面：标题栏与页面轨迹
 */
public interface IFragmentView {

    void initTitleBar();

    void addTitleAction(TitleBarLayout.Action action);

    LinearLayout getTitleRootLayout();

    void addTractUrl();

    int titleColor();

    int backGroundColor();

    void onBackImageClick();

    CharSequence getBarTitle();

    int getBackImgRes();

    boolean enableTitle();

    boolean enableDivideLine();

    void onPublishDynamicClick();
}
