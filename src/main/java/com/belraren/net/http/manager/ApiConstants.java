/*
 * Holds the app version string and two server hosts from DynamicConfigValue, and maps a numeric
 * selector to one of the hosts.
 */
package com.belraren.net.http.manager;

import com.belraren.dynamic.DynamicConfigValue;

public class ApiConstants {

    public static final String VersionName = "1.5.7";
    public static final String REPORT_HOST = DynamicConfigValue.REPORT_HOST;
    public static String HOST = DynamicConfigValue.HOST;

    /**
     * Selector 1 returns HOST and 2 returns REPORT_HOST; any other value returns an empty string,
     * so callers must pass a known selector.
     */
    public static String getHost(int i) {
        switch (i) {
            case 1:
                return HOST;
            case 2:
                return REPORT_HOST;
        }
        return "";
    }
}
