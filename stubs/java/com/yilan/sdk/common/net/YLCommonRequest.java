/** Stand-in for YiLan's request helper: posts are accepted and dropped (logged), there is no YiLan server here. */
package com.yilan.sdk.common.net;

import android.util.Log;

import java.util.Map;

public class YLCommonRequest {
    public static final YLCommonRequest request = new YLCommonRequest();

    private YLCommonRequest() {
    }

    public void requestPost(String url, Map<String, String> params, String body, Object callback) {
        Log.d("YLCommonRequest", "post not sent (no YiLan server): " + url);
    }
}
