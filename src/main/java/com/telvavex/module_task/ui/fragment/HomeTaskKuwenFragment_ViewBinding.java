/*
 * Finds the progress view and the fragment container by id and assigns them to
 * HomeTaskKuwenFragment's fields. unbind nulls both fields and throws if it was already called.
 */
package com.telvavex.module_task.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavex.module_task.R;
import com.belraren.common.widget.NewsRewardProView;

public class HomeTaskKuwenFragment_ViewBinding implements Unbinder {
  public HomeTaskKuwenFragment target;

  @UiThread
  public HomeTaskKuwenFragment_ViewBinding(HomeTaskKuwenFragment target, View source) {
    this.target = target;

    // Throws if either id is missing or the view has another type.
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", NewsRewardProView.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragmentContainer, "field 'fragmentContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTaskKuwenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressView = null;
    target.fragmentContainer = null;
  }
}
