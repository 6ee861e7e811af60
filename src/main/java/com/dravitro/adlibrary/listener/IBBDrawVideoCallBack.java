/*
 * Receives draw-video load failures as an error code and message.
 */
package com.dravitro.adlibrary.listener;

public interface IBBDrawVideoCallBack {
    void onDrawLoadFail(int errorCode, String errorMsg);
}
