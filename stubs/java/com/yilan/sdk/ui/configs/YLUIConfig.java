/** Stand-in for YiLan's UI config: keeps the registered share, like, ad and little-video callbacks and the surface model. */
package com.yilan.sdk.ui.configs;

import com.yilan.sdk.ui.configs.callback.LikeCallback;
import com.yilan.sdk.ui.configs.callback.OnLittleVideoCallBack;
import com.yilan.sdk.ui.configs.callback.ShareCallback;
import com.yilan.sdk.ylad.YLAdListener;

public class YLUIConfig {
    private static final YLUIConfig INSTANCE = new YLUIConfig();

    /**
     * These callbacks and settings are only stored in this stub and nothing reads them, so no
     * callback is ever called, unlike the SDK, which calls them on user actions.
     */
    private ShareCallback shareCallback;
    private LikeCallback likeCallback;
    private YLAdListener adListener;
    private OnLittleVideoCallBack littleVideoCallBack;
    private boolean avatarClickRegistered;
    private int videoSurfaceModel;

    public static YLUIConfig getInstance() {
        return INSTANCE;
    }

    public void registerShareCallBack(ShareCallback callback) {
        this.shareCallback = callback;
    }

    public void unRegisterShareCallBack() {
        this.shareCallback = null;
    }

    public void registerLikeCallBack(LikeCallback callback) {
        this.likeCallback = callback;
    }

    public void unregisterLikeCallBack() {
        this.likeCallback = null;
    }

    public void registerAdListener(YLAdListener listener) {
        this.adListener = listener;
    }

    public void unRegisterAdListener() {
        this.adListener = null;
    }

    public void registerLittleVideoCallBack(OnLittleVideoCallBack callBack) {
        this.littleVideoCallBack = callBack;
    }

    public void unRegisterLittleVideoCallBack() {
        this.littleVideoCallBack = null;
    }

    public void unRegisterAvatarClick() {
        this.avatarClickRegistered = false;
    }

    public void setVideoSurfaceModel(int model) {
        this.videoSurfaceModel = model;
    }
}
