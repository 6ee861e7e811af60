/*
 * Holds one version-check result in six public string fields. Each setter assigns its field and
 * returns the same instance, so a caller can fill the bean in one chained expression, and each
 * getter returns the field as stored. Nothing here parses or compares the version strings, so any
 * ordering between them is decided wherever the bean is read.
 */
package com.belraren.update_app;

import java.io.Serializable;

/**
 * 版本检查结果（由 core/app/version 的 VersionInfo 填入），交给 CheckVersionTool 判断更新方式。
 * setter 返回自身，便于链式设置。
 */
public class UpdateAppBean implements Serializable {

    /**
     * 最新版本
     */
    public String curVersion;
    /**
     * 最低可用版本：低于它必须更新
     */
    public String minVersion;
    /**
     * 提示更新版本：不高于它时弹窗提示更新
     */
    public String notifyVersion;
    /**
     * 审核版本：正在审核的版本不提示更新
     */
    public String cVersion;
    /**
     * 更新说明
     */
    public String content;
    /**
     * 安装包地址
     */
    public String url;

    public UpdateAppBean setCurVersion(String curVersion) {
        this.curVersion = curVersion;
        return this;
    }

    public UpdateAppBean setMinVersion(String minVersion) {
        this.minVersion = minVersion;
        return this;
    }

    public UpdateAppBean setNotifyVersion(String notifyVersion) {
        this.notifyVersion = notifyVersion;
        return this;
    }

    /**
     * The getter and setter keep the field's lowercase c, as setcVersion and getcVersion, so
     * callers must spell them exactly that way.
     */
    public UpdateAppBean setcVersion(String cVersion) {
        this.cVersion = cVersion;
        return this;
    }

    public UpdateAppBean setContent(String content) {
        this.content = content;
        return this;
    }

    public UpdateAppBean setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getCurVersion() {
        return curVersion;
    }

    public String getMinVersion() {
        return minVersion;
    }

    public String getNotifyVersion() {
        return notifyVersion;
    }

    public String getcVersion() {
        return cVersion;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
