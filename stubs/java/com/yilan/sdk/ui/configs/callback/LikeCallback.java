/** Stand-in for YiLan's like callback (video id, liked or not). */
package com.yilan.sdk.ui.configs.callback;

public interface LikeCallback {
    void onLike(String videoId, boolean like);
}
