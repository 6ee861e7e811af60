/*
 * Maps the SIM operator code from TelephonyManager to one of four int constants through a fixed
 * string table. Every failed or unknown lookup ends as OPERATOR_NONE.
 */
package com.belraren.common.mob.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;

/**
 * 当前 SIM 卡的运营商，用于一键登录的运营商协议。
 */
public class OperatorUtils {

    public static final int OPERATOR_NONE = 0;
    public static final int OPERATOR_CMCC = 1;
    public static final int OPERATOR_CUCC = 2;
    public static final int OPERATOR_CTCC = 3;

    /**
     * @return 1 中国移动，2 中国联通，3 中国电信，0 无卡或其他运营商
     */
    public static int getCellularOperatorType() {
        String operator = null;
        try {
            // Any exception while reading leaves operator null, which leads to OPERATOR_NONE
            // below.
            TelephonyManager tm = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                operator = tm.getSimOperator();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(operator)) {
            return OPERATOR_NONE;
        }
        // MCC + MNC
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return OPERATOR_CMCC;
            case "46001":
            case "46006":
            case "46009":
                return OPERATOR_CUCC;
            case "46003":
            case "46005":
            case "46011":
                return OPERATOR_CTCC;
            default:
                return OPERATOR_NONE;
        }
    }
}
