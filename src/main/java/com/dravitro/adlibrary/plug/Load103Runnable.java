/*
 * Issues one task-type-103 load: each run builds a fresh BBCoralWrapper, so no wrapper state is
 * shared between runs. It passes the caller's strategy list, slot and listener straight through to
 * downloadTask103.
 */
package com.dravitro.adlibrary.plug;

import android.content.Context;

import com.dravitro.adlibrary.entity.bean.AdInfoBean;
import com.dravitro.adlibrary.sdk.BBAdNative;
import com.dravitro.adlibrary.sdk.BBAdSLot;

import java.util.List;

/**
 * 在主线程发起珊瑚下载任务（task_type 103）广告的请求（见 BBCoralWrapper.startLoad103）。
 * 请求由一个新的 BBCoralWrapper 发出，它的 adInfo 与 mContext 在请求前设好，回调里会用到。
 */
public class Load103Runnable implements Runnable {
    public final Context context;
    public final List<AdInfoBean> adInfoBeanList;
    public final BBAdSLot adSlot;
    public final BBAdNative.NativeAdListener listener;

    public Load103Runnable(Context context, List<AdInfoBean> adInfoBeanList, BBAdSLot adSlot, BBAdNative.NativeAdListener listener) {
        this.context = context;
        this.adInfoBeanList = adInfoBeanList;
        this.adSlot = adSlot;
        this.listener = listener;
    }

    @Override
    public void run() {
        BBCoralWrapper wrapper = new BBCoralWrapper();
        wrapper.mContext = context;
        // Only the first strategy is kept as adInfo. An empty list throws
        // IndexOutOfBoundsException here, before any request starts.
        wrapper.adInfo = adInfoBeanList.get(0);
        wrapper.downloadTask103(context, adInfoBeanList, adSlot, listener);
    }
}
