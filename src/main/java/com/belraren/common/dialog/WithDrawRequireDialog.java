/*
 * Shows a centered dialog with the withdrawal requirement text, a confirm button, two help links
 * and a native banner ad; touching outside it does not close it. The caller sets a WithDrawEntity,
 * and optionally a click listener, before show(). show() then fills the requirement text from
 * cashoutDesc and starts the banner load. The confirm button runs the listener and then dismisses.
 * The rule and failure links open an in-app web page through ARouter and leave the dialog open. Ad
 * exposures and clicks are reported through PMReportEventUtils.
 */
package com.belraren.common.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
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
import com.belraren.common.constants.AppConstant;
import com.belraren.common.utils.PMReportEventUtils;
import com.belraren.net.http.response.entity.WithDrawEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 提现-要求Dialog
 */
public class WithDrawRequireDialog extends BaseDialog {

  @BindView(R2.id.tvRequire)
  public TextView tvRequire;
  @BindView(R2.id.flContainerBanner)
  public FrameLayout flContainerBanner;
  /**
   * The confirm button; setBottomBtnText replaces its label.
   */
  @BindView(R2.id.btnWithDraw)
  public TextView tvWithDrawNow;
  @BindView(R2.id.bb_ad_fl_container_root)
  public BBNativeAdContainer bbAdFlRoot;

  /**
   * Must be set before show(), which reads cashoutDesc from it.
   */
  public WithDrawEntity withDrawEntity;
  /**
   * Optional; when it is null, the confirm button only dismisses.
   */
  public View.OnClickListener clickListener;

  public WithDrawRequireDialog(@NonNull Context context) {
    super(context);
    // Binding happens in the constructor, so the setters can touch bound views right after
    // construction.
    initView();
    setGravity(Gravity.CENTER, true);
    setCanceledOnTouchOutside(false);
  }

  public final void initView() {
    setContentView(R.layout.dialog_withdraw_require);
    // Must follow setContentView, because the views are found in the inflated layout.
    ButterKnife.bind(this);
  }

  @OnClick({R2.id.btnWithDraw, R2.id.ivClose, R2.id.tvRule, R2.id.tvFail})
  public void onViewClicked(View view) {
    if (view.getId() == R.id.btnWithDraw) {
      // Returns early on a fast repeat tap (interval 1200), so one withdrawal does not fire the
      // listener twice.
      if (DoubleUtils.isFastDoubleClick(1200)) {
        return;
      }
      if (clickListener != null) {
        // The listener runs before dismiss, while the dialog is still showing.
        clickListener.onClick(view);
      }
      dismiss();
    } else if (view.getId() == R.id.ivClose) {
      dismiss();
    } else if (view.getId() == R.id.tvRule) {
      // Opens the withdrawal help URL in the web route; the dialog stays open underneath.
      ARouter.getInstance()
          .build("/module_common/activity/web")
          .withString("mUrl", AppConstant.WITHDRAW_HELP)
          .navigation();
    } else if (view.getId() == R.id.tvFail) {
      // The same web route, given the feedback URL and an explicit page title.
      ARouter.getInstance()
          .build("/module_common/activity/web")
          .withString("mUrl", AppConstant.APP_FEEDBACK)
          .withString("title", "反馈与帮助")
          .navigation();
    }
  }

  public void setBottomBtnText(String text) {
    tvWithDrawNow.setText(text);
  }

  public void setClickListener(View.OnClickListener clickListener) {
    this.clickListener = clickListener;
  }

  public void setWithDrawEntity(WithDrawEntity entity) {
    this.withDrawEntity = entity;
  }

  @Override
  public void show() {
    super.show();
    // setWithDrawEntity must have been called before show(), because withDrawEntity is
    // dereferenced here.
    tvRequire.setText(withDrawEntity.cashoutDesc);
    loadBannerAd();
  }

  public final void loadBannerAd() {
    // The cast requires flContainerBanner's parent to be a RelativeLayout. The height is the
    // screen width minus two 32dp margins, at 16:9. For example, on a 1080 px screen where 32dp is
    // 96 px, this gives (1080 - 192) * 9 / 16 = 499 px with integer division.
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) flContainerBanner.getLayoutParams();
    //根据屏幕宽度计算高度
    layoutParams.height =
        (ScreenUtils.getScreenWidth() - ADSizeUtils.dp2px(32.0f) * 2) * 9 / 16;
    flContainerBanner.setLayoutParams(layoutParams);
    // The requested ad size uses the same inner width as a float, with height width * 720 / 1280.
    // That is again 16:9, so 888 gives 499 after the int cast.
    float width = ADSizeUtils.getScreenWidth(getActivity()) - ADSizeUtils.dp2px(32.0f) * 2;
    // Passed to the slot empty; nothing is added to it here.
    ArrayList<View> clickViews = new ArrayList<>();
    // Self-rendering is requested; the load callback checks isSelfRendering() before attaching a
    // native view by hand.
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
            // A null or empty result leaves the banner area empty at its computed height.
            if (bbNativeAds == null || bbNativeAds.size() <= 0) {
              return;
            }
            // Takes the last ad in the list; one ad was requested through setLoadDataCount(1).
            BBNativeAd bbNativeAd = bbNativeAds.get(bbNativeAds.size() - 1);
            final View nativeView = bbNativeAd.getNativeView();
            // The view is attached by hand only when the slot is not self-rendering.
            if (nativeView != null && !bbSplashAd.isSelfRendering()) {
              // Clearing the old parent's children detaches nativeView, because addView throws for
              // a view that already has a parent.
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
                // Click reporting is tagged with the day_golden_egg page.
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

          // Load errors are ignored, and the dialog stays usable without an ad.
          @Override
          public void onError(int code, String message) {

          }
        });
  }
}
