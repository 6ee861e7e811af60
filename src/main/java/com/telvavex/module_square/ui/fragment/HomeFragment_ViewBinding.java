/*
 * Binds a HomeFragment's views from a source view hierarchy into its fields and sends three
 * clickable views to the fragment's onViewClicked through debouncing listeners. The constructor
 * looks up each required view by id and casts it when the fragment has a typed field for it. It
 * also keeps the clickable views in its own fields so unbind can detach their listeners. unbind
 * nulls the target and every bound field, and a second call throws IllegalStateException.
 */
package com.telvavex.module_square.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.telvavex.module_square.R;
import com.belraren.custom.widget.shape.ShapeLinearLayout;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind, so it doubles as the marker for
     * whether bindings are still live.
     */
    public HomeFragment target;

    /**
     * The raw clickable views are held here because unbind nulls the fragment's fields before it
     * detaches the listeners.
     */
    public View sllQuickWithdrawalView;
    public View ivPocketView;
    public View ivSearchView;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.rlTop, "field 'rlTop'", LinearLayout.class);
        target.rbtnSquare = Utils.findRequiredViewAsType(source, R.id.rbtnSquare, "field 'rbtnSquare'", RadioButton.class);
        target.rbtnHot = Utils.findRequiredViewAsType(source, R.id.rbtnHot, "field 'rbtnHot'", RadioButton.class);
        target.rGroup = Utils.findRequiredViewAsType(source, R.id.rGroup, "field 'rGroup'", RadioGroup.class);
        // ButterKnife throws if the id is missing from source, and the quoted description ends up
        // in that error message.
        view = Utils.findRequiredView(source, R.id.sllQuickWithdrawal, "field 'sllQuickWithdrawal' and method 'onViewClicked'");
        target.sllQuickWithdrawal = Utils.castView(view, R.id.sllQuickWithdrawal, "field 'sllQuickWithdrawal'", ShapeLinearLayout.class);
        sllQuickWithdrawalView = view;
        sllQuickWithdrawalView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivPocket, "field 'ivPocket' and method 'onViewClicked'");
        target.ivPocket = Utils.castView(view, R.id.ivPocket, "field 'ivPocket'", LottieAnimationView.class);
        ivPocketView = view;
        ivPocketView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The fragment has no field for ivSearch, only a click binding, so this view is reachable
        // only through ivSearchView.
        ivSearchView = Utils.findRequiredView(source, R.id.ivSearch, "method 'onViewClicked'");
        ivSearchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before anything else, so any later call fails the null check above
        // instead of touching the nulled fields.
        this.target = null;

        target.viewPager = null;
        target.rlTop = null;
        target.rbtnSquare = null;
        target.rbtnHot = null;
        target.rGroup = null;
        target.sllQuickWithdrawal = null;
        target.ivPocket = null;

        // Removing each listener drops the anonymous DebouncingOnClickListener, which captures the
        // fragment, from views that may outlive the binding.
        sllQuickWithdrawalView.setOnClickListener(null);
        sllQuickWithdrawalView = null;
        ivPocketView.setOnClickListener(null);
        ivPocketView = null;
        ivSearchView.setOnClickListener(null);
        ivSearchView = null;
    }
}
