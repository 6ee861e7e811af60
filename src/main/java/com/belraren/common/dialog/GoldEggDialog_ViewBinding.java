/*
 * Binds GoldEggDialog's views and clicks with ButterKnife, and clears them again on unbind. The
 * constructor looks up each view under the source view and stores it in the dialog's public
 * fields. It also attaches debouncing listeners that forward llDouble and ivClose taps to
 * onViewClicked. unbind nulls the target, each field and both listeners, and may run only once.
 */
package com.belraren.common.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.dravitro.adlibrary.sdk.view.BBNativeAdContainer;
import com.belraren.common.R;

public class GoldEggDialog_ViewBinding implements Unbinder {
  public GoldEggDialog target;

  public View llDoubleView;

  public View ivCloseView;

  @UiThread
  public GoldEggDialog_ViewBinding(GoldEggDialog target) {
    // The window's decor view is the lookup root, so the content view must already be set, as
    // GoldEggDialog.initView does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoldEggDialog_ViewBinding(final GoldEggDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or has the wrong type, so the layout must
    // contain all of these views.
    target.ivRewardType = Utils.findRequiredViewAsType(source, R.id.ivRewardType, "field 'ivRewardType'", TextView.class);
    target.tvRewardNum = Utils.findRequiredViewAsType(source, R.id.tvRewardNum, "field 'tvRewardNum'", TextView.class);
    target.llReward = Utils.findRequiredViewAsType(source, R.id.llReward, "field 'llReward'", LinearLayout.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.ivVideo, "field 'ivVideo'", ImageView.class);
    target.btnDoubleReward = Utils.findRequiredViewAsType(source, R.id.btnDoubleReward, "field 'btnDoubleReward'", TextView.class);
    // llDouble is needed both as a field and as a click source. The found view is cast into the
    // field and also kept in llDoubleView so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.llDouble, "field 'llDouble' and method 'onViewClicked'");
    target.llDouble = Utils.castView(view, R.id.llDouble, "field 'llDouble'", LinearLayout.class);
    llDoubleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlReward = Utils.findRequiredViewAsType(source, R.id.rlReward, "field 'rlReward'", RelativeLayout.class);
    target.ivReward = Utils.findRequiredViewAsType(source, R.id.ivReward, "field 'ivReward'", ImageView.class);
    target.animBurstOpen = Utils.findRequiredViewAsType(source, R.id.animBurstOpen, "field 'animBurstOpen'", LottieAnimationView.class);
    target.flContainerBanner = Utils.findRequiredViewAsType(source, R.id.flContainerBanner, "field 'flContainerBanner'", FrameLayout.class);
    target.bbAdFlRoot = Utils.findRequiredViewAsType(source, R.id.bb_ad_fl_container_root, "field 'bbAdFlRoot'", BBNativeAdContainer.class);
    // ivClose has no field; its view is kept only so unbind can clear the listener.
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
    ivCloseView = view;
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
    GoldEggDialog target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRewardType = null;
    target.tvRewardNum = null;
    target.llReward = null;
    target.ivVideo = null;
    target.btnDoubleReward = null;
    target.llDouble = null;
    target.rlReward = null;
    target.ivReward = null;
    target.animBurstOpen = null;
    target.flContainerBanner = null;
    target.bbAdFlRoot = null;

    llDoubleView.setOnClickListener(null);
    llDoubleView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
