/*
 * Holds a key plus, depending on the constructor, either a disable type or a Wi-Fi flag; fields
 * the chosen constructor does not set stay 0 or false. The field keeps the wifiOpend spelling,
 * matched by its getter isWifiOpend.
 */
package com.belraren.common.event;

/**
 * 定位不可用事件。
 * key 34：disType 1 无定位权限，2 GPS 未开启；key 35：网络变化（wifiOpened）；key 40：同城页刷新。
 */
public class LocationDisableEvent {

    private int key;
    private int disType;
    private boolean wifiOpend;

    public LocationDisableEvent(int key) {
        this.key = key;
    }

    public LocationDisableEvent(int key, int disType) {
        this.key = key;
        this.disType = disType;
    }

    public LocationDisableEvent(int key, boolean wifiOpened) {
        this.key = key;
        this.wifiOpend = wifiOpened;
    }

    public int getKey() {
        return key;
    }

    public int getDisType() {
        return disType;
    }

    public boolean isWifiOpend() {
        return wifiOpend;
    }
}
