/*
 * Connects InviteRewardDialog's annotated fields and click handler to its layout views;
 * ButterKnife.bind(this) finds this class by its Target_ViewBinding name. The constructor assigns
 * the four fields and wires the invite and close views to onViewClicked. unbind reverses all of it
 * and may run only once.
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
import com.belraren.custom.widget.textview.SuperTextView;

public class InviteRewardDialog_ViewBinding implements Unbinder {
  public InviteRewardDialog target;

  /**
   * Kept so that unbind can detach the click listeners; the close view has no field on the target.
   */
  public View inviteView;

  public View closeView;

  @UiThread
  public InviteRewardDialog_ViewBinding(InviteRewardDialog target) {
    // Searches from the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteRewardDialog_ViewBinding(final InviteRewardDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or has the wrong type, so layout mismatches
    // surface at bind time.
    target.tvReward = Utils.findRequiredViewAsType(source, R.id.tvReward, "field 'tvReward'", DINBoldTypeFaceTextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.invite, "field 'invite' and method 'onViewClicked'");
    target.invite = Utils.castView(view, R.id.invite, "field 'invite'", SuperTextView.class);
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCloseDialog, "method 'onViewClicked'");
    closeView = view;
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
    InviteRewardDialog target = this.target;
    // target doubles as the bound flag: null means unbind already ran, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReward = null;
    target.tvTips = null;
    target.tvTitle = null;
    target.invite = null;

    inviteView.setOnClickListener(null);
    inviteView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
