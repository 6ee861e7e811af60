/*
 * Connects the settings layout to SettingActivity. Six views become activity fields, and six views
 * get debouncing click listeners that call onViewClicked; three views are in both sets. The push
 * switch, auto-download row and logout footer get no listener here. The privacy, account-binding
 * and about rows are kept only in this binder. unbind reverses both kinds of binding and throws if
 * called again.
 */
package com.telvavex.module_mine.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvavex.module_mine.R;
import com.belraren.custom.widget.textview.SuperTextView;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, which marks the binding as already
     * cleared.
     */
    public SettingActivity target;
    /**
     * References to each view that got a listener, so unbind can detach the listeners without
     * going through the activity's fields.
     */
    public View rlSettingClearCacheView;
    public View rlSettingCheckUpdateView;
    public View rlExitLoginView;
    public View rlPrivacyView;
    public View rlSettingPrivacyView;
    public View rlSettingAboutView;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // Binds against the decor view, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // The push and auto-download rows are only looked up and typed here. Their taps are
        // handled by right-image listeners that the activity sets itself.
        target.rlSettingPush = Utils.findRequiredViewAsType(source, R.id.rlSettingPush, "field 'rlSettingPush'", SuperTextView.class);
        view = Utils.findRequiredView(source, R.id.rlSettingClearCache, "field 'rlSettingClearCache' and method 'onViewClicked'");
        target.rlSettingClearCache = Utils.castView(view, R.id.rlSettingClearCache, "field 'rlSettingClearCache'", SuperTextView.class);
        rlSettingClearCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlAutoDownload = Utils.findRequiredViewAsType(source, R.id.rlAutoDownload, "field 'rlAutoDownload'", SuperTextView.class);
        view = Utils.findRequiredView(source, R.id.rlSettingCheckUpdate, "field 'rlSettingCheckUpdate' and method 'onViewClicked'");
        target.rlSettingCheckUpdate = Utils.castView(view, R.id.rlSettingCheckUpdate, "field 'rlSettingCheckUpdate'", SuperTextView.class);
        rlSettingCheckUpdateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlExitLogin, "field 'rlExitLogin' and method 'onViewClicked'");
        target.rlExitLogin = Utils.castView(view, R.id.rlExitLogin, "field 'rlExitLogin'", SuperTextView.class);
        rlExitLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The footer stays a plain View with no SuperTextView cast, matching the type of the field
        // it fills.
        target.rlExitLoginFoot = Utils.findRequiredView(source, R.id.rlExitLoginFoot, "field 'rlExitLoginFoot'");

        // Rows with no matching field only get a listener. The description names just the method
        // and appears in the error if the id is missing.
        view = Utils.findRequiredView(source,R.id.rlPrivacy,"method 'onViewClicked'");
        rlPrivacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlSettingPrivacy, "method 'onViewClicked'");
        rlSettingPrivacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlSettingAbout, "method 'onViewClicked'");
        rlSettingAboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // Throws on a second call, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these leaves the activity holding no view references after unbind.
        target.rlSettingPush = null;
        target.rlSettingClearCache = null;
        target.rlAutoDownload = null;
        target.rlSettingCheckUpdate = null;
        target.rlExitLogin = null;
        target.rlExitLoginFoot = null;

        // Each listener holds the activity through the captured target, so the listener is removed
        // before the view reference is dropped.
        rlSettingClearCacheView.setOnClickListener(null);
        rlSettingClearCacheView = null;
        rlSettingCheckUpdateView.setOnClickListener(null);
        rlSettingCheckUpdateView = null;
        rlExitLoginView.setOnClickListener(null);
        rlExitLoginView = null;
        rlPrivacyView.setOnClickListener(null);
        rlPrivacyView = null;
        rlSettingPrivacyView.setOnClickListener(null);
        rlSettingPrivacyView = null;
        rlSettingAboutView.setOnClickListener(null);
        rlSettingAboutView = null;
    }
}
