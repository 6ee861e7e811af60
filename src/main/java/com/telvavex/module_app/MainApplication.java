package com.telvavex.module_app;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.belraren.common.base.BaseApplication;

/**
 * 应用入口：BaseApplication完成初始化任务，模块级初始化在此调用
 */
public class MainApplication extends BaseApplication {

    @Override
    public void onCreate() {
        // utilcodex's UtilsFileProvider does this before onCreate where its manifest is merged;
        // the start-up tasks below use its utils from background threads at once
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
