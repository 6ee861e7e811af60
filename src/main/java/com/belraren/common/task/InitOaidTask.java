package com.belraren.common.task;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.belraren.common.utils.PreferenceKeys;

import org.jay.launchstarter.Task;

/**
 * OAID（匿名设备标识），保存在 SP "CommonConfig" 的 sp_s_oaid，供请求公共参数 s_oaid 和启动上报使用。
 * <p>
 * 取 OAID 需要移动安全联盟（MSA）SDK，构建里没有它，也没有替身；已保存的值保持不变，没有时为空。
 */
public class InitOaidTask extends Task {

    @Override
    public void run() {
        String oaid = SPUtils.getInstance(PreferenceKeys.Config).getString(PreferenceKeys.SP_S_OAID, "");
        LogUtils.iTag("InitOaidTask", "oaid: " + oaid);
    }
}
