/*
 * Reports whether a reward video loaded, with a code and message on failure.
 */
package com.dravitro.adlibrary.listener;

public interface IBBRewardVideoCallBack {
    void onVideoLoadSuccess();
    void onVideoLoadFail(int errorCode, String errorMsg);
}
