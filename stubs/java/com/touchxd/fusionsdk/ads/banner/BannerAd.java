/** Stand-in for a loaded Fusion banner (the SDK drives it; callers use no member of it). */
package com.touchxd.fusionsdk.ads.banner;

public class BannerAd {
    public BannerAd() {
    }
}
