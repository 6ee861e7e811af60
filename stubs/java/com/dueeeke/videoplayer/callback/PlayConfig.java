/** Stand-in for the DKPlayer fork's global callback holder: one VideoCallBack and one ItemCallBack shared by every player and control component. */
package com.dueeeke.videoplayer.callback;

public final class PlayConfig {

    private static final PlayConfig INSTANCE = new PlayConfig();

    private VideoCallBack callBack;
    private ItemCallBack itemCallBack;

    private PlayConfig() {
    }

    public static PlayConfig getInstance() {
        return INSTANCE;
    }

    public void setCallBack(VideoCallBack callBack) {
        this.callBack = callBack;
    }

    public void setItemCallBack(ItemCallBack itemCallBack) {
        this.itemCallBack = itemCallBack;
    }

    /** Drops both callbacks. */
    public void unregisterCallback() {
        callBack = null;
        itemCallBack = null;
    }

    /** The registered player-state callback, or null. */
    public VideoCallBack getCallBack() {
        return callBack;
    }

    /** The registered gesture callback, or null. */
    public ItemCallBack getItemCallBack() {
        return itemCallBack;
    }
}
