/*
 * Binds the five rows of the privacy screen to the activity's fields and forwards their clicks to
 * onViewClicked. The constructor finds each view under a root view, casts it to SuperTextView, and
 * stores it both on the activity and in a local field. It then installs a debouncing click
 * listener on each view. unbind clears the activity fields, detaches the listeners through the
 * local references and drops them, and may be called only once per binding.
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

public class SetPrivacyActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, which is how a second unbind is detected.
     */
    public SetPrivacyActivity target;
    /**
     * Kept separately from the activity fields so unbind can still remove the click listener after
     * those fields are nulled.
     */
    public View rlLocationView;
    public View rlCheckNetworkView;
    public View rlCheckPhoneView;
    public View rlCheckStorageView;
    public View rlCheckPhoneStateView;

    @UiThread
    public SetPrivacyActivity_ViewBinding(SetPrivacyActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetPrivacyActivity_ViewBinding(final SetPrivacyActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description if the id is missing from the layout,
        // rather than leaving the field null.
        view = Utils.findRequiredView(source, R.id.rlLocation, "field 'rlLocation' and method 'onViewClicked'");
        // castView checks that the found view is a SuperTextView and names the field in the error
        // on a type mismatch.
        target.rlLocation = Utils.castView(view, R.id.rlLocation, "field 'rlLocation'", SuperTextView.class);
        rlLocationView = view;
        // The debouncing listener filters out rapid repeated clicks before calling doClick, so a
        // quick double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlCheckNetwork, "field 'rlCheckNetwork' and method 'onViewClicked'");
        target.rlCheckNetwork = Utils.castView(view, R.id.rlCheckNetwork, "field 'rlCheckNetwork'", SuperTextView.class);
        rlCheckNetworkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlCheckPhone, "field 'rlCheckPhone' and method 'onViewClicked'");
        target.rlCheckPhone = Utils.castView(view, R.id.rlCheckPhone, "field 'rlCheckPhone'", SuperTextView.class);
        rlCheckPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlCheckStorage, "field 'rlCheckStorage' and method 'onViewClicked'");
        target.rlCheckStorage = Utils.castView(view, R.id.rlCheckStorage, "field 'rlCheckStorage'", SuperTextView.class);
        rlCheckStorageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rlCheckPhoneState, "field 'rlCheckPhoneState' and method 'onViewClicked'");
        target.rlCheckPhoneState = Utils.castView(view, R.id.rlCheckPhoneState, "field 'rlCheckPhoneState'", SuperTextView.class);
        rlCheckPhoneStateView = view;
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
        SetPrivacyActivity target = this.target;
        // A second unbind throws instead of doing nothing, because the first call already set
        // target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these leaves the activity holding no references to the views after unbind.
        target.rlLocation = null;
        target.rlCheckNetwork = null;
        target.rlCheckPhone = null;
        target.rlCheckStorage = null;
        target.rlCheckPhoneState = null;

        // Each listener captures the activity through target. Removing the listener before
        // dropping the reference keeps the view from holding the activity.
        rlLocationView.setOnClickListener(null);
        rlLocationView = null;
        rlCheckNetworkView.setOnClickListener(null);
        rlCheckNetworkView = null;
        rlCheckPhoneView.setOnClickListener(null);
        rlCheckPhoneView = null;
        rlCheckStorageView.setOnClickListener(null);
        rlCheckStorageView = null;
        rlCheckPhoneStateView.setOnClickListener(null);
        rlCheckPhoneStateView = null;
    }
}
