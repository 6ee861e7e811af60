/*
 * Binds WithDrawActivity's seven view fields to their views by id and clears them again on unbind.
 * The one-argument constructor uses the activity window's decor view as the root to search, so the
 * content view must already be set. Each lookup fails with an error naming the field if the id is
 * missing or the view has the wrong type.
 */
package com.telvavex.module_mine.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavex.module_mine.R;
import com.belraren.custom.widget.DINBoldTypeFaceTextView;

/**
 * Provides unbinding for {@link WithDrawActivity}.
 */
public class WithDrawActivity_ViewBinding implements Unbinder {
  public WithDrawActivity target;

  @UiThread
  public WithDrawActivity_ViewBinding(WithDrawActivity target) {
    // Delegates to the two-argument constructor with the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithDrawActivity_ViewBinding(WithDrawActivity target, View source) {
    this.target = target;

    target.rvMoney = Utils.findRequiredViewAsType(source, R.id.rvMoney, "field 'rvMoney'", RecyclerView.class);
    // The coin-total field is bound to the view with id tvTodayCoin.
    target.tvTotalCoin = Utils.findRequiredViewAsType(source, R.id.tvTodayCoin, "field 'tvTotalCoin'", DINBoldTypeFaceTextView.class);
    target.tvWithDrawNeed = Utils.findRequiredViewAsType(source, R.id.tvWithDrawNeed, "field 'tvWithDrawNeed'", TextView.class);
    target.tvCoinUnit = Utils.findRequiredViewAsType(source, R.id.tvCoinUnit, "field 'tvCoinUnit'", TextView.class);
    target.llTask = Utils.findRequiredViewAsType(source, R.id.llTask, "field 'llTask'", LinearLayout.class);
    target.rvTask = Utils.findRequiredViewAsType(source, R.id.rvTask, "field 'rvTask'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithDrawActivity target = this.target;
    // A second unbind call throws instead of clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the reference to the activity first, so any later unbind call reaches the exception
    // above.
    this.target = null;

    target.rvMoney = null;
    target.tvTotalCoin = null;
    target.tvWithDrawNeed = null;
    target.tvCoinUnit = null;
    target.llTask = null;
    target.rvTask = null;
    target.tvTitle = null;
  }
}
