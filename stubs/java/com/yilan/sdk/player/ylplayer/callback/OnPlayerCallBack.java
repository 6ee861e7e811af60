/** Stand-in for YiLan's player event callback (video id, title/name, page id). */
package com.yilan.sdk.player.ylplayer.callback;

public interface OnPlayerCallBack {
    void onStart(String videoId, String name, String pageId);

    void onPause(String videoId, String name, String pageId);

    void onResume(String videoId, String name, String pageId);

    void onComplete(String videoId, String name, String pageId);

    void onStop(String videoId, String name, String pageId);

    void onStuckStart(String videoId, String name, String pageId);

    void onStuckEnd(String videoId, String name, String pageId);

    void onError(String videoId, String name, String pageId);

    void onLoopComplete(String videoId, String name, String pageId, int count);
}
