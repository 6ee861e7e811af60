package com.belraren.common.dialog.manager;

import android.app.Dialog;

import java.util.LinkedList;

/**
 * 弹框队列：排队的弹框一个接一个地显示。
 * <p>
 * pushToQueue appends a bean; the head bean is shown only when no other queued dialog is on
 * screen, and the next one follows when its dialog is dismissed (DialogDisMissListener). A bean
 * whose dialog could not be shown (nothing built, or its Activity is finishing) is skipped and
 * its DialogCancelListener told it closed, so neither the queue nor the caller waits for a
 * dismiss that will not come. Main thread only.
 */
public class DialogManager {

    private static volatile DialogManager instance;

    /**
     * Beans waiting for their turn, in push order. The bean on screen is not in here.
     */
    private final LinkedList<DialogBean> waitingBeans = new LinkedList<>();

    /**
     * The bean whose dialog is on screen, or null.
     */
    private DialogBean currentBean;

    /**
     * True while showNext() is running, so a synchronous dismiss (a bean that built nothing)
     * does not start a nested round.
     */
    private boolean showingNext;

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        if (instance == null) {
            synchronized (DialogManager.class) {
                if (instance == null) {
                    instance = new DialogManager();
                }
            }
        }
        return instance;
    }

    /**
     * 加入队列：队列中没有正在显示的弹框时立即显示，否则等前面的弹框关闭后再显示
     */
    public void pushToQueue(DialogBean bean) {
        if (bean == null) {
            return;
        }
        waitingBeans.add(bean);
        // A current bean whose dialog is no longer on screen (closed without a dismiss callback,
        // e.g. its window went away with its Activity) must not hold up the queue.
        if (currentBean != null && !isShowing(currentBean)) {
            currentBean = null;
        }
        if (currentBean == null) {
            showNext();
        }
    }

    /**
     * 队列中没有等待或正在显示的弹框
     */
    public boolean isEmpty() {
        return waitingBeans.isEmpty() && !isShowing(currentBean);
    }

    /**
     * 是否可以再弹出其他弹框（如插屏广告）：没有别的弹框在等待，也没有别的弹框在显示。
     * Dialogs ask this from dismiss() after super.dismiss(), when their own window is already
     * closed but their dismiss callback has not run yet.
     */
    public boolean canShow() {
        return waitingBeans.isEmpty() && !isShowing(currentBean);
    }

    private void showNext() {
        if (showingNext) {
            return;
        }
        showingNext = true;
        try {
            while (currentBean == null && !waitingBeans.isEmpty()) {
                final DialogBean bean = waitingBeans.poll();
                currentBean = bean;
                bean.setDissMissListener(new DialogDisMissListener() {
                    @Override
                    public void onDissMiss() {
                        onBeanDismissed(bean);
                    }
                });
                bean.show();
                // Nothing built (the bean already reported itself dismissed) or the dialog did
                // not come up: no dismiss will follow, so the bean counts as closed and the
                // next one goes on.
                if (!isShowing(bean)) {
                    if (currentBean == bean) {
                        currentBean = null;
                    }
                    if (bean.mCancelListener != null) {
                        bean.mCancelListener.disOrCancel();
                    }
                }
            }
        } finally {
            showingNext = false;
        }
    }

    private void onBeanDismissed(DialogBean bean) {
        // A late callback of a bean that was already skipped changes nothing.
        if (currentBean != bean) {
            return;
        }
        currentBean = null;
        showNext();
    }

    private static boolean isShowing(DialogBean bean) {
        if (bean == null) {
            return false;
        }
        Dialog dialog = bean.dialog;
        return dialog != null && dialog.isShowing();
    }
}
