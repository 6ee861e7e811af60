/*
 * Connects HomeTaskFragment's annotated fields to views found in the inflated layout. It routes
 * clicks on the pig animation, the get-now button and the game-center row to the fragment's
 * onViewClicked. The constructor fills the fields and listeners. unbind reverses this by nulling
 * every field and detaching the three listeners, and it may be called only once.
 */
package com.telvavex.module_task.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.telvavex.module_task.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeTaskFragment_ViewBinding implements Unbinder {
  public HomeTaskFragment target;
  /**
   * The three clickable views are kept here so unbind can remove their listeners after the
   * target's fields are cleared.
   */
  public View viewAnimPig;
  public View viewGetNow;
  public View viewGameCenter;
  @UiThread
  public HomeTaskFragment_ViewBinding(final HomeTaskFragment target, View source) {
    this.target = target;
    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must contain each of these views.
    target.taskFreshLayout = Utils.findRequiredViewAsType(source, R.id.taskFreshLayout, "field 'taskFreshLayout'", SmartRefreshLayout.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
    target.rvAllTask = Utils.findRequiredViewAsType(source, R.id.rvAllTask, "field 'rvAllTask'", RecyclerView.class);
    target.taskScrollView = Utils.findRequiredViewAsType(source, R.id.taskScrollView, "field 'taskScrollView'", NestedScrollView.class);
    target.llGame = Utils.findRequiredViewAsType(source, R.id.llGame, "field 'llGame'", LinearLayout.class);
    target.rvGameCard = Utils.findRequiredViewAsType(source, R.id.rvGameCard, "field 'rvGameCard'", RecyclerView.class);
    // animPigView is both a field and a click target, so it is looked up once and then cast, and
    // the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.animPigView, "field 'animPigView' and method 'onViewClicked'");
    target.animPigView = Utils.castView(view, R.id.animPigView, "field 'animPigView'", LottieAnimationView.class);
    viewAnimPig = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, in addition to the fragment's own
    // DoubleUtils checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCoinReceive = Utils.findRequiredViewAsType(source, R.id.tvCoinReceive, "field 'tvCoinReceive'", TextView.class);
    target.tvLeftCount = Utils.findRequiredViewAsType(source, R.id.tvLeftCount, "field 'tvLeftCount'", TextView.class);
    target.llReceive = Utils.findRequiredViewAsType(source, R.id.llReceive, "field 'llReceive'", LinearLayout.class);
    // tvGetNow has no field, so its view is found only to attach the listener.
    view = Utils.findRequiredView(source, R.id.tvGetNow, "method 'onViewClicked'");
    viewGetNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_game_center, "method 'onViewClicked'");
    viewGameCenter = view;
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
    HomeTaskFragment target = this.target;
    // target is set to null on the first call, so a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is why the fragment checks its views for null in late callbacks.
    target.taskFreshLayout = null;
    target.rlMain = null;
    target.rvAllTask = null;
    target.taskScrollView = null;
    target.llGame = null;
    target.rvGameCard = null;
    target.animPigView = null;
    target.tvCoinReceive = null;
    target.tvLeftCount = null;
    target.llReceive = null;

    viewAnimPig.setOnClickListener(null);
    viewAnimPig = null;
    viewGetNow.setOnClickListener(null);
    viewGetNow = null;
    viewGameCenter.setOnClickListener(null);
    viewGameCenter = null;
  }
}
