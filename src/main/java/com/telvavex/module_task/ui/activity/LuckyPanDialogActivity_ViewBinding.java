/*
 * Binds LuckyPanDialogActivity's views and click handlers. The constructor finds iv_close, tv_tag,
 * luckyPan, frame_ad and rl_button in the source view, stores them on the activity and routes both
 * clicks to onViewClicked. unbind reverses this once, clearing the activity fields and the two
 * listeners.
 */
package com.telvavex.module_task.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvavex.module_task.R;
import com.belraren.custom.widget.luckpan.LuckySurfaceView;

public class LuckyPanDialogActivity_ViewBinding implements Unbinder{
    public LuckyPanDialogActivity target;

    public View viewIvClose;
    public View viewRlButton;

    @UiThread
    public LuckyPanDialogActivity_ViewBinding(LuckyPanDialogActivity target){
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }
    @UiThread
    public LuckyPanDialogActivity_ViewBinding(final LuckyPanDialogActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing, and the description string names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        viewIvClose = view;
        // DebouncingOnClickListener drops clicks that arrive while an earlier one is still
        // pending, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
        target.luckyPan = Utils.findRequiredViewAsType(source, R.id.luckyPan, "field 'luckyPan'", LuckySurfaceView.class);
        target.frameAd = Utils.findRequiredViewAsType(source, R.id.frame_ad, "field 'frameAd'", FrameLayout.class);
        // rl_button has no field on the activity; the view is kept here only so unbind can remove
        // its listener.
        view = Utils.findRequiredView(source, R.id.rl_button, "method 'onViewClicked'");
        viewRlButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        LuckyPanDialogActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivClose = null;
        target.tvTag = null;
        target.luckyPan = null;
        target.frameAd = null;

        // Listeners are removed through the views stored here, since the activity's fields are
        // already null.
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewRlButton.setOnClickListener(null);
        viewRlButton = null;
    }
}
