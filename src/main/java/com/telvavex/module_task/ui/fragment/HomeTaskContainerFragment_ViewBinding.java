/*
 * Fills the `HomeTaskContainerFragment` view fields from a root view and wires the withdraw button
 * to `onViewClicked`. The constructor does all lookups, and `unbind` nulls the same fields and
 * removes the click listener. `unbind` must be called only once.
 */
package com.telvavex.module_task.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.telvavex.module_task.R;
import com.belraren.custom.widget.CustomViewPager;

public class HomeTaskContainerFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by `unbind`; a null value here marks the bindings as already cleared.
     */
    public HomeTaskContainerFragment target;
    /**
     * Kept only so that `unbind` can detach the click listener that the constructor installs.
     */
    public View                      withDrawView;

    @UiThread
    public HomeTaskContainerFragment_ViewBinding(final HomeTaskContainerFragment target, View source) {
        this.target = target;

        View view;
        // ButterKnife's required lookups throw if an id is missing from `source` or has an
        // unexpected type, so a layout change surfaces here rather than later.
        target.llIndicatorBg = Utils.findRequiredViewAsType(source, R.id.llIndicatorBg, "field 'llIndicatorBg'", LinearLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", CustomViewPager.class);
        target.tvDesc1 = Utils.findRequiredViewAsType(source, R.id.tvDesc1, "field 'tvDesc1'", TextView.class);
        target.tvTotalCoin = Utils.findRequiredViewAsType(source, R.id.tvTotalCoin, "field 'tvTotalCoin'", TextView.class);
        target.tvCoinUnit = Utils.findRequiredViewAsType(source, R.id.tvCoinUnit, "field 'tvCoinUnit'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
        target.llBalance = Utils.findRequiredViewAsType(source, R.id.llBalance, "field 'llBalance'", LinearLayout.class);
        target.animView = Utils.findRequiredViewAsType(source, R.id.animView, "field 'animView'", LottieAnimationView.class);
        view = Utils.findRequiredView(source, R.id.tvWithDraw, "method 'onViewClicked'");
        withDrawView = view;
        // ButterKnife's debouncing listener filters rapid clicks, and `onViewClicked` applies its
        // own 1200 ms check on top of that.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeTaskContainerFragment target = this.target;
        // A second call fails here, before touching any field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llIndicatorBg = null;
        target.viewPager = null;
        target.tvDesc1 = null;
        target.tvTotalCoin = null;
        target.tvCoinUnit = null;
        target.tvMoney = null;
        target.llBalance = null;
        target.animView = null;

        // Removing the listener stops later clicks from calling into a fragment whose views are
        // already nulled.
        withDrawView.setOnClickListener(null);
        withDrawView = null;
    }
}
