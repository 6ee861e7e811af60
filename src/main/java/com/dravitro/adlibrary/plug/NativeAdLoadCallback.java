/*
 * Forms the second step of native and banner loading. After initActivity reports back, it
 * registers a FeedInfoCallback and requests feed ads. Its final fields carry the request's bean,
 * context, slot and listener on to that FeedInfoCallback.
 */
package com.dravitro.adlibrary.plug;

import android.app.Activity;
import android.content.Context;

import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.dravitro.adlibrary.sdk.BBAdNative;
import com.dravitro.adlibrary.sdk.BBAdSLot;
import com.dravitro.adlibrary.utils.LogUtils;
import com.xunmeng.xmads.XmAdsManager;
import com.xunmeng.xmads.inter.XMGetInfoCallback;

public class NativeAdLoadCallback implements XMGetInfoCallback {
    public final BBKSPlugWapper plugWapper;
    public final AdInfoBean bean;
    public final Context context;
    public final BBAdSLot lot;
    public final BBAdNative.NativeAdListener listener;

    public NativeAdLoadCallback(BBKSPlugWapper bbksPlugWapper, AdInfoBean bean, Context context, BBAdSLot lot, BBAdNative.NativeAdListener listener) {
        plugWapper = bbksPlugWapper;
        this.bean = bean;
        this.context = context;
        this.lot = lot;
        this.listener = listener;
    }

    @Override
    public void callResult(int i, String s) {
        LogUtils.i(BBKSPlugWapper.TAG, "loadNativeAd initActivity callResult I:" + i + "__s：" + s);
        // Registered on the shared manager before the feed request, so its result finds it.
        XmAdsManager.getInstance().setCallback(new FeedInfoCallback(this));
        // Counts and widths below 1 fall back to 1 and 1080. A slot of 0 ads and width 0 requests
        // one ad at width 1080. The context must be an Activity for the cast to succeed.
        XmAdsManager.getInstance().loadFeedInfoAd(bean.getAdid(), "ks", (Activity) context, lot.getLoadDataCount() < 1 ? 1 : lot.getLoadDataCount(), lot.getWidth() < 1 ? 1080 : lot.getWidth(), "extra");
    }
}
