/*
 * Computes the ad strategy base URL once, when the class loads, from a system property, replacing
 * a blank value with the default and trimming whitespace and trailing slashes.
 */
package com.dravitro.adlibrary.api;

/**
 * 广告策略服务地址。ADRequstDispatcher 拼接 AD_HOST + "/ssp/list2" 拉取广告位配置，
 * 因此这里不带末尾的 "/"。地址来自 Java 系统属性 "app.server"（默认 http://127.0.0.1:8890）。
 */
public class ApiService {

    public static final String AD_HOST = serverRoot();

    private ApiService() {
    }

    /**
     * 配置的服务地址，去掉末尾的 "/"（DynamicConfigValue 的接口地址也由它得出）
     */
    public static String serverRoot() {
        String server = System.getProperty("app.server", "http://127.0.0.1:8890");
        if (server == null || server.trim().length() == 0) {
            server = "http://127.0.0.1:8890";
        }
        server = server.trim();
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server;
    }
}
