/*
 * A dialog showing how many treasure opens remain, with an open button and a close icon; touching
 * outside it cancels it. The open button hands control to a caller-supplied listener and then
 * closes. The close icon closes and then requests an interstitial ad. Both closing paths shrink
 * the root layout toward its right side over 500 ms, and the window is dismissed only when that
 * animation ends.
 */
package com.belraren.common.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravitro.adlibrary.constants.AdConstants;
import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.dravitro.adlibrary.sdk.BBAdNative;
import com.dravitro.adlibrary.sdk.BBAdSLot;
import com.dravitro.adlibrary.sdk.BBAdSdk;
import com.luck.picture.lib.tools.DoubleUtils;
import com.belraren.common.R;
import com.belraren.common.R2;
import com.belraren.common.base.BaseDialog;
import com.belraren.common.utils.PMReportEventUtils;

public class OpenTreasureDialog extends BaseDialog {
    @BindView(R2.id.llRoot)
    public LinearLayout llRoot;
    @BindView(R2.id.tvLeftCount)
    public TextView tvLeftCount;
    public int leftCount;
    public View.OnClickListener videoListener;

    /**
     * leftCount is assigned before initView because initView writes it into tvLeftCount.
     */
    public OpenTreasureDialog(@NonNull Context context, int leftCount) {
        super(context, R.style.dialog_with_alpha_anim);
        this.leftCount = leftCount;
        initView();
        setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(true);
    }

    @OnClick({R2.id.openTreasure, R2.id.ivClose})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.openTreasure) {
            // A 1500 ms debounce, so a quick second tap cannot fire the listener twice.
            if (DoubleUtils.isFastDoubleClick(1500)) {
                return;
            }
            // The listener runs before the closing animation starts. With no listener set, the
            // button only closes the dialog.
            if (videoListener != null) videoListener.onClick(view);

            dismiss(false);

        } else if (view.getId() == R.id.ivClose) {
            dismiss(true);
        }
    }

    /**
     * The scale pivot is the view's right edge, 20% down from the top. Width shrinks to 18% and
     * height to 10% over 500 ms. fillAfter keeps the shrunken frame visible until the window
     * actually closes. The real dismissal, and any interstitial request, happens only in
     * onAnimationEnd.
     */
    public void dismiss(boolean triggerAd) {

        //关闭的时候，做动画，往右上方移动,执行动画
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.18F, 1, 0.1f, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0.2f);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setDuration(500);
        animationSet.setInterpolator(new LinearInterpolator());
        animationSet.addAnimation(scaleAnimation);
        animationSet.setFillAfter(true);
        llRoot.startAnimation(animationSet);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // The qualified super call reaches the superclass's no-argument dismiss and closes
                // the window.
                OpenTreasureDialog.super.dismiss();
                if (triggerAd) {
                    // The interstitial is requested only after the window has closed, and only
                    // when closing through the close icon.
                    loadInsertScreenAd("day_treasure_chest");

                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void setVideoListener(View.OnClickListener videoListener) {
        this.videoListener = videoListener;
    }

    public final void initView() {
        setContentView(R.layout.dialog_open_treasure);
        ButterKnife.bind(this);
        // The remaining count is shown with %s, so an int prints as its plain decimal value.
        tvLeftCount.setText(String.format("剩余次数%s", leftCount));

    }

    /**
     * 加载插屏广告
     */
    public final void loadInsertScreenAd(String eventTag) {
        BBAdSLot bbSplashAd = new BBAdSLot.Builder()
                .setAdPid(AdConstants.AD_PID_POSITION.PID_INSERT_SCREEN_AD)
                .build();
        BBAdSdk.getAdManager().createAdNative(mContext).loadInsertScreenAD(bbSplashAd, new BBAdNative.InsertScreenADListener() {
            @Override
            public void onADExpose(AdInfoBean adInfoBean) {
                //曝光
                PMReportEventUtils.reportADExposure(mContext,
                        String.valueOf(adInfoBean.getSeqId()),
                        adInfoBean.getPid(),
                        adInfoBean.dataType);
                PMReportEventUtils.reportExposeAd(mContext,
                        String.valueOf(adInfoBean.getSeqId()),
                        adInfoBean.getPid(),
                        eventTag);
            }

            @Override
            public void onADClick(AdInfoBean adInfoBean) {
                //点击
                PMReportEventUtils.reportADClick(mContext,
                        String.valueOf(adInfoBean.getSeqId()),
                        adInfoBean.getPid(),
                        adInfoBean.dataType);
                PMReportEventUtils.reportClickAd(mContext,
                        String.valueOf(adInfoBean.getSeqId()),
                        adInfoBean.getPid(),
                        eventTag);
            }

            @Override
            public void onADClose(AdInfoBean adInfoBean) {

            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }
}
