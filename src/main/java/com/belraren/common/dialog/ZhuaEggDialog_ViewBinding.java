/*
 * Looks up the views of a ZhuaEggDialog layout by id, assigns them to the dialog's fields, and
 * sends clicks on the close view and on iv1 to iv3 to the dialog's onViewClicked. The constructor
 * does all of this wiring at once, and unbind undoes it. The dialog's view fields are therefore
 * usable only between construction and unbind.
 */
package com.belraren.common.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.dravitro.adlibrary.sdk.view.BBNativeAdContainer;
import com.belraren.common.R;

public class ZhuaEggDialog_ViewBinding implements Unbinder {
  public ZhuaEggDialog target;

  /**
   * Each clickable view is kept here so that unbind can detach its listener later.
   */
  public View viewIvClose;

  public View viewIv1;

  public View viewIv2;

  public View viewIv3;

  @UiThread
  public ZhuaEggDialog_ViewBinding(ZhuaEggDialog target) {
    // With no root given, lookups start from the dialog window's decor view, so they can only
    // succeed once the dialog's content is in that window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZhuaEggDialog_ViewBinding(final ZhuaEggDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is missing from source
    // or the view has another type. A layout change that drops or retypes any of these ids
    // therefore breaks construction.
    target.tvReward = Utils.findRequiredViewAsType(source, R.id.tvReward, "field 'tvReward'", TextView.class);
    target.flContainerBanner = Utils.findRequiredViewAsType(source, R.id.flContainerBanner, "field 'flContainerBanner'", FrameLayout.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.animView1 = Utils.findRequiredViewAsType(source, R.id.animView1, "field 'animView1'", LottieAnimationView.class);
    target.animView3 = Utils.findRequiredViewAsType(source, R.id.animView3, "field 'animView3'", LottieAnimationView.class);
    target.animView2 = Utils.findRequiredViewAsType(source, R.id.animView2, "field 'animView2'", LottieAnimationView.class);
    target.bbAdFlRoot = Utils.findRequiredViewAsType(source, R.id.bb_ad_fl_container_root, "field 'bbAdFlRoot'", BBNativeAdContainer.class);
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
    viewIvClose = view;
    // The debouncing listener suppresses a burst of rapid repeated taps. All four views call the
    // same onViewClicked, passing the tapped view as the argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv1, "method 'onViewClicked'");
    viewIv1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv2, "method 'onViewClicked'");
    viewIv2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv3, "method 'onViewClicked'");
    viewIv3 = view;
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
    ZhuaEggDialog target = this.target;
    // A second call throws, because the first call clears target before it clears anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReward = null;
    target.flContainerBanner = null;
    target.cardView = null;
    target.animView1 = null;
    target.animView3 = null;
    target.animView2 = null;
    target.bbAdFlRoot = null;

    // Removing the listeners stops the views from holding the dialog through the anonymous
    // listener objects.
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewIv1.setOnClickListener(null);
    viewIv1 = null;
    viewIv2.setOnClickListener(null);
    viewIv2 = null;
    viewIv3.setOnClickListener(null);
    viewIv3 = null;
  }
}
