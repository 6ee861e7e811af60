/*
 * Finds WithDrawRequireDialog's requirement text, banner container, ad container and confirm
 * button in a source view. It wires four clickable views to the dialog's onViewClicked, and unbind
 * reverses every field assignment and listener. Each click goes through a
 * DebouncingOnClickListener.
 */
package com.belraren.common.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravitro.adlibrary.sdk.view.BBNativeAdContainer;
import com.belraren.common.R;

public class WithDrawRequireDialog_ViewBinding implements Unbinder {
  public WithDrawRequireDialog target;

  public View btnWithDrawView;

  public View ivCloseView;

  public View tvRuleView;

  public View tvFailView;

  @UiThread
  public WithDrawRequireDialog_ViewBinding(WithDrawRequireDialog target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithDrawRequireDialog_ViewBinding(final WithDrawRequireDialog target, View source) {
    this.target = target;

    View view;
    target.tvRequire = Utils.findRequiredViewAsType(source, R.id.tvRequire, "field 'tvRequire'", TextView.class);
    target.flContainerBanner = Utils.findRequiredViewAsType(source, R.id.flContainerBanner, "field 'flContainerBanner'", FrameLayout.class);
    // btnWithDraw is both the tvWithDrawNow field and a click target. One lookup is therefore cast
    // with castView and also kept as btnWithDrawView.
    view = Utils.findRequiredView(source, R.id.btnWithDraw, "field 'tvWithDrawNow' and method 'onViewClicked'");
    target.tvWithDrawNow = Utils.castView(view, R.id.btnWithDraw, "field 'tvWithDrawNow'", TextView.class);
    btnWithDrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Found with the same required-view check; a missing or differently typed view throws here.
    target.bbAdFlRoot = Utils.findRequiredViewAsType(source, R.id.bb_ad_fl_container_root, "field 'bbAdFlRoot'", BBNativeAdContainer.class);
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRule, "method 'onViewClicked'");
    tvRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFail, "method 'onViewClicked'");
    tvFailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithDrawRequireDialog target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, dialog methods that touch these fields, such as show() or setBottomBtnText,
    // would meet null.
    target.tvRequire = null;
    target.flContainerBanner = null;
    target.tvWithDrawNow = null;
    target.bbAdFlRoot = null;

    // Each kept click view loses its listener, then its reference is dropped.
    btnWithDrawView.setOnClickListener(null);
    btnWithDrawView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvRuleView.setOnClickListener(null);
    tvRuleView = null;
    tvFailView.setOnClickListener(null);
    tvFailView = null;
  }
}
