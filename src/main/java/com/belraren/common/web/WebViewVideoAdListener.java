package com.belraren.common.web;

import com.belraren.net.http.response.entity.SchemeBean;
import com.dravitro.adlibrary.entity.bean.AdInfoBean;

/**
 * scheme "watchAdVideo" 激励视频的结果回调（SchemeUtils.loadVidewAd）。
 * 不传监听时由 SchemeUtils 自己领取看视频奖励。
 */
public interface WebViewVideoAdListener {

    /**
     * 用户看完（已获得奖励资格）并关闭了视频
     */
    void onADClose(SchemeBean schemeBean, AdInfoBean adInfoBean);

    /**
     * 奖励校验通过
     */
    void onADRewardVerify(SchemeBean schemeBean, AdInfoBean adInfoBean);

    /**
     * 所有广告位都展示失败
     */
    void onAdError(SchemeBean schemeBean, String message);
}
