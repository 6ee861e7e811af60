package com.dravitro.adlibrary.listener;

/**
 * Plug wrapper progress for a whole ad: finished, or failed with a code and message.
 */
public interface IPlugADCallBack {
    void onADComplete();

    void onADError(int errorCode, String errorMsg);
}
