/*
 * Splits fragment setup between view creation and visibility. onViewCreated runs initIntentData
 * and then initView. The first time the fragment is both resumed and not hidden, onVisible calls
 * lazyInit, and every later such moment calls fragmentVisible instead. onResume and
 * onHiddenChanged both route to onVisible, which covers fragments shown by resuming and by
 * show/hide transactions.
 */
package com.belraren.common.basemvp.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.belraren.common.basemvp.present.BaseMvpPresent;

/**
 * 懒加载Fragment：视图创建后初始化，首次可见时加载数据（lazyInit），之后每次可见回调fragmentVisible
 */
public abstract class BaseLazyFragment<P extends BaseMvpPresent> extends BaseFragment<P> {

    private boolean loaded;
    private boolean firstShow = true;

    public abstract void lazyInit();

    public void initIntentData() {
    }

    public void fragmentVisible() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initIntentData();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            onVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            onVisible();
        }
    }

    private void onVisible() {
        if (!loaded) {
            loaded = true;
            lazyInit();
        } else {
            fragmentVisible();
        }
        // After the first visible moment firstShow is false, so it reads true only before lazyInit
        // has run.
        firstShow = false;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isVisibleToUser() {
        return isResumed() && !isHidden();
    }

    public boolean isFirstShow() {
        return firstShow;
    }
}
