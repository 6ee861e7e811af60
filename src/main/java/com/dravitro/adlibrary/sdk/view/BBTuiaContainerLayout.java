/*
 * Renders one image ad built from Fox SDK response data as a FrameLayout, and ties its display and
 * clicks to both the library's reporting and the Fox SDK. The constructor calls initView, which
 * sizes the image from the slot, wires the click handlers and posts message 1 to a main-looper
 * handler. That message loads the image, which triggers the PV and exposure reports plus a delayed
 * message 2 that delivers onAdShow. Clicks and onAdShow read interactionListener when they fire,
 * so a listener set after construction still receives them if it is set in time.
 */
package com.dravitro.adlibrary.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.dravitro.adlibrary.R;
import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.dravitro.adlibrary.request.ADRequstDispatcher;
import com.dravitro.adlibrary.sdk.BBAdSLot;
import com.dravitro.adlibrary.sdk.BBAppDownloadListener;
import com.dravitro.adlibrary.sdk.BBHandler;
import com.dravitro.adlibrary.sdk.BBNativeAd;
import com.dravitro.adlibrary.utils.ADImageUtil;
import com.dravitro.adlibrary.utils.LogUtils;
import com.lechuan.midunovel.view.FoxCustomerTm;
import com.lechuan.midunovel.view.video.bean.FoxResponseBean;

public class BBTuiaContainerLayout extends FrameLayout implements BBNativeAd, BBHandler.IMessage {
    public static String logTag = "BBTuiaContainerLayout";
    public FoxCustomerTm foxCustomer;
    public AdInteractionListener interactionListener;
    public FoxResponseBean.DataBean dataBean;
    public AdInfoBean adInfo;
    public Context context;
    public BBAdSLot adSlot;
    /**
     * Bound to the main looper, so handleMessage, and with it image loading and onAdShow, runs on
     * the main thread whichever thread constructs the view.
     */
    public BBHandler handler = new BBHandler(Looper.getMainLooper(), this);
    public ImageView adImageView;

    public BBTuiaContainerLayout(@NonNull Context context, BBAdSLot adSlot, AdInfoBean adInfo, FoxResponseBean.DataBean dataBean, FoxCustomerTm foxCustomer) {
        super(context);
        this.context = context;
        this.dataBean = dataBean;
        this.foxCustomer = foxCustomer;
        this.adSlot = adSlot;
        this.adInfo = adInfo;
        initView();
    }

    @Override
    public AdInfoBean getAdInfo() {
        return adInfo;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // This is the URL that initView put into the bundle from dataBean.getImageUrl().
                String url = msg.getData().getString("url");
                LogUtils.i(logTag, "开始加载图片:" + url);
                loadImg(url);
                break;
            case 2:
                if (interactionListener != null) {
                    LogUtils.i(logTag, "onAdShow 展示:" + adInfo.getName());
                    interactionListener.onAdShow(adInfo);
                }
                break;
        }
    }

    /**
     * Skips loading, and with it every report in reportPV, when the context is an Activity that is
     * finishing or destroyed. A non-Activity context always loads.
     */
    public void loadImg(String img) {
        if (context != null) {
            if (context instanceof Activity && isDestroy((Activity) context)) {
                return;
            }

            ADImageUtil.loadPicsFitWidth(context, img, adImageView);

            reportPV();
        }
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * 上报pv
     */
    public void reportPV() {
        // Message 2 arrives one second later and triggers onAdShow, while the PV report and the
        // Fox exposure are sent right away.
        handler.sendEmptyMessageDelayed(2, 1000);
        ADRequstDispatcher.reportPv(adInfo);
        if (foxCustomer != null) {
            foxCustomer.adExposed();
        }
    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public void setNotAllowSdkCountdown() {

    }

    @Override
    public void setInteractionListener(AdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void registerViewForInteraction(@NonNull ViewGroup clickView, AdInteractionListener interactionListener) {

    }

    @Override
    public void setOtherInteractListener(OtherAdInteractionListener interactListener) {

    }

    @Override
    public void setDownloadListener(BBAppDownloadListener appDownloadListener) {

    }

    @NonNull
    @Override
    public View getNativeView() {
        return this;
    }

    public static boolean isDestroy(Activity mActivity) {
        // isDestroyed exists only from API 17, so older devices rely on isFinishing alone. A null
        // activity counts as destroyed.
        if (mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

    public final void initView() {
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View myView = FrameLayout.inflate(context, R.layout.bb_tuia_custom_ad_layout, this);
        adImageView = (ImageView) myView.findViewById(R.id.imageView);

        if (adSlot != null) {

            // The cast requires the image's parent in bb_tuia_custom_ad_layout to be a
            // LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) adImageView.getLayoutParams();

            if (adSlot.getWidth() > 0) {
                layoutParams.width = adSlot.getWidth();
                if (adInfo.getWidth() > 0) {
                    LogUtils.e("width=" + layoutParams.width + "_getHeight=" + adInfo.getHeight() + "__getWidth=" + adInfo.getWidth());
                    // Keeps the ad's aspect ratio using integer division: a slot width of 1080 and
                    // a 640x320 ad give 1080*320/640 = 540.
                    layoutParams.height = (layoutParams.width * adInfo.getHeight()) / adInfo.getWidth();
                    LogUtils.e("height=" + layoutParams.height);
                }

                adImageView.setLayoutParams(layoutParams);
            }

            // When the slot width is not positive, the recorded render size is whatever the
            // inflated layout declared.
            adInfo.setRenderWidth(layoutParams.width);
            adInfo.setRenderHeight(layoutParams.height);
        }

        adImageView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Each click reports to Fox, opens the Fox activity URL, then reports to the
                // library and notifies the listener. The same sequence is attached to every
                // clickable view the slot supplies below.
                foxCustomer.adClicked();
                foxCustomer.openFoxActivity(dataBean.getActivityUrl());
                //上报点击
                ADRequstDispatcher.reportClick(adInfo);
                if (interactionListener != null) {
                    interactionListener.onAdClicked(adInfo);
                }
            }
        });

        if (adSlot != null && adSlot.getClickableViews() != null) {
            if (adSlot.getClickableViews() != null && adSlot.getClickableViews().size() > 0) {
                for (View view : adSlot.getClickableViews()) {
                    view.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            foxCustomer.adClicked();
                            foxCustomer.openFoxActivity(dataBean.getActivityUrl());
                            //上报点击
                            ADRequstDispatcher.reportClick(adInfo);
                            if (interactionListener != null) {
                                interactionListener.onAdClicked(adInfo);
                            }
                        }
                    });
                }
            }
        }

        // Hands image loading to the handler's main-thread queue instead of doing it inside the
        // constructor.
        Message message = new Message();
        message.what = 1;
        Bundle bundle = new Bundle();
        bundle.putString("url", dataBean.getImageUrl());
        message.setData(bundle);
        handler.sendMessage(message);
    }

}
