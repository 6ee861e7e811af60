/*
 * Adapts an RxJava ResourceObserver into two callbacks: each item goes to onSuccess and any error
 * goes to onFail, while completion is ignored. onFail does nothing unless it is overridden.
 */
package com.belraren.common.api;

import io.reactivex.observers.ResourceObserver;

/**
 * 图图云渲染接口（ApiUtils.render / quetyTask）的回调。
 * 与 DefaultObserver 不同，不按 code 分流：整个返回交给 onSuccess，由调用方判断；
 * 网络或解析异常交给 onFail。
 */
public abstract class TuObserver<T> extends ResourceObserver<T> {

    @Override
    public void onNext(T response) {
        onSuccess(response);
    }

    @Override
    public void onError(Throwable e) {
        onFail(e);
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T response);

    public void onFail(Throwable e) {
    }
}
