/*
 * Pairs a loaded video ad object with a reward-finished flag. The ad object is transient, so a
 * deserialized copy keeps finishReward but holds a null ad; the flag starts false until
 * setFinishReward is called.
 */
package com.dravitro.adlibrary.entity.bean.pmad;

import com.dravitro.adlibrary.sdk.BBNativeVideoAd;

import java.io.Serializable;

/**
 * 全屏视频广告行：三方平台的 draw 视频加载成功后放入 bbNativeVideoAd，看完领奖后 finishReward 为 true。
 */
public class FullScreenAd implements Serializable {
    private static final long serialVersionUID = 1L;

    private transient BBNativeVideoAd bbNativeVideoAd;
    private boolean finishReward;

    public BBNativeVideoAd getBbNativeVideoAd() {
        return bbNativeVideoAd;
    }

    public void setBbNativeVideoAd(BBNativeVideoAd bbNativeVideoAd) {
        this.bbNativeVideoAd = bbNativeVideoAd;
    }

    public boolean isFinishReward() {
        return finishReward;
    }

    public void setFinishReward(boolean finishReward) {
        this.finishReward = finishReward;
    }
}
