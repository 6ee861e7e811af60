/** Stand-in for YiLan's play-address callback. */
package com.yilan.sdk.player.ylplayer;

import com.yilan.sdk.data.entity.Play;

public interface PlayCallBack {
    void success(Play play);

    void error(String msg);
}
