/*
 * Builds ObservableTransformers that subscribe upstream on the io scheduler and deliver on the
 * Android main thread. They can also tie the stream to an activity's or fragment's DESTROY event
 * through RxLifecycle. Each overload applies the thread switch through io2Main first and only then
 * composes the lifecycle binding, so the stream ends on destroy downstream of the main-thread hop.
 */
package com.belraren.common.api;

import android.content.Context;

import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle3.components.support.RxFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程切换：上游在 io 线程执行，结果回到主线程。
 * 传入 RxAppCompatActivity / RxFragment 时再绑定生命周期（页面 onDestroy 时自动取消订阅）；
 * 普通 Context 或 null 只做线程切换。
 */
public class RxHelper {

    public static <T> ObservableTransformer<T, T> observableIO2Main(final Context context) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                Observable<T> observable = io2Main(upstream);
                // A Context that is not an RxAppCompatActivity, including an Application or null,
                // gets only the thread switch. Such a stream keeps running until it ends or is
                // disposed elsewhere.
                if (context instanceof RxAppCompatActivity) {
                    observable = observable.compose(((RxAppCompatActivity) context).<T>bindUntilEvent(ActivityEvent.DESTROY));
                }
                return observable;
            }
        };
    }

    public static <T> ObservableTransformer<T, T> observableIO2Main(final RxFragment fragment) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                Observable<T> observable = io2Main(upstream);
                // A null fragment gives the plain thread switch.
                if (fragment != null) {
                    observable = observable.compose(fragment.<T>bindUntilEvent(FragmentEvent.DESTROY));
                }
                return observable;
            }
        };
    }

    /**
     * activity 与 fragment 任一可为 null；两者都有时都绑定，先结束的一方取消订阅。
     */
    public static <T> ObservableTransformer<T, T> observableIO2Main(final RxAppCompatActivity activity, final RxFragment fragment) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                Observable<T> observable = io2Main(upstream);
                if (activity != null) {
                    observable = observable.compose(activity.<T>bindUntilEvent(ActivityEvent.DESTROY));
                }
                if (fragment != null) {
                    observable = observable.compose(fragment.<T>bindUntilEvent(FragmentEvent.DESTROY));
                }
                return observable;
            }
        };
    }

    private static <T> Observable<T> io2Main(Observable<T> upstream) {
        // subscribeOn moves the upstream subscription work onto an io thread. observeOn hands
        // every emission and terminal event to the main thread, so observers can touch views.
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
