package com.belraren.common.providers;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * module_square 对外提供的页面（ARouter 路径 /module_square/provider/square）
 */
public interface IModuleSquareProvider extends IProvider {

    /**
     * 用户主页中的动态列表
     *
     * @param dynamicTypeEnum "VIDEO" 视频，"IMAGE" 图片
     */
    Fragment getUserInfoDynamicFragment(String userId, String dynamicTypeEnum);
}
