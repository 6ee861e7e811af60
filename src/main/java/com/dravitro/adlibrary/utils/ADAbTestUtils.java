/*
 * Looks up the stored user plan in the library's preferences so strategy requests can send it.
 */
package com.dravitro.adlibrary.utils;

import android.text.TextUtils;

import com.dravitro.adlibrary.constants.AdConstants;

/**
 * 广告 AB 实验方案：用户方案（如 "17C-7B"）保存在广告库配置的 userPlan 下，
 * 随策略请求的 plan 参数上报，由广告服务按广告位选择方案。
 */
public class ADAbTestUtils {

    private ADAbTestUtils() {
    }

    public static String getPlan(String pids) {
        String plan = PreferencesUtil.getString(AdConstants.SP_AD_USER_PlAN);
        // pids is only tested for emptiness, so any non-empty value returns the same stored plan.
        if (TextUtils.isEmpty(plan) || TextUtils.isEmpty(pids)) {
            return "";
        }
        return plan;
    }
}
