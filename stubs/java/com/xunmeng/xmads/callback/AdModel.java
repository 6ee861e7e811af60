/** Stand-in for the XM transport's callback holder: AdCallback hears every ad event as (code, event name, holder). */
package com.xunmeng.xmads.callback;

import com.xunmeng.xmads.adbean.XMAdHolder;

public class AdModel {
    public interface AdCallback {
        void callResult(int code, String event, XMAdHolder holder);
    }
}
