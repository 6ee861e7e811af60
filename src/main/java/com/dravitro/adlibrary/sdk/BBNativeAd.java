/*
 * Contract for one feed or banner ad. Callers read its AdInfoBean, attach click, show, skip and
 * time-over listeners, bind a container for self-rendered ads, and take the template view from
 * getNativeView, which may be null.
 */
package com.dravitro.adlibrary.sdk;

import android.view.View;
import android.view.ViewGroup;

import com.dravitro.adlibrary.entity.bean.AdInfoBean;

/**
 * 一条信息流 / 横幅广告。模板广告通过 {@link #getNativeView()} 取视图自行添加；
 * 自渲染广告由平台绑定到广告位的容器中，getNativeView 可能为 null。
 */
public interface BBNativeAd {

    AdInfoBean getAdInfo();

    int getInteractionType();

    void setNotAllowSdkCountdown();

    void setInteractionListener(AdInteractionListener interactionListener);

    void registerViewForInteraction(ViewGroup clickView, AdInteractionListener interactionListener);

    void setOtherInteractListener(OtherAdInteractionListener interactListener);

    void setDownloadListener(BBAppDownloadListener appDownloadListener);

    View getNativeView();

    /**
     * Every show and click callback carries the AdInfoBean of the ad involved.
     */
    interface AdInteractionListener {
        void onAdClicked(AdInfoBean adInfoBean);

        void onAdShow(AdInfoBean adInfoBean);

        void onAdSkip();

        void onAdTimeOver();
    }

    /**
     * 下载类任务广告：任务提交成功（可发奖励）。
     */
    interface OtherAdInteractionListener {
        void onDownloadSucc(AdInfoBean adInfoBean);
    }
}
