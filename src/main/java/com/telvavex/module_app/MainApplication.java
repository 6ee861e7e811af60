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
        // utilcodex's UtilsFileProvider does this before onCreate on a device; hosts that install no
        // providers (Robolectric) need it here, before the start-up tasks use the utils off the main thread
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
