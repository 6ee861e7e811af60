/*
 * ARouter service at "/module_mine/provider/mine" that gives other modules this module's
 * fragments: WithDrawFragment as the home mine fragment, and a UserInfoFragment built from a user
 * id and a chat flag. init does nothing.
 */
package com.telvavex.module_mine.provider;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.telvavex.module_mine.ui.fragment.UserInfoFragment;
import com.telvavex.module_mine.ui.fragment.WithDrawFragment;
import com.belraren.common.providers.IModuleMineProvider;

@Route(path = "/module_mine/provider/mine", name = "module_mine")
public class ModuleMineProvider implements IModuleMineProvider {
    @Override
    public void init(Context context) {

    }

    @Override
    public Fragment getHomeMineFragment() {
        return WithDrawFragment.newInstance();
    }


    @Override
    public Fragment getUserInfoFragment(String userId, boolean permitChat) {
        return UserInfoFragment.newInstance(userId, permitChat);
    }
}
