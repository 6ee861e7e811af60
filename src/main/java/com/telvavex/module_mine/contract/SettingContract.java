/*
 * Declares the settings page callbacks that receive the result of a version check and the current
 * cache size as ready-formatted text.
 */
package com.telvavex.module_mine.contract;

import com.belraren.common.basemvp.contract.BaseMvpContract;
import com.belraren.net.http.response.VersionInfo;

/**
 * 设置页
 */
public class SettingContract {

    public interface ISetView extends BaseMvpContract.IVIew {
        /**
         * 版本检查结果
         */
        void handleVersionReuslt(VersionInfo versionInfo);

        /**
         * 缓存大小，例如 "1.50MB"
         */
        void totalCacheSize(String size);
    }
}
