/*
 * Wires the NewRewardDialog fields to views found in the dialog's layout and routes clicks on the
 * pocket and close views to onViewClicked. unbind() later clears the fields and detaches the
 * listeners.
 */
package com.belraren.common.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.belraren.common.R;

public class NewRewardDialog_ViewBinding implements Unbinder {
  public NewRewardDialog target;

  /**
   * Kept so unbind can detach the click listener.
   */
  public View animViewPocketView;

  public View closeView;

  @UiThread
  public NewRewardDialog_ViewBinding(NewRewardDialog target) {
    // Searches the dialog window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewRewardDialog_ViewBinding(final NewRewardDialog target, View source) {
    this.target = target;

    View view;
    // If the id is absent from the layout, findRequiredView throws an exception naming this field
    // and method.
    view = Utils.findRequiredView(source, R.id.animViewPocket, "field 'animViewPocket' and method 'onViewClicked'");
    target.animViewPocket = Utils.castView(view, R.id.animViewPocket, "field 'animViewPocket'", LottieAnimationView.class);
    animViewPocketView = view;
    // DebouncingOnClickListener drops extra clicks that arrive before the first one is handled, in
    // addition to the dialog's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCloseDialog, "field 'close' and method 'onViewClicked'");
    target.close = Utils.castView(view, R.id.ivCloseDialog, "field 'close'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The root layout gets no listener; only the cancel animation uses it.
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rlRoot, "field 'rlRoot'", RelativeLayout.class);
  }

  /**
   * Runs once only: a second call throws because target has been cleared. It nulls the dialog's
   * view fields and then removes both click listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewRewardDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.animViewPocket = null;
    target.close = null;
    target.rlRoot = null;

    animViewPocketView.setOnClickListener(null);
    animViewPocketView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
