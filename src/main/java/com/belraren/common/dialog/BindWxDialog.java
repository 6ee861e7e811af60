/*
 * Dialog that shows a binding prompt with an action button, a close button, rule and feedback
 * links, and a native banner ad underneath. The constructor inflates and binds the layout through
 * initView, then stores the account flag and request id that the action button later hands to
 * MobAuth.auth. Every show() triggers loadBannerAd. That method sizes the banner container to 16:9
 * of the screen width minus margins, requests one self-rendered ad, and hooks click and exposure
 * reporting onto whatever ad comes back.
 */
package com.belraren.common.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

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
import com.belraren.common.mob.auth.MobAuth;
import com.belraren.common.utils.PMReportEventUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * des  绑定微信的对话框
 */
public class BindWxDialog extends BaseDialog {

    @BindView(R2.id.flContainerBanner)
    public FrameLayout flContainerBanner;
    @BindView(R2.id.bb_ad_fl_container_root)
    public BBNativeAdContainer bbAdFlContainerRoot;
    /**
     * Selects which of the two MobAuth type constants the action button passes. It is set in the
     * constructor after initView, so it is only read when a click happens.
     */
    public boolean newAccount;
    /**
     * Forwarded unchanged as the last argument to MobAuth.auth.
     */
    public long requestId;
    /**
     * initView must run first so the ButterKnife-bound fields exist before setGravity and any
     * later show(). Touches outside the window are ignored, so the close view or the action button
     * dismiss the dialog.
     */
    public BindWxDialog(Context context,boolean newAccount,long requestId) {
        super(context);
        initView();
        setGravity(Gravity.CENTER, true);
        setCanceledOnTouchOutside(false);
        this.newAccount=newAccount;
        this.requestId=requestId;
    }

