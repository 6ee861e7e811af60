/*
 * Keeps one static countdown for the chest button. startCountDown sets an absolute end time and
 * calls updateText each second on the main thread. setCountDownTextView binds the button,
 * remembers its text, and registers a static EventBus subscriber. Because the subscription is
 * sticky, registering delivers the last MainMarqueeBoxTaskEvent at once. Every later event
 * restarts the countdown from its leftSecond.
 */
package com.belraren.common.utils;

import android.widget.TextView;

import com.belraren.common.event.MainMarqueeBoxTaskEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 宝箱（day_treasure_chest）冷却倒计时：{@link #startCountDown(long)} 开始计时，
 * 绑定的按钮在冷却中显示 "mm:ss"，结束后恢复绑定时的文字。
 * 剩余秒数来自首页宝箱数据（粘性事件 {@link MainMarqueeBoxTaskEvent}，开宝箱后刷新）。
 */
public class BoxCountDownUtils {

    /**
     * A single static instance, so isRegistered checks the same object on every bind and
     * registration happens only once.
     */
    private static final BoxTaskSubscriber SUBSCRIBER = new BoxTaskSubscriber();

    public static class BoxTaskSubscriber {
        @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
        public void onBoxTask(MainMarqueeBoxTaskEvent event) {
            // Events without a response are ignored and leave any running countdown untouched.
            if (event.getResponse() != null) {
                startCountDown(event.getResponse().leftSecond);
            }
        }
    }

    private static Disposable disposable;
    private static WeakReference<TextView> textViewRef;
    private static CharSequence originText;
    private static long endTime;

    /**
     * 绑定显示倒计时的按钮文字；没有在冷却时保持原文字。
     */
    public static synchronized void setCountDownTextView(TextView textView) {
        if (textView == null) {
            return;
        }
        textViewRef = new WeakReference<>(textView);
        // Captured on every bind. updateText restores this text when the time runs out.
        originText = textView.getText();
        // Registration happens on the first bind, not at class load. A sticky event posted earlier
        // is delivered during this call.
        if (!EventBus.getDefault().isRegistered(SUBSCRIBER)) {
            EventBus.getDefault().register(SUBSCRIBER);
        }
        // Shows the remaining time immediately instead of waiting for the next tick.
        if (isCounting()) {
            updateText();
        }
    }

    /**
     * 开始宝箱冷却倒计时
     *
     * @param leftSecond 剩余秒数，&lt;= 0 时结束倒计时
     */
    public static synchronized void startCountDown(long leftSecond) {
        // Disposes any previous interval first, so at most one ticker runs.
        stop();
        endTime = System.currentTimeMillis() + leftSecond * 1000L;
        // A zero or negative value puts endTime at or before now, so updateText restores
        // originText and stops.
        if (leftSecond <= 0) {
            updateText();
            return;
        }
        updateText();
        disposable = Observable.interval(1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> updateText());
    }

    private static boolean isCounting() {
        return endTime > System.currentTimeMillis();
    }

    private static synchronized void updateText() {
        TextView textView = textViewRef == null ? null : textViewRef.get();
        // Rounds up to whole seconds: 90200 ms left gives 91, shown as "01:31".
        long remain = (endTime - System.currentTimeMillis() + 999) / 1000;
        if (remain <= 0) {
            if (textView != null && originText != null) {
                textView.setText(originText);
            }
            stop();
            return;
        }
        if (textView != null) {
            textView.setText(String.format(Locale.getDefault(), "%02d:%02d", remain / 60, remain % 60));
        }
    }

    /**
     * Not synchronized itself; both of its callers already hold the class lock.
     */
    private static void stop() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
    }
}
