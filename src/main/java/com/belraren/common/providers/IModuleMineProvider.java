package com.belraren.common.providers;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * module_mine 对外提供的页面（ARouter 路径 /module_mine/provider/mine）
 */
public interface IModuleMineProvider extends IProvider {

    /**
     * 首页“我的”页签
     */
    Fragment getHomeMineFragment();

    /**
     * 用户主页
     *
     * @param permitChat 是否显示返回 / 私聊入口
     */
    Fragment getUserInfoFragment(String userId, boolean permitChat);
}
