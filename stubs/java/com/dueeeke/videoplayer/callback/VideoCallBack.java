/** Stand-in for the DKPlayer fork's player-state callback: IjkVideoView reports playing, paused, completed (durations in whole seconds) and drag state through it. */
package com.dueeeke.videoplayer.callback;

public interface VideoCallBack {

    /** Playback (re)started; {@code duration} is the media length in seconds. */
    void videoPlaying(long duration);

    /** Playback paused; {@code duration} is the media length in seconds. */
    void videoPause(long duration);

    /** Playback reached the end (also once per loop); {@code duration} is the media length in seconds. */
    void videoComplete(long duration);

    /** A control component started ({@code true}) or ended ({@code false}) a seek drag. */
    void videoDraging(boolean isDraging);
}
