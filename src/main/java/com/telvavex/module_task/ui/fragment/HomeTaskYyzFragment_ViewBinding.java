/*
 * Looks up the fragment's RecyclerView and FrameLayout by id in the given root view through Butter
 * Knife utilities and stores them in the fragment's fields; unbind releases both fields again.
 */
package com.telvavex.module_task.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavex.module_task.R;

public class HomeTaskYyzFragment_ViewBinding implements Unbinder {
  public HomeTaskYyzFragment target;

  @UiThread
  public HomeTaskYyzFragment_ViewBinding(HomeTaskYyzFragment target, View source) {
    this.target = target;

    target.rvyuyue = Utils.findRequiredViewAsType(source, R.id.rvyuyue, "field 'rvyuyue'", RecyclerView.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragmentContainer, "field 'fragmentContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTaskYyzFragment target = this.target;
    // The target is cleared before the fields, so a second unbind call finds null and throws
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvyuyue = null;
    target.fragmentContainer = null;
  }
}
