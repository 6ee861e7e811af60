/*
 * Connects TaskFinishDialog to its views. The constructor looks up each bound view, stores it on
 * the dialog's fields, and routes clicks on the right button and on the close icon to
 * target.onViewClicked. unbind reverses all of this exactly once.
 */
package com.belraren.common.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belraren.common.R;

public class TaskFinishDialog_ViewBinding implements Unbinder {
    public TaskFinishDialog target;

    /**
     * Kept here, apart from the dialog's fields, so unbind can detach the listener even from
     * ivClose, which has no field on the dialog.
     */
    public View tvDialogRightView;
    public View ivCloseView;

    @UiThread
    public TaskFinishDialog_ViewBinding(TaskFinishDialog target) {
        // Searches the window's decor view, which holds the layout only after setContentView;
        // otherwise the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaskFinishDialog_ViewBinding(final TaskFinishDialog target, View source) {
        this.target = target;

        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.tvDialogRight, "field 'tvDialogRight' and method 'onViewClicked'");
        target.tvDialogRight = Utils.castView(view, R.id.tvDialogRight, "field 'tvDialogRight'", TextView.class);
        tvDialogRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        ivCloseView = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
        ivCloseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        TaskFinishDialog target = this.target;
        // A second unbind throws instead of silently doing nothing, because this.target is nulled
        // just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv1 = null;
        target.tv2 = null;
        target.tvDialogRight = null;

        tvDialogRightView.setOnClickListener(null);
        tvDialogRightView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
    }
}
