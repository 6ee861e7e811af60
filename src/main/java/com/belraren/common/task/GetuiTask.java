package com.belraren.common.task;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;

import org.jay.launchstarter.Task;

/**
 * 个推（GeXiang）：它的 uid 保存在默认 SP 的 s_geXiangUid，随请求公共参数发送。
 * <p>
 * 构建里没有个推 SDK，也没有替身；已保存的 uid 保持不变，没有时为空。
 */
public class GetuiTask extends Task {

    public static final String KEY_GE_XIANG_UID = "s_geXiangUid";

    @Override
    public void run() {
        LogUtils.iTag("GetuiTask", "geXiangUid: " + SPUtils.getInstance().getString(KEY_GE_XIANG_UID, ""));
    }
}
