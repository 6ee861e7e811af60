/** Stand-in for YiLan's player config: keeps the one registered player callback. */
package com.yilan.sdk.player.ylplayer;

import com.yilan.sdk.player.ylplayer.callback.OnPlayerCallBack;

public class YLPlayerConfig {
    private static final YLPlayerConfig INSTANCE = new YLPlayerConfig();
    private OnPlayerCallBack playerCallBack;

    public static YLPlayerConfig config() {
        return INSTANCE;
    }

    public void registerPlayerCallBack(OnPlayerCallBack callBack) {
        this.playerCallBack = callBack;
    }

    public void unRegisterPlayerCallback() {
        this.playerCallBack = null;
    }
}
