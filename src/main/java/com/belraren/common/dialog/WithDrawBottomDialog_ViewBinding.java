/*
 * Binds a WithDrawBottomDialog's recycler view, root layout and two clickable views from a source
 * view, and unbind releases them again. The tvRecord and ivClose views both call the dialog's
 * single onViewClicked, which has to tell them apart by view id.
 */
package com.belraren.common.dialog;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belraren.common.R;

public class WithDrawBottomDialog_ViewBinding implements Unbinder {
  public WithDrawBottomDialog target;

  public View recordView;

  public View closeView;

  @UiThread
  public WithDrawBottomDialog_ViewBinding(WithDrawBottomDialog target) {
    // Looks views up from the window's decor view, so the dialog's content view must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithDrawBottomDialog_ViewBinding(final WithDrawBottomDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type, so a
    // layout mismatch fails here at bind time.
    target.rvBottom = Utils.findRequiredViewAsType(source, R.id.rvBottom, "field 'rvBottom'", RecyclerView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvRecord, "method 'onViewClicked'");
    // The view is kept so that unbind can detach its listener later.
    recordView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to the dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
    closeView = view;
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
    WithDrawBottomDialog target = this.target;
    // target is nulled on the first call, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBottom = null;
    target.llRoot = null;

    // Listeners are cleared so the views no longer keep a reference to the dialog.
    recordView.setOnClickListener(null);
    recordView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
