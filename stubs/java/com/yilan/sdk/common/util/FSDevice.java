/** Stand-in for YiLan's device info: read from the Android system (access key stays empty, nothing configures it). */
package com.yilan.sdk.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.util.Collections;

public class FSDevice {
    public static class Client {
        public static String getAccessKey() {
            return "";
        }
    }

    public static class Wifi {
        /** The wlan0 hardware address, or null when it cannot be read. */
        public static String getMacAddress(Context context) {
            try {
                for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    if (!"wlan0".equalsIgnoreCase(nif.getName())) continue;
                    byte[] mac = nif.getHardwareAddress();
                    if (mac == null) return null;
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        if (sb.length() > 0) sb.append(':');
                        sb.append(String.format("%02x", b));
                    }
                    return sb.toString();
                }
            } catch (Exception ignored) {
            }
            return null;
        }
    }

    public static class Dev {
        public static String getDeviceID(Context context) {
            if (context == null) return "";
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        }
    }

    public static class OS {
        public static String getBrand() {
            return Build.BRAND;
        }

        public static String getModel() {
            return Build.MODEL;
        }
    }

    public static class ApplicationInfos {
        public static String getCurrentVersionName(Context context) {
            if (context == null) return "";
            try {
                String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                return name == null ? "" : name;
            } catch (Exception e) {
                return "";
            }
        }
    }

    public static class Network {
        /** Connection kind: id 0 none, 1 wifi, 2 mobile, 3 other. */
        public enum DetailType {
            NONE(0), WIFI(1), MOBILE(2), OTHER(3);

            private final int id;

            DetailType(int id) {
                this.id = id;
            }

            public int getId() {
                return id;
            }
        }

        /** Mobile operator: id is the SIM's MCC+MNC, empty when unknown. */
        public static class Operation {
            private final String id;

            Operation(String id) {
                this.id = id;
            }

            public String getId() {
                return id;
            }
        }

        public static DetailType getDetailType(Context context) {
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
                if (info == null || !info.isConnected()) return DetailType.NONE;
                if (info.getType() == ConnectivityManager.TYPE_WIFI) return DetailType.WIFI;
                if (info.getType() == ConnectivityManager.TYPE_MOBILE) return DetailType.MOBILE;
                return DetailType.OTHER;
            } catch (Exception e) {
                return DetailType.NONE;
            }
        }

        public static Operation getOperation(Context context) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String op = tm == null ? null : tm.getSimOperator();
                return new Operation(op == null ? "" : op);
            } catch (Exception e) {
                return new Operation("");
            }
        }
    }
}
