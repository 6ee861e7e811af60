package com.dravitro.adlibrary.listener;

import com.dravitro.adlibrary.entity.bean.AdInfoBean;

/**
 * Plug wrapper splash events: shown, clicked, skipped to the next screen, or finished by the
 * countdown.
 */
public interface ISplashADCallBack {
    void onADShow(AdInfoBean adInfo);

    void onADClick(AdInfoBean adInfo);

    void onSplashADNext();

    void onADComplete();
}
