/*
 * Connects SquareDetailListFragment's view fields to the views found under a given root, and
 * routes clicks on four of them to the fragment's onViewClicked. The constructor fills all
 * nineteen fields and attaches the click listeners. unbind reverses this by nulling every field
 * and detaching the listeners. The class keeps its own references to the four clickable views, so
 * the listeners can still be removed after the fragment's fields are cleared.
 */
package com.telvavex.module_square.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.telvavex.module_square.R;
import com.telvavex.module_square.ui.adapter.provider.InterRecyclerView;
import com.telvavex.module_square.ui.view.ContentTagSelectView;
import com.belraren.common.widget.LotteryView;
import com.belraren.common.widget.RewardProgressView;
import com.belraren.custom.widget.FloatView;
import com.belraren.custom.widget.TitleBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SquareDetailListFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment while the binding is live; unbind sets it to null, which is how a second
   * unbind call is detected and rejected.
   */
  public SquareDetailListFragment target;

  /**
   * Each viewX field keeps the raw clickable view apart from the target's typed field, so unbind
   * can still detach its listener after the target fields are nulled.
   */
  public View viewFloatView;

  public View viewFlGold;

  public View viewIvOpenBox;

  public View viewIvInteractiveAdClose;

  /**
   * Must run on the UI thread after the fragment's layout exists under source. Every lookup is
   * required, so a missing id or a view of the wrong class throws at once with the quoted
   * description naming the field, instead of leaving a null field to fail later.
   */
  @UiThread
  public SquareDetailListFragment_ViewBinding(final SquareDetailListFragment target,
      View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", InterRecyclerView.class);
    // Clickable views are looked up as plain Views first and then cast, because the same instance
    // is both stored typed on the target and kept here for listener removal.
    view = Utils.findRequiredView(source, R.id.float_view, "field 'floatView' and method 'onViewClicked'");
    target.floatView = Utils.castView(view, R.id.float_view, "field 'floatView'", FloatView.class);
    viewFloatView = view;
    // The debouncing listener ignores clicks that follow too closely on an earlier one, so a quick
    // double tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views call the same onViewClicked with the clicked view, so that
        // method has to tell them apart by id.
        target.onViewClicked(p0);
      }
    });
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", RewardProgressView.class);
    target.progressTop = Utils.findRequiredViewAsType(source, R.id.progressTop, "field 'progressTop'", RewardProgressView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.flGold, "field 'flGold' and method 'onViewClicked'");
    target.flGold = Utils.castView(view, R.id.flGold, "field 'flGold'", FrameLayout.class);
    viewFlGold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lotEgg = Utils.findRequiredViewAsType(source, R.id.lotEgg, "field 'lotEgg'", LottieAnimationView.class);
    target.tvGoldNum = Utils.findRequiredViewAsType(source, R.id.tvGoldNum, "field 'tvGoldNum'", TextView.class);
    target.contentTagSelectView = Utils.findRequiredViewAsType(source, R.id.content_tag_select, "field 'contentTagSelectView'", ContentTagSelectView.class);
    target.tvRewardCoin = Utils.findRequiredViewAsType(source, R.id.tvRewardCoin, "field 'tvRewardCoin'", TextView.class);
    target.flReward = Utils.findRequiredViewAsType(source, R.id.flReward, "field 'flReward'", FrameLayout.class);
    target.tvFreshTip = Utils.findRequiredViewAsType(source, R.id.tvFreshTip, "field 'tvFreshTip'", TextView.class);
    target.lotteryView = Utils.findRequiredViewAsType(source, R.id.lotteryView, "field 'lotteryView'", LotteryView.class);
    target.tvEggGolt = Utils.findRequiredViewAsType(source, R.id.tvEggGolt, "field 'tvEggGolt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivOpenBox, "field 'ivOpenBox' and method 'onViewClicked'");
    target.ivOpenBox = Utils.castView(view, R.id.ivOpenBox, "field 'ivOpenBox'", ImageView.class);
    viewIvOpenBox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flInteractiveAdRoot = Utils.findRequiredViewAsType(source, R.id.flInteractiveAdRoot, "field 'flInteractiveAdRoot'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ivInteractiveAdClose, "field 'ivInteractiveAdClose' and method 'onViewClicked'");
    target.ivInteractiveAdClose = Utils.castView(view, R.id.ivInteractiveAdClose, "field 'ivInteractiveAdClose'", ImageView.class);
    viewIvInteractiveAdClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flInteractiveAd = Utils.findRequiredViewAsType(source, R.id.flInteractiveAd, "field 'flInteractiveAd'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Takes and clears target first, so a repeat call throws before touching anything; then it
    // nulls the nineteen view fields and detaches the four listeners.
    SquareDetailListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
    target.floatView = null;
    target.progress = null;
    target.progressTop = null;
    target.mRefreshLayout = null;
    target.flGold = null;
    target.lotEgg = null;
    target.tvGoldNum = null;
    target.contentTagSelectView = null;
    target.tvRewardCoin = null;
    target.flReward = null;
    target.tvFreshTip = null;
    target.lotteryView = null;
    target.tvEggGolt = null;
    target.ivOpenBox = null;
    target.flInteractiveAdRoot = null;
    target.ivInteractiveAdClose = null;
    target.flInteractiveAd = null;

    // Each anonymous listener captures the fragment, so leaving it on the view would keep the
    // fragment reachable from its view tree.
    viewFloatView.setOnClickListener(null);
    viewFloatView = null;
    viewFlGold.setOnClickListener(null);
    viewFlGold = null;
    viewIvOpenBox.setOnClickListener(null);
    viewIvOpenBox = null;
    viewIvInteractiveAdClose.setOnClickListener(null);
    viewIvInteractiveAdClose = null;
  }
}
