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
        // utilcode's auto-init provider is not merged into this manifest: SPUtils, ToastUtils and
        // AppUtils must use this Application before the init tasks read them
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
