/*
 * Runs DeviceUtils.isEmulator and stores "1" or an empty string in the default SPUtils store under
 * KEY_EMULATOR_CHECK.
 */
package com.belraren.common.task;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;

import org.jay.launchstarter.Task;

/**
 * 模拟器检测：是模拟器时在默认 SP 的 sp_device_info_emulator_check 记下 "1"，
 * 请求公共参数据此带上 s_cheatX（SignUtil、SchemeUtils.getRealUrl）；不是模拟器时清空。
 */
public class InitEmulatorTask extends Task {

    public static final String KEY_EMULATOR_CHECK = "sp_device_info_emulator_check";

    @Override
    public void run() {
        boolean emulator;
        // Any exception from the check counts as not an emulator, so the key is cleared rather
        // than keeping a value from an earlier run.
        try {
            emulator = DeviceUtils.isEmulator();
        } catch (Exception e) {
            emulator = false;
        }
        SPUtils.getInstance().put(KEY_EMULATOR_CHECK, emulator ? "1" : "");
    }
}
