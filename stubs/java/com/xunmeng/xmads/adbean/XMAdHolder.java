/** Stand-in for the XM transport's result holder: the loaded ad list (feed or draw ads). */
package com.xunmeng.xmads.adbean;

public class XMAdHolder {
    private final Object adObj;

    public XMAdHolder(Object adObj) {
        this.adObj = adObj;
    }

    public Object getAdObj() {
        return adObj;
    }
}
