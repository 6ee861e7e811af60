/*
 * Presents a top-aligned egg-picking dialog with three Lottie animations, a banner ad and an
 * interstitial ad. Tapping iv1, iv2 or iv3 plays the matching animation and a sound. The dialog
 * listens to all three animations: the animating flag is set on start to block more taps. On end
 * it posts a MainEvent "openReward" carrying poolBean over EventBus, then dismisses without a
 * further interstitial. show() loads the banner and requests an interstitial at once. The close
 * button goes through cancel(), which shrinks the ad container for 500 ms before the dialog is
 * actually cancelled.
 */
package com.belraren.common.dialog;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ScreenUtils;
import com.dravitro.adlibrary.constants.AdConstants;
import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.dravitro.adlibrary.sdk.BBAdNative;
import com.dravitro.adlibrary.sdk.BBAdSLot;
import com.dravitro.adlibrary.sdk.BBAdSdk;
import com.dravitro.adlibrary.sdk.BBNativeAd;
import com.dravitro.adlibrary.sdk.view.BBNativeAdContainer;
import com.dravitro.adlibrary.utils.ADSizeUtils;
import com.luck.picture.lib.tools.DoubleUtils;
import com.belraren.common.R;
import com.belraren.common.R2;
import com.belraren.common.base.BaseDialog;
import com.belraren.common.dialog.manager.DialogManager;
import com.belraren.common.event.MainEvent;
import com.belraren.common.utils.PMReportEventUtils;
import com.belraren.common.utils.StringUtil;
import com.belraren.custom.utils.SoundPoolUtil;
import com.belraren.net.http.response.FloatTaskResponseV2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 抓巴蛋弹窗
 */
public class ZhuaEggDialog extends BaseDialog implements Animator.AnimatorListener {

  /**
   * All three animations report to this dialog as their AnimatorListener, so whichever one ends
   * triggers the reward.
   */
  @BindView(2131427501)
  public LottieAnimationView animView1;
  @BindView(2131427502)
  public LottieAnimationView animView2;
  @BindView(2131427503)
  public LottieAnimationView animView3;
  @BindView(R2.id.tvReward)
  public TextView tvReward;
  @BindView(R2.id.cardView)
  public CardView cardView;

  @BindView(R2.id.flContainerBanner)
  public FrameLayout flContainerBanner;
  @BindView(R2.id.bb_ad_fl_container_root)
  public BBNativeAdContainer bbAdFlRoot;
  /**
   * Set by setTaskData and posted unchanged with the openReward event; it stays null if
   * setTaskData was not called.
   */
  public FloatTaskResponseV2.PoolBean poolBean;
  /**
   * True from an animation's start to its end; taps on the eggs are ignored meanwhile.
   */
  public boolean animating;

  public ZhuaEggDialog(@NonNull Context context) {
    super(context);
    initView();
    setGravity(Gravity.TOP);
    setCanceledOnTouchOutside(false);
  }

  public final void initView() {
    setContentView(R.layout.dialog_zhua_egg);
    ButterKnife.bind(this);

    // Registered here so that onAnimationStart and onAnimationEnd receive every egg animation.
    animView1.addAnimatorListener(this);
    animView2.addAnimatorListener(this);
    animView3.addAnimatorListener(this);
  }

