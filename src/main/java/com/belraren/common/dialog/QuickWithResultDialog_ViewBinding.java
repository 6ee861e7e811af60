/*
 * Binds QuickWithResultDialog's views by id. The constructor looks up quickMoney, tvBtn and
 * ivClose in a source view, stores them in the dialog's fields and installs debouncing click
 * listeners that forward taps to onViewClicked. unbind() later clears those fields and listeners.
 */
package com.belraren.common.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belraren.common.R;
import com.belraren.custom.widget.DINBoldTypeFaceTextView;

public class QuickWithResultDialog_ViewBinding implements Unbinder {
  public QuickWithResultDialog target;

  public View tvBtnView;
  public View ivCloseView;

  @UiThread
  public QuickWithResultDialog_ViewBinding(QuickWithResultDialog target) {
    // Without an explicit source, the views are searched in the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuickWithResultDialog_ViewBinding(final QuickWithResultDialog target, View source) {
    this.target = target;

    View view;
    target.quickMoney = Utils.findRequiredViewAsType(source, R.id.quickMoney, "field 'quickMoney'", DINBoldTypeFaceTextView.class);
    // The required lookups throw an exception that quotes this description string when an id is
    // missing from the source view.
    view = Utils.findRequiredView(source, R.id.tvBtn, "field 'tvBtn' and method 'onViewClicked'");
    target.tvBtn = Utils.castView(view, R.id.tvBtn, "field 'tvBtn'", TextView.class);
    tvBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickWithResultDialog target = this.target;
    // unbind may run only once: the target reference doubles as the bound flag, and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quickMoney = null;
    target.tvBtn = null;

    tvBtnView.setOnClickListener(null);
    tvBtnView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
