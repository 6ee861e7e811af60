/*
 * Shows an ad or a reward banner on a short-link screen according to the plan code returned by
 * TaskUtils.get14PLan(), and loads native ads through the ad SDK into views supplied by the
 * caller. showShortLInkAd is the entry point that branches on the plan: plans 14B and 14E call
 * loadAdAdata, plans 14C and 14D only animate the reward banner, and 14A hides both.
 * showInteractiveAd loads a separate floating ad and shows or hides its close button. Every
 * successful load registers a listener that reports clicks and exposures through
 * PMReportEventUtils. Every timed hide is posted on a Handler bound to the calling thread, so the
 * calling thread must have a Looper, such as the main thread.
 */
package com.telvavex.module_square.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.dravitro.adlibrary.constants.AdConstants;
import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.dravitro.adlibrary.sdk.BBAdNative;
import com.dravitro.adlibrary.sdk.BBAdSLot;
import com.dravitro.adlibrary.sdk.BBAdSdk;
import com.dravitro.adlibrary.sdk.BBNativeAd;
import com.dravitro.adlibrary.sdk.view.BBNativeAdContainer;
import com.dravitro.adlibrary.utils.ADSizeUtils;
import com.telvavex.module_square.R;
import com.belraren.common.constants.TaskUtils;
import com.belraren.common.utils.PMReportEventUtils;
import com.belraren.custom.widget.shape.ShapeRelativeLayout;
import com.belraren.net.http.response.ShortLinkResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static helpers and keeps no state; every view it touches is owned by the caller and
 * passed in.
 */
public class ShortLInkAdUtil {

