package com.telvavex.module_app;

import android.app.Application;

import com.belraren.common.base.BaseApplication;
import com.blankj.utilcode.util.Utils;

/**
 * 应用入口：BaseApplication完成初始化任务，模块级初始化在此调用
 */
public class MainApplication extends BaseApplication {

    @Override
    public void onCreate() {
        // utilcode is set up by its manifest provider on a device; do it before the start-up tasks,
        // whose background threads would otherwise look the app up themselves and fail
        Utils.init(this);
        super.onCreate();
        moduleAppOnCreate(this);
    }

    @Override
    public void onTerminate() {
        moduleAppTerminate();
        super.onTerminate();
    }

    @Override
    public void moduleAppOnCreate(Application application) {
    }

    @Override
    public void moduleAppTerminate() {
    }
}
