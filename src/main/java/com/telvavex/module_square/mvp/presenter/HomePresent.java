/*
 * Holds the home view and its hosting activity for the hot and square tabs; no requests are made
 * here, so activity is the only state added to the base presenter.
 */
package com.telvavex.module_square.mvp.presenter;

import com.belraren.common.basemvp.present.BaseMvpPresent;
import com.telvavex.module_square.mvp.contract.HomeContract;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

/**
 * 首页（热门 / 广场）presenter，页面本身不发请求
 */
public class HomePresent extends BaseMvpPresent<HomeContract.View> {

    public RxAppCompatActivity activity;

    public HomePresent(HomeContract.View view, RxAppCompatActivity activity) {
        super(view);
        this.activity = activity;
    }
}
