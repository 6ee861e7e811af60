/*
 * Exposes the square module's user dynamic-feed fragment to other modules through
 * IModuleSquareProvider, registered with ARouter; init does nothing.
 */
package com.telvavex.module_square.provider;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.telvavex.module_square.ui.fragment.UserInfoDynamicFragment;
import com.belraren.common.providers.IModuleSquareProvider;

/**
 * 通过 ARouter 的这个路径，其他模块拿到广场模块的页面
 */
@Route(path = "/module_square/provider/square", name = "module_square")
public class ModuleSquareProvider implements IModuleSquareProvider {
    @Override
    public void init(Context context) {

    }

    @Override
    public Fragment getUserInfoDynamicFragment(String userId, String dynamicTypeEnum) {
        // Builds a new fragment on every call.
        return UserInfoDynamicFragment.newInstance(userId, dynamicTypeEnum);
    }
}
