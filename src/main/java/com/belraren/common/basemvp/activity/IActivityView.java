/*
 * Contract for a screen activity. It supplies the content layout and splits setup into intent,
 * view and data steps. It also configures a TitleBarLayout title bar (back image, actions, colours
 * and divider) and the status bar through ImmersionBar.
 */
package com.belraren.common.basemvp.activity;

import com.belraren.custom.widget.TitleBarLayout;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Activity页面：内容布局、标题栏与状态栏配置
 */
public interface IActivityView {

    int getContentViewId();

    CharSequence getBarTitle();

    void initView();

    void initData();

    void initIntentData();

    void initTitleBar();

    void setTitleBarEnable(boolean enable);

    int getBackImgRes();

    void onBackImageClick();

    int backGroundColor();

    int TitleBackGround();

    void addTitleAction(TitleBarLayout.Action action);

    int titleColor();

    int actionTitleColor();

    void setDivideLine(boolean isVisible);

    boolean isStatusBarEnabled();

    int statusBarColor();

    boolean statusBarDarkFont();

    ImmersionBar statusBarConfig();
}
