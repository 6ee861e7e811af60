/** Stand-in for a loaded Fusion splash ad (the SDK drives it; callers use no member of it). */
package com.touchxd.fusionsdk.ads.splash;

public class SplashAd {
    public SplashAd() {
    }
}
