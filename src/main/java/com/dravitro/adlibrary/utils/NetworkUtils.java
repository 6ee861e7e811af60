/*
 * Reports whether the active network is connected, using ADUtils.getContext; it returns false only
 * when the system reports no active network or one that is not connected.
 */
package com.dravitro.adlibrary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络是否可用。拿不到 Context 或系统服务时按可用处理，交给请求本身去失败。
 */
public class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isConnected() {
        Context context = ADUtils.getContext();
        if (context == null) {
            return true;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return true;
            }
            NetworkInfo info = cm.getActiveNetworkInfo();
            // A null NetworkInfo means there is no default network, so the method returns false.
            return info != null && info.isConnected();
        } catch (Exception e) {
            return true;
        }
    }
}
