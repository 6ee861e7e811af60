/*
 * Carries the parameters of one ad-slot request from the host app to the loaders, built through
 * Builder. Any value not set stays at its Java default: 0 for numbers, false for flags, null for
 * strings and views. Loaders read these through the getters. For example, BBAdNativeImpl sizes own
 * creatives from the width, height and ratio fields.
 */
package com.dravitro.adlibrary.sdk;

import android.view.View;
import android.view.ViewGroup;

import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.dravitro.adlibrary.sdk.view.BBNativeAdContainer;

import java.io.Serializable;
import java.util.List;

/**
 * 广告位请求参数，用 {@link Builder} 创建。宽高单位为 px。
 * 视图类参数（可点击视图、容器）只在内存中传递，不参与序列化。
 */
public class BBAdSLot implements Serializable {
    /**
     * Fixed so slots serialized earlier still deserialize after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    private String adPid;
    private String appId;
    private int width;
    private int height;
    private int loadDataCount;
    private boolean selfRendering;
    private boolean wallAd;
    /** 开屏倒计时（秒） */
    private int countDown;
    /** 开屏展示多少秒后允许跳过 */
    private int skipTime;
    /** 跳过按钮位置，见 AdConstants.SKIP_POSITION */
    private String skipPosition;
    private int imageAcceptedHeight;
    private int imageAcceptedWidth;
    /**
     * Used together with ratioHeight only when both are positive and a width is set; the height is
     * then width*ratioHeight/ratioWidth.
     */
    private int ratioWidth;
    private int ratioHeight;
    private String rewardName;
    private int rewardAmount;
    /**
     * Transient view fields and the chosen strategy are null after deserialization and must be
     * supplied again.
     */
    private transient List<View> clickableViews;
    private transient BBNativeAdContainer adContainer;
    private transient ViewGroup adVidew;
    private transient AdInfoBean adInfoBean;

    /**
     * Private, so slots are only created through Builder.
     */
    private BBAdSLot() {
    }

    public String getAdPid() {
        return adPid;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * 0 means unset; BBAdNativeImpl then lays its own creative out at MATCH_PARENT instead of a
     * pixel width.
     */
    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getLoadDataCount() {
        return loadDataCount;
    }

    public boolean isSelfRendering() {
        return selfRendering;
    }

    public boolean isWallAd() {
        return wallAd;
    }

    public int getCountDown() {
        return countDown;
    }

    public int getSkipTime() {
        return skipTime;
    }

    public String getSkipPosition() {
        return skipPosition;
    }

    public int getRatioWidth() {
        return ratioWidth;
    }

    public int getRatioHeight() {
        return ratioHeight;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public List<View> getClickableViews() {
        return clickableViews;
    }

    public BBNativeAdContainer getAdContainer() {
        return adContainer;
    }

    public ViewGroup getAdVidew() {
        return adVidew;
    }

    /**
     * 记录本次加载选中的策略。
     */
    public void setAdInfoBean(AdInfoBean adInfoBean) {
        this.adInfoBean = adInfoBean;
    }

    public static class Builder {
        /**
         * One slot per builder, mutated in place by every setter.
         */
        private final BBAdSLot slot = new BBAdSLot();

        public Builder setAdPid(String adPid) {
            slot.adPid = adPid;
            return this;
        }

        public Builder setWidth(int width) {
            slot.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            slot.height = height;
            return this;
        }

        public Builder setLoadDataCount(int loadDataCount) {
            slot.loadDataCount = loadDataCount;
            return this;
        }

        public Builder setSelfRendering(boolean selfRendering) {
            slot.selfRendering = selfRendering;
            return this;
        }

        public Builder setClickableViews(List<View> clickableViews) {
            slot.clickableViews = clickableViews;
            return this;
        }

        public Builder setAdContainer(BBNativeAdContainer adContainer) {
            slot.adContainer = adContainer;
            return this;
        }

        public Builder setAdVidew(ViewGroup adVidew) {
            slot.adVidew = adVidew;
            return this;
        }

        public Builder setWallAd(boolean wallAd) {
            slot.wallAd = wallAd;
            return this;
        }

        public Builder setCountDown(int countDown) {
            slot.countDown = countDown;
            return this;
        }

        public Builder setSkipTime(int skipTime) {
            slot.skipTime = skipTime;
            return this;
        }

        public Builder setSkipPosition(String skipPosition) {
            slot.skipPosition = skipPosition;
            return this;
        }

        /**
         * 期望的图片尺寸（px），先高后宽。
         */
        public Builder setImageAcceptedSise(int height, int width) {
            slot.imageAcceptedHeight = height;
            slot.imageAcceptedWidth = width;
            return this;
        }

        public Builder setRatioWidth(int ratioWidth) {
            slot.ratioWidth = ratioWidth;
            return this;
        }

        public Builder setRatioHeight(int ratioHeight) {
            slot.ratioHeight = ratioHeight;
            return this;
        }

        /**
         * Returns the same instance every time without copying. Setters called after build still
         * change the slot already handed out, and two build calls yield one shared object.
         */
        public BBAdSLot build() {
            return slot;
        }
    }
}