    @OnClick({R2.id.btnWithDraw, R2.id.ivClose,R2.id.tvRule,R2.id.tvFail})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btnWithDraw) {
            // Drops a tap that DoubleUtils reports as a fast repeat within the 1200 ms window, so
            // a double tap does not start two auth flows.
            if (DoubleUtils.isFastDoubleClick(1200)) return;
            // Starts auth with the type chosen by newAccount and the stored request id, then
            // closes the dialog at once without waiting for any result.
            MobAuth.auth(2, newAccount?MobAuth.newrWithType:MobAuth.withDrawBindAccountType,requestId); dismiss();
        }else if (view.getId() == R.id.ivClose){
            dismiss();
        }else if (view.getId() == R.id.tvRule){
            // Both links open the same web route. This one passes only the help URL, while the
            // feedback branch also sets a page title.
            ARouter.getInstance().build("/module_common/activity/web")
                    .withString("mUrl", AppConstant.WITHDRAW_HELP)
                    .navigation();
        }else if (view.getId() == R.id.tvFail){
            ARouter.getInstance()
                    .build("/module_common/activity/web")
                    .withString("mUrl", AppConstant.APP_FEEDBACK)
                    .withString("title","反馈与帮助")
                    .navigation();
        }
    }

    /**
     * Each call to show() requests a fresh ad, so showing the dialog again loads another banner
     * into the same container.
     */
    @Override
    public void show() {
        super.show();
        loadBannerAd();
    }

    public final void initView() {
        setContentView(R.layout.dialog_bind_wx);
        ButterKnife.bind(this);
    }

    public final void loadBannerAd() {
        RelativeLayout.LayoutParams layoutParams =(RelativeLayout.LayoutParams) flContainerBanner.getLayoutParams();
        // Container height is 9/16 of the screen width minus a 32 dp margin on each side, computed
        // in integer math. On a 1080 px screen at 3x density: (1080 - 96*2)*9/16 = 7992/16 = 499.
        int height = (ScreenUtils.getScreenWidth() - ADSizeUtils.dp2px(32) * 2) * 9 / 16;
        layoutParams.height=height;
        flContainerBanner.setLayoutParams(layoutParams);
        //banner宽高16:9
        float mExpressViewWidth = ADSizeUtils.getScreenWidth(getActivity()) - ADSizeUtils.dp2px(32) * 2;
        float mExpressViewHeight = 720;
        // Applies the same 16:9 ratio in float for the ad slot size. With an 888 px width this
        // gives 720*888/1280 = 499.5, which is truncated to 499 when passed to the builder.
        mExpressViewHeight = mExpressViewHeight * mExpressViewWidth / 1280;
        List<View> clickableViews = new ArrayList<>();
        final BBAdSLot bbSplashAd = new BBAdSLot.Builder()
                .setAdPid(AdConstants.AD_PID_POSITION.PID_DIALOG_BELOW_RENDERING)//广告id
                .setWidth((int) mExpressViewWidth)
                .setHeight((int) mExpressViewHeight)
                .setLoadDataCount(1)//设置加载的广告条数
                .setSelfRendering(true)//是否自渲染，默认否
                .setClickableViews(clickableViews)
                .setAdContainer(bbAdFlContainerRoot)
                .setAdVidew(flContainerBanner)
                .build();
        // The callback checks bbSplashAd, the slot built above, to decide whether to attach the
        // returned view itself.
        BBAdSdk.getAdManager().createAdNative(getActivity()).loadNativeAd(bbSplashAd, new BBAdNative.NativeAdListener() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onNativeAdLoad(List<BBNativeAd> list) {
                //广告信息回调(可同时获取广告数据和广告视图)
                if ((list != null) && (list.size() > 0)) {
                    // Only one ad is requested, but if several come back the last one in the list
                    // is used.
                    BBNativeAd bbNativeAd = list.get(list.size() - 1);
                    //须获取广告视图，避免未调用或其他未知异常时不影响广告展示,如自渲染时，请自行添加渲染视图
                    View view = bbNativeAd.getNativeView();
                    if (view != null) {
                        //相同的view重复请求时会出现崩溃
                        if (!bbSplashAd.isSelfRendering()) {
                            // For slots that are not self-rendering, the ad view is first detached
                            // from any old parent, because addView throws when the child still has
                            // a parent.
                            if (view.getParent() != null) {
                                ((ViewGroup) view.getParent()).removeAllViews();
                            }
                            // Re-checked because clearing the old parent is what frees the view.
                            // The container is emptied so that a repeated show() does not stack
                            // banners.
                            if (view.getParent() == null) {
                                flContainerBanner.removeAllViews();
                                flContainerBanner.addView(view);
                            }
                        }

                    }

                    // Click and exposure callbacks each send two reports built from the ad's
                    // report id and pid.
                    bbNativeAd.setInteractionListener(new BBNativeAd.AdInteractionListener() {
                        //广告交互
                        @Override
                        public void onAdClicked(AdInfoBean adInfoBean) {
                            // A click first records a view-stack exit with -1, before the two
                            // click reports are sent.
                            PMReportEventUtils.setViewStackExit0(-1 ,"t_day_golden_egg");
                            PMReportEventUtils.reportADClick(mContext,adInfoBean.getReportAdid(),adInfoBean.getPid(),adInfoBean.dataType);
                            PMReportEventUtils.reportClickAd(mContext,adInfoBean.getReportAdid(),adInfoBean.getPid(),"day_golden_egg");
                        }

                        //广告展示
                        @Override
                        public void onAdShow(AdInfoBean adInfoBean) {
                            PMReportEventUtils.reportADExposure(mContext,adInfoBean.getReportAdid(),adInfoBean.getPid(),adInfoBean.dataType);
                            PMReportEventUtils.reportExposeAd(mContext,adInfoBean.getReportAdid(),adInfoBean.getPid(),"day_golden_egg");
                        }

                        //消失
                        @Override
                        public void onAdTimeOver() {

                        }

                        //跳过
                        @Override
                        public void onAdSkip() {

                        }
                    });

                }
            }
        });
    }
}
