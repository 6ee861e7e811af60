package com.belraren.common.task;

import com.blankj.utilcode.util.LogUtils;

import org.jay.launchstarter.Task;

/**
 * 屏幕适配（AndroidAutoSize）。
 * <p>
 * 构建里的 me.jessyan.autosize 只有 CancelAdapt 标记接口（没有 AutoSizeConfig），
 * 适配按系统默认密度进行，这里没有可配置的内容。
 */
public class InitAutoSizeTask extends Task {

    @Override
    public void run() {
        LogUtils.iTag("InitAutoSizeTask", "density: " + mContext.getResources().getDisplayMetrics().density);
    }
}
