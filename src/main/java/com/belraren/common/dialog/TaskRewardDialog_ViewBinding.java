/*
 * Connects TaskRewardDialog to its layout. The constructor finds every bound view in the given
 * source view, writes it into the dialog's fields, and attaches a listener to eleven views that
 * forwards each click to the dialog's single onViewClicked method. The one-argument constructor
 * searches the dialog window's decor view, so the layout must already be set. unbind undoes this
 * exactly once: it nulls the dialog's fields and detaches every listener. The target reference,
 * which both methods share, enforces the once-only rule.
 */
package com.belraren.common.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.dravitro.adlibrary.sdk.view.BBNativeAdContainer;
import com.belraren.common.R;

public class TaskRewardDialog_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind; its null state is what makes a second
     * unbind throw.
     */
    public TaskRewardDialog target;

    /**
     * Each of these eleven views carries a click listener and is kept here so unbind can remove
     * it. This matters most for ad_iv_close, since the dialog has no field for that view.
     */
    public View llDoubleView;
    public View ivCloseAView;
    public View ivCloseBView;
    public View ivCloseCView;
    public View ivCloseDView;
    public View ivCloseEView;
    public View btnCloseView;
    public View btnOnlyView;
    public View btnLookVideoView;
    public View rlRootView;
    public View adIvCloseView;

    @UiThread
    public TaskRewardDialog_ViewBinding(TaskRewardDialog target) {
        // Uses the window's decor view as the search root, which holds the dialog's layout only
        // once setContentView has run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaskRewardDialog_ViewBinding(final TaskRewardDialog target, View source) {
        // Fields are assigned in layout order. Each findRequired or castView call throws if its id
        // is missing or the view has the wrong type, so the dialog's layout must contain every id
        // below with a matching view class.
        this.target = target;

        target.tvRewardUnit = Utils.findRequiredViewAsType(source, R.id.tvRewardUnit, "field 'tvRewardUnit'", TextView.class);
        target.tvRewardNum = Utils.findRequiredViewAsType(source, R.id.tvRewardNum, "field 'tvRewardNum'", TextView.class);
        target.llReward = Utils.findRequiredViewAsType(source, R.id.llReward, "field 'llReward'", LinearLayout.class);
        target.tvNextRewardTips = Utils.findRequiredViewAsType(source, R.id.tvNextRewardTips, "field 'tvNextRewardTips'", TextView.class);
        target.ivVideo = Utils.findRequiredViewAsType(source, R.id.ivVideo, "field 'ivVideo'", ImageView.class);
        target.btnDoubleReward = Utils.findRequiredViewAsType(source, R.id.btnDoubleReward, "field 'btnDoubleReward'", TextView.class);
        // llDouble is looked up once and used for both the field and the stored view, so both
        // refer to the same object.
        View view = Utils.findRequiredView(source, R.id.llDouble, "field 'llDouble' and method 'onViewClicked'");
        target.llDouble = Utils.castView(view, R.id.llDouble, "field 'llDouble'", LinearLayout.class);
        llDoubleView = view;
        // Every listener in this constructor forwards to the same onViewClicked, which must tell
        // the source apart by v.getId(). DebouncingOnClickListener ignores further clicks until
        // the main thread runs its queued re-enable, so a quick double tap reaches onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.rlReward = Utils.findRequiredViewAsType(source, R.id.rlReward, "field 'rlReward'", RelativeLayout.class);
        target.animView = Utils.findRequiredViewAsType(source, R.id.animView, "field 'animView'", LottieAnimationView.class);
        target.animBurstOpen = Utils.findRequiredViewAsType(source, R.id.animBurstOpen, "field 'animBurstOpen'", LottieAnimationView.class);
        target.flContainerBanner = Utils.findRequiredViewAsType(source, R.id.flContainerBanner, "field 'flContainerBanner'", FrameLayout.class);
        // adFlContainer and bbAdFlRoot share the BBNativeAdContainer type but come from different
        // ids, ad_fl_container and bb_ad_fl_container_root.
        target.adFlContainer = Utils.findRequiredViewAsType(source, R.id.ad_fl_container, "field 'adFlContainer'", BBNativeAdContainer.class);
        target.adFlad = Utils.findRequiredViewAsType(source, R.id.ad_fl_ad, "field 'adFlad'", FrameLayout.class);
        // Ids and field names differ here, such as ad_tv_buttom to adTvButton and
        // ad_reward_tv_gold to adTvGold; renaming either side must keep this mapping.
        target.adTvButton = Utils.findRequiredViewAsType(source, R.id.ad_tv_buttom, "field 'adTvButton'", TextView.class);
        target.adTvGold = Utils.findRequiredViewAsType(source, R.id.ad_reward_tv_gold, "field 'adTvGold'", TextView.class);
        target.adTvDes = Utils.findRequiredViewAsType(source, R.id.ad_tv_des, "field 'adTvDes'", TextView.class);
        target.bbAdFlRoot = Utils.findRequiredViewAsType(source, R.id.bb_ad_fl_container_root, "field 'bbAdFlRoot'", BBNativeAdContainer.class);
        target.rlContentDialog = Utils.findRequiredViewAsType(source, R.id.rl_content_dialog, "field 'rlContentDialog'", RelativeLayout.class);
        // fl_ad_click_buttom and the two view_ad_click_content views get no listener here. The
        // last two use findRequiredView, so their fields are typed as plain View.
        target.fl_ad_click_buttom = Utils.findRequiredViewAsType(source, R.id.fl_ad_click_buttom, "field 'fl_ad_click_buttom'", FrameLayout.class);
        target.view_ad_click_content = Utils.findRequiredView(source, R.id.view_ad_click_content, "field 'view_ad_click_content'");
        target.view_ad_click_content2 = Utils.findRequiredView(source, R.id.view_ad_click_content2, "field 'view_ad_click_content2'");
        target.llMyBalance = Utils.findRequiredViewAsType(source, R.id.llMyBalance, "field 'llMyBalance'", LinearLayout.class);
        target.tvMyBalance = Utils.findRequiredViewAsType(source, R.id.tvMyBalance, "field 'tvMyBalance'", TextView.class);
        target.tvMyRmb = Utils.findRequiredViewAsType(source, R.id.tvMyRmb, "field 'tvMyRmb'", TextView.class);
        target.fLayoutA = Utils.findRequiredViewAsType(source, R.id.fLayoutA, "field 'fLayoutA'", FrameLayout.class);
        // The local variable view is reused for each clickable view. The stored copy, ivCloseAView
        // here, is taken before the reassignment, since later lines overwrite view.
        view = Utils.findRequiredView(source, R.id.ivCloseA, "field 'ivCloseA' and method 'onViewClicked'");
        target.ivCloseA = Utils.castView(view, R.id.ivCloseA, "field 'ivCloseA'", ImageView.class);
        ivCloseAView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Panels A to E each follow one pattern: a container, a close icon with a listener, and a
        // counter text. Panel F below has only its container.
        target.tvCountA = Utils.findRequiredViewAsType(source, R.id.tvCountA, "field 'tvCountA'", TextView.class);
        target.fLayoutB = Utils.findRequiredViewAsType(source, R.id.fLayoutB, "field 'fLayoutB'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.ivCloseB, "field 'ivCloseB' and method 'onViewClicked'");
        target.ivCloseB = Utils.castView(view, R.id.ivCloseB, "field 'ivCloseB'", ImageView.class);
        ivCloseBView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.tvCountB = Utils.findRequiredViewAsType(source, R.id.tvCountB, "field 'tvCountB'", TextView.class);
        target.fLayoutC = Utils.findRequiredViewAsType(source, R.id.fLayoutC, "field 'fLayoutC'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.ivCloseC, "field 'ivCloseC' and method 'onViewClicked'");
        target.ivCloseC = Utils.castView(view, R.id.ivCloseC, "field 'ivCloseC'", ImageView.class);
        ivCloseCView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.tvCountC = Utils.findRequiredViewAsType(source, R.id.tvCountC, "field 'tvCountC'", TextView.class);
        target.fLayoutD = Utils.findRequiredViewAsType(source, R.id.fLayoutD, "field 'fLayoutD'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.ivCloseD, "field 'ivCloseD' and method 'onViewClicked'");
        target.ivCloseD = Utils.castView(view, R.id.ivCloseD, "field 'ivCloseD'", ImageView.class);
        ivCloseDView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.tvCountD = Utils.findRequiredViewAsType(source, R.id.tvCountD, "field 'tvCountD'", TextView.class);
        target.fLayoutE = Utils.findRequiredViewAsType(source, R.id.fLayoutE, "field 'fLayoutE'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.ivCloseE, "field 'ivCloseE' and method 'onViewClicked'");
        target.ivCloseE = Utils.castView(view, R.id.ivCloseE, "field 'ivCloseE'", ImageView.class);
        ivCloseEView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.tvCountE = Utils.findRequiredViewAsType(source, R.id.tvCountE, "field 'tvCountE'", TextView.class);
        target.fLayoutF = Utils.findRequiredViewAsType(source, R.id.fLayoutF, "field 'fLayoutF'", FrameLayout.class);
        // btnClose has a listener, but btnDetail just below has none, so taps on btnDetail never
        // reach onViewClicked through this binding.
        view = Utils.findRequiredView(source, R.id.btnClose, "field 'btnClose' and method 'onViewClicked'");
        target.btnClose = Utils.castView(view, R.id.btnClose, "field 'btnClose'", Button.class);
        btnCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.btnDetail = Utils.findRequiredViewAsType(source, R.id.btnDetail, "field 'btnDetail'", Button.class);
        target.animView2 = Utils.findRequiredViewAsType(source, R.id.animView2, "field 'animView2'", LottieAnimationView.class);
        // The field names holderView40 and holderView110 differ from their ids holderView and
        // holderView2; renaming either side must keep this mapping.
        target.holderView40 = Utils.findRequiredView(source, R.id.holderView, "field 'holderView40'");
        target.holderView110 = Utils.findRequiredView(source, R.id.holderView2, "field 'holderView110'");
        target.rlDoublePlanD = Utils.findRequiredViewAsType(source, R.id.rlDoublePlanD, "field 'rlDoublePlanD'", RelativeLayout.class);
        target.tvPlanDTime = Utils.findRequiredViewAsType(source, R.id.tvPlanDTime, "field 'tvPlanDTime'", TextView.class);
        target.llOnly = Utils.findRequiredViewAsType(source, R.id.llOnly, "field 'llOnly'", LinearLayout.class);
        // btnOnly and btnLookVideo sit beside llOnly and rlDoublePlanD, which are bound as fields
        // only and get no listener.
        view = Utils.findRequiredView(source, R.id.btnOnly, "field 'btnOnly' and method 'onViewClicked'");
        target.btnOnly = Utils.castView(view, R.id.btnOnly, "field 'btnOnly'", Button.class);
        btnOnlyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btnLookVideo, "field 'btnLookVideo' and method 'onViewClicked'");
        target.btnLookVideo = Utils.castView(view, R.id.btnLookVideo, "field 'btnLookVideo'", Button.class);
        btnLookVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // rlRoot also gets a listener, so taps on the root layout that no clickable child consumes
        // also reach onViewClicked.
        view = Utils.findRequiredView(source, R.id.rlRoot, "field 'rlRoot' and method 'onViewClicked'");
        target.rlRoot = Utils.castView(view, R.id.rlRoot, "field 'rlRoot'", RelativeLayout.class);
        rlRootView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // ivFinger is bound as a field only and gets no listener.
        target.ivFinger = Utils.findRequiredViewAsType(source, R.id.ivFinger, "field 'ivFinger'", ImageView.class);

        // ad_iv_close is wired only for clicks and never stored on the dialog; adIvCloseView is
        // the sole reference used to detach it later.
        adIvCloseView = Utils.findRequiredView(source, R.id.ad_iv_close, "method 'onViewClicked'");
        adIvCloseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        TaskRewardDialog target = this.target;
        // Clearing target before the fields makes any later unbind throw rather than null the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each dialog field is nulled so the dialog holds no view references after unbind. Views
        // that only had a field need no listener removal.
        target.tvRewardUnit = null;
        target.tvRewardNum = null;
        target.llReward = null;
        target.tvNextRewardTips = null;
        target.ivVideo = null;
        target.btnDoubleReward = null;
        target.llDouble = null;
        target.rlReward = null;
        target.animView = null;
        target.animBurstOpen = null;
        target.flContainerBanner = null;
        target.adFlContainer = null;
        target.adFlad = null;
        target.adTvButton = null;
        target.adTvGold = null;
        target.adTvDes = null;
        target.bbAdFlRoot = null;
        target.rlContentDialog = null;
        target.fl_ad_click_buttom = null;
        target.view_ad_click_content = null;
        target.view_ad_click_content2 = null;
        target.llMyBalance = null;
        target.tvMyBalance = null;
        target.tvMyRmb = null;
        target.fLayoutA = null;
        target.ivCloseA = null;
        target.tvCountA = null;
        target.fLayoutB = null;
        target.ivCloseB = null;
        target.tvCountB = null;
        target.fLayoutC = null;
        target.ivCloseC = null;
        target.tvCountC = null;
        target.fLayoutD = null;
        target.ivCloseD = null;
        target.tvCountD = null;
        target.fLayoutE = null;
        target.ivCloseE = null;
        target.tvCountE = null;
        target.fLayoutF = null;
        target.btnClose = null;
        target.btnDetail = null;
        target.animView2 = null;
        target.holderView40 = null;
        target.holderView110 = null;
        target.rlDoublePlanD = null;
        target.tvPlanDTime = null;
        target.llOnly = null;
        target.btnOnly = null;
        target.btnLookVideo = null;
        target.rlRoot = null;
        target.ivFinger = null;

        // Listeners are removed before the stored views are dropped, so detached views no longer
        // forward clicks to the released dialog.
        llDoubleView.setOnClickListener(null);
        llDoubleView = null;
        ivCloseAView.setOnClickListener(null);
        ivCloseAView = null;
        ivCloseBView.setOnClickListener(null);
        ivCloseBView = null;
        ivCloseCView.setOnClickListener(null);
        ivCloseCView = null;
        ivCloseDView.setOnClickListener(null);
        ivCloseDView = null;
        ivCloseEView.setOnClickListener(null);
        ivCloseEView = null;
        btnCloseView.setOnClickListener(null);
        btnCloseView = null;
        btnOnlyView.setOnClickListener(null);
        btnOnlyView = null;
        btnLookVideoView.setOnClickListener(null);
        btnLookVideoView = null;
        rlRootView.setOnClickListener(null);
        rlRootView = null;
        adIvCloseView.setOnClickListener(null);
        adIvCloseView = null;
    }
}
