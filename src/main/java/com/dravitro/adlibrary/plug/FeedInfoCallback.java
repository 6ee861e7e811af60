/*
 * Receives the feed-load result that NativeAdLoadCallback asked for. For each ad, it wraps the
 * KsFeedAd inside each XMFeedAd in a BBAdNativeImpl with its feed view, attaches a
 * KsFeedAdListener made on the owning BBKSPlugWapper, and delivers the list through
 * onNativeAdLoad. It reads the bean, context, slot and listener from that NativeAdLoadCallback.
 */
package com.dravitro.adlibrary.plug;

import com.dravitro.adlibrary.sdk.BBAdNativeImpl;
import com.dravitro.adlibrary.sdk.BBNativeAd;
import com.dravitro.adlibrary.utils.LogUtils;
import com.kwad.sdk.api.KsFeedAd;
import com.xunmeng.xmads.adbean.XMAdHolder;
import com.xunmeng.xmads.adbean.XMFeedAd;
import com.xunmeng.xmads.callback.AdModel;

import java.util.ArrayList;
import java.util.List;

public class FeedInfoCallback implements AdModel.AdCallback {
    public final NativeAdLoadCallback callback;

    public FeedInfoCallback(NativeAdLoadCallback nativeAdLoadCallback) {
        callback = nativeAdLoadCallback;
    }

    @Override
    public void callResult(int i, String s, XMAdHolder xmAdHolder) {
        LogUtils.i(BBKSPlugWapper.TAG, "callResult loadFeedInfoAd  I:" + i + "__s：" + s);
        if (xmAdHolder != null) {
            // This is an unchecked cast. A null or empty list goes to the error branch.
            List<XMFeedAd> ads = (List<XMFeedAd>) xmAdHolder.getAdObj();
            if (ads != null && ads.size() > 0) {
                List<BBNativeAd> nativeAds = new ArrayList<>();
                for (int j = 0; j < ads.size(); j++) {
                    KsFeedAd ad = (KsFeedAd) ads.get(j).getAd();
                    BBAdNativeImpl nativeAd = new BBAdNativeImpl(callback.bean, ad.getFeedView(callback.context), callback.context);
                    // KsFeedAdListener is an inner class, so it is created on the plugWapper that
                    // started the request.
                    ad.setAdInteractionListener(callback.plugWapper.new KsFeedAdListener(nativeAd, callback.bean, callback.lot));
                    nativeAds.add(nativeAd);
                }
                if (callback.listener != null) {
                    callback.listener.onNativeAdLoad(nativeAds);
                }
            } else {
                if (callback.listener != null) {
                    // Failures always pass code 4 instead of the manager's i, while s is passed
                    // through.
                    callback.listener.onError(4, s);
                }
            }
        } else {
            if (callback.listener != null) {
                callback.listener.onError(4, s);
            }
        }
    }
}
