package com.belraren.dynamic;

import com.belraren.utils.Env;
import com.dravitro.adlibrary.api.ApiService;

/**
 * 运行时环境配置，类加载时确定（调试开关改动后重启生效）。
 * 服务地址来自 Java 系统属性 "app.server"，默认本机回环地址上的替代服务 http://127.0.0.1:8890；
 * 正式/测试环境都指向这个地址，代码里不会请求任何其它地址。
 * HOST、REPORT_HOST 为服务根目录并以 "/" 结尾（Retrofit baseUrl 要求，接口路径均从根目录起）。
 */
public class DynamicConfigValue {

    /**
     * 是否使用测试广告位 ID（AdConstants 据此选择 pid），只在保存过调试配置时取调试值。
     * 不能写成编译期常量，否则 AdConstants 会被内联。
     */
    public static boolean IS_AD_PID_TEST = Env.isManConfNoNull() && Env.getManAdTestData();

    /**
     * 主接口地址
     */
    public static String HOST = ApiService.serverRoot() + "/";

    /**
     * 数据上报（reportp）地址
     */
    public static String REPORT_HOST = ApiService.serverRoot() + "/";
}
