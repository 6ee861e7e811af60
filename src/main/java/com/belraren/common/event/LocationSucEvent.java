/*
 * Location event with three constructors: key only, key plus square index, and full fix data.
 * Fields a constructor does not set keep their defaults: 0, false, or an empty string for the two
 * strings.
 */
package com.belraren.common.event;

/**
 * 定位相关事件。
 * key 33：定位成功（城市、经纬度、adCode）；32：使用已保存的定位；48：上报广场内容；66：切换到 squareIndex 频道。
 */
public class LocationSucEvent {

    private int key;
    private int squareIndex;
    /**
     * Initialised to an empty string, and the full constructor maps null to an empty string, so
     * getCityName never returns null whichever constructor ran.
     */
    private String cityName = "";
    private double latitude;
    private double longitude;
    private String adCode = "";
    /** 定位成功后是否刷新列表 */
    private boolean freshData;

    public LocationSucEvent(int key) {
        this.key = key;
    }

    public LocationSucEvent(int key, int squareIndex) {
        this.key = key;
        this.squareIndex = squareIndex;
    }

    public LocationSucEvent(int key, String cityName, double latitude, double longitude, String adCode, boolean freshData) {
        this.key = key;
        this.cityName = cityName == null ? "" : cityName;
        // Coordinates are stored as given, with no range check.
        this.latitude = latitude;
        this.longitude = longitude;
        this.adCode = adCode == null ? "" : adCode;
        this.freshData = freshData;
    }

    public int getKey() {
        return key;
    }

    public int getSquareIndex() {
        return squareIndex;
    }

    public String getCityName() {
        return cityName;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAdCode() {
        return adCode;
    }

    public boolean isFreshData() {
        return freshData;
    }
}
