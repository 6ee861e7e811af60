/*
 * Provides a base dialog: the constructor removes the title bar and creates a CompositeDisposable
 * for Rx subscriptions. dismiss disposes those subscriptions, closes the dialog, then calls the
 * optional dismiss listener. show does nothing unless the context is a non-finishing Activity, and
 * it consumes the back key unless pressBackToClose is true.
 */
package com.belraren.common.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.belraren.common.R;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 基弹窗容器
 */

public class BaseDialog extends Dialog {
    /**
     * With the default false, show installs backKeyListener, so the back key does not close the
     * dialog.
     */
    public boolean pressBackToClose = false;
    /**
     * Set to null by dispose; add creates a fresh composite, so subscriptions added after a
     * dismiss are still collected.
     */
    public CompositeDisposable mCompositeDisposable;
    public OnDialogDismissListener listener;
    public Context mContext;

    public BaseDialog(Context context) {
        // Uses the library's alpha-animation dialog style when no theme is given.
        this(context, R.style.dialog_with_alpha_anim);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        initDialog();
    }

    public final void initDialog() {
        // Called from the constructor because a window feature must be requested before any
        // content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mCompositeDisposable = new CompositeDisposable();
    }

    public void add(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void dismiss() {
        // Disposes first, then dismisses, then notifies, so the listener runs after the dialog has
        // closed.
        this.dispose();
        super.dismiss();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public void dispose() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
        mCompositeDisposable = null;
    }


    /**
     * The context must be an RxAppCompatActivity; any other context makes this cast throw.
     */
    public RxAppCompatActivity getActivity() {
        return (RxAppCompatActivity) mContext;
    }

    public BaseDialog onDismissListener(OnDialogDismissListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Stores the listener exactly as onDismissListener does and does not show the dialog.
     */
    public BaseDialog showWithDismissListener(OnDialogDismissListener listener) {
        this.listener = listener;
        return this;
    }

    public BaseDialog pressBackToClose(boolean pressBackToClose) {
        this.pressBackToClose = pressBackToClose;
        return this;
    }

    public void setGravity(int gravity) {
        setGravity(gravity, 0.6f);
    }

    /**
     * The second argument is used as the background dim amount, from 0 to 1. For example, the
     * one-argument overload passes 0.6, and width is always set to fill the parent.
     */
    public void setGravity(int gravity, float maxHeight) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = gravity;
        params.dimAmount = maxHeight;
        window.setAttributes(params);
    }

    public void setGravity(int gravity, boolean isMatchParent) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Height changes only when requested; otherwise the window keeps its current height.
        if (isMatchParent) {
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
        }
        params.gravity = gravity;
        window.setAttributes(params);
    }

    public DialogInterface.OnKeyListener backKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Returning true consumes every back-key event; all other keys fall through to default
            // handling.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            } else {
                return false;
            }
        }
    };

    @Override
    public void show() {
        // A non-Activity context never shows the dialog. A finishing activity is skipped so the
        // dialog is not attached to a closing window.
        if (mContext instanceof Activity) {
            if (((Activity) mContext).isFinishing()) {
                return;
            }
            if (!pressBackToClose) {
                this.setOnKeyListener(backKeyListener);
            }
            super.show();
        }
    }

    public interface OnDialogDismissListener {
        void onDismiss();
    }
}
