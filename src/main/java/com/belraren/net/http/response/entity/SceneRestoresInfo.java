/*
 * Gson fills the saved scene-restore data. Callers use appScheme and path to navigate, then s_srid
 * and reportInfo to report where the user came from. The fields are private with getters only, so
 * once parsed the object can only be read.
 */
package com.belraren.net.http.response.entity;

import com.google.gson.annotations.SerializedName;

/**
 * MobLink 场景还原数据（SP "SceneRestore" 的 "SceneData"），用于跳转和上报来源。
 */
public class SceneRestoresInfo {

    /**
     * 还原后要打开的 scheme
     */
    @SerializedName("appScheme")
    private String appScheme;
    @SerializedName("path")
    private String path;
    /**
     * 场景还原 id，上报时带上
     */
    @SerializedName("s_srid")
    private String s_srid;
    /**
     * 上报附加参数（JSON 文本）
     */
    @SerializedName("reportInfo")
    private String reportInfo;

    public String getAppScheme() {
        return appScheme;
    }

    public String getPath() {
        return path;
    }

    public String getS_srid() {
        return s_srid;
    }

    public String getReportInfo() {
        return reportInfo;
    }
}
