/** Stand-in for Baidu's splash listener (including the landing-page-closed event). */
package com.baidu.mobads;

public interface SplashLpCloseListener {
    void onADLoaded();

    void onAdPresent();

    void onAdClick();

    void onLpClosed();

    void onAdFailed(String reason);

    void onAdDismissed();
}
