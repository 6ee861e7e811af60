/** Stand-in for the XM transport's feed-ad wrapper around a network ad object (a Kuaishou feed ad here). */
package com.xunmeng.xmads.adbean;

public class XMFeedAd {
    private final Object ad;

    public XMFeedAd(Object ad) {
        this.ad = ad;
    }

    public Object getAd() {
        return ad;
    }
}
