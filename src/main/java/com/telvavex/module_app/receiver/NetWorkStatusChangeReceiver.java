package com.telvavex.module_app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.blankj.utilcode.util.NetworkUtils;

/**
 * 网络状态变化广播（CONNECTIVITY_ACTION），运行时注册，全局共用一个实例。
 * Only a change of the network type is reported: the type recorded by setType() (or by the last
 * broadcast) is compared with the current one, so the sticky broadcast delivered right at
 * registration reports nothing.
 */
public class NetWorkStatusChangeReceiver extends BroadcastReceiver {

    private static volatile NetWorkStatusChangeReceiver instance;

    private OnNetworkStatusChangedListener listener;
    /**
     * 上一次记录的网络类型
     */
    private NetworkUtils.NetworkType lastType;

    public static NetWorkStatusChangeReceiver getInstance() {
        if (instance == null) {
            synchronized (NetWorkStatusChangeReceiver.class) {
                if (instance == null) {
                    instance = new NetWorkStatusChangeReceiver();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the previous listener.
     */
    public void setListener(OnNetworkStatusChangedListener listener) {
        this.listener = listener;
    }

    /**
     * 记录当前的网络类型，作为后续比较的基准
     */
    public void setType() {
        lastType = NetworkUtils.getNetworkType();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        NetworkUtils.NetworkType type = NetworkUtils.getNetworkType();
        if (type == lastType) {
            return;
        }
        lastType = type;
        if (listener == null) {
            return;
        }
        if (type == NetworkUtils.NetworkType.NETWORK_NO) {
            listener.onDisconnected();
        } else {
            listener.onConnected(type);
        }
    }

    public interface OnNetworkStatusChangedListener {
        void onDisconnected();

        void onConnected(NetworkUtils.NetworkType networkType);

        void gpsOpen(boolean isOpen);
    }
}
