/** Stand-in for the XM transport's init callback. */
package com.xunmeng.xmads.inter;

public interface XMGetInfoCallback {
    void callResult(int code, String msg);
}
