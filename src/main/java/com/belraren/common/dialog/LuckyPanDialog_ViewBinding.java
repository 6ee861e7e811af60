/*
 * Wires the dialog's views and click handlers. The constructor looks up four views under the
 * window's decor view or a given source, and routes clicks on the close icon and the draw button
 * to onViewClicked through debouncing listeners. unbind clears these fields and listeners, and
 * calling it a second time throws.
 */
package com.belraren.common.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belraren.common.R;
import com.belraren.custom.widget.luckpan.LuckySurfaceView;

/** @noinspection ALL*/
public class LuckyPanDialog_ViewBinding implements Unbinder {
  public LuckyPanDialog target;

  public View ivCloseView;

  public View rlButtonView;

  @UiThread
  public LuckyPanDialog_ViewBinding(LuckyPanDialog target) {
    // Uses the dialog window's decor view as the lookup root, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LuckyPanDialog_ViewBinding(final LuckyPanDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);

    target.luckyPan = Utils.findRequiredViewAsType(source, R.id.luckyPan, "field 'luckyPan'", LuckySurfaceView.class);

    target.frameAd = Utils.findRequiredViewAsType(source, R.id.frame_ad, "field 'frameAd'", FrameLayout.class);

    // The draw button has no field in the dialog, so rlButtonView keeps it only so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.rl_button, "method 'onViewClicked'");

    rlButtonView = view;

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
    // Nulling target first is what guards against unbinding twice.
    LuckyPanDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvTag = null;
    target.luckyPan = null;
    target.frameAd = null;

    ivCloseView.setOnClickListener(null);

    ivCloseView = null;
    rlButtonView.setOnClickListener(null);

    rlButtonView = null;

  }
}
