/*
 * Connects AdRewardDialog's annotated fields and click handler to views of its layout, and
 * disconnects them again. The constructor looks each view up under a root view, casts it to the
 * field's type, and routes debounced clicks on llDouble to onViewClicked. unbind reverses this,
 * and only once.
 */
package com.belraren.common.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.belraren.common.R;

public class AdRewardDialog_ViewBinding implements Unbinder {
    public AdRewardDialog target;

    public View llDoubleView;

    @UiThread
    public AdRewardDialog_ViewBinding(AdRewardDialog target) {
        // Uses the dialog window's decor view as the lookup root, so the content view must already
        // be set, as AdRewardDialog.initView does before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AdRewardDialog_ViewBinding(final AdRewardDialog target, View source) {
        this.target = target;

        // A missing view or wrong type makes the lookup throw, with the quoted field name in the
        // message.
        target.animViewTop = Utils.findRequiredViewAsType(source, R.id.animViewTop, "field 'animViewTop'", LottieAnimationView.class);
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
        target.tvAdName = Utils.findRequiredViewAsType(source, R.id.tvAdName, "field 'tvAdName'", TextView.class);
        target.tvAdDes = Utils.findRequiredViewAsType(source, R.id.tvAdDes, "field 'tvAdDes'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
        target.tvRewardNum = Utils.findRequiredViewAsType(source, R.id.tvRewardNum, "field 'tvRewardNum'", TextView.class);
        target.ivAdIcon = Utils.findRequiredViewAsType(source, R.id.ivAdIcon, "field 'ivAdIcon'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.llDouble, "method 'onViewClicked'");
        // Kept so unbind can remove the click listener.
        llDoubleView = view;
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
        AdRewardDialog target = this.target;
        // A second unbind throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.animViewTop = null;
        target.tvHint = null;
        target.tvAdName = null;
        target.tvAdDes = null;
        target.tvStatus = null;
        target.tvRewardNum = null;
        target.ivAdIcon = null;

        llDoubleView.setOnClickListener(null);
        llDoubleView = null;
    }
}
