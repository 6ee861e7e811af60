/** Stand-in for the DKPlayer fork's gesture callback: control components (e.g. the app's TikTokView) report gestures on the playing item through it. */
package com.dueeeke.videoplayer.callback;

public interface ItemCallBack {

    /** A horizontal swipe to the right on the item at {@code position}. */
    void gesRight(int position);

    void longClick();

    void doubleClick();
}
