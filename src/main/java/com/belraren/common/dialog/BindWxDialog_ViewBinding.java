/*
 * Wires BindWxDialog's views by resource id. The constructor looks up the two banner fields and
 * the four clickable views, failing if any is absent, and routes each click through a debouncing
 * listener to onViewClicked. It keeps the clickable views so that unbind can clear their
 * listeners. Unbind works once; a second call throws.
 */
package com.belraren.common.dialog;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravitro.adlibrary.sdk.view.BBNativeAdContainer;
import com.belraren.common.R;

public class BindWxDialog_ViewBinding implements Unbinder {
    public BindWxDialog target;

    @UiThread
    public BindWxDialog_ViewBinding(BindWxDialog target) {
        // Uses the dialog window's decor view as the lookup root, so setContentView must already
        // have been called on the dialog.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindWxDialog_ViewBinding(final BindWxDialog target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field or method name if the id is missing from the
        // layout or the view has a different type.
        target.flContainerBanner = Utils.findRequiredViewAsType(source, R.id.flContainerBanner, "field 'flContainerBanner'", FrameLayout.class);
        target.bbAdFlContainerRoot = Utils.findRequiredViewAsType(source, R.id.bb_ad_fl_container_root, "field 'bbAdFlContainerRoot'", BBNativeAdContainer.class);
        View btnWithDraw = Utils.findRequiredView(source, R.id.btnWithDraw, "method 'onViewClicked'");
        // Kept so that unbind can detach this listener later.
        this.withDrawButton = btnWithDraw;
        // The debouncing wrapper lets one click through, drops clicks that arrive before it
        // re-enables itself, and forwards the clicked view to the shared handler.
        btnWithDraw.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View ivClose = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
        this.closeButton = ivClose;
        ivClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View tvRule = Utils.findRequiredView(source, R.id.tvRule, "method 'onViewClicked'");
        this.ruleTextView = tvRule;
        tvRule.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View tvFail = Utils.findRequiredView(source, R.id.tvFail, "method 'onViewClicked'");
        this.failTextView = tvFail;
        tvFail.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    public View withDrawButton;
    public View closeButton;
    public View ruleTextView;
    public View failTextView;

    @CallSuper
    @Override
    public void unbind() {
        BindWxDialog target = this.target;
        // Binding is single-use: target is nulled on the next line, so a second unbind throws
        // instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flContainerBanner = null;
        target.bbAdFlContainerRoot = null;

        // Listeners are removed so the views no longer hold the dialog through the anonymous click
        // handlers.
        this.withDrawButton.setOnClickListener(null);
        this.withDrawButton = null;
        this.closeButton.setOnClickListener(null);
        this.closeButton = null;
        this.ruleTextView.setOnClickListener(null);
        this.ruleTextView = null;
        this.failTextView.setOnClickListener(null);
        this.failTextView = null;
    }
}
