/*
 * Reads and writes two boolean debug switches in a named SharedPreferences file through SPUtils.
 * Every access is wrapped, so any Throwable turns into false on a read, or a printed stack trace
 * on a write.
 */
package com.belraren.utils;

import com.blankj.utilcode.util.SPUtils;

/**
 * 调试环境开关的持久化（我的页面连点 4 次弹出的 SpinnerDialog 写入）。
 * manConf：是否使用手动指定的环境配置；manAdTest：是否使用测试广告位 ID。
 * 保存在 SharedPreferences "dynamic_config" 中，重启后由 DynamicConfigValue 读取生效。
 * 取不到 SharedPreferences（没有 Application）时按未设置处理。
 */
public class Env {

    private static final String SP_NAME = "dynamic_config";
    private static final String KEY_MAN_CONF = "manConf";
    private static final String KEY_MAN_AD_TEST = "manAdTest";

    /**
     * 是否保存过调试配置
     */
    public static boolean isManConfNoNull() {
        try {
            // contains separates never-saved from saved-as-false, which getManConfData cannot do
            // because both cases read false.
            return SPUtils.getInstance(SP_NAME).contains(KEY_MAN_CONF);
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean getManConfData() {
        try {
            return SPUtils.getInstance(SP_NAME).getBoolean(KEY_MAN_CONF, false);
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean getManAdTestData() {
        try {
            return SPUtils.getInstance(SP_NAME).getBoolean(KEY_MAN_AD_TEST, false);
        } catch (Throwable e) {
            return false;
        }
    }

    public static void putManConf(boolean manConf) {
        try {
            // The third argument true makes SPUtils commit synchronously rather than apply, so the
            // value is on disk when this returns.
            SPUtils.getInstance(SP_NAME).put(KEY_MAN_CONF, manConf, true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void putManAdTestConf(boolean adTest) {
        try {
            SPUtils.getInstance(SP_NAME).put(KEY_MAN_AD_TEST, adTest, true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