    /**
     * Requests one native ad for the short-link slot and fills the given views when it arrives.
     * selfRendering false means the SDK supplies a ready-made view; true means the SDK renders
     * into the caller's container and clickable views. A failed load leaves every view untouched.
     */
    public static void loadAdAdata(final Context context, TextView tv_title,
                                   FrameLayout flAd, BBNativeAdContainer container,
                                   List<View> onclickViews, final boolean selfRendering,
                                   final boolean isWallAd){
        // The 36 dp size is converted to pixels by the SDK's own helper. The slot carries the
        // clickable views, the container and the target frame so the SDK can bind them.
        final BBAdSLot bbSplashAd = new BBAdSLot.Builder()
                .setAdPid(AdConstants.AD_PID_POSITION.PID_SHORT_LINK_B_AD)
                .setWidth(ADSizeUtils.dp2px(36))
                .setHeight(ADSizeUtils.dp2px(36))
                .setSelfRendering(selfRendering)
                .setLoadDataCount(1)
                .setClickableViews(onclickViews)
                .setAdContainer(container)
                .setAdVidew(flAd)
                .setWallAd(isWallAd)
                .build();
        BBAdSdk.getAdManager().createAdNative(context).loadNativeAd(bbSplashAd, new BBAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onNativeAdLoad(List<BBNativeAd> ads) {
                // A null or empty list adds nothing and registers no listener.
                if(ads != null && ads.size() >0){
                    // Takes the last element, which is the single ad when the load count of 1 set
                    // above is honoured.
                    final BBNativeAd ad = ads.get(ads.size() - 1);
                    View view = ad.getNativeView();

                    // Only template ads have their view inserted here; for self-rendered ads the
                    // SDK draws into the container given on the slot.
                    if (null != view && !bbSplashAd.isSelfRendering()) { //非自渲染广告：把模板view放入容器
                        // A view that already has a parent cannot be added elsewhere, so the old
                        // parent is emptied first to detach it.
                        if (view.getParent() != null) {
                            ((ViewGroup) view.getParent()).removeAllViews();
                        }
                        // Checked again so that addView runs only once the view is free; the frame
                        // is cleared first so it holds just this ad.
                        if (view.getParent() == null) {
                            flAd.removeAllViews();
                            flAd.addView(view);
                        }
                    }
                    // The title keeps its previous text when the ad carries none.
                    if(ad.getAdInfo() != null && !TextUtils.isEmpty(ad.getAdInfo().getText())){
                        tv_title.setText(ad.getAdInfo().getText());
                    }
                    //广告点击事件监听，上报
                    ad.setInteractionListener(new BBNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(AdInfoBean adInfoBean) {
                            // Each click is reported by two calls: the first passes the ad's data
                            // type, the second passes an empty last argument.
                            PMReportEventUtils.reportADClick(context, adInfoBean.getReportAdid(), adInfoBean.getPid(), adInfoBean.dataType);
                            PMReportEventUtils.reportClickAd(context, adInfoBean.getReportAdid(), adInfoBean.getPid(), "");
                        }
                        @Override
                        public void onAdShow(AdInfoBean adInfoBean) {
                            // Exposure is reported the same way, through two calls.
                            PMReportEventUtils.reportADExposure(context, adInfoBean.getReportAdid(), adInfoBean.getPid(), adInfoBean.dataType);
                            PMReportEventUtils.reportExposeAd(context, adInfoBean.getReportAdid(), adInfoBean.getPid(), "");
                        }

                        // Skip and timeout events are ignored for this slot.
                        @Override
                        public void onAdSkip() {

                        }
                        @Override
                        public void onAdTimeOver() {

                        }
                    });
                }
            }
        });
    }

    /**
     * @describe:插屏广告显示
     */
    public static void showInteractiveAd(final Context context, FrameLayout adContainer, ImageView closeView) {
        //1.创建广告
        final BBAdSLot bbAdSLot = new BBAdSLot.Builder()
                .setAdPid(AdConstants.AD_PID_POSITION.PID_TASK_FLOAD_AD)
                .setWidth(ADSizeUtils.dp2px(58))
                .setHeight(ADSizeUtils.dp2px(58))
                .setSelfRendering(false)//非自渲染
                .setLoadDataCount(1)//加载的数量1条
                .setAdVidew(adContainer)
                .setWallAd(true)
                .build();
        // Loads a 58 dp template wall ad for the floating task slot. On error the container is
        // cleared and the close button is hidden, so no empty frame is left with a close icon.
        BBAdSdk.getAdManager().createAdNative(context).loadNativeAd(bbAdSLot, new BBAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                adContainer.removeAllViews();
                closeView.setVisibility(View.GONE);
            }

            @Override
            public void onNativeAdLoad(List<BBNativeAd> ads) {
                if (ads != null && ads.size() > 0) {
                    // The close button appears only after at least one ad has arrived.
                    closeView.setVisibility(View.VISIBLE);
                    final BBNativeAd ad = ads.get(ads.size() - 1);
                    View view = ad.getNativeView();

                    if (null != view && !bbAdSLot.isSelfRendering()) { //非自渲染广告：把模板view放入容器
                        if (view.getParent() != null) {
                            ((ViewGroup) view.getParent()).removeAllViews();
                        }
                        if (view.getParent() == null) {
                            adContainer.removeAllViews();
                            adContainer.addView(view);
                        }
                    }

                    //广告点击事件监听，上报
                    ad.setInteractionListener(new BBNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(AdInfoBean adInfoBean) {
                            // Clicks here also send a button-click event tagged interactAd, in
                            // addition to the two ad-click reports.
                            PMReportEventUtils.reportButtonClick(context, "", "interactAd");
                            PMReportEventUtils.reportADClick(context, adInfoBean.getReportAdid(), adInfoBean.getPid(), adInfoBean.dataType);
                            PMReportEventUtils.reportClickAd(context, adInfoBean.getReportAdid(), adInfoBean.getPid(), "");
                        }

                        @Override
                        public void onAdShow(AdInfoBean adInfoBean) {
                            PMReportEventUtils.reportADExposure(context, adInfoBean.getReportAdid(), adInfoBean.getPid(), adInfoBean.dataType);
                            PMReportEventUtils.reportExposeAd(context, adInfoBean.getReportAdid(), adInfoBean.getPid(), "");
                        }

                        @Override
                        public void onAdSkip() {

                        }

                        @Override
                        public void onAdTimeOver() {

                        }
                    });
                }
            }
        });
    }

    /**
     * Reads the plan once per call and sets up the views for it; a plan code other than 14A to 14E
     * changes nothing. showSeconds sets how long the ad or banner stays before the delayed hide;
     * for example, 5 gives a 5000 ms delay.
     */
    public static void showShortLInkAd(final Context context, BBNativeAdContainer flAdPart,
                                       FrameLayout reward_infom,FrameLayout flAd,
                                       TextView tv_title,TextView tvDownContent,
                                       ImageView ivPic, ShapeRelativeLayout rlDown,
                                       FrameLayout ad_layman_layout,FrameLayout flAdEx,
                                       final int showSeconds,ShortLinkResponse shortLinkData){
        String plan = TaskUtils.get14PLan();
        // TextUtils.equals accepts a null plan, which then matches no branch.
        if(TextUtils.equals(plan,"14A")){
            //天降宝箱-广告计划A：什么都不弹
            flAdPart.setVisibility(View.GONE);
            reward_infom.setVisibility(View.GONE);
        }else if(TextUtils.equals(plan,"14B")){
            //天降宝箱-广告计划B：弹广告从右往左弹出
            flAdPart.setVisibility(View.VISIBLE);
            // Plan 14B uses the self-rendered layout: the template frames are hidden and the
            // download row is shown.
            flAdEx.setVisibility(View.GONE);
            ad_layman_layout.setVisibility(View.GONE);
            rlDown.setVisibility(View.VISIBLE);

            // The panel slides in from the right before the ad has loaded. Until onNativeAdLoad
            // replaces the title, the panel shows whatever title text it already holds.
            final Animation slideLeftEnable = AnimationUtils.loadAnimation(context,
                    R.anim.nim_box_right_in);
            if (flAdPart != null) {
                flAdPart.startAnimation(slideLeftEnable);
                flAdPart.setVisibility(View.VISIBLE);
            }
            reward_infom.setVisibility(View.GONE);

            //广告可点击的view
            List<View> styles = new ArrayList<>();
            // These three views become the clickable areas of the self-rendered ad.
            styles.add(flAdPart);
            styles.add(flAd);
            styles.add(tv_title);

            // Self-rendered, not a wall ad, drawn into flAd inside flAdPart.
            loadAdAdata(context,tv_title,flAd,flAdPart,styles,true,false);
            // Bound to the Looper of the calling thread; the runnable fires after showSeconds
            // seconds.
            Handler handler3 = new Handler();
            handler3.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips the slide-out when the panel is already hidden, so the exit animation
                    // never plays on a view that is already gone.
                    if (flAdPart != null && context != null && flAdPart.getVisibility() != View.GONE) {
                        final Animation slideLeftEnable = AnimationUtils.loadAnimation(context,
                                R.anim.nim_box_left_out);
                        if (flAdPart != null) {
                            flAdPart.startAnimation(slideLeftEnable);
                            flAdPart.setVisibility(View.GONE);
                        }
                    }
                }
            }, showSeconds * 1000);
        }else if(TextUtils.equals(plan,"14C")){
            //14C：弹出短链任务信息，定时收起
            final Animation slideLeftEnable = AnimationUtils.loadAnimation(context,
                    R.anim.nim_box_right_in);
            // Plan 14C shows only the reward banner and sends no ad request.
            if (reward_infom != null) {
                reward_infom.startAnimation(slideLeftEnable);
                reward_infom.setVisibility(View.VISIBLE);
            }
            Handler handler3 = new Handler();
            handler3.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (reward_infom != null && context != null && reward_infom.getVisibility() != View.GONE) {
                        final Animation slideLeftEnable = AnimationUtils.loadAnimation(context,
                                R.anim.nim_box_left_out);
                        if (reward_infom != null) {
                            reward_infom.startAnimation(slideLeftEnable);
                            reward_infom.setVisibility(View.GONE);
                        }
                    }
                }
            }, showSeconds * 1000);
            // With no short-link data, the icon and text keep their current content.
            if(shortLinkData != null){
                // The cast requires ivPic to sit in a LinearLayout; the icon is resized to 16 dp
                // with 4 dp side margins.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivPic.getLayoutParams();
                layoutParams.width = SizeUtils.dp2px(16);
                layoutParams.height = SizeUtils.dp2px(16);
                layoutParams.setMargins(SizeUtils.dp2px(4),0,SizeUtils.dp2px(4),0);
                ivPic.setImageResource(R.drawable.icon_short_chain);
                tvDownContent.setText(shortLinkData.getTitle());
                if(!TextUtils.isEmpty(shortLinkData.getColor())){
                    // Color.parseColor accepts forms such as #RRGGBB and throws
                    // IllegalArgumentException for any other non-empty string.
                    tvDownContent.setTextColor(Color.parseColor(shortLinkData.getColor()));
                }
            }
        }else if(TextUtils.equals(plan,"14D")){
            // Plan 14D runs the same timed banner as 14C, but always shows a fixed box icon and
            // fixed text instead of the response data.
            final Animation slideLeftEnable = AnimationUtils.loadAnimation(context,
                    R.anim.nim_box_right_in);
            if (reward_infom != null) {
                reward_infom.startAnimation(slideLeftEnable);
                reward_infom.setVisibility(View.VISIBLE);
            }
            Handler handler3 = new Handler();
            handler3.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (reward_infom != null && context != null && reward_infom.getVisibility() != View.GONE) {
                        final Animation slideLeftEnable = AnimationUtils.loadAnimation(context,
                                R.anim.nim_box_left_out);
                        if (reward_infom != null) {
                            reward_infom.startAnimation(slideLeftEnable);
                            reward_infom.setVisibility(View.GONE);
                        }
                    }
                }
            }, showSeconds * 1000);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivPic.getLayoutParams();
            // A 24 dp icon with only a 2 dp right margin.
            layoutParams.width = SizeUtils.dp2px(24);
            layoutParams.height = SizeUtils.dp2px(24);
            layoutParams.setMargins(0,0,SizeUtils.dp2px(2),0);
            ivPic.setImageResource(R.drawable.icon_short_chain_box);
            tvDownContent.setText("天降宝箱");
            tvDownContent.setTextColor(Color.parseColor("#FFCD59"));
        }else if(TextUtils.equals(plan,"14E")){
            // Plan 14E uses the template layout: the ad goes into flAdEx and the self-rendered
            // download row is hidden.
            flAdPart.setVisibility(View.VISIBLE);
            flAdEx.setVisibility(View.VISIBLE);
            ad_layman_layout.setVisibility(View.VISIBLE);
            rlDown.setVisibility(View.GONE);
            reward_infom.setVisibility(View.GONE);
            if (flAdPart != null) {
                flAdPart.setVisibility(View.VISIBLE);
            }

            List<View> styles = new ArrayList<>();
            // Empty clickable list, template rendering, wall ad.
            loadAdAdata(context,tv_title,flAdEx,flAdPart,styles,false,true);
            Handler handler3 = new Handler();
            handler3.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Hides the panel without an exit animation, unlike plan 14B.
                    if (flAdPart != null && context != null && flAdPart.getVisibility() != View.GONE) {
                        if (flAdPart != null) {
                            flAdPart.setVisibility(View.GONE);
                        }
                    }
                }
            }, showSeconds * 1000);
        }
    }
}
