package com.dravitro.adlibrary.listener;

import com.dravitro.adlibrary.entity.bean.AdInfoBean;

/**
 * Plug wrapper video events. Besides completion and errors it reports show, click, close and the
 * reward check result.
 */
public interface IPlugVideoADCallBack extends IPlugADCallBack {
    void onADShow(AdInfoBean adInfo);

    void onADClick(AdInfoBean adInfo);

    void onVideoClose();

    void onVideoReward(boolean rewardVerify, int rewardAmount, String rewardName);
}
