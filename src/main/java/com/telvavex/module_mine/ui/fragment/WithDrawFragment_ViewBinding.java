/*
 * Binds views from a source layout into fields of WithDrawFragment, matching each one by resource
 * id. It also attaches debouncing click listeners to eight views, and every listener forwards the
 * clicked view to the fragment's single onViewClicked handler. Each lookup is required, so a
 * missing id or a view of the wrong class makes the constructor throw. Views that received a
 * listener are also kept in fields of this binding, so that unbind can detach their listeners.
 * unbind clears all of this state, and calling it a second time throws IllegalStateException.
 */
package com.telvavex.module_mine.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvavex.module_mine.R;
import com.belraren.custom.widget.DINBoldTypeFaceTextView;
import com.belraren.custom.widget.textview.SuperTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class WithDrawFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. It becomes null in unbind, and that null is how a repeated
   * unbind is detected.
   */
  public WithDrawFragment target;

  /**
   * These eight fields hold the views that received a click listener, so unbind can detach those
   * listeners. tvSetting, tvIncomeRecord and tvRule are held only here and have no fragment field.
   */
  public View llCoin3View;

  public View tvWithDrawView;

  public View rlFeedBackView;

  public View rlSettingView;

  public View tv2View;

  public View tvSettingView;

  public View tvIncomeRecordView;

  public View tvRuleView;

  @UiThread
  public WithDrawFragment_ViewBinding(final WithDrawFragment target, View source) {
    this.target = target;

    // Reused holder for each clickable view while it is looked up, cast and given its listener.
    View view;
    // Each lookup throws with the quoted description if source lacks the id or the view is not of
    // the given class. The inflated layout must therefore contain every id used here.
    target.rvMoney = Utils.findRequiredViewAsType(source, R.id.rvMoney, "field 'rvMoney'", RecyclerView.class);
    target.tvWithdrawCoin = Utils.findRequiredViewAsType(source, R.id.tvWithdrawCoin, "field 'tvWithdrawCoin'", DINBoldTypeFaceTextView.class);
    target.tvWithDrawRmb = Utils.findRequiredViewAsType(source, R.id.tvWithDrawRmb, "field 'tvWithDrawRmb'", DINBoldTypeFaceTextView.class);
    target.tvWithDrawNeed = Utils.findRequiredViewAsType(source, R.id.tvWithDrawNeed, "field 'tvWithDrawNeed'", TextView.class);
    target.tvCoinUnit2 = Utils.findRequiredViewAsType(source, R.id.tvCoinUnit2, "field 'tvCoinUnit2'", TextView.class);
    target.llTask = Utils.findRequiredViewAsType(source, R.id.llTask, "field 'llTask'", LinearLayout.class);
    target.rvTask = Utils.findRequiredViewAsType(source, R.id.rvTask, "field 'rvTask'", RecyclerView.class);
    // tvTitle is filled from the view with id tvTitle2 and is typed as a LinearLayout, not a
    // TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle2, "field 'tvTitle'", LinearLayout.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tvId, "field 'tvId'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.ivCoin = Utils.findRequiredViewAsType(source, R.id.ivCoin, "field 'ivCoin'", ImageView.class);
    target.llCoin2 = Utils.findRequiredViewAsType(source, R.id.llCoin2, "field 'llCoin2'", LinearLayout.class);
    // Clickable views are first found untyped and then cast separately, so the same View reference
    // can be kept for removing the listener later.
    view = Utils.findRequiredView(source, R.id.llCoin3, "field 'llCoin3' and method 'onViewClicked'");
    target.llCoin3 = Utils.castView(view, R.id.llCoin3, "field 'llCoin3'", LinearLayout.class);
    llCoin3View = view;
    // Rapid repeat clicks are filtered by the debouncing listener. onViewClicked receives the
    // clicked view and must tell the eight sources apart from it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivHead is filled from the view with id ivBefore, typed as CircleImageView.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivBefore, "field 'ivHead'", CircleImageView.class);
    target.llWithDrawTask = Utils.findRequiredViewAsType(source, R.id.llWithDrawTask, "field 'llWithDrawTask'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvWithDraw, "field 'tvWithDraw' and method 'onViewClicked'");
    target.tvWithDraw = Utils.castView(view, R.id.tvWithDraw, "field 'tvWithDraw'", TextView.class);
    tvWithDrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.groupDesc = Utils.findRequiredViewAsType(source, R.id.groupDesc, "field 'groupDesc'", TextView.class);
    target.rvWithTask = Utils.findRequiredViewAsType(source, R.id.rvWithTask, "field 'rvWithTask'", RecyclerView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rlTop, "field 'rlTop'", RelativeLayout.class);
    target.rlNum = Utils.findRequiredViewAsType(source, R.id.rlNum, "field 'rlNum'", RelativeLayout.class);
    target.llWithDrawBtn = Utils.findRequiredViewAsType(source, R.id.llWithDrawBtn, "field 'llWithDrawBtn'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_feed_back, "field 'rl_feed_back' and method 'onViewClicked'");
    target.rl_feed_back = Utils.castView(view, R.id.rl_feed_back, "field 'rl_feed_back'", SuperTextView.class);
    rlFeedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting, "field 'rl_setting' and method 'onViewClicked'");
    target.rl_setting = Utils.castView(view, R.id.rl_setting, "field 'rl_setting'", SuperTextView.class);
    rlSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv2, "field 'tv2' and method 'onViewClicked'");
    target.tv2 = Utils.castView(view, R.id.tv2, "field 'tv2'", TextView.class);
    tv2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    // These three views have no fragment field; they are looked up only to attach the click
    // handler, which is why the description names just the method.
    view = Utils.findRequiredView(source, R.id.tvSetting, "method 'onViewClicked'");
    tvSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvIncomeRecord, "method 'onViewClicked'");
    tvIncomeRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRule, "method 'onViewClicked'");
    tvRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local so the fragment fields can still be cleared below. Nulling
    // this.target first makes a second unbind throw before any view is touched.
    WithDrawFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every fragment field lets the bound views be collected once the layout is discarded,
    // even if the fragment object lives on.
    target.rvMoney = null;
    target.tvWithdrawCoin = null;
    target.tvWithDrawRmb = null;
    target.tvWithDrawNeed = null;
    target.tvCoinUnit2 = null;
    target.llTask = null;
    target.rvTask = null;
    target.tvTitle = null;
    target.tvNickName = null;
    target.tvId = null;
    target.tvMoney = null;
    target.ivCoin = null;
    target.llCoin2 = null;
    target.llCoin3 = null;
    target.ivHead = null;
    target.llWithDrawTask = null;
    target.tvWithDraw = null;
    target.groupDesc = null;
    target.rvWithTask = null;
    target.rlTop = null;
    target.rlNum = null;
    target.llWithDrawBtn = null;
    target.rl_feed_back = null;
    target.rl_setting = null;
    target.tv2 = null;
    target.tv1 = null;

    // Removing the listeners drops the anonymous classes that hold the fragment. None of these
    // fields can be null here, because a constructed binding has set all of them.
    llCoin3View.setOnClickListener(null);
    llCoin3View = null;
    tvWithDrawView.setOnClickListener(null);
    tvWithDrawView = null;
    rlFeedBackView.setOnClickListener(null);
    rlFeedBackView = null;
    rlSettingView.setOnClickListener(null);
    rlSettingView = null;
    tv2View.setOnClickListener(null);
    tv2View = null;
    tvSettingView.setOnClickListener(null);
    tvSettingView = null;
    tvIncomeRecordView.setOnClickListener(null);
    tvIncomeRecordView = null;
    tvRuleView.setOnClickListener(null);
    tvRuleView = null;
  }
}
