/*
 * Wires both BackDialog buttons to its onViewClicked handler through debounced click listeners,
 * and removes those listeners again in unbind. The buttons are looked up under the dialog's window
 * decor view or a given root.
 */
package com.belraren.common.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belraren.common.R;

public class BackDialog_ViewBinding implements Unbinder {
    public BackDialog target;

    /**
     * Kept so unbind can detach their listeners.
     */
    public View tvDialogLeftView;
    public View tvDialogRightView;

    @UiThread
    public BackDialog_ViewBinding(BackDialog target) {
        // Needs BackDialog.initView to have set the content view first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BackDialog_ViewBinding(final BackDialog target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks the view, naming onViewClicked in the message.
        view = Utils.findRequiredView(source, R.id.tvDialogLeft, "method 'onViewClicked'");
        tvDialogLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvDialogRight, "method 'onViewClicked'");
        tvDialogRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Only the first unbind succeeds; BackDialog has no bound fields to clear, so only the
        // click listeners are removed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        tvDialogLeftView.setOnClickListener(null);
        tvDialogLeftView = null;
        tvDialogRightView.setOnClickListener(null);
        tvDialogRightView = null;
    }
}
