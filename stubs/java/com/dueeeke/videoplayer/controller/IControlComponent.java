/** Stand-in for DKPlayer's control-component contract: a view (e.g. the app's TikTokView) that is told the player and every play-state change (IjkVideoView.STATE_* values). */
package com.dueeeke.videoplayer.controller;

import android.view.View;

public interface IControlComponent {

    /** Called when the component is added to a controller that has a player, or when the controller gets one. */
    void attach(MediaPlayerControl player);

    View getView();

    /** One of the IjkVideoView.STATE_* constants. */
    void onPlayStateChanged(int playState);
}
