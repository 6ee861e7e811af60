/*
 * Base presenter that holds its view and a CompositeDisposable of its requests. dispose clears
 * that container and keeps the presenter usable. onDestroy also nulls mvpView, so callbacks
 * arriving later must check mvpView for null.
 */
package com.belraren.common.basemvp.present;

import com.belraren.common.basemvp.contract.BaseMvpContract;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter基类：持有页面，页面销毁时取消所有请求
 */
public class BaseMvpPresent<V> implements BaseMvpContract.IPresent {

    public V mvpView;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BaseMvpPresent(V view) {
        this.mvpView = view;
    }

    public void add(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * 取消进行中的请求，页面仍然保留
     */
    public void dispose() {
        disposables.clear();
    }

    public void onDestroy() {
        dispose();
        mvpView = null;
    }
}
