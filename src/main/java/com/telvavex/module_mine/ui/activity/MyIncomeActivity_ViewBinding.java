/*
 * Binds MyIncomeActivity's view fields to views found by id under a root view, and wires the
 * tvShow, tv2 and llCoin3 views to the activity's onViewClicked. Both constructors end in the
 * two-argument one, whose required-view lookups throw if a view is missing or has the wrong type.
 * unbind reverses everything: it clears the target, nulls every bound field and removes the three
 * click listeners, and it may be called only once.
 */
package com.telvavex.module_mine.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvavex.module_mine.R;
import com.belraren.custom.widget.DINBoldTypeFaceTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyIncomeActivity_ViewBinding implements Unbinder {
  /**
   * Set back to null by unbind; a null value means the bindings have already been cleared.
   */
  public MyIncomeActivity target;

  /**
   * The three click views are kept so that unbind can remove their listeners.
   */
  public View tvShowView;

  public View tv2View;

  public View llCoin3View;

  @UiThread
  public MyIncomeActivity_ViewBinding(MyIncomeActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyIncomeActivity_ViewBinding(final MyIncomeActivity target, View source) {
    this.target = target;

    View view;
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.llMyIncomeRoot = Utils.findRequiredViewAsType(source, R.id.llMyIncomeRoot, "field 'llMyIncomeRoot'", LinearLayout.class);
    target.rlCoinAndMoney = Utils.findRequiredViewAsType(source, R.id.rlCoinAndMoney, "field 'rlCoinAndMoney'", RelativeLayout.class);
    target.fl_ad = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'fl_ad'", FrameLayout.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvCoinUnit2 = Utils.findRequiredViewAsType(source, R.id.tvCoinUnit2, "field 'tvCoinUnit2'", TextView.class);
    target.tvWithdrawCoin = Utils.findRequiredViewAsType(source, R.id.tvWithdrawCoin, "field 'tvWithdrawCoin'", DINBoldTypeFaceTextView.class);
    target.tvWithDrawRmb = Utils.findRequiredViewAsType(source, R.id.tvWithDrawRmb, "field 'tvWithDrawRmb'", DINBoldTypeFaceTextView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tvId, "field 'tvId'", TextView.class);
    // ivHead is bound from the view with id ivBefore.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivBefore, "field 'ivHead'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.tvShow, "method 'onViewClicked'");
    tvShowView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables them, so a
    // fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv2, "method 'onViewClicked'");
    tv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llCoin3, "method 'onViewClicked'");
    llCoin3View = view;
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
    MyIncomeActivity target = this.target;
    // A second call throws IllegalStateException because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so this binding no longer refers to the activity.
    this.target = null;

    target.magicIndicator = null;
    target.viewPager = null;
    target.llMyIncomeRoot = null;
    target.rlCoinAndMoney = null;
    target.fl_ad = null;
    target.tvMoney = null;
    target.tvCoinUnit2 = null;
    target.tvWithdrawCoin = null;
    target.tvWithDrawRmb = null;
    target.tvNickName = null;
    target.tvId = null;
    target.ivHead = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reach it.
    tvShowView.setOnClickListener(null);
    tvShowView = null;
    tv2View.setOnClickListener(null);
    tv2View = null;
    llCoin3View.setOnClickListener(null);
    llCoin3View = null;
  }
}
