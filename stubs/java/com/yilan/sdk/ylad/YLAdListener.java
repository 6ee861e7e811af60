/** Stand-in for YiLan's in-player ad listener (ad id, index, ad type, title); onShow has a do-nothing default. */
package com.yilan.sdk.ylad;

public interface YLAdListener {
    void onSuccess(String adId, int index, String type, String title);

    void onError(String adId, int index, String type, int errorCode, String title, String msg);

    void onRenderError(String adId, int index, String type, int errorCode, String title, String msg);

    void onAdEmpty(String adId, int index, String type, String title);

    default void onShow(String adId, int index, String type, String title) {
    }

    void onClick(String adId, int index, String type, String title);

    void onClose(String adId, int index, String type, String title);

    void onSkip(String adId, int index, String type, String title);

    void onTimeOver(String adId, int index, String type, String title);

    void onVideoStart(String adId, int index, String type, String title);

    void onVideoPause(String adId, int index, String type, String title);

    void onVideoResume(String adId, int index, String type, String title);

    void onVideoComplete(String adId, int index, String type, String title);

    void onVideoError(String adId, int index, String type, String title);
}