  @Override
  public void cancel() {

    // Shrinks to 15% of the width and 10% of the height around a pivot at 90% of the width and 20%
    // of the height, so the container collapses toward its upper right.
    ScaleAnimation scaleAnimation = new ScaleAnimation(
        1.0f, 0.15f, 1.0f, 0.1f,
        Animation.RELATIVE_TO_SELF, 0.9f,
        Animation.RELATIVE_TO_SELF, 0.2f);

    // Sharing is off, but the set's duration still applies to the scale animation it holds.
    AnimationSet animationSet = new AnimationSet(false);
    //动画执行时间
    animationSet.setDuration(500);
    //过程中动画更新速率
    animationSet.setInterpolator(new LinearInterpolator());
    animationSet.addAnimation(scaleAnimation);
    // Keeps the shrunk state on screen until the real cancel closes the window.
    animationSet.setFillAfter(true);
    bbAdFlRoot.startAnimation(animationSet);
    // The real cancel runs only in onAnimationEnd, so the dialog stays up for the whole 500 ms
    // shrink.
    scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(android.view.animation.Animation animation) {

      }

      @Override
      public void onAnimationEnd(android.view.animation.Animation animation) {
        // Calls the superclass cancel directly; calling cancel() here would start the shrink
        // again.
        ZhuaEggDialog.super.cancel();
      }

      @Override
      public void onAnimationRepeat(android.view.animation.Animation animation) {

      }
    });
  }

  @OnClick({R2.id.ivClose, R2.id.iv1, R2.id.iv2, R2.id.iv3})
  public void onViewClicked(View view) {
    // The repeat-tap guard (interval 1200) covers the close button as well as the eggs.
    if (DoubleUtils.isFastDoubleClick(1200)) {
      return;
    }
    if (view.getId() == R.id.ivClose) {
      // Close uses the animated cancel rather than dismiss.
      cancel();
    } else if (view.getId() == R.id.iv1) {
      // Prevents a second egg from starting while an animation is running.
      if (animating) return;
      animView1.setVisibility(View.VISIBLE);
      animView1.playAnimation();
      SoundPoolUtil.getInstance().play(4);
    } else if (view.getId() == R.id.iv2) {
      if (animating) return;
      animView2.setVisibility(View.VISIBLE);
      animView2.playAnimation();
      SoundPoolUtil.getInstance().play(4);
    } else if (view.getId() == R.id.iv3) {
      if (animating) return;
      animView3.setVisibility(View.VISIBLE);
      animView3.playAnimation();
      SoundPoolUtil.getInstance().play(4);
    }

  }

  /**
   * The reward text is set only for a non-null pool; otherwise tvReward keeps its text from the
   * layout.
   */
  public void setTaskData(FloatTaskResponseV2.PoolBean poolData) {
    this.poolBean = poolData;
    if (poolBean == null) {
      return;
    }
    // Colors characters 4 to 10 of the label with #FCC546.
    tvReward.setText(StringUtil.getColorSpan("最高可赢3000金币", 4, 10, Color.parseColor("#FCC546")));
  }

  @Override
  public void show() {
    super.show();
    // Each show requests a banner and an interstitial, both tagged day_golden_egg in reporting.
    loadBannerAd();
    showInsertScreenAd("day_golden_egg");
  }

  @Override
  public void onAnimationStart(Animator animator) {
    animating = true;
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    // Posts before dismissing. dismiss(false) means this path requests no second interstitial.
    EventBus.getDefault().post(new MainEvent("openReward", poolBean));
    animating = false;
    dismiss(false);
  }

  /**
   * Removes the listeners from all three animations first, so a later animation end cannot post
   * the reward again. The null check on animView1 stands for all three, since they are bound
   * together. An interstitial follows only when showInsertAd is true and DialogManager.canShow()
   * allows it.
   */
  public void dismiss(boolean showInsertAd) {
    if (animView1 != null) {
      animView1.removeAllAnimatorListeners();
      animView2.removeAllAnimatorListeners();
      animView3.removeAllAnimatorListeners();
    }
    super.dismiss();
    if (DialogManager.getInstance().canShow() && showInsertAd) {
      showInsertScreenAd("day_golden_egg");
    }
  }

  @Override
  public void onAnimationCancel(Animator animator) {

  }

  @Override
  public void onAnimationRepeat(Animator animator) {

  }

  public final void loadBannerAd() {
    // Needs a FrameLayout parent here. The height is the same 16:9 inner width as in the require
    // dialog; for example, 888 px gives 499 px.
    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) flContainerBanner.getLayoutParams();
    //根据屏幕宽度计算高度
    layoutParams.height =
        (ScreenUtils.getScreenWidth() - ADSizeUtils.dp2px(32.0f) * 2) * 9 / 16;
    flContainerBanner.setLayoutParams(layoutParams);
    float width = ADSizeUtils.getScreenWidth(getActivity()) - ADSizeUtils.dp2px(32.0f) * 2;
    ArrayList<View> clickViews = new ArrayList<>();
    // A self-rendered slot sized to the inner width at 720/1280, into bbAdFlRoot and
    // flContainerBanner.
    BBAdSLot bbSplashAd = new BBAdSLot.Builder()
        .setAdPid(AdConstants.AD_PID_POSITION.PID_DIALOG_BELOW_RENDERING)
        .setWidth((int) width)
        .setHeight((int) (width * 720 / 1280))
        .setLoadDataCount(1)
        .setSelfRendering(true)
        .setClickableViews(clickViews)
        .setAdContainer(bbAdFlRoot)
        .setAdVidew(flContainerBanner).build();
    BBAdSdk.getAdManager().createAdNative(getActivity()).loadNativeAd(bbSplashAd,
        new BBAdNative.NativeAdListener() {
          @Override
          public void onNativeAdLoad(List<BBNativeAd> bbNativeAds) {
            if (bbNativeAds == null || bbNativeAds.size() <= 0) {
              return;
            }
            // Takes the last ad in the list, after the null-or-empty check above returns early.
            BBNativeAd bbNativeAd = bbNativeAds.get(bbNativeAds.size() - 1);
            final View nativeView = bbNativeAd.getNativeView();
            if (nativeView != null && !bbSplashAd.isSelfRendering()) {
              // Detaching from the old parent first avoids addView throwing on a view that already
              // has one.
              if (nativeView.getParent() != null) {
                ((ViewGroup) nativeView.getParent()).removeAllViews();
              }
              if (nativeView.getParent() == null) {
                flContainerBanner.removeAllViews();
                flContainerBanner.addView(nativeView);
              }
            }
            bbNativeAd.setInteractionListener(new BBNativeAd.AdInteractionListener() {
              @Override
              public void onAdClicked(AdInfoBean adInfoBean) {
                // Click reports carry the reporting id and pid, plus dataType or the
                // day_golden_egg tag.
                PMReportEventUtils.setViewStackExit0(-1, "t_day_golden_egg");
                PMReportEventUtils.reportADClick(mContext, adInfoBean.getReportAdid(), adInfoBean.getPid(), adInfoBean.dataType);
                PMReportEventUtils.reportClickAd(mContext, adInfoBean.getReportAdid(), adInfoBean.getPid(), "day_golden_egg");
              }

              @Override
              public void onAdSkip() {

              }

              @Override
              public void onAdShow(AdInfoBean adInfoBean) {
                PMReportEventUtils.reportADExposure(mContext, adInfoBean.getReportAdid(), adInfoBean.getPid(), adInfoBean.dataType);
                PMReportEventUtils.reportExposeAd(mContext, adInfoBean.getReportAdid(), adInfoBean.getPid(), "day_golden_egg");
              }

              @Override
              public void onAdTimeOver() {

              }
            });
          }

          // Load errors are ignored, and the banner area stays empty.
          @Override
          public void onError(int code, String message) {

          }
        });
  }

  /**
   * Loads an interstitial. page tags reportExposeAd and reportClickAd, and these reports use
   * getSeqId as the ad id, unlike the banner's getReportAdid.
   */
  public final void showInsertScreenAd(String page) {
    //广告位id
    BBAdSLot bbSplashAd = new BBAdSLot.Builder()
        .setAdPid(AdConstants.AD_PID_POSITION.PID_INSERT_SCREEN_AD)
        .build();
    //加载广告控制器
    BBAdSdk.getAdManager()
        .createAdNative(mContext)
        .loadInsertScreenAD(bbSplashAd,
            new BBAdNative.InsertScreenADListener() {
              // Errors and close events are ignored, so a failed or closed interstitial does not
              // affect the dialog.
              @Override
              public void onError(int i, String s) {

              }

              @Override
              public void onADExpose(AdInfoBean adInfoBean) {
                PMReportEventUtils.reportADExposure(mContext, String.valueOf(adInfoBean.getSeqId()), adInfoBean.getPid(), adInfoBean.dataType);
                PMReportEventUtils.reportExposeAd(mContext, String.valueOf(adInfoBean.getSeqId()), adInfoBean.getPid(), page);
              }

              @Override
              public void onADClick(AdInfoBean adInfoBean) {
                PMReportEventUtils.reportADClick(mContext, String.valueOf(adInfoBean.getSeqId()), adInfoBean.getPid(), adInfoBean.dataType);
                PMReportEventUtils.reportClickAd(mContext, String.valueOf(adInfoBean.getSeqId()), adInfoBean.getPid(), page);
              }

              @Override
              public void onADClose(AdInfoBean adInfoBean) {

              }
            });
  }
}
