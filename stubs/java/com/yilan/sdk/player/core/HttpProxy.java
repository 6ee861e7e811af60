/** Stand-in for YiLan's play-address resolver. There is no YiLan video service here, so every
 * request answers error(...) on the main looper after the call returns.
 */
package com.yilan.sdk.player.core;

import android.os.Handler;
import android.os.Looper;

import com.yilan.sdk.player.ylplayer.PlayCallBack;

public class HttpProxy {
    private static final HttpProxy INSTANCE = new HttpProxy();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static HttpProxy getInstance() {
        return INSTANCE;
    }

    public void getPlayUrl(String videoId, PlayCallBack callBack) {
        handler.post(() -> {
            if (callBack != null) callBack.error("no YiLan video service: cannot resolve " + videoId);
        });
    }
}
