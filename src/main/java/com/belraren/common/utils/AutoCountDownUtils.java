/*
 * Drives a single countdown through static state shared by every caller: one weak TextView
 * reference, one absolute end time, and one Rx interval. The interval calls updateText each second
 * on the main thread. Binding again with the same leftSecond while running only retargets the text
 * view; any other value restarts the countdown. All methods are synchronized on the class.
 */
package com.belraren.common.utils;

import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 看广告任务（day_view_ad）按钮上的冷却倒计时：显示 "mm:ss"，结束后恢复按钮文字。
 * 任务列表重新加载前调用 {@link #dispose()}。
 */
public class AutoCountDownUtils {

    private static Disposable disposable;
    private static WeakReference<TextView> textViewRef;
    private static String finishText;
    /** 当前倒计时对应的 leftSecond（同一次列表数据重复绑定时不重新计时） */
    private static int countingSeconds = -1;
    private static long endTime;

    /**
     * @param leftSecond 剩余秒数，&lt;= 0 时直接显示 buttonName
     * @param textView   按钮文字
     * @param buttonName 倒计时结束后显示的文字
     */
    public static synchronized void autoCountDown(int leftSecond, TextView textView, String buttonName) {
        if (textView == null) {
            return;
        }
        // The weak reference lets a recycled or destroyed view be collected; updateText then skips
        // setting text.
        textViewRef = new WeakReference<>(textView);
        finishText = buttonName;
        if (leftSecond <= 0) {
            dispose();
            textView.setText(buttonName);
            return;
        }
        // The reuse check compares only the leftSecond value, not the view or the row.
        if (disposable != null && !disposable.isDisposed() && countingSeconds == leftSecond) {
            // 同一条数据重新绑定（列表刷新某一行），沿用原来的结束时间
            updateText();
            return;
        }
        dispose();
        countingSeconds = leftSecond;
        // 1000L keeps the multiplication in long. Because the end time is absolute, late ticks
        // still show the true remainder.
        endTime = System.currentTimeMillis() + leftSecond * 1000L;
        updateText();
        // The first tick comes after 1 s, and the immediate updateText above covers that gap.
        disposable = Observable.interval(1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> updateText());
    }

    private static synchronized void updateText() {
        TextView textView = textViewRef == null ? null : textViewRef.get();
        // Rounds up to whole seconds: 61500 ms left gives (61500 + 999) / 1000 = 62, shown as
        // "01:02". The result is 0 only once the end time has been reached.
        long remain = (endTime - System.currentTimeMillis() + 999) / 1000;
        if (remain <= 0) {
            if (textView != null) {
                textView.setText(finishText);
            }
            dispose();
            return;
        }
        if (textView != null) {
            // Minutes are not capped, so 3600 s shows as "60:00".
            textView.setText(String.format(Locale.getDefault(), "%02d:%02d", remain / 60, remain % 60));
        }
    }

    /**
     * 停止倒计时
     */
    public static synchronized void dispose() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
        // Reset to -1 so the next autoCountDown cannot match the reuse check, since leftSecond
        // there is always greater than 0.
        countingSeconds = -1;
    }
}
