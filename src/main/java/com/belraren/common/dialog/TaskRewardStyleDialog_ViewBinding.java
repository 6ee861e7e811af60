/*
 * Connects each annotated view field of TaskRewardStyleDialog to its view in the dialog's window
 * and sends clicks on btnClick and ivClose to onViewClicked. The constructor searches a source
 * view, the window's decor view by default, and fails if an id is missing or has the wrong type.
 * unbind reverses every assignment and listener.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.dravitro.adlibrary.sdk.view.BBNativeAdContainer;
import com.belraren.common.R;
import com.belraren.common.layoutmanager.AutoPlayRecyclerView;
import com.belraren.custom.widget.ProgressButton;
import com.belraren.custom.widget.shape.ShapeLinearLayout;

public class TaskRewardStyleDialog_ViewBinding implements Unbinder {
  /**
   * The dialog whose fields are filled. unbind sets it to null, and that null is how unbind
   * detects a second call.
   */
  public TaskRewardStyleDialog target;

  /**
   * Kept so unbind can remove the listener after the dialog's own btnClick field has been set to
   * null.
   */
  public View btnClickView;

  public View ivCloseView;

  @UiThread
  public TaskRewardStyleDialog_ViewBinding(TaskRewardStyleDialog target) {
    // Searches from the decor view, so the dialog's content view must already be set, as initViews
    // does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskRewardStyleDialog_ViewBinding(final TaskRewardStyleDialog target, View source) {
    this.target = target;

    View view;
    target.ivRewardType = Utils.findRequiredViewAsType(source, R.id.ivRewardType, "field 'ivRewardType'", ImageView.class);
    target.tvRewardNum = Utils.findRequiredViewAsType(source, R.id.tvRewardNum, "field 'tvRewardNum'", TextView.class);
    target.tvRewardUnit = Utils.findRequiredViewAsType(source, R.id.tvRewardUnit, "field 'tvRewardUnit'", TextView.class);
    target.llReward = Utils.findRequiredViewAsType(source, R.id.llReward, "field 'llReward'", LinearLayout.class);
    target.tvNextRewardTips = Utils.findRequiredViewAsType(source, R.id.tvNextRewardTips, "field 'tvNextRewardTips'", TextView.class);
    target.flContainerBanner = Utils.findRequiredViewAsType(source, R.id.flContainerBanner, "field 'flContainerBanner'", FrameLayout.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    // Looked up as a plain View and then cast, so the same reference can receive the listener and
    // be kept for unbind.
    view = Utils.findRequiredView(source, R.id.btnClick, "field 'btnClick' and method 'onViewClicked'");
    target.btnClick = Utils.castView(view, R.id.btnClick, "field 'btnClick'", ProgressButton.class);
    btnClickView = view;
    // The debouncing listener ignores a click that arrives while an earlier click is still
    // pending, so quick repeat taps reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlReward = Utils.findRequiredViewAsType(source, R.id.rlReward, "field 'rlReward'", RelativeLayout.class);
    target.animViewTop = Utils.findRequiredViewAsType(source, R.id.animViewTop, "field 'animViewTop'", LottieAnimationView.class);
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.animView = Utils.findRequiredViewAsType(source, R.id.animView, "field 'animView'", LottieAnimationView.class);
    target.bottomStyleA = Utils.findRequiredViewAsType(source, R.id.bottomStyleA, "field 'bottomStyleA'", FrameLayout.class);
    target.ivZhua = Utils.findRequiredViewAsType(source, R.id.ivZhua, "field 'ivZhua'", ImageView.class);
    target.rvPocket = Utils.findRequiredViewAsType(source, R.id.rvPocket, "field 'rvPocket'", AutoPlayRecyclerView.class);
    target.BottomStyleB = Utils.findRequiredViewAsType(source, R.id.BottomStyleB, "field 'BottomStyleB'", RelativeLayout.class);
    target.rvStyleWater = Utils.findRequiredViewAsType(source, R.id.rvStyleWater, "field 'rvStyleWater'", RecyclerView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    target.rvOptions = Utils.findRequiredViewAsType(source, R.id.rv_options, "field 'rvOptions'", RecyclerView.class);
    // The layout id bottomStleD maps to the field bottomStyleD, so renaming either one alone
    // breaks this lookup.
    target.bottomStyleD = Utils.findRequiredViewAsType(source, R.id.bottomStleD, "field 'bottomStyleD'", ShapeLinearLayout.class);
    target.bbAdFlRoot = Utils.findRequiredViewAsType(source, R.id.bb_ad_fl_container_root, "field 'bbAdFlRoot'", BBNativeAdContainer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskRewardStyleDialog target = this.target;
    // A second unbind throws IllegalStateException because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any dialog method or ad callback that still touches these fields
    // would throw NullPointerException.
    target.ivRewardType = null;
    target.tvRewardNum = null;
    target.tvRewardUnit = null;
    target.llReward = null;
    target.tvNextRewardTips = null;
    target.flContainerBanner = null;
    target.cardView = null;
    target.btnClick = null;
    target.rlReward = null;
    target.animViewTop = null;
    target.ivClose = null;
    target.animView = null;
    target.bottomStyleA = null;
    target.ivZhua = null;
    target.rvPocket = null;
    target.BottomStyleB = null;
    target.rvStyleWater = null;
    target.tvQuestion = null;
    target.rvOptions = null;
    target.bottomStyleD = null;
    target.bbAdFlRoot = null;

    // Listeners are cleared through the kept references, because the dialog's own fields for these
    // views are already null at this point.
    btnClickView.setOnClickListener(null);
    btnClickView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
