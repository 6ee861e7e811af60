/** Stand-in for DKPlayer's player-control contract: what a controller and its components may ask of the player (IjkVideoView implements it). Times are in milliseconds. */
package com.dueeeke.videoplayer.controller;

public interface MediaPlayerControl {

    void start();

    void pause();

    boolean isPlaying();

    /** Media length in ms, 0 while unknown. */
    long getDuration();

    /** Current position in ms. */
    long getCurrentPosition();

    void seekTo(long positionMs);
}
